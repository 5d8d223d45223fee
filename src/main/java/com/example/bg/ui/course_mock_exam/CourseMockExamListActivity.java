/*
 * Shows exam papers in two tabs, open and not yet open; for mock exams it also shows completion
 * rate and average score. initView picks titles by practiceType, builds the two fragments and
 * requests the paper list. A practiceType of 4 hides the stats row and skips the stats request.
 * onRestart repeats the list request when the user returns, and repeats the stats request for type
 * 2. The list reply is stored in a static field exposed through getMockTestListBean, and only then
 * is the pager adapter attached and the tabs bound. The subtitle icon opens the history screen
 * with the same practiceType.
 */
package com.example.bg.ui.course_mock_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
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
import com.example.bg.ui.course_mock_exam.fragment.CourseMockExamOpenFragment;
import com.example.bg.ui.course_mock_exam.fragment.CourseMockExamUnOpenFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 开放试卷的列表
 */
public class CourseMockExamListActivity extends BaseActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View, View.OnClickListener {


    /**
     * Built in initView but attached to the pager only when the first list reply arrives.
     */
    private MockTestListViewPagerAdapter mMockTestListViewPagerAdapter;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCompletionRate;
    protected TextView mTvAverageScore;

    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    /**
     * Index-aligned with mFragments: position 0 is the open tab, position 1 the unopened tab.
     */
    private String[] mTitles = {"已开放", "未开放"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private int practiceType;
    /**
     * Static, so other classes can read the latest list reply without a reference to this
     * activity; each reply overwrites it.
     */
    private static MockExamListBean mMockExamListBean;

    protected LinearLayout mLlPractice;
    /**
     * Returns null until the first getsimexamlist reply has been handled.
     */
    public static MockExamListBean getMockTestListBean() {
        return mMockExamListBean;
    }


    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvCompletionRate = findViewById(R.id.tv_completion_rate);
        mTvAverageScore = findViewById(R.id.tv_average_score);
        mLlPractice = findViewById(R.id.ll_practice);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        practiceType = getIntent().getIntExtra("practiceType", 2);
        // Type 4 hides the practice stats and never requests them; other types show the row and
        // load it.
        if (practiceType == 4) {
            mTvCenterTitle.setText("期末考试");
            mLlPractice.setVisibility(View.GONE);
        } else {
            mTvCenterTitle.setText("模拟考试");
            mLlPractice.setVisibility(View.VISIBLE);
            mPresenter.getPractise(SPStaticUtils.getString("umcId"), practiceType + "");
        }
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setBackgroundResource(R.drawable.icon_mockexam_record);

        // Added in the same order as mTitles so tab labels match their pages.
        mFragments.add(new CourseMockExamOpenFragment(practiceType));
        mFragments.add(new CourseMockExamUnOpenFragment());
        mMockTestListViewPagerAdapter = new MockTestListViewPagerAdapter(getSupportFragmentManager());

        mPresenter.getsimexamlist(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), practiceType + "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only type 2 refreshes the stats here. A type 3 screen, for example, loads them once in
        // initView and keeps those values after a restart.
        if (practiceType == 2) {
            mPresenter.getPractise(SPStaticUtils.getString("umcId"), practiceType + "");
        }
        mPresenter.getsimexamlist(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), practiceType + "");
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
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {

    }

    @Override
    public void getPractise(PractiseBean practiseBean) {
        // The completion rate gets a "%" suffix; the average score is shown as returned.
        mTvCompletionRate.setText(practiseBean.getResults().getPracticeFinishRate() + "%");
        mTvAverageScore.setText(practiseBean.getResults().getAverageScore());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The subtitle icon opens the history list, passing practiceType so it keeps the same
            // title and filter.
            case R.id.ll_subtitle:
                Intent intent = new Intent(this, CourseMockExamHistoryActivity.class);
                intent.putExtra("practiceType", practiceType);
                startActivity(intent);
                break;
            default:
                break;
        }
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
    public void getsimexamhistorylist(MockExamHistoryBean mockExamHistoryBean) {

    }


    @Override
    public void getsimexamlist(MockExamListBean mockExamListBean) {
        mMockExamListBean = mockExamListBean;
        // Setting the adapter only after mMockExamListBean is stored means the pager creates its
        // pages once the list is available.
        mViewPager.setAdapter(mMockTestListViewPagerAdapter);
        // Binds the tab strip to the pager; tab labels come from getPageTitle.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Serves the two prebuilt fragments in mFragments; FragmentPagerAdapter keeps them attached
     * rather than recreating them.
     */
    private class MockTestListViewPagerAdapter extends FragmentPagerAdapter {

        private MockTestListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance for the position instead of creating a new fragment.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
