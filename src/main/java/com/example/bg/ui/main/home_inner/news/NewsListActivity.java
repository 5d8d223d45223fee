/*
 * Shows a paged list of news items for the stored "userAgencyId" and the Intent's "seq" value,
 * using SmartRefreshLayout for pull-to-refresh and load-more and a NewsListAdapter for the rows.
 * Every request goes through the presenter's getMoreNews, and results are delivered to this
 * class's getMoreNews. mRequestedPage holds the page that was asked for, and mRooNum only takes
 * that value in the reply handler, which then either replaces the list for page 1 or appends to
 * it. Tapping a row opens NewsDetailsActivity with that item.
 */
package com.example.bg.ui.main.home_inner.news;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.MoreNewsBean;
import com.example.bg.model.MoreProductBean;
import com.example.bg.model.MoreTeacherBean;
import com.example.bg.ui.adapter.NewsListAdapter;
import com.example.bg.ui.main.home_inner.HomeInnerContract;
import com.example.bg.ui.main.home_inner.HomeInnerPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity<HomeInnerContract.Presenter> implements HomeInnerContract.View,
        View.OnClickListener{

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private List<MoreNewsBean.Data> mMoreNewsBeanList=new ArrayList<>();//更多资讯
    private NewsListAdapter mNewsListAdapter;
    /**
     * Page number whose items were last put into the list; load-more counts on from it.
     */
    private int mRooNum=1;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 1;
    private MoreNewsBean mMoreNewsBean;
    /**
     * The Intent's "seq" value, sent with each request; it stays "0" when the extra is absent.
     */
    private String mSeq="0";
    @Override
    protected HomeInnerContract.Presenter initPresenter() {
        return new HomeInnerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_inner_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //获取标识
        if (getIntent().getStringExtra("seq")!=null){
            mSeq=getIntent().getStringExtra("seq");
        }
        if (getIntent().getStringExtra("title")!=null){
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        }else{
            mTvCenterTitle.setText("资讯列表");
        }
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshable) {
                // finishRefresh(1500) ends the spinner after a delay even if no reply comes;
                // getMoreNews ends it at once when one does.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        // The first load asks for page 1, since both page counters start at 1.
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"),mSeq,mRooNum+"");
        initRecyclerView();
    }

    private void getCommonRefresh() {
        //刷新新闻列表
        mRooNum = 1;
        // Resetting mRequestedPage matters as well as mRooNum. The reply handler copies
        // mRequestedPage into mRooNum, so without this reset a refresh after a load-more would be
        // treated as that later page and appended.
        mRequestedPage = 1;
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"),mSeq,mRooNum+"");
    }

    /**
     * If a load-more reply never arrives, mRooNum stays where it was, and the next load-more asks
     * for the same page again.
     */
    private void getCommonMore() {
        // A load-more after page 2 requests "3"; the page number advances when the reply arrives.
        mRequestedPage = mRooNum + 1;
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"),mSeq,mRequestedPage + "");
    }
    private void initRecyclerView(){
        //更多新闻
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, so the empty view set below shows until the first reply
        // fills it.
        mNewsListAdapter=new NewsListAdapter(R.layout.item_news_list,null);
        mRecyclerView.setAdapter(mNewsListAdapter);
        mNewsListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mNewsListAdapter.isFirstOnly(false);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list13);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无新闻");
        mNewsListAdapter.setEmptyView(emptyView);

        mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //新闻详情
                Intent intent=new Intent(NewsListActivity.this, NewsDetailsActivity.class);
                // position indexes mMoreNewsBeanList, the list last passed to setNewData, so the
                // item sent is the one in the tapped row.
                intent.putExtra("moreNewsBean",mMoreNewsBeanList.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void getMoreNews(MoreNewsBean moreNewsBean) {
        // Both finish calls run for every reply, because the handler cannot tell whether a refresh
        // or a load-more started it.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mMoreNewsBean=moreNewsBean;
        //更多新闻
        mRooNum = mRequestedPage;
        if (mRooNum==1){
            mMoreNewsBeanList.clear();
            mMoreNewsBeanList.addAll(moreNewsBean.getData());

        }else{
            mMoreNewsBeanList.addAll(moreNewsBean.getData());
        }
        // The whole accumulated list is handed to the adapter each time, not just the newly
        // arrived page.
        mNewsListAdapter.setNewData(mMoreNewsBeanList);
    }

    @Override
    public void getMoreProduct(MoreProductBean moreProductBean) {

    }

    @Override
    public void getMoreTeacher(MoreTeacherBean moreTeacherBean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;

        }
    }
}
