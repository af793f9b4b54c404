/*
 * Fills a horizontal strip of MsgDS tiles. Each tile shows the item's name, a semi-transparent
 * background that alternates by position, and an icon picked from the item's icon code. All of it
 * happens in bindData, which BaseRecyclerAdapter calls for each row. Views are recycled, so each
 * call resets the image before picking a new one.
 */
package com.example.michael.salesclient.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.common.RecyclerViewHolder;
import com.example.michael.salesclient.model.HomeResponseModel;

import java.util.List;

public class HomeHorizonAdapter extends BaseRecyclerAdapter<HomeResponseModel.MessageBean.MsgDS> {

    public HomeHorizonAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_home_horizon;
    }

    /**
     * position is the adapter position and here only decides which of the two backgrounds the tile
     * gets.
     */
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, HomeResponseModel.MessageBean.MsgDS item) {
        // A null item leaves the recycled row's views exactly as its previous binding left them.
        if (item != null) {
            TextView tvTag = holder.getView(R.id.tv_tag);
            tvTag.setText(item.getName());

            ImageView ivHorizon = holder.getView(R.id.iv_horizon);

            RelativeLayout rlHa = holder.getView(R.id.rl_ha);
            // Even positions get the first tile background and odd ones the second, so positions
            // 0, 1, 2 give first, second, first.
            if (position % 2 == 0) {
                rlHa.setBackgroundResource(R.mipmap.bule1_kuai);
            }else{
                rlHa.setBackgroundResource(R.mipmap.bule2_kuai);
            }
            // setAlpha takes 0 to 255, so 120 draws the tile background at about 47% opacity. The
            // check guards against getBackground returning no drawable.
            if (rlHa.getBackground() != null) {
                rlHa.getBackground().setAlpha(120);
            }
            // getIcon() must not be null. The checks are not exclusive: each match sets the image,
            // so the last match wins. An unmatched code shows no image.
            ivHorizon.setImageDrawable(null);
            // Codes 1 to 16 must equal the string exactly, so "5" gives icon_5 but "05" matches
            // none of these checks.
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
            // Codes 17 to 31 are tested with endsWith, so any string ending in those digits
            // selects the icon; for example "17" and "x17" both give icon_17.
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

}
