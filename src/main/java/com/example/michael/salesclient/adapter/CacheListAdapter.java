/*
 * Lists cached files in a ListView, one row per preference key, reading each key's stored
 * pipe-separated name, size and type to fill the row's icon, name and size. Rows are inflated once
 * and then recycled through a ViewHolder kept in the view's tag. Tapping a row's delete view
 * reports that row's position to the OnTextClickListener, which has to be set before rows are
 * shown.
 */
package com.example.michael.salesclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.utils.PreferenceUtils;

import java.util.List;

public class CacheListAdapter extends BaseAdapter {
	private List<String> mList;
	private OnTextClickListener mOnTextClickListener;

	public CacheListAdapter(List<String> list) {
		mList = list;
	}

	public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
		mOnTextClickListener = onTextClickListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself, not the key stored at that position.
	 */
	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are looked up once; a recycled row brings its holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cache_list, null);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = view.findViewById(R.id.iv_icon);
            viewHolder.tvFileName = view.findViewById(R.id.tv_file_name);
            viewHolder.tvDelete = view.findViewById(R.id.tv_delete);
            viewHolder.tvFileSize = view.findViewById(R.id.tv_file_size);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Same parsing as the RecyclerView cache list: a stored "a.docx|1.2|.docx" gives the name
        // "a.docx", the size "1.2M" and the Word icon.
        String[] split = PreferenceUtils.getPrefString(parent.getContext(), mList.get(position), "").split("\\|");
        // {名字，size，类型}
        String type = null;
        String itemName = null;
        String size = null;
        // Only an exact three-part value fills the row. Otherwise the texts and the icon are
        // blanked.
        viewHolder.ivIcon.setImageDrawable(null);
        if (split.length == 3) {
            type = split[2];
            itemName = split[0];
            size = split[1];
        }
        if (type != null) {
            // Tested by suffix, so a full file name such as "plan.pptx" works as well as ".pptx";
            // unknown endings get the picture icon.
            if (type.endsWith(".xlsx") | type.endsWith(".xls")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.excel);
            } else if (type.endsWith(".docx") | type.endsWith(".doc")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.word);
            } else if (type.endsWith(".txt")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.txt);
            } else if (type.endsWith(".pdf")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.pdf);
            } else if (type.endsWith(".pptx") | type.endsWith(".ppt")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.ppt);
            } else if (type.endsWith(".mp4") | type.endsWith(".avi")) {
                viewHolder.ivIcon.setImageResource(R.mipmap.vedio);
            } else {
                viewHolder.ivIcon.setImageResource(R.mipmap.pic);
            }
        }
        if (itemName != null) {
            viewHolder.tvFileName.setText(itemName);
        } else {
            viewHolder.tvFileName.setText("");
        }
        if (size != null) {
            viewHolder.tvFileSize.setText(size + "M");
        } else {
            viewHolder.tvFileSize.setText("");
        }
		// A fresh listener is set on every call, so a recycled row reports the position it was
		// last built for rather than an old one.
		viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnTextClickListener.onTextClick(v, position);
			}
		});
		return view;

	}

	public interface OnTextClickListener {
		void onTextClick(View view, int position);
	}

	/**
	 * Caches the four child views of item_cache_list so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public ImageView ivIcon;
		public TextView tvFileName;
		public TextView tvDelete;
		public TextView tvFileSize;
	}
}
