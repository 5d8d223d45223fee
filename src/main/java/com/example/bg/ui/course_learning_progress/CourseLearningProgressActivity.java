/*
 * Shows a course's learning progress as two lists: video items in a two-column grid and practice
 * items in a vertical list. initView sets the title and asks the presenter for progress with the
 * userId and courseId read from SPStaticUtils. It then builds both adapters with no data. The
 * presenter answers through learningprogress, which fills the adapters and hides a section title
 * when its list is empty. The back icon finishes the activity.
 */
package com.example.bg.ui.course_learning_progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.LearningProgressBean;
import com.example.bg.ui.adapter.CourseLearningProgressQuestionAdapter;
import com.example.bg.ui.adapter.CourseLearningProgressVideoAdapter;

/**
 * @DESC 课程学习进度页面
 */
public class CourseLearningProgressActivity extends BaseActivity<CourseLearningProgressContract.Presenter> implements CourseLearningProgressContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitleVideo;
    protected RecyclerView mRecyclerViewVideo;
    protected TextView mTvTitlePractice;
    protected RecyclerView mRecyclerViewQuestion;


    /**
     * Both adapters are created empty in the init methods and get their data only from
     * learningprogress through setNewData.
     */
    private CourseLearningProgressVideoAdapter mCourseLearningProgressVideoAdapter;
    private CourseLearningProgressQuestionAdapter mCourseLearningProgressQuestionAdapter;

    @Override
    protected CourseLearningProgressContract.Presenter initPresenter() {
        return new CourseLearningProgressPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_learning_progress;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitleVideo = findViewById(R.id.tv_title_video);
        mRecyclerViewVideo = findViewById(R.id.recycler_view_video);
        mTvTitlePractice = findViewById(R.id.tv_title_practice);
        mRecyclerViewQuestion = findViewById(R.id.recycler_view_question);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("学习进度");
        // The request goes out before the adapters exist. learningprogress writes to both
        // adapters, so it relies on the result arriving after initRecyclerViewVideo and
        // initRecyclerViewQuestion have run. When the device is offline the presenter returns
        // early and both lists stay empty.
        mPresenter.learningprogress(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
        initRecyclerViewVideo();
        initRecyclerViewQuestion();
    }

    /**
     * 初始化视频 RecyclerView
     */
    private void initRecyclerViewVideo() {
        // Two columns, so for example five videos fill three rows with the last row half full.
        mRecyclerViewVideo.setLayoutManager(new GridLayoutManager(this, 2));
        // Null data makes the adapter start empty until setNewData fills it.
        mCourseLearningProgressVideoAdapter = new CourseLearningProgressVideoAdapter(R.layout.item_course_learning_progress_video, null);
        mRecyclerViewVideo.setAdapter(mCourseLearningProgressVideoAdapter);
    }

    /**
     * 初始化题库 RecyclerView
     */
    private void initRecyclerViewQuestion() {
        mRecyclerViewQuestion.setLayoutManager(new LinearLayoutManager(this));
        mCourseLearningProgressQuestionAdapter = new CourseLearningProgressQuestionAdapter(R.layout.item_course_learning_progress_question, null);
        mRecyclerViewQuestion.setAdapter(mCourseLearningProgressQuestionAdapter);
    }

    /**
     * 获取学习进度 成功
     */
    @Override
    public void learningprogress(LearningProgressBean bean) {
        // The lists go to the adapters before the emptiness checks. An empty list therefore leaves
        // an empty section whose title is then set GONE, and this method only ever hides those
        // titles.
        mCourseLearningProgressVideoAdapter.setNewData(bean.getResults().getPptList());
        mCourseLearningProgressQuestionAdapter.setNewData(bean.getResults().getPracList());
        if (bean.getResults().getPptList().isEmpty()) {
            mTvTitleVideo.setVisibility(View.GONE);
        }
        if (bean.getResults().getPracList().isEmpty()) {
            mTvTitlePractice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
