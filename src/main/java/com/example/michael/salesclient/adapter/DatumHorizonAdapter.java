/*
 * Shows the categories of a second-level screen as a horizontal RecyclerView of titled cards. Each
 * bind dims the card background. When the adapter is built with an activity, the card whose
 * position equals that activity's currentPos is marked as selected. A tap passes the row's current
 * layout position to the listener from setOnItemClickListener.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.DatumSecondActivity;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.model.HomeResponseModel;

import java.util.List;

public class DatumHorizonAdapter extends BaseRecyclerAdapter<HomeResponseModel.MessageBean.MsgDS> {
    private int mPosition = 0;
    private OnItemClickListener mOnItemClickListener;
    public DatumSecondActivity activity;

    public DatumHorizonAdapter(Context ctx, List list) {
        super(ctx, list);
    }

    /**
     * The second argument serves both as the context and as the source of currentPos.
     */
    public DatumHorizonAdapter(DatumSecondActivity datumSecondActivity, DatumSecondActivity activity, List<HomeResponseModel.MessageBean.MsgDS> dataList) {
        super(activity, dataList);
        this.activity = activity;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_datum_horizon;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, HomeResponseModel.MessageBean.MsgDS item) {
        if (item != null) {
            RelativeLayout rl = holder.getView(R.id.rl_back);
            if (rl.getBackground() != null) {
                // Alpha runs from 0 to 255, so 160 leaves the background about 63% opaque.
                rl.getBackground().setAlpha(160);
            }
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getName());
        }
    }

    public void setPosition(int pos) {
        mPosition = pos;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Without an activity, as with the two-argument constructor, no highlight is applied. The
        // else branch resets recycled cards, and since currentPos is read only here, a new
        // selection shows once rows are bound again.
        if(activity!=null){
            if (activity.currentPos == position) {
                Log.e("===", "onBindViewHolder:dianji====");
                holder.setBackground(R.id.ha,R.drawable.shape_selected_s);
            }else{
                holder.setBackground(R.id.ha,R.drawable.shape_normal_s);
                Log.e("===", "onBindViewHolder:quxiaole====");
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the position matches the card's current place.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
