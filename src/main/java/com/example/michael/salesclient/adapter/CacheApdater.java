/*
 * Shows cached files in a RecyclerView. Each list entry is a preference key whose stored value is
 * split on the pipe character into name, size and type, which fill the row's name, size text and
 * file-type icon. bindData fills a row, and onBindViewHolder wires a tap to onItemClick, while
 * both a long press and the row's delete view go to onItemLongClick. Listeners are attached only
 * if setOnItemClickListener was called before the row is bound.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.utils.PreferenceUtils;

import java.util.List;

public class CacheApdater extends BaseRecyclerAdapter<String> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * The same list handed to the base class; bindData reads the key for a row from it by
     * position.
     */
    private List<String> mList;

    public CacheApdater(Context ctx, List<String> list) {
        super(ctx, list);
        mList = list;
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_cache_list;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, String item) {

        if(item!=null){
            ImageView image = holder.getView(R.id.iv_icon);
            TextView text = holder.getView(R.id.tv_file_name);
            TextView sizeText = holder.getView(R.id.tv_file_size);


            // The pattern is escaped because split takes a regex, and a bare pipe would match the
            // empty string. Example: a stored "report|2.5|.pdf" gives {"report", "2.5", ".pdf"}.
            // String.split drops trailing empty parts, so "report|2.5|" yields only two parts, and
            // a missing key reads as "" and yields one.
            String[] split = PreferenceUtils.getPrefString(holder.itemView.getContext(), mList.get(position), "").split("\\|");
            // {名字，size，类型}
            String type = null;
            String itemName = null;
            String size = null;
            // Only an exact three-part value is used. Any other count leaves name, size and type
            // null, so both texts and the icon are blanked.
            image.setImageDrawable(null);
            if (split.length == 3) {
                type = split[2];
                itemName = split[0];
                size = split[1];
            }
            if (type != null) {
                // Types are matched by suffix and in this order; the single | evaluates both tests
                // but gives the same result as ||. Any ending not listed, such as ".png", falls to
                // the picture icon.
                if (type.endsWith(".xlsx") | type.endsWith(".xls")) {
                    image.setImageResource(R.mipmap.excel);
                } else if (type.endsWith(".docx") | type.endsWith(".doc")) {
                    image.setImageResource(R.mipmap.word);
                } else if (type.endsWith(".txt")) {
                    image.setImageResource(R.mipmap.txt);
                } else if (type.endsWith(".pdf")) {
                    image.setImageResource(R.mipmap.pdf);
                } else if (type.endsWith(".pptx") | type.endsWith(".ppt")) {
                    image.setImageResource(R.mipmap.ppt);
                } else if (type.endsWith(".mp4") | type.endsWith(".avi")) {
                    image.setImageResource(R.mipmap.vedio);
                } else {
                    image.setImageResource(R.mipmap.pic);
                }
            }
            if (itemName != null) {
                text.setText(itemName);
            } else {
                text.setText("");
            }
            if (size != null) {
                // The size is shown as stored with "M" appended, e.g. "2.5" becomes "2.5M"; no
                // number parsing happens.
                sizeText.setText(size + "M");
            } else {
                sizeText.setText("");
            }


        }

    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Checked at bind time, so a listener set after a row is bound reaches that row only when
        // it is bound again.
        if (mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on tap rather than captured at bind, so the reported position follows
                    // the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,pos);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,pos);
                    // Returning true consumes the long press, so releasing it does not also
                    // deliver onItemClick.
                    return true;
                }
            });
            // 删除 asks the same as a long press on the row.
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
