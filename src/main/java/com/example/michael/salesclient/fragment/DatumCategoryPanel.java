/*
 * Drives a two-list category picker inside a given root view. The constructor sets up both lists
 * and the right-hand adapter. load then installs the left adapter and requests SLS.Home; the
 * answer fills the flat list all, derives firstLevel from it and chooses a row. choose is the one
 * place the selection changes: it tells the host, redraws the left list and refills children with
 * the chosen category's sub-categories. load must run before any choice, since choose uses
 * leftAdapter.
 */
package com.example.michael.salesclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.DatumSecondActivity;
import com.example.michael.salesclient.adapter.DatumLeftAdapter;
import com.example.michael.salesclient.adapter.DatumRightAdapter;
import com.example.michael.salesclient.model.HomeResponseModel;
import com.example.michael.salesclient.utils.ApiCallback;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The two category lists that DatumFragment and DatumActivity show: the first-level categories on
 * the left, the chosen one's sub-categories on the right. A tap on a sub-category opens
 * DatumSecondActivity.
 */
public class DatumCategoryPanel {

    /** Keeps the chosen row, which DatumLeftAdapter highlights. */
    public interface Host {
        void setCurrentPos(int pos);
    }

    /**
     * Public so the caller can hand it to DatumLeftAdapter. It is only cleared and refilled, never
     * replaced, so that adapter keeps seeing current data.
     */
    public final List<HomeResponseModel.MessageBean.MsgDS> firstLevel = new ArrayList<>();
    /**
     * Every category from the last answer, across all levels.
     */
    private final List<HomeResponseModel.MessageBean.MsgDS> all = new ArrayList<>();
    /**
     * Sub-categories of the chosen first-level row, shown by rightAdapter.
     */
    private final List<HomeResponseModel.MessageBean.MsgDS> children = new ArrayList<>();
    private final Context context;
    private final Host host;
    private final RecyclerView rvLeft;
    private final DatumRightAdapter rightAdapter;
    private DatumLeftAdapter leftAdapter;

    public DatumCategoryPanel(final Context context, View root, Host host) {
        this.context = context;
        this.host = host;
        rvLeft = root.findViewById(R.id.rv_left);
        rvLeft.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView rvRight = root.findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new DatumRightAdapter(context, children);
        rightAdapter.setOnRightItemClickListener(new DatumRightAdapter.OnRightItemClickListener() {
            @Override
            public void onRightItemClick(View view, int position) {
                // The whole sub-category list travels as JSON along with the tapped index, which
                // DatumSecondActivity uses as its starting choice.
                context.startActivity(new Intent(context, DatumSecondActivity.class)
                        .putExtra("list", GsonUtils.toJson(children))
                        .putExtra("position", position));
            }

            @Override
            public void onRightItemLongClick(View view, int position) {
            }
        });
        rvRight.setAdapter(rightAdapter);
    }

    /** The categories in list whose parent is parentId; "0" gives the first-level ones. */
    public static List<HomeResponseModel.MessageBean.MsgDS> children(
            List<HomeResponseModel.MessageBean.MsgDS> list, String parentId) {
        List<HomeResponseModel.MessageBean.MsgDS> result = new ArrayList<>();
        if (list != null) {
            for (HomeResponseModel.MessageBean.MsgDS category : list) {
                // parentId is the receiver of equals, so a category whose parent id is null never
                // matches. With parent ids A=0, B=A and C=A, "A" yields [B, C].
                if (parentId.equals(category.getParentStructId())) {
                    result.add(category);
                }
            }
        }
        return result;
    }

    /**
     * Loads the categories into leftAdapter, which lists firstLevel, and chooses the one with
     * selectedId, or the first when selectedId is null or unknown.
     */
    public void load(DatumLeftAdapter adapter, final String selectedId) {
        leftAdapter = adapter;
        leftAdapter.setOnItemClickListener(new DatumLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                choose(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rvLeft.setAdapter(leftAdapter);
        OkHttpUtils.get().url(Utils.apiUrl("SLS.Home")).build().execute(
                new ApiCallback<HomeResponseModel>(context, HomeResponseModel.class) {
                    @Override
                    protected void onSuccess(HomeResponseModel model) {
                        all.clear();
                        if (model.getMessage() != null && model.getMessage().getDSList() != null) {
                            all.addAll(model.getMessage().getDSList());
                        }
                        firstLevel.clear();
                        firstLevel.addAll(children(all, "0"));
                        int pos = 0;
                        for (int i = 0; i < firstLevel.size(); i++) {
                            // If several ids match, the last one wins. A null selectedId never
                            // equals an id, so the first row stays chosen.
                            if (firstLevel.get(i).getDataStructureId().equals(selectedId)) {
                                pos = i;
                            }
                        }
                        choose(pos);
                    }
                });
    }

    private void choose(int pos) {
        // The host hears the new row before the left list redraws, so the redraw highlights it.
        host.setCurrentPos(pos);
        leftAdapter.notifyDataSetChanged();
        children.clear();
        // With no first-level categories, position 0 is out of range and the right list is simply
        // emptied.
        if (pos < firstLevel.size()) {
            children.addAll(children(all, firstLevel.get(pos).getDataStructureId()));
        }
        rightAdapter.notifyDataSetChanged();
    }
}
