package com.example.michael.salesclient.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.michael.salesclient.R;
import com.example.michael.salesclient.activity.DatumActivity;
import com.example.michael.salesclient.activity.NewsDetailActivity;
import com.example.michael.salesclient.activity.NewsListActivity;
import com.example.michael.salesclient.adapter.HomeHorizonAdapter;
import com.example.michael.salesclient.base.fragment.BaseFragment;
import com.example.michael.salesclient.common.BaseRecyclerAdapter;
import com.example.michael.salesclient.model.HomeResponseModel;
import com.example.michael.salesclient.utils.ApiCallback;
import com.example.michael.salesclient.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home tab: the first-level categories across the top and the latest news below.
 */
public class HomeFragment extends BaseFragment {
    private final List<HomeResponseModel.MessageBean.MsgDS> categories = new ArrayList<>();
    private final List<HomeResponseModel.MessageBean.MsgNI> news = new ArrayList<>();
    private RecyclerView rvCategory;
    private ListView lvNews;
    private HomeHorizonAdapter horizonAdapter;
    private ArrayAdapter<String> newsAdapter;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        rvCategory = findId(R.id.rv_category);
        lvNews = findId(R.id.lv_news);
    }

    @Override
    protected void initData() {
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        horizonAdapter = new HomeHorizonAdapter(getContext(), categories);
        rvCategory.setAdapter(horizonAdapter);
        newsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvNews.setAdapter(newsAdapter);
        OkHttpUtils.get().url(Utils.apiUrl("SLS.Home")).build().execute(
                new ApiCallback<HomeResponseModel>(getContext(), HomeResponseModel.class) {
                    @Override
                    protected void onSuccess(HomeResponseModel model) {
                        show(model.getMessage());
                    }
                });
    }

    private void show(HomeResponseModel.MessageBean message) {
        if (message == null) {
            return;
        }
        categories.clear();
        categories.addAll(DatumCategoryPanel.children(message.getDSList(), "0"));
        horizonAdapter.notifyDataSetChanged();
        news.clear();
        newsAdapter.clear();
        if (message.getNIList() != null) {
            news.addAll(message.getNIList());
            for (HomeResponseModel.MessageBean.MsgNI item : news) {
                newsAdapter.add(item.getTitle());
            }
        }
    }

    @Override
    protected void initListener() {
        findId(R.id.tv_more).setOnClickListener(this);
        horizonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                startActivity(new Intent(getContext(), DatumActivity.class)
                        .putExtra("id", categories.get(pos).getDataStructureId()));
            }
        });
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getContext(), NewsDetailActivity.class)
                        .putExtra("des", news.get(position).getURL())
                        .putExtra("name", news.get(position).getTitle()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            startActivity(new Intent(getContext(), NewsListActivity.class));
        }
    }
}
