/*
 * Binds each MsgDS item's name and description into a row and reports taps and long presses on a
 * row to an optional listener. BaseRecyclerAdapter's onBindViewHolder runs first, which fills the
 * row through bindData; only then are the click handlers attached. The listener must be set before
 * rows bind, because a row bound while it is null gets no handlers.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.model.HomeResponseModel;

import java.util.List;

public class DatumRightAdapter extends BaseRecyclerAdapter<HomeResponseModel.MessageBean.MsgDS> {

    /**
     * Null means rows bound from now on get no click or long-click handlers.
     */
    private OnRightItemClickListener mOnRightItemClickListener;

    public DatumRightAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    public void setOnRightItemClickListener(OnRightItemClickListener listener) {
        mOnRightItemClickListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_datum_right;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, HomeResponseModel.MessageBean.MsgDS item) {
        if (item != null) {
            TextView tvTitle = holder.getView(R.id.tv_right_title);
            tvTitle.setText(item.getName());

            TextView tvDes = holder.getView(R.id.tv_des);
            tvDes.setText(item.getDescription());
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (mOnRightItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when the tap happens rather than the bound
                    // position, so the index follows the row if items move without a rebind.
                    int position = holder.getLayoutPosition();
                    mOnRightItemClickListener.onRightItemClick(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnRightItemClickListener.onRightItemLongClick(v, position);
                    // Returning false leaves the long press unconsumed, so releasing the finger
                    // may also deliver onClick.
                    return false;
                }
            });
        }
    }

    public interface OnRightItemClickListener {
        void onRightItemClick(View view, int position);

        void onRightItemLongClick(View view, int position);
    }

}
