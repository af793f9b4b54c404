/*
 * Feeds the left-hand category list of the datum screens: each row shows a category name and one
 * of 31 numbered icons, and the row at the owning screen's currentPos gets the selected
 * background. The owner is either a DatumActivity or a DatumFragment, depending on which
 * constructor built the adapter; with the plain constructor no row is highlighted. Taps and long
 * presses go to the listener, which is attached only when it was set before the row is bound.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.DatumActivity;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.fragment.DatumFragment;
import com.example.michael.salesclient.model.HomeResponseModel;

import java.util.List;

public class DatumLeftAdapter extends BaseRecyclerAdapter<HomeResponseModel.MessageBean.MsgDS> {
    /**
     * The same list given to the base class.
     */
    private final List<HomeResponseModel.MessageBean.MsgDS> mList;
    private OnItemClickListener mOnItemClickListener;
    private int mPosition = 0;
    /**
     * Holds the bg layout of the most recently bound row; bindData overwrites it for every row.
     */
    private LinearLayout ll;
    private DatumActivity activity;
    private DatumFragment fragment;

    public DatumLeftAdapter(Context context, List<HomeResponseModel.MessageBean.MsgDS> tagsList) {
        super(context, tagsList);
        mList = tagsList;

    }

    /**
     * The activity is kept only to read its currentPos when rows are bound.
     */
    public DatumLeftAdapter(DatumActivity activity, Context context, List<HomeResponseModel.MessageBean.MsgDS> tagsList) {
        super(context, tagsList);
        this.activity = activity;
        mList = tagsList;
    }

    /**
     * Like the activity constructor, but currentPos is read from the fragment.
     */
    public DatumLeftAdapter(DatumFragment datumFragment, Context context, List<HomeResponseModel.MessageBean.MsgDS> tagsList) {
        super(context, tagsList);
        mList = tagsList;
        this.fragment = datumFragment;
    }

    /**
     * 设置默认item位置
     *
     * @param pos
     */
    public void setPosition(int pos) {
        mPosition = pos;
    }

    /**
     * Must be set before rows are bound for taps to be wired, since onBindViewHolder checks it
     * then.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // At most one of activity and fragment is set, since each constructor fills one or
        // neither. Both branches also reset rows that are not selected to the normal shape, so a
        // recycled row does not keep an old highlight. The highlight moves only when rows are
        // bound again after currentPos changes.
        if(activity!=null){
            if (activity.currentPos == position) {
                holder.setBackground(R.id.bg, R.drawable.shape_selected);
            } else {
                holder.setBackground(R.id.bg, R.drawable.shape_normal);
            }
        }
        if(fragment!=null){
            if (fragment.currentPos == position) {
                holder.setBackground(R.id.bg, R.drawable.shape_selected);
            } else {
                holder.setBackground(R.id.bg, R.drawable.shape_normal);
            }
        }
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取点击位置
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);

                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so releasing it can also
                    // deliver onItemClick, unlike the cache list, which returns true.
                    return false;
                }
            });
        }

    }

    @Override
    protected int getItemLayoutId(int viewType) {

        return R.layout.item_datum_left;
    }


    @Override
    protected void bindData(RecyclerViewHolder holder, int position, HomeResponseModel.MessageBean.MsgDS item) {
        if (item != null) {
            ll = holder.getView(R.id.bg);
            TextView tvTag = holder.getView(R.id.tv_datum_left);
            tvTag.setText(item.getName());
            ImageView ivHorizon = holder.getView(R.id.iv_datum_left);
            // Icons 1 to 16 are matched by exact equality and 17 to 31 by suffix, and every test
            // runs, so the last match wins. For example, "7" gives icon_7, and "117" gives icon_17
            // because it ends with "17" and equals none of 1 to 16. A value that matches nothing
            // sets no image, so the view keeps the drawable it already had.
            if (item.getIcon().equals("1")) {
                ivHorizon.setImageResource(R.mipmap.icon_1);
            }
            if (item.getIcon().equals("2")) {
                ivHorizon.setImageResource(R.mipmap.icon_2);
            }
            if (item.getIcon().equals("3")) {
                ivHorizon.setImageResource(R.mipmap.icon_3);
            }
            if (item.getIcon().equals("4")) {
                ivHorizon.setImageResource(R.mipmap.icon_4);
            }
            if (item.getIcon().equals("5")) {
                ivHorizon.setImageResource(R.mipmap.icon_5);
            }
            if (item.getIcon().equals("6")) {
                ivHorizon.setImageResource(R.mipmap.icon_6);
            }
            if (item.getIcon().equals("7")) {
                ivHorizon.setImageResource(R.mipmap.icon_7);
            }
            if (item.getIcon().equals("8")) {
                ivHorizon.setImageResource(R.mipmap.icon_8);
            }
            if (item.getIcon().equals("9")) {
                ivHorizon.setImageResource(R.mipmap.icon_9);
            }
            if (item.getIcon().equals("10")) {
                ivHorizon.setImageResource(R.mipmap.icon_10);
            }
            if (item.getIcon().equals("11")) {
                ivHorizon.setImageResource(R.mipmap.icon_11);
            }
            if (item.getIcon().equals("12")) {
                ivHorizon.setImageResource(R.mipmap.icon_12);
            }
            if (item.getIcon().equals("13")) {
                ivHorizon.setImageResource(R.mipmap.icon_13);
            }
            if (item.getIcon().equals("14")) {
                ivHorizon.setImageResource(R.mipmap.icon_14);
            }
            if (item.getIcon().equals("15")) {
                ivHorizon.setImageResource(R.mipmap.icon_15);
            }
            if (item.getIcon().equals("16")) {
                ivHorizon.setImageResource(R.mipmap.icon_16);
            }

            // Suffix tests mean a value like "x25" also selects icon_25. No value can end with two
            // of 17 to 31, so at most one of these fires.
            if (item.getIcon().endsWith("17")) {
                ivHorizon.setImageResource(R.mipmap.icon_17);
            }
            if (item.getIcon().endsWith("18")) {
                ivHorizon.setImageResource(R.mipmap.icon_18);
            }
            if (item.getIcon().endsWith("19")) {
                ivHorizon.setImageResource(R.mipmap.icon_19);
            }
            if (item.getIcon().endsWith("20")) {
                ivHorizon.setImageResource(R.mipmap.icon_20);
            }
            if (item.getIcon().endsWith("21")) {
                ivHorizon.setImageResource(R.mipmap.icon_21);
            }
            if (item.getIcon().endsWith("22")) {
                ivHorizon.setImageResource(R.mipmap.icon_22);
            }
            if (item.getIcon().endsWith("23")) {
                ivHorizon.setImageResource(R.mipmap.icon_23);
            }
            if (item.getIcon().endsWith("24")) {
                ivHorizon.setImageResource(R.mipmap.icon_24);
            }
            if (item.getIcon().endsWith("25")) {
                ivHorizon.setImageResource(R.mipmap.icon_25);
            }
            if (item.getIcon().endsWith("26")) {
                ivHorizon.setImageResource(R.mipmap.icon_26);
            }
            if (item.getIcon().endsWith("27")) {
                ivHorizon.setImageResource(R.mipmap.icon_27);
            }
            if (item.getIcon().endsWith("28")) {
                ivHorizon.setImageResource(R.mipmap.icon_28);
            }
            if (item.getIcon().endsWith("29")) {
                ivHorizon.setImageResource(R.mipmap.icon_29);
            }
            if (item.getIcon().endsWith("30")) {
                ivHorizon.setImageResource(R.mipmap.icon_30);
            }
            if (item.getIcon().endsWith("31")) {
                ivHorizon.setImageResource(R.mipmap.icon_31);
            }
        }
    }



    /**
     * Both methods get the row's layout position at the time of the gesture.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
