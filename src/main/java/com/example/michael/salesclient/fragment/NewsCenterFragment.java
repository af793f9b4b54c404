package com.example.michael.salesclient.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.NewsDetailActivity;
import com.example.michael.salesclient.adapter.NewsCenterAdapter;
import com.example.michael.salesclient.base.fragment.BaseFragment;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.model.GetNewsListResponseModel;
import com.example.michael.salesclient.utils.ApiCallback;
import com.example.michael.salesclient.utils.NetWorkUtils;
import com.example.michael.salesclient.utils.Utils;
import com.example.michael.salesclient.widget.DividerItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The News tab: the news list of NewsListActivity, searchable by title, with pull to refresh and
 * load more, pages of 14.
 */
public class NewsCenterFragment extends BaseFragment {
    private static final int PAGE_SIZE = 14;
    private final List<GetNewsListResponseModel.MessageBean> newsList = new ArrayList<>();
    private XRecyclerView xrcNews;
    private EditText etKeyword;
    private TextView tvNumber;
    private NewsCenterAdapter adapter;
    private int page = 1;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_news_center;
    }

    @Override
    protected void initView() {
        findId(R.id.ibt_back).setVisibility(View.GONE);
        xrcNews = findId(R.id.xrc_news);
        etKeyword = findId(R.id.et_keyword);
        tvNumber = findId(R.id.tv_number);
    }

    @Override
    protected void initData() {
        adapter = new NewsCenterAdapter(getContext(), newsList);
        xrcNews.setLayoutManager(new LinearLayoutManager(getContext()));
        xrcNews.setAdapter(adapter);
        xrcNews.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initListener() {
        findId(R.id.btn_s).setOnClickListener(this);
        xrcNews.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                GetNewsListResponseModel.MessageBean news = newsList.get(pos - 1);
                startActivity(new Intent(getContext(), NewsDetailActivity.class)
                        .putExtra("des", news.getURL()).putExtra("name", news.getTitle()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        load(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_s) {
            load(1);
        }
    }

    private void load(final int pageIndex) {
        if (!NetWorkUtils.isConnected(getContext())) {
            Toast.makeText(getContext(), "网络未链接！", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = Utils.apiUrl("SLS.News", "newsTitle", etKeyword.getText().toString().trim(),
                "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(PAGE_SIZE));
        OkHttpUtils.get().url(url).build().execute(new ApiCallback<GetNewsListResponseModel>(getContext(), GetNewsListResponseModel.class) {
            @Override
            protected void onFinish() {
                if (pageIndex == 1) {
                    xrcNews.refreshComplete();
                } else {
                    xrcNews.loadMoreComplete();
                }
            }

            @Override
            protected void onSuccess(GetNewsListResponseModel model) {
                if (pageIndex == 1) {
                    newsList.clear();
                }
                page = pageIndex;
                List<GetNewsListResponseModel.MessageBean> pageList = model.getMessage();
                if (pageList != null) {
                    newsList.addAll(pageList);
                }
                adapter.notifyDataSetChanged();
                tvNumber.setText("共收到" + newsList.size() + "条资讯");
                if (pageList == null || pageList.size() < PAGE_SIZE) {
                    xrcNews.setNoMore(true);
                }
            }
        });
    }
}
