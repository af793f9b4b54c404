// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview), which no registry here
// serves: a RecyclerView with a refresh header at row 0 and a load-more footer at the end. Pulling
// down at the top calls onRefresh; coming to rest at the end calls onLoadMore until setNoMore(true).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private final float pullDistance;
    private String headerText;
    private String footerText;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Header and footer rows here are bare TextViews with fixed strings, collapsed to zero height
     * while hidden, where the library uses its own arrow refresh header and progress footer views.
     */
    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    /** Shows text in the header (or footer) row; null hides it. */
    private void show(boolean header, String text) {
        if (header) {
            headerText = text;
        } else {
            footerText = text;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder.getItemViewType() == (header ? TYPE_HEADER : TYPE_FOOTER)) {
                apply((TextView) holder.itemView, text);
            }
        }
    }

    private static void apply(TextView view, String text) {
        view.setText(text);
        view.getLayoutParams().height = text == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        show(true, null);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (!noMore) {
            show(false, null);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        show(false, noMore ? "没有更多了" : null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A row may take the down event itself, so the pull is measured from here.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean atTop = !canScrollVertically(-1);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && atTop && !refreshing && e.getRawY() > downY) {
                    // Only the header text changes here, once the pull passes 60 dp; the header's
                    // height does not follow the finger as it does in the library.
                    show(true, e.getRawY() - downY > pullDistance ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    boolean pulled = downY >= 0 && atTop && e.getRawY() - downY > pullDistance;
                    show(true, pulled && loadingListener != null ? "正在刷新..." : null);
                    if (pulled && loadingListener != null) {
                        refreshing = true;
                        loadingListener.onRefresh();
                    }
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter adapter = getAdapter();
        // Load-more here fires only under a LinearLayoutManager or a subclass such as
        // GridLayoutManager, so under a StaggeredGridLayoutManager onLoadMore is never called,
        // while the library handles that manager too.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || adapter == null
                || loadingMore || noMore || refreshing || adapter.getItemCount() <= 2
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 2) {
            loadingMore = true;
            show(false, "正在加载...");
            loadingListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    /** Puts the header before and the footer after the app's rows, and forwards its changes. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return position == getItemCount() - 1 ? TYPE_FOOTER : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                return new ViewHolder(indicator(parent.getContext())) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                apply((TextView) holder.itemView, type == TYPE_HEADER ? headerText : footerText);
            } else {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
