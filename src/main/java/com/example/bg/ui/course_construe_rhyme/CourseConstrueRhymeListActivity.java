/*
 * Shows the list of construe-rhyme exercise groups, with correct and completion rates above it.
 * Screen data comes from string values stored in SPStaticUtils under keys such as umcId, courseId,
 * cstId and questionName. Loading is chained: a review-status request runs first, and its callback
 * sends the returned ret into the group-list request, whose callback fills the adapter and
 * installs the click handler. Tapping a group opens CourseConstrueRhymeActivity directly when its
 * lastPosition is -1 and otherwise after a continue prompt. onRestart repeats the rates request
 * and the chain, while pull-to-refresh reruns only the chain.
 */
package com.example.bg.ui.course_construe_rhyme;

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
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.CourseConstrueRhymeListAdapter;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.widget.MyProgressbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description: 串讲列表页面
 */
public class CourseConstrueRhymeListActivity extends BaseActivity<CourseConstrueRhymeContract.Presenter> implements CourseConstrueRhymeContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCorrectRate;
    protected TextView mTvCompletionRate;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private CourseConstrueRhymeListAdapter mCourseConstrueRhymeListAdapter;
    /**
     * Holds the latest group-list result; the continue dialog reads the tapped group from it by
     * position, so it must be set before any tap.
     */
    private StringYaTiListBean mStringYaTiListBean;

    /**
     * Creates the presenter used as mPresenter, bound to this activity as its view.
     */
    @Override
    protected CourseConstrueRhymeContract.Presenter initPresenter() {
        return new CourseConstrueRhymePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_construe_rhyme_list;
    }

    /**
     * Looks up the title bar, rate labels, list and refresh layout; only the back button gets a
     * click listener, which is why onClick handles nothing but iv_back.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvCorrectRate = (TextView) findViewById(R.id.tv_correct_rate);
        mTvCompletionRate = (TextView) findViewById(R.id.tv_completion_rate);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The title and the empty-view text both use the stored questionName.
        mTvCenterTitle.setText(SPStaticUtils.getString("questionName"));
        //老师阅卷 率数据
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "3");
        // The rates come from getPractise with type "3" on the line above; this call starts the
        // review-status chain that ends in filling the list.
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after 1500 ms whatever the response, then reruns only
                // the review-status chain; the rates are not reloaded here.
                mSmartRefreshLayout.finishRefresh(1500);
                mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches nothing; it only closes the footer after 1500 ms.
                mSmartRefreshLayout.finishLoadMore(1500);
            }
        });

        //初始化recyclerView
        initRecyclerView();


    }

    /**
     * Creates the adapter with no data; rows arrive later through setNewData in
     * getreviewexergrouplist, and until then, or when the result list is empty, the empty view is
     * shown.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCourseConstrueRhymeListAdapter = new CourseConstrueRhymeListAdapter(R.layout.item_course_construe_rhyme_list, null);
        mRecyclerView.setAdapter(mCourseConstrueRhymeListAdapter);
        //开启加载动画
        mCourseConstrueRhymeListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //设置多次加载动画
        mCourseConstrueRhymeListAdapter.isFirstOnly(false);
        //如果没有数据，显示一个空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        // The empty view gets its own icon and a text made of a fixed prefix followed by the
        // stored questionName.
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list10);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseConstrueRhymeListAdapter.setEmptyView(emptyView);
    }

    /**
     * Returning to this screen repeats both startup requests, so the rates and the list, including
     * each group's lastPosition, are fetched again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "3");
        //当重新进入页面刷新列表
        //阅卷设置接口
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));

    }


    /**
     * The callbacks from here through uploadImgList belong to the shared contract and do nothing
     * on this screen.
     */
    @Override
    public void editmycollectionexer(BaseBean baseBean) {

    }

    @Override
    public void genreviewprac(BasePracticeBean basePracticeBean) {
    }

    @Override
    public void newpostexerrecbyreview(QuestionResultBean questionResultBean) {

    }

    @Override
    public void newsavereviewpracrec(BaseBean baseBean) {
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }



    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
    }

    @Override
    public void scoringMethod(BaseBean baseBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {
    }


    /**
     * 当用户点击一个字进入串讲页面方法
     *
     * @param position
     */
    private void initTimeDialog(int position) {
        // The passed listener dismisses the dialog and opens the practice screen with the group at
        // position, taken from mStringYaTiListBean as the stringYaTiListBean extra.
        BaseOldDialog.showDialogType3("提示", "您有未完成的串讲习题,是否继续上次练习？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                Intent intent = new Intent(CourseConstrueRhymeListActivity.this, CourseConstrueRhymeActivity.class);
                intent.putExtra("stringYaTiListBean", mStringYaTiListBean.getResults().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Ignores everything in the review-status result except ret, which becomes the argument of the
     * group-list request.
     */
    @Override
    public void getreviewstatus(BaseListBean baseListBean) {
        // The int ret becomes text for the next request, for example 1 becomes "1".
        //串讲
        mPresenter.getreviewexergrouplist(baseListBean.getRet() + "");
    }

    @Override
    public void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean) {
        // Kept for initTimeDialog, which looks groups up by position after this method returns.
        mStringYaTiListBean = stringYaTiListBean;
        // setNewData replaces the whole list, so after each refresh the adapter shows only the
        // latest result.
        mCourseConstrueRhymeListAdapter.setNewData(stringYaTiListBean.getResults());

        // The listener is replaced on every result and reads from the result it was created with,
        // so tapped positions index the list just set.
        mCourseConstrueRhymeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //根据上次做题位置决定直接进入还是提示继续练习
                if (stringYaTiListBean.getResults().get(position).getLastPosition() == -1) {
                    //直接跳转
                    Intent intent = new Intent(CourseConstrueRhymeListActivity.this, CourseConstrueRhymeActivity.class);
                    // With lastPosition -1 the group is opened at once, passed as the
                    // stringYaTiListBean extra.
                    intent.putExtra("stringYaTiListBean", stringYaTiListBean.getResults().get(position));
                    // The tapped group's exerSortType is saved in SPStaticUtils before the next
                    // screen starts.
                    SPStaticUtils.put("exerSortType",stringYaTiListBean.getResults().get(position).getExerSortType());
                    startActivity(intent);
                } else {
                    // Any other lastPosition, including 0, goes through the continue prompt
                    // instead.
                    initTimeDialog(position);
                }
            }
        });
    }

    /**
     * Each rate is turned into text with a percent sign appended; for example, a correct rate of
     * 85 shows as 85%.
     */
    @Override
    public void getPractise(PractiseBean practiseBean) {
        mTvCorrectRate.setText("" + practiseBean.getResults().getCorrectRate() + "%");
        mTvCompletionRate.setText("" + practiseBean.getResults().getPracticeFinishRate() + "%");
    }

    /**
     * Sets the given progress bar to rate, passing 500 as the second setProgress argument, and
     * colours it white.
     */
    private void setstyle(int rate, MyProgressbar myProgressbar) {
        myProgressbar.setProgress(rate, 500);
        myProgressbar.setProgressColor(this.getColor(R.color.white));
    }


    /**
     * Only iv_back is registered with this listener, so any other id falls to default and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
