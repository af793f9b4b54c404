/*
 * Wraps a row view and caches child lookups by id in a SparseArray, so repeated binds skip
 * findViewById.
 */
package com.example.michael.salesclient.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder that finds each child view once and keeps it.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, which reads back as absent, so it is searched again
            // on each call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setBackground(int viewId, int drawableId) {
        getView(viewId).setBackgroundResource(drawableId);
    }
}
