/*
 * Shows each news entry as a row that holds only its title. BaseRecyclerAdapter inflates
 * item_news_center and calls bindData for each row. A null entry leaves the recycled row showing
 * whatever title it last had.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.model.GetNewsListResponseModel;

import java.util.List;

public class NewsCenterAdapter extends BaseRecyclerAdapter<GetNewsListResponseModel.MessageBean> {

    public NewsCenterAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_news_center;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, GetNewsListResponseModel.MessageBean item) {
        if (item != null) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());
        }

    }

}
