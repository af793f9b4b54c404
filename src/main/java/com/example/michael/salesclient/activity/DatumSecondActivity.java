/*
 * Shows one category's sub-categories as a horizontal strip, with the datums of the chosen one
 * listed below. parseIntent reads the sub-category list and the starting position, and initAdapter
 * wires both lists and makes the first loadDatums call. Each tap on the strip changes currentPos
 * and reloads. loadDatums and its request callback share currentPos and the datums list, which the
 * list adapter displays in place. A tap on a datum fetches its files into a dialog, and a chosen
 * file goes to FilePreviewActivity with flag true so that it is downloaded before it is shown.
 */
package com.example.michael.salesclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.DatumDetailAdapter;
import com.example.michael.salesclient.adapter.DatumHorizonAdapter;
import com.example.michael.salesclient.adapter.DatumListAdapter;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.model.DatumDetailModel;
import com.example.michael.salesclient.model.GetDatumListModel;
import com.example.michael.salesclient.model.HomeResponseModel;
import com.example.michael.salesclient.utils.ApiCallback;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.Utils;
import com.example.michael.salesclient.widget.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-categories across the top (extra "list", chosen at "position"), the chosen one's datums
 * below. A tapped datum shows its files; a tapped file opens FilePreviewActivity to download it.
 */
public class DatumSecondActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index into subCategories of the chosen strip item. Strip taps write it, and loadDatums and
     * its callback read it.
     */
    public int currentPos;
    private List<HomeResponseModel.MessageBean.MsgDS> subCategories;
    /**
     * Owned by this activity and handed to datumListAdapter, so it is cleared and refilled but
     * never replaced.
     */
    private final List<GetDatumListModel.MessageBean> datums = new ArrayList<>();
    private RecyclerView rvHorizon;
    private RecyclerView rvDatum;
    private TextView tvEmpty;
    private DatumHorizonAdapter horizonAdapter;
    private DatumListAdapter datumListAdapter;

    @Override
    protected void parseIntent() {
        super.parseIntent();
        subCategories = GsonUtils.paserJsonToList(getIntent().getStringExtra("list"),
                new TypeToken<List<HomeResponseModel.MessageBean.MsgDS>>() {
                }.getType());
        // When parsing gives null, an empty list takes its place so the size check in loadDatums
        // still holds.
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }
        // Without a "position" extra, the first sub-category is chosen.
        currentPos = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        rvHorizon = findId(R.id.rv_horizon);
        rvDatum = findId(R.id.rv_datum);
        tvEmpty = findId(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        rvHorizon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDatum.setLayoutManager(new LinearLayoutManager(this));
        rvDatum.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void initListener() {
        findId(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {
        horizonAdapter = new DatumHorizonAdapter(this, this, subCategories);
        horizonAdapter.setOnItemClickListener(new DatumHorizonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPos = position;
                // Redraws every strip row after the choice changes.
                horizonAdapter.notifyDataSetChanged();
                loadDatums();
            }
        });
        rvHorizon.setAdapter(horizonAdapter);
        datumListAdapter = new DatumListAdapter(this, datums);
        datumListAdapter.setOnItemClickListener(new DatumListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showFiles(datums.get(position));
            }
        });
        rvDatum.setAdapter(datumListAdapter);
        loadDatums();
    }

    private void loadDatums() {
        // The old datums are cleared at once. While the new request runs, the list stays blank
        // instead of showing the previous sub-category's items.
        datums.clear();
        datumListAdapter.notifyDataSetChanged();
        // Guards an out-of-range position. For example, with an empty list, position 0 equals its
        // size 0, so the empty text shows and no request is sent.
        if (currentPos >= subCategories.size()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Snapshot of the position this request is for, compared with currentPos when the answer
        // arrives.
        final int requestedPos = currentPos;
        String url = Utils.apiUrl("SLS.DataInfoList", "dataStructureId",
                subCategories.get(currentPos).getDataStructureId());
        OkHttpUtils.get().url(url).build().execute(new ApiCallback<GetDatumListModel>(this, GetDatumListModel.class) {
            @Override
            protected void onSuccess(GetDatumListModel model) {
                // An answer for a sub-category that is no longer chosen is dropped.
                if (requestedPos != currentPos) {
                    return;
                }
                // Cleared again because two requests for the same position can both pass the
                // check, for example when the same strip item is tapped twice. Without this, the
                // second answer would be appended to the first.
                datums.clear();
                if (model.getMessage() != null) {
                    datums.addAll(model.getMessage());
                }
                datumListAdapter.notifyDataSetChanged();
                // The empty text follows the answer: it is shown for zero datums and hidden
                // otherwise.
                tvEmpty.setVisibility(datums.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showFiles(final GetDatumListModel.MessageBean datum) {
        String url = Utils.apiUrl("SLS.DataInfo", "dataInfoId", datum.getDataInfoId());
        OkHttpUtils.get().url(url).build().execute(new ApiCallback<DatumDetailModel>(this, DatumDetailModel.class) {
            @Override
            protected void onSuccess(DatumDetailModel model) {
                // A missing message or a null file list is treated like an empty one.
                final List<DatumDetailModel.MessageBean.FilesBean> files = model.getMessage() == null
                        ? null : model.getMessage().getFiles();
                if (files == null || files.isEmpty()) {
                    Toast.makeText(DatumSecondActivity.this, "暂无文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(DatumSecondActivity.this)
                        .setTitle(datum.getTitle())
                        .setAdapter(new DatumDetailAdapter(files), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // flag true makes FilePreviewActivity download fileUrl before
                                // showing it, with the file's name as the title.
                                startActivity(new Intent(DatumSecondActivity.this, FilePreviewActivity.class)
                                        .putExtra("fileUrl", files.get(which).getFileAddress())
                                        .putExtra("name", files.get(which).getFileName())
                                        .putExtra("flag", true));
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_datum_second;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
