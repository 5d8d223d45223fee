/*
 * Shows one agency's teachers as a paged list and opens a teacher's detail screen when a row is
 * tapped. initView reads the "seq" and "title" extras, sets up pull-to-refresh and load-more, and
 * asks the presenter for page 1. Every reply comes back through getMoreTeacher. That method adopts
 * the requested page as the current one, then either replaces or extends mMoreTeacherBeanList and
 * hands it to the adapter. mRooNum is the last page that arrived and mRequestedPage is the page in
 * flight, so refresh resets both to 1 and load-more asks for mRooNum + 1.
 */
package com.example.bg.ui.main.home_inner.teacher;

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
import com.example.bg.ui.adapter.TeacherInnerListAdapter;
import com.example.bg.ui.main.home_inner.HomeInnerContract;
import com.example.bg.ui.main.home_inner.HomeInnerPresenter;
import com.example.bg.ui.teacher.TeacherInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends BaseActivity<HomeInnerContract.Presenter> implements HomeInnerContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected TextView mTvSubtitle;
    /**
     * Holds every teacher loaded so far, across all pages. Item clicks index into this list, so it
     * must stay the same list the adapter displays.
     */
    private List<MoreTeacherBean.Data> mMoreTeacherBeanList = new ArrayList<>();
    private TeacherInnerListAdapter mTeacherInnerListAdapter;
    private MoreTeacherBean mMoreTeacherBean;
    /**
     * The last page whose reply has arrived, counted from 1. While it is 1, the next reply
     * replaces the list instead of being appended.
     */
    private int mRooNum = 1;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 1;
    /**
     * Sent with every teacher request. It stays "0" unless the launching intent carries a "seq"
     * extra.
     */
    private String mSeq="0";

    @Override
    protected HomeInnerContract.Presenter initPresenter() {
        return new HomeInnerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_teacher_list;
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

        //点击事件
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A missing extra leaves the defaults in place: seq "0" and the fixed title below.
        if (getIntent().getStringExtra("seq") != null) {
            mSeq = getIntent().getStringExtra("seq");
        }
        if (getIntent().getStringExtra("title") != null) {
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvCenterTitle.setText("教师列表");
        }

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed after 1500 ms even if no reply comes. A reply closes it
                // earlier through getMoreTeacher.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        //获取教师列表
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mRooNum + "");

        //初始化RecyclerView
        this.initRecyclerView();

    }


    /**
     * Both counters go back to 1, so the reply to this request clears the list before filling it.
     */
    private void getCommonRefresh() {
        mRooNum = 1;
        mRequestedPage = 1;
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mRooNum + "");
    }

    /**
     * The next page is requested. The page number advances when the response arrives, and the
     * response for page 2 onward is then appended, because mRooNum is no longer 1.
     */
    private void getCommonMore() {
        // Example: once page 2 has arrived mRooNum is 2, so this sends "3". mRooNum itself only
        // changes when the reply is handled.
        mRequestedPage = mRooNum + 1;
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mRequestedPage + "");
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, so the empty view set below shows until the first reply
        // fills it.
        mTeacherInnerListAdapter = new TeacherInnerListAdapter(R.layout.item_teacher_inner_list, null);
        mRecyclerView.setAdapter(mTeacherInnerListAdapter);
        mTeacherInnerListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // With false, the ALPHAIN fade plays every time a row is bound, not only the first time it
        // appears.
        mTeacherInnerListAdapter.isFirstOnly(false);
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = mEmptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list14);
        TextView tv_content = mEmptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无教师列表");
        mTeacherInnerListAdapter.setEmptyView(mEmptyView);

        mTeacherInnerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到相应的界面
                Intent intent = new Intent(TeacherListActivity.this, TeacherInfoActivity.class);
                // The position maps into mMoreTeacherBeanList, because that same list is what
                // setNewData gives the adapter.
                intent.putExtra("teacherId", mMoreTeacherBeanList.get(position).getTeacherId());
                startActivity(intent);
            }
        });
    }


    /**
     * Left empty because this screen only requests teachers. The method is required by the shared
     * HomeInnerContract view.
     */
    @Override
    public void getMoreNews(MoreNewsBean moreNewsBean) {

    }

    @Override
    public void getMoreTeacher(MoreTeacherBean moreTeacherBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mMoreTeacherBean = moreTeacherBean;
        // The page is adopted only now. Example: page 1 brings 10 teachers; load-more then
        // requests 2, and its 10 are appended for 20 rows. A refresh sets the requested page back
        // to 1, so the next reply clears first.
        mRooNum = mRequestedPage;
        if (mRooNum == 1) {
            mMoreTeacherBeanList.clear();
            mMoreTeacherBeanList.addAll(moreTeacherBean.getData());
        } else {
            mMoreTeacherBeanList.addAll(moreTeacherBean.getData());
        }
        // The same list instance is passed each time, so the adapter redraws the full accumulated
        // list.
        mTeacherInnerListAdapter.setNewData(mMoreTeacherBeanList);
    }

    /**
     * Empty for the same reason as getMoreNews: this screen never requests products.
     */
    @Override
    public void getMoreProduct(MoreProductBean moreProductBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
