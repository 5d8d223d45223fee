/*
 * Lists the user's past mock-exam records, or exam records when practiceType is 4, page by page,
 * and opens a result screen for a tapped record. Pull-to-refresh asks for page 0 and load-more
 * asks for the page after mRooNum. The reply arrives in getsimexamhistorylist, which commits the
 * requested page, replaces or appends rows and rebinds the adapter. Tapping a row stores that
 * record and asks the presenter for its answers through gensimexamrecall. That reply numbers the
 * questions and launches CourseExerciseResultActivity with the stored record's fields. The other
 * View callbacks are empty because this screen sends no other requests.
 */
package com.example.bg.ui.course_mock_exam;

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
import com.example.bg.model.MockExamHistoryBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.CourseMockExamHistoryAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试的历史记录
 */
public class CourseMockExamHistoryActivity extends BaseActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Page index of the last reply applied; 0 means the list holds only the first page.
     */
    private int mRooNum = 0;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 0;
    /**
     * Read from the intent with default 2; 4 changes the title, and the value is forwarded to
     * every request and to the result screen.
     */
    private int practiceType;

    /**
     * Backing list handed to the adapter on every reply; cleared for page 0 and appended to for
     * later pages.
     */
    private List<MockExamHistoryBean.ResultsBean> mResultsBeans = new ArrayList<>();
    private CourseMockExamHistoryAdapter mCourseMockExamHistoryAdapter;

    /**
     * Record tapped most recently; gensimexamrecall reads its fields, so it must be set before
     * that reply is handled.
     */
    private MockExamHistoryBean.ResultsBean mMockTestHistoryBean;


    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_history;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        practiceType = getIntent().getIntExtra("practiceType", 2);
        if (practiceType == 4) {
            mTvCenterTitle.setText("考试记录");
        } else {
            mTvCenterTitle.setText("模考历史");
        }
        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommonMore();
            }
        });


        initRecyclerView();
    }

    private void getCommonRefresh() {
        // Resetting both counters makes the reply count as page 0, so it replaces the list instead
        // of appending.
        mRooNum = 0;
        mRequestedPage = 0;
        mPresenter.getsimexamhistorylist(SPStaticUtils.getString("umcId"), mRooNum + "", practiceType + "");
    }

    /**
     * Example: after replies for pages 0 and 1, mRooNum is 1, so this sends "2". If that request
     * never answers, mRooNum stays 1 and the next load-more asks for "2" again.
     */
    private void getCommonMore() {
        // The next page is requested; the page number advances only when its reply arrives.
        mRequestedPage = mRooNum + 1;
        mPresenter.getsimexamhistorylist(SPStaticUtils.getString("umcId"), mRequestedPage + "", practiceType + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; setNewData supplies rows when the first reply arrives.
        mCourseMockExamHistoryAdapter = new CourseMockExamHistoryAdapter(R.layout.item_course_mock_exam_history, null);
        mRecyclerView.setAdapter(mCourseMockExamHistoryAdapter);
        mCourseMockExamHistoryAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation replays whenever an item scrolls into view, not only
        // on its first display.
        mCourseMockExamHistoryAdapter.isFirstOnly(false);
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list8);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无" + SPStaticUtils.getString("questionName") + "历史");
        // Shown by the adapter whenever the list it holds is empty.
        mCourseMockExamHistoryAdapter.setEmptyView(view);
    }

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

    @Override
    public void getsimexamlist(MockExamListBean mockExamListBean) {
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void gensimexamrecid(BaseBean baseBean) {

    }

    @Override
    public void newsavesimexamrec(BaseBean baseBean) {

    }

    @Override
    public void newpostexerrecbysimexam(QuestionResultBean questionResultBean) {

    }

    @Override
    public void getPractise(PractiseBean practiseBean) {
    }

    @Override
    public void getsimexamhistorylist(MockExamHistoryBean mockExamHistoryBean) {
        // Both indicators are stopped on every reply, since the handler cannot tell whether a
        // refresh or a load-more started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // The page is committed only here. For example, load-more sets mRequestedPage to 3, and
        // this reply makes mRooNum 3 and appends its rows.
        mRooNum = mRequestedPage;
        if (mRooNum == 0) {
            mResultsBeans.clear();
            mResultsBeans.addAll(mockExamHistoryBean.getResults());
        } else {
            mResultsBeans.addAll(mockExamHistoryBean.getResults());
        }
        // The same list instance is passed each time, so the adapter always shows the full
        // accumulated list.
        mCourseMockExamHistoryAdapter.setNewData(mResultsBeans);
        // The listener is set again on every reply; it reads rows from mResultsBeans by the tapped
        // position.
        mCourseMockExamHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mMockTestHistoryBean = mResultsBeans.get(position);
                // The third argument is the page value passed to gensimexamrecall, always "0" from
                // this screen.
                mPresenter.gensimexamrecall(mResultsBeans.get(position).getUmcId(), mResultsBeans.get(position).getSrId(), "0");
            }
        });
    }

    @Override
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {
        // The beans are renumbered before being sent. For 3 results, positions become 1, 2, 3 and
        // mockIds become "0", "1", "2".
        for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
            basePracticeBean.getResults().get(i).setPosition(i + 1);
            basePracticeBean.getResults().get(i).setMockId(i + "");
        }
        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
        intent.putExtra("practiceType", practiceType);
        // These extras come from the record stored by the row tap, not from the reply.
        intent.putExtra("testPaper", mMockTestHistoryBean.getSrName());
        intent.putExtra("scoringMethod", mMockTestHistoryBean.getScoringMethod());
        intent.putExtra("isRated", mMockTestHistoryBean.getIsRated());
        intent.putExtra("remark", mMockTestHistoryBean.getRemark());
        intent.putExtra("basePracticeBean", basePracticeBean);
        startActivity(intent);
    }
}
