/*
 * Shows the result of a mock exam. Nearly everything displayed comes from the server result bean
 * passed in the Intent, alongside the mock exam entry and the answered practice. initView fills in
 * the score, the times, the highest and average scores, the correct rate, the counts and the
 * per-type scores, and it hides the retake button when the attempt limit is reached. The click
 * handler offers back, viewing the answers, and a retake that records one more attempt before
 * reopening the mock exam screen.
 */
package com.example.bg.ui.course_exercise_result;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.example.bg.widget.RoundProgressBar;

public class CourseMockExamResultActivity extends BaseActivity<CourseExerciseResultContract.Presenter>
        implements CourseExerciseResultContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTestPaper;
    protected TextView mTvPaperHandingTime;
    protected RoundProgressBar mProgressScore;
    protected TextView mTvScore;
    protected TextView mTvAnsTime;
    protected TextView mTvTotalTime;
    protected TextView mTvHistoryHighestScore;
    protected TextView mTvAverageScore;
    protected LinearLayout mLlScore;
    protected RoundProgressBar mProgressCorrectRate;
    protected TextView mTvCorrectRate;
    protected TextView mTvTotalQuestions;
    protected TextView mTvCorrectNumber;
    protected TextView mTvWrongNumber;
    protected TextView mTvObjectiveScore;
    protected TextView mTvSubjectiveScore;
    protected TextView mTvQuestionTypeScore1;
    protected TextView mTvScoringRate1;
    protected TextView mTvQuestionTypeScore2;
    protected TextView mTvScoringRate2;
    protected TextView mTvQuestionTypeScore3;
    protected TextView mTvScoringRate3;
    protected TextView mTvViewResolution;
    protected TextView mTvTestAgain;
    /**
     * initView dereferences this and mMockTestListBean without checks, so the launching Intent
     * must carry both "questionResultBean" and "mockTestListBean".
     */
    private QuestionResultBean.ResultsBean mQuestionResultBean;
    private MockExamListBean.ResultsBean mMockTestListBean;
    /**
     * Reused for each screen this activity starts, holding the most recently built Intent.
     */
    private Intent mIntent;
    private BasePracticeBean mBasePracticeBean;

    @Override
    protected CourseExerciseResultContract.Presenter initPresenter() {
        // Shares the plain practice-result presenter, which adds nothing beyond the base
        // presenter.
        return new CourseExerciseResultPresenter(this);
    }


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTestPaper = (TextView) findViewById(R.id.tv_test_paper);
        mTvPaperHandingTime = (TextView) findViewById(R.id.tv_paper_handing_time);
        mProgressScore = (RoundProgressBar) findViewById(R.id.progress_score);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvAnsTime = (TextView) findViewById(R.id.tv_ans_time);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mTvHistoryHighestScore = (TextView) findViewById(R.id.tv_history_highest_score);
        mTvAverageScore = (TextView) findViewById(R.id.tv_average_score);
        mLlScore = (LinearLayout) findViewById(R.id.ll_score);
        mProgressCorrectRate = (RoundProgressBar) findViewById(R.id.progress_correct_rate);
        mTvCorrectRate = (TextView) findViewById(R.id.tv_correct_rate);
        mTvTotalQuestions = (TextView) findViewById(R.id.tv_total_questions);
        mTvCorrectNumber = (TextView) findViewById(R.id.tv_correct_number);
        mTvWrongNumber = (TextView) findViewById(R.id.tv_wrong_number);
        mTvObjectiveScore = (TextView) findViewById(R.id.tv_objective_score);
        mTvSubjectiveScore = (TextView) findViewById(R.id.tv_subjective_score);
        mTvQuestionTypeScore1 = (TextView) findViewById(R.id.tv_question_type_score1);
        mTvScoringRate1 = (TextView) findViewById(R.id.tv_scoring_rate1);
        mTvQuestionTypeScore2 = (TextView) findViewById(R.id.tv_question_type_score2);
        mTvScoringRate2 = (TextView) findViewById(R.id.tv_scoring_rate2);
        mTvQuestionTypeScore3 = (TextView) findViewById(R.id.tv_question_type_score3);
        mTvScoringRate3 = (TextView) findViewById(R.id.tv_scoring_rate3);
        mTvViewResolution = (TextView) findViewById(R.id.tv_view_resolution);
        mTvTestAgain = (TextView) findViewById(R.id.tv_test_again);

        // Only back, view answers and retake get click handling; all three go to the single
        // onClick below.
        mIvBack.setOnClickListener(this);
        mTvViewResolution.setOnClickListener(this);
        mTvTestAgain.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("答题结果");
        mQuestionResultBean = (QuestionResultBean.ResultsBean) getIntent().getSerializableExtra("questionResultBean");
        mMockTestListBean = (MockExamListBean.ResultsBean) getIntent().getSerializableExtra("mockTestListBean");
        mBasePracticeBean = (BasePracticeBean) getIntent().getSerializableExtra("basePracticeBean");

        mTvTestPaper.setText(getIntent().getStringExtra("testPaper"));
        // The submit time is shown exactly as the server sent it, with no fallback to the current
        // time.
        mTvPaperHandingTime.setText("交卷时间：" + mQuestionResultBean.getSubmitTime());
        mTvScore.setText(mQuestionResultBean.getScore());
        // The score string is parsed and rounded for the ring, so "87.6" sets progress 88. A
        // non-numeric string throws NumberFormatException here.
        mProgressScore.setProgress((int) Math.round(Double.parseDouble(mQuestionResultBean.getScore())));
        mTvTotalTime.setText(mQuestionResultBean.getAllTime());
        mTvAnsTime.setText(mQuestionResultBean.getAnsTime());
        // Shown as highest score over total score, for example "92/100".
        mTvHistoryHighestScore.setText(mQuestionResultBean.getHighestScore() + "/" + mQuestionResultBean.getAllScore());
        mTvAverageScore.setText(mQuestionResultBean.getAverageScore());
        mTvCorrectRate.setText(mQuestionResultBean.getCorrectRate() + "%");
        // Rounded the same way as the score, so a rate of "66.7" draws 67 on the ring while the
        // text keeps "66.7%".
        mProgressCorrectRate.setProgress((int) Math.round(Double.parseDouble(mQuestionResultBean.getCorrectRate())));
        mTvTotalQuestions.setText(mQuestionResultBean.getAllExerNum());
        mTvCorrectNumber.setText(mQuestionResultBean.getCorrectNum());
        mTvWrongNumber.setText(mQuestionResultBean.getErrNum());
        mTvObjectiveScore.setText(mQuestionResultBean.getObjectivelyScore());
        mTvSubjectiveScore.setText(mQuestionResultBean.getSubjectiveScore());
        // These rows show the choice, multiple-choice and subjective question groups in turn, each
        // as score over question count with a separate rate in percent.
        mTvQuestionTypeScore1.setText(mQuestionResultBean.getRadioScore() + "/" + mQuestionResultBean.getRadioNum());
        mTvScoringRate1.setText(mQuestionResultBean.getRadioRate() + "%");
        mTvQuestionTypeScore2.setText(mQuestionResultBean.getMultipleScore() + "/" + mQuestionResultBean.getMultipleNum() );
        mTvScoringRate2.setText(mQuestionResultBean.getMultipleRate() + "%");
        mTvQuestionTypeScore3.setText(mQuestionResultBean.getSubjectiveScore() + "/" + mQuestionResultBean.getSubjectiveExerNum());
        mTvScoringRate3.setText(mQuestionResultBean.getSubjectiveRate() + "%");

        // A positive simExamCount is an attempt limit. The button hides when one more attempt
        // would reach it. With a limit of 3, a simCount of 2 gives 3 >= 3 and hides the button,
        // while a simCount of 1 keeps it. A limit of 0 never hides it.
        if (mMockTestListBean.getSimExamCount()>0&&mMockTestListBean.getSimCount() + 1 >= mMockTestListBean.getSimExamCount()){
            mTvTestAgain.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int id= view.getId();
        if (id== R.id.iv_back){
            finish();
        }else if (id==R.id.tv_view_resolution){
            // The details screen opens at the first question with the answered practice. The
            // scoring method is added only when the mock entry is present.
            mIntent=new Intent(this, CourseExerciseDetailsActivity.class);
            mIntent.putExtra("basePracticeBean",mBasePracticeBean);
            mIntent.putExtra("position",0);
            if (mMockTestListBean!=null) {
                mIntent.putExtra("scoringMethod", mMockTestListBean.getScoringMethod());
            }
            startActivity(mIntent);
        }else if (id==R.id.tv_test_again){
            // The attempt count is bumped on this copy before it is passed on, so the next mock
            // exam and its result screen check the limit against the new count.
            mMockTestListBean.setSimCount(mMockTestListBean.getSimCount() + 1);
            finish();
            mIntent=new Intent(this, CourseMockExamActivity.class);
            mIntent.putExtra("testingOnce", "testingOnce");
            mIntent.putExtra("mockTestListBean", mMockTestListBean);
            startActivity(mIntent);
        }
    }
}
