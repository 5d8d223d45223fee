/*
 * Shows one news article passed in by the starting Intent: its title, summary and creation date in
 * text views and its HTML body in a WebView. The article arrives as either a MoreNewsBean.Data
 * under "moreNewsBean" or a HomePageDataBean.Data.ShowData under "homeMoreNewsBean", and the back
 * arrow closes the screen.
 */
package com.example.bg.ui.main.home_inner.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.HomePageDataBean;
import com.example.bg.model.MoreNewsBean;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvSummary;
    protected TextView mTvStartDate;
    protected WebView mWebView;

    /**
     * The screen makes no requests of its own, so a plain BasePresenter is enough to satisfy
     * BaseActivity.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<BaseContract.IView>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSummary = (TextView) findViewById(R.id.tv_summary);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mWebView = (WebView) findViewById(R.id.web_view);
        // Only the back arrow gets a click listener; the subtitle views are bound but left
        // untouched.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("新闻详情");
        // Either extra may be missing. getSerializableExtra then gives null and the matching block
        // below is skipped. With neither extra, the text views keep their layout values and the
        // WebView stays empty.
        MoreNewsBean.Data moreNewsBean = (MoreNewsBean.Data) getIntent().getSerializableExtra("moreNewsBean");
        HomePageDataBean.Data.ShowData homeMoreNewsBean=(HomePageDataBean.Data.ShowData) getIntent().getSerializableExtra("homeMoreNewsBean");
        if (moreNewsBean != null) {
            //跳转过来 展示数据
            mTvTitle.setText(moreNewsBean.getTitle());
            mTvSummary.setText(moreNewsBean.getSummary());
            mTvStartDate.setText(moreNewsBean.getCreateDate());
            //显示网页
            mWebView.loadDataWithBaseURL(null, moreNewsBean.getMobileContent(), "text/html", "UTF-8", null);
        }

        // This block runs after the first one, so if both extras are present the home page item
        // overwrites every field set from moreNewsBean.
        if (homeMoreNewsBean!=null){
            mTvTitle.setText(homeMoreNewsBean.getTitle());
            mTvSummary.setText(homeMoreNewsBean.getSummary());
            mTvStartDate.setText(homeMoreNewsBean.getCreateDate());
            //显示网页
            mWebView.loadDataWithBaseURL(null, homeMoreNewsBean.getMobileContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }
}
