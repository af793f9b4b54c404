/*
 * Opens a news page in a WebView and keeps the shared history list that the file preview also
 * writes to. parseIntent reads the page address and title, and initData loads the page and records
 * it. The static recordHistory stores entries in preferences as a JSON list of strings, newest
 * first.
 */
package com.example.michael.salesclient.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the news page at extra "des" under the title "name", and records the visit in the history.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ibBack;
    private TextView tvTitle;
    private WebView wvNews;
    private String des;
    private String name;

    /**
     * Puts entry ("target|name|type") first in the "history" preference, a JSON list of strings.
     */
    public static void recordHistory(Context context, String entry) {
        List<String> history = GsonUtils.paserJsonToList(PreferenceUtils.getPrefString(context, "history", ""),
                new TypeToken<List<String>>() {
                }.getType());
        // An absent or unreadable preference starts a fresh list.
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removing an equal entry first moves a revisited item to the front instead of listing it
        // twice: ["b","a"] plus "a" becomes ["a","b"].
        history.remove(entry);
        history.add(0, entry);
        PreferenceUtils.setPrefString(context, "history", GsonUtils.toJson(history));
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        des = getIntent().getStringExtra("des");
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        ibBack = findId(R.id.ib_back);
        tvTitle = findId(R.id.tv_title_name);
        wvNews = findId(R.id.wv_news);
    }

    @Override
    protected void initData() {
        tvTitle.setText(name);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        wvNews.setWebViewClient(new WebViewClient());
        wvNews.loadUrl(des);
        // Stored as "address|title|news", the form HistoryAdapter splits on "|".
        recordHistory(this, des + "|" + name + "|news");
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
