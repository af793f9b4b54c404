/*
 * Shows the saved browsing history as a list and opens the matching detail screen when an entry is
 * tapped. initData loads a JSON string array from the "history" preference into hisList.
 * initAdapter hands that same list to HistoryAdapter, and the item listener reads entries back
 * from it by position. initView must run before initAdapter and initListener, because both use the
 * views it looks up.
 */
package com.example.michael.salesclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.HistoryAdapter;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibBack;
    private ListView lvHistory;
    private HistoryAdapter historyAdapter;
    /**
     * Shared backing list: the adapter and the click listener both use this one instance, so
     * initData refills it in place instead of replacing it.
     */
    private List<String> hisList = new ArrayList<String>();

    @Override
    protected void initAdapter() {
        historyAdapter = new HistoryAdapter(hisList);
        lvHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hisList directly, so the list and the adapter's rows must
                // stay in the same order.
                String str = hisList.get(position);
                if (str != null) {
                    // entry format: target|name|type
                    String[] split = str.split("\\|");
                    // Entries with fewer than three fields are ignored. The "" placeholder added
                    // by initData splits into one empty field, so tapping it does nothing. The
                    // pipe is escaped because split takes a regex.
                    if (split.length > 2) {
                        // Example: "a|Title|news" opens NewsDetailActivity with des "a" and name
                        // "Title". Any other type, such as "u|Doc|pdf", opens FilePreviewActivity
                        // with fileUrl "u", name "Doc" and flag false.
                        if (split[2].equals("news")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("des",split[0]);
                            bundle.putString("name",split[1]);
                            intent.putExtras(bundle);
                            intent.setClass(HistoryActivity.this, NewsDetailActivity.class);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("fileUrl",split[0]);
                            bundle.putString("name",split[1]);
                            bundle.putBoolean("flag",false);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(HistoryActivity.this, FilePreviewActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {
        String history = PreferenceUtils.getPrefString(this,"history","");
        // With no saved history the list holds exactly one empty entry, so the list view shows a
        // single blank row.
        if (history.equals("")) {
            if (hisList.size() > 0) {
                hisList.clear();
            }
            hisList.add("");
        } else {
            // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, so
            // Gson can build a list of strings.
            List<String> list = GsonUtils.paserJsonToList(history, new TypeToken<List<String>>() {
            }.getType());
            if (hisList.size() > 0) {
                hisList.clear();
            }
            hisList.addAll(list);
        }
    }

    @Override
    protected void initView() {
        ibBack = findId(R.id.ib_back);
        lvHistory = findId(R.id.lv_history);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
