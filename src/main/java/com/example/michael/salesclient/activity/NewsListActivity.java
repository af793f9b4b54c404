/*
 * Shows a paged, keyword-filtered news list fetched from a signed HTTP endpoint, and opens
 * NewsDetailActivity for a tapped item. Four entry points build the same request: onResume,
 * pull-to-refresh, load-more, and the search button through loadData. Each one URL-encodes the
 * keyword, signs the query with an upper-case MD5 and passes the parsed reply to handler as
 * message 1. handleMessage is the only place that appends results to xrcList, updates the count
 * text and decides whether more pages exist. page is shared state: it is set to 1 on resume,
 * refresh and search, and advanced for load-more.
 */
package com.example.michael.salesclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.adapter.NewsCenterAdapter;
import com.example.michael.salesclient.base.activity.BaseActivity;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.model.GetNewsListResponseModel;
import com.example.michael.salesclient.utils.GsonUtils;
import com.example.michael.salesclient.utils.MD5Tools;
import com.example.michael.salesclient.utils.NetWorkUtils;
import com.example.michael.salesclient.utils.Utils;
import com.example.michael.salesclient.widget.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrcNews;
    private RelativeLayout mRlNewsSearch;
    private RelativeLayout mRlNewsNumBack;
    private NewsCenterAdapter newsCenterAdapter;
    /**
     * Holds only the latest page returned by the server, while xrcList accumulates every page
     * shown.
     */
    private List<GetNewsListResponseModel.MessageBean> list;
    private TextView tvNumber;
    private List<String> newsTitle = new ArrayList<>();
    /**
     * 1-based index sent as pageIndex; load-more advances it and rolls it back when the request
     * cannot be made or fails.
     */
    private int page;
    private EditText etKeyword;
    private Button btnS;
    /**
     * Items requested per page; a reply with fewer items than this marks the list as exhausted.
     */
    private int pageSize = 14;
    /**
     * Backing list shared with newsCenterAdapter, so it is cleared and filled in place, followed
     * by notifyDataSetChanged, rather than replaced.
     */
    private List<GetNewsListResponseModel.MessageBean> xrcList = new ArrayList<>();
    private int pages;
    private ImageButton ibBack;

    @Override
    protected void initAdapter() {
        btnS.setOnClickListener(this);
        // The adapter reads xrcList directly, so every change to that list must be followed by a
        // notify call for the view to match.
        newsCenterAdapter = new NewsCenterAdapter(this, xrcList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcNews.setLayoutManager(linearLayoutManager);
        xrcNews.setAdapter(newsCenterAdapter);
        xrcNews.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mLoadDataType = LOAD_MORE;
        refreshViewStatus(xrcNews);
        xrcNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and restarts from page 1, so the reply replaces the old
                // items instead of being appended after them.
                xrcList.clear();
                newsCenterAdapter.notifyDataSetChanged();
                page = 1;
                mLoadDataType = REFRESH;
                if (NetWorkUtils.isConnected(NewsListActivity.this)) {
                    String keyword = etKeyword.getText().toString().trim();
                    // UTF-8 is a charset every Java platform must support, so the catch does not
                    // run in practice and key ends up holding the encoded keyword.
                    String key = null;
                    try {
                        key = URLEncoder.encode(keyword, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // encrypt is derived from exactly these values joined without separators plus
                    // the secret, so this string and param below must be kept in step.
                    String miyao = "appid=" + "YOUR_APP_ID" + "newsTitle=" + key + "pageIndex=" + page + "pageSize=" + pageSize + "YOUR_APP_SECRET";
                    String encrypt = MD5Tools.md5(miyao).toUpperCase();
                    String param = "appid=" + "YOUR_APP_ID" + "&newsTitle=" + key + "&pageIndex=" + page + "&pageSize=" + pageSize + "&encrypt=" + encrypt;
                    OkHttpUtils.get().url("http://webapi.salesclient.example/sls/api/SLS.News?" + param).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The failure callback hands its work to the UI thread because it
                            // stops the refresh indicator and shows a toast.
                            Utils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshViewStatus(xrcNews);
                                    loadingProgress.dismiss();
                                    Toast.makeText(NewsListActivity.this, "网络链接超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The parsed model goes through handler so that list and view updates
                            // run in handleMessage, which treats a null model as a failed request.
                            GetNewsListResponseModel model = GsonUtils.paserJsonToBean(response, GetNewsListResponseModel.class);
                            Message msg = new Message();
                            msg.obj = model;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    });
                }else{
                    // Without a network the refresh indicator is stopped and page stays at 1.
                    refreshViewStatus(xrcNews);
                    Toast.makeText(NewsListActivity.this, "网络未链接！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadMore() {
                mLoadDataType = LOAD_MORE;
                // page advances before the request. For example, 2 becomes 3, and the error and
                // no-network paths drop it back to 2 so the next pull asks for the same page
                // again.
                page++;
                if (NetWorkUtils.isConnected(NewsListActivity.this)) {
                    String keyword = etKeyword.getText().toString().trim();
                    String key = null;
                    try {
                        key = URLEncoder.encode(keyword, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The same signing scheme as in onRefresh, now with the advanced page number.
                    String miyao = "appid=" + "YOUR_APP_ID" + "newsTitle=" + key + "pageIndex=" + page + "pageSize=" + pageSize + "YOUR_APP_SECRET";
                    String encrypt = MD5Tools.md5(miyao).toUpperCase();
                    String param = "appid=" + "YOUR_APP_ID" + "&newsTitle=" + key + "&pageIndex=" + page + "&pageSize=" + pageSize + "&encrypt=" + encrypt;
                    OkHttpUtils.get().url("http://webapi.salesclient.example/sls/api/SLS.News?" + param).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Utils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Undoes the increment above so a failed load-more does not
                                    // skip a page.
                                    page--;
                                    refreshViewStatus(xrcNews);
                                    loadingProgress.dismiss();
                                    Toast.makeText(NewsListActivity.this, "网络链接超时，请稍后再试！", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            GetNewsListResponseModel model = GsonUtils.paserJsonToBean(response, GetNewsListResponseModel.class);
                            Message msg = new Message();
                            msg.obj = model;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    });
                }else{
                    page--;
                    refreshViewStatus(xrcNews);
                    Toast.makeText(NewsListActivity.this, "网络未链接！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        newsCenterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // pos is reduced by one before indexing xrcList, so position 1 opens the first
                // item; NewsDetailActivity receives the item's URL as "des" and its title as
                // "name".
                bundle.putString("des", xrcList.get(pos - 1).getURL());
                bundle.putString("name", xrcList.get(pos - 1).getTitle());
                intent.putExtras(bundle);
                intent.setClass(NewsListActivity.this, NewsDetailActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GetNewsListResponseModel model = (GetNewsListResponseModel) msg.obj;

                    // Dismisses the progress dialog that a search shows, whatever the outcome.
                    if (loadingProgress != null) {
                        loadingProgress.dismiss();
                    }
                    refreshViewStatus(xrcNews);
                    if (model != null) {
                        // Only retCode "0" counts as success; any other code shows the server's
                        // retMsg and leaves the list unchanged.
                        if (model.getRetCode().equals("0")) {
                            list = model.getMessage();
                            if (list != null) {
                                xrcList.addAll(list);
                            }
                            newsCenterAdapter.notifyDataSetChanged();
                            // The count covers the whole accumulated list, so two full pages give
                            // 28.
                            tvNumber.setText("共收到" + xrcList.size() + "条资讯");
                            // With 14 per page, a reply of 14 items keeps load-more enabled, while
                            // 9 items or a null list ends it; a last page of exactly 14 needs one
                            // more request before the end is detected.
                            if (list==null||list.size()<pageSize){
                                xrcNews.setNoMore(true);
                            }
                        } else {
                            Toast.makeText(NewsListActivity.this, model.getRetMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewsListActivity.this, "访问服务器失败！", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    };

    @Override
    protected void initListener() {
        ibBack.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initData() {
        if (mRlNewsSearch != null) {
            // 180 of 255 leaves the background about 70% opaque.
            mRlNewsSearch.getBackground().setAlpha(180);//0~255透明度值
        }
        if (mRlNewsNumBack != null) {
            mRlNewsNumBack.getBackground().setAlpha(180);//0~255透明度值
        }
    }

    @Override
    protected void initView() {
        mRlNewsSearch = findId(R.id.rl_news_search);
        mRlNewsNumBack = findId(R.id.rl_news_number_back);
        xrcNews = findId(R.id.xrc_news);
        etKeyword = findId(R.id.et_keyword);
        tvNumber = findId(R.id.tv_number);
        btnS = findId(R.id.btn_s);
        ibBack = findId(R.id.ibt_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from NewsDetailActivity, discards the list and reloads
        // page 1 with the current keyword. This relies on newsCenterAdapter, xrcNews and etKeyword
        // already being set.
        xrcList.clear();
        newsCenterAdapter.notifyDataSetChanged();
        page = 1;
        // Re-enables load-more, which an earlier short page may have switched off.
        xrcNews.setNoMore(false);
        if (NetWorkUtils.isConnected(this)) {
            String keyword = etKeyword.getText().toString().trim();
            String key = null;
            try {
                key = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String miyao = "appid=" + "YOUR_APP_ID" + "newsTitle=" + key + "pageIndex=" + page + "pageSize=" + pageSize + "YOUR_APP_SECRET";
            String encrypt = MD5Tools.md5(miyao).toUpperCase();
            String param = "appid=" + "YOUR_APP_ID" + "&newsTitle=" + key + "&pageIndex=" + page + "&pageSize=" + pageSize + "&encrypt=" + encrypt;
            OkHttpUtils.get().url("http://webapi.salesclient.example/sls/api/SLS.News?" + param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingProgress.dismiss();
                            Toast.makeText(NewsListActivity.this, "网络链接超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(String response, int id) {
                    GetNewsListResponseModel model = GsonUtils.paserJsonToBean(response, GetNewsListResponseModel.class);
                    Message msg = new Message();
                    msg.obj = model;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        }else{
            // Unlike refresh, this path leaves the list empty and does not touch the refresh
            // indicator.
            Toast.makeText(NewsListActivity.this, "网络未链接！", Toast.LENGTH_SHORT).show();
        }
    }

    // loadType: -1 search, 0 refresh, 1 load more
    private void loadData(final int loadType, int page) {
        if (loadType == -1) {
            xrcList.clear();
            newsCenterAdapter.notifyDataSetChanged();
            this.page = page;
            xrcNews.setNoMore(false);
            // For a search the progress dialog is shown here, and it is dismissed by handleMessage
            // or onError.
            loadingProgress.show();
        }

        if (loadType == 0) {
            xrcList.clear();
            newsCenterAdapter.notifyDataSetChanged();
            mLoadDataType = REFRESH;
        }
        if (loadType == 1) {
            mLoadDataType = LOAD_MORE;
            page = page + 1;
            pages = pages + 1;
        }
        // The request mirrors onResume, signed with the page value computed above.
        if (NetWorkUtils.isConnected(this)) {
            String keyword = etKeyword.getText().toString().trim();
            String key = null;
            try {
                key = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String miyao = "appid=" + "YOUR_APP_ID" + "newsTitle=" + key + "pageIndex=" + page + "pageSize=" + pageSize + "YOUR_APP_SECRET";
            String encrypt = MD5Tools.md5(miyao).toUpperCase();
            String param = "appid=" + "YOUR_APP_ID" + "&newsTitle=" + key + "&pageIndex=" + page + "&pageSize=" + pageSize + "&encrypt=" + encrypt;
            OkHttpUtils.get().url("http://webapi.salesclient.example/sls/api/SLS.News?" + param).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingProgress.dismiss();
                            Toast.makeText(NewsListActivity.this, "网络链接超时，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(String response, int id) {
                    GetNewsListResponseModel model = GsonUtils.paserJsonToBean(response, GetNewsListResponseModel.class);
                    Message msg = new Message();
                    msg.obj = model;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        }else{
            Toast.makeText(NewsListActivity.this, "网络未链接！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.btn_s:

                // A search always restarts at page 1 with an emptied list.
                loadData(-1, 1);
                break;
            default:
                break;
        }
    }
}
