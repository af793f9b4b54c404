/*
 * Adapts the history string list for a list view. Each row uses the news-center layout and shows
 * the entry's second "|" field as its title.
 */
package com.example.michael.salesclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.michael.salesclient.R;

import java.util.List;

/**
 * Lists history entries "target|name|type" by name; the empty entry reads as "no history".
 */
public class HistoryAdapter extends BaseAdapter {
    private final List<String> list;

    public HistoryAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates item_news_center only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_center, parent, false);
        String[] split = list.get(position).split("\\|");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // At least three fields are needed: "url|Title|news" shows "Title", while "" splits into
        // one field and shows the no_history text.
        if (split.length > 2) {
            tvTitle.setText(split[1]);
        } else {
            tvTitle.setText(R.string.no_history);
        }
        return view;
    }
}
