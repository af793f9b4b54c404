/*
 * Lists a detail's files in a ListView, choosing each row's icon from the file's type and showing
 * its name and its size with "M" appended. Rows are recycled through a ViewHolder held in the
 * view's tag.
 */
package com.example.michael.salesclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.model.DatumDetailModel;

import java.util.List;

public class DatumDetailAdapter extends BaseAdapter {
    /**
     * The caller's list itself; getCount and getView read it on each call.
     */
    private List<DatumDetailModel.MessageBean.FilesBean> list;

    public DatumDetailAdapter(List<DatumDetailModel.MessageBean.FilesBean> mList) {
        list = mList;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for every position, so callers get no model back through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // Inflates the row and looks up its three child views only when no recycled row is passed
        // in.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_datum_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = view.findViewById(R.id.iv_icon);
            viewHolder.tvTitle = view.findViewById(R.id.tv_title);
            viewHolder.tvSize = view.findViewById(R.id.tv_size);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Types are compared by exact, case-sensitive equality including the leading dot, unlike
        // the suffix tests of the cache lists, so ".PDF" or "pdf" gets the picture icon. Each
        // branch calls getFileType again instead of holding it in a local.
        if (list.get(position).getFileType().equals(".txt")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.txt);
        } else if (list.get(position).getFileType().equals(".pptx") || list.get(position).getFileType().equals(".ppt")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ppt);
        } else if (list.get(position).getFileType().equals(".docx") || list.get(position).getFileType().equals(".doc")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.word);
        } else if (list.get(position).getFileType().equals(".pdf")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.pdf);
        } else if (list.get(position).getFileType().equals(".xlsx") || list.get(position).getFileType().equals(".xls")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.excel);
        } else if (list.get(position).getFileType().equals(".mp4") || list.get(position).getFileType().equals(".avi")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.vedio);
        } else {
            viewHolder.ivIcon.setImageResource(R.mipmap.pic);
        }
        viewHolder.tvTitle.setText(list.get(position).getFileName());
        // String concatenation appends "M" to whatever getFileSize returns; for example, a size of
        // 3 shows as "3M".
        viewHolder.tvSize.setText(list.get(position).getFileSize()+"M");
        return view;
    }
    class ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvSize;
    }
}
