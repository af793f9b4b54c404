/*
 * Shows datum entries as a RecyclerView list of titles, reusing the item_news_center row layout,
 * and reports a tapped row's position to the listener from setOnItemClickListener.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.model.GetDatumListModel;

import java.util.List;

public class DatumListAdapter extends BaseRecyclerAdapter<GetDatumListModel.MessageBean> {

    private OnItemClickListener mOnItemClickListener;

    public DatumListAdapter(Context ctx, List<GetDatumListModel.MessageBean> list) {
        super(ctx, list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_news_center;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, GetDatumListModel.MessageBean item) {
        // Only the title is bound; other fields of the entry are not shown.
        if (item != null) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The click listener is attached on every bind without checking the listener, so
        // setOnItemClickListener must be called before the user can tap a row. The position is
        // read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos);

            }
        });

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
