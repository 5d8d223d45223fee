/*
 * Shows the outcome of a finished course practice. It reads the server result, the answered
 * practice and up to two retake sources from the launching Intent, and falls back to the practice
 * cached in SPStaticUtils when no practice was passed. The counts come from the server result when
 * there is one; otherwise they are worked out locally from each question. initView then decides
 * which buttons and panels are visible. The click handler offers back, viewing the answers, a
 * teacher remark popup, and a retake that reopens the screen the practice came from.
 */
package com.example.bg.ui.course_exercise_result;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.example.bg.ui.course_construe_rhyme.CourseConstrueRhymeActivity;
import com.example.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class CourseExerciseResultActivity extends BaseActivity<CourseExerciseResultContract.Presenter>
        implements CourseExerciseResultContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTestPaper;
    protected TextView mTvPaperHandingTime;
    protected LinearLayout mLlTeacherScore;
    protected TextView mTvTotalQuestions;
    protected TextView mTvCorrectNumber;
    protected TextView mTvWrongNumber;
    protected LinearLayout mLlResult;
    protected TextView mTvViewResolution;
    protected TextView mTvTestAgain;
    private QuestionResultBean.ResultsBean mQuestionResultBean;
    private BasePracticeBean mBasePracticeBean;
    /**
     * Filled only when there is no server result and the counts are computed locally; both start
     * at zero on every creation of the screen.
     */
    private int correctNumber = 0;
    private int wrongAmount = 0;
    private Intent mIntent;
    private Level1Item mLevel1Item;
    private StringYaTiListBean.ResultsBean mStringYaTiListBean;
    /**
     * The initializer is always overwritten in initView, and a missing extra gives 0, not 1.
     */
    private int scoringMethod=1;
    private int isRated=1;//试卷是否评分
    /**
     * Can become null when the extra is missing; StringUtils.isEmpty treats null as empty, so the
     * remark button is simply hidden.
     */
    private String remark="";
    protected TextView mTvLookRemark;
    /**
     * Built on the first remark click and reused on later clicks, so the popup layout is only
     * inflated once.
     */
    private XPopupCenter mXPopupCenterLookRemark;

    @Override
    protected CourseExerciseResultContract.Presenter initPresenter() {
        return new CourseExerciseResultPresenter(this);
    }


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exercise_result;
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
        mLlTeacherScore = (LinearLayout) findViewById(R.id.ll_teacher_score);
        mTvTotalQuestions = (TextView) findViewById(R.id.tv_total_questions);
        mTvCorrectNumber = (TextView) findViewById(R.id.tv_correct_number);
        mTvWrongNumber = (TextView) findViewById(R.id.tv_wrong_number);
        mLlResult = (LinearLayout) findViewById(R.id.ll_result);
        mTvViewResolution = (TextView) findViewById(R.id.tv_view_resolution);
        mTvTestAgain = (TextView) findViewById(R.id.tv_test_again);
        mTvLookRemark = (TextView) findViewById(R.id.tv_look_remark);

        // The back, view answers, retake and remark views all send clicks to the single onClick
        // below, which dispatches on the view id.
        mIvBack.setOnClickListener(this);
        mTvViewResolution.setOnClickListener(this);
        mTvTestAgain.setOnClickListener(this);
        mTvLookRemark.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("答题结果");
        // This title can be replaced below by the cached "testPaper" value when the practice is
        // read from the cache.
        mTvTestPaper.setText(getIntent().getStringExtra("testPaper"));
        mQuestionResultBean = (QuestionResultBean.ResultsBean) getIntent().getSerializableExtra("questionResultBean");
        mBasePracticeBean = (BasePracticeBean) getIntent().getSerializableExtra("basePracticeBean");
        mLevel1Item = (Level1Item) getIntent().getSerializableExtra("level1Item");
        mStringYaTiListBean = (StringYaTiListBean.ResultsBean) getIntent().getSerializableExtra("stringYaTiListBean");

        //试卷评分
        scoringMethod = getIntent().getIntExtra("scoringMethod", 0);
        isRated = getIntent().getIntExtra("isRated", 0);
        remark = getIntent().getStringExtra("remark");

        if (mBasePracticeBean==null){//未传入时从本地缓存读取
            // This reads the JSON that the view answers click stores under "basePracticeBean" for
            // practices with more than 50 questions.
            mBasePracticeBean= GsonUtils.fromJson(SPStaticUtils.getString("basePracticeBean"),BasePracticeBean.class);
            mTvTestPaper.setText(SPStaticUtils.getString("testPaper"));
        }

        if (mQuestionResultBean != null) {
            // An empty or null submit time is replaced with the current time, so the label is
            // never left blank.
            if (StringUtils.isEmpty(mQuestionResultBean.getSubmitTime())) {
                mTvPaperHandingTime.setText("交卷时间：" + TimeUtils.getNowString());
            } else {
                mTvPaperHandingTime.setText("交卷时间：" + mQuestionResultBean.getSubmitTime());
            }
            mTvTotalQuestions.setText(mQuestionResultBean.getAllExerNum());
            mTvCorrectNumber.setText(mQuestionResultBean.getCorrectNum());
            mTvWrongNumber.setText(mQuestionResultBean.getErrNum());
        } else {
            // Choice and multiple-choice questions (types 1 and 2) count as correct when the user
            // key equals the right key. Other questions without a mockId count when starCount is
            // above 3. Those with a mockId count when myScore is more than half of simExamScore.
            // For example, a score of "6" out of "10" gives 6 > 5 and counts; "5" does not.
            for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1
                        || mBasePracticeBean.getResults().get(i).getQuestionType() == 2) {
                    if (mBasePracticeBean.getResults().get(i).getUserKey()
                                    .equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                       correctNumber++;
                    }
                } else {
                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMockId())) {
                        if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                            correctNumber++;
                        }
                    } else {
                        if (Double.parseDouble(mBasePracticeBean.getResults().get(i).getMyScore()) >
                                (Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore()) / 2)) {
                            correctNumber++;
                        }
                    }
                }
            }
            // Every question not counted as correct is counted as wrong, so unanswered questions
            // fall here; for example, 20 questions with 14 correct gives 6 wrong.
            wrongAmount = mBasePracticeBean.getResults().size() - correctNumber;

            // The local path has no submit time of its own, so the current time is shown.
            mTvPaperHandingTime.setText("交卷时间：" + TimeUtils.getNowString());
            mTvTotalQuestions.setText(mBasePracticeBean.getResults().size() + "");
            mTvCorrectNumber.setText(correctNumber + "");
            mTvWrongNumber.setText(wrongAmount + "");
        }

        // A retake needs either a chapter item or a rhyme list entry to reopen; without one, the
        // button has no target.
        if (mLevel1Item == null && mStringYaTiListBean == null) {
            mTvTestAgain.setVisibility(View.GONE);
        }
        //显示评分 或者 答案
        if (scoringMethod==2&&isRated==0){//老师批阅的试卷
            // This runs after the retake check, so it can hide the retake button even when a
            // retake source exists. The answers button stays visible only when practiceType is
            // given and is not 2; a missing extra defaults to 2 and hides it.
            if (getIntent().getIntExtra("practiceType", 2)==2){
                mTvViewResolution.setVisibility(View.GONE);
            }else {
                mTvViewResolution.setVisibility(View.VISIBLE);
            }
            mLlTeacherScore.setVisibility(View.VISIBLE);
            mLlResult.setVisibility(View.GONE);
            mTvTestAgain.setVisibility(View.GONE);
        }
        //老师评语
        if (StringUtils.isEmpty(remark)){
            mTvLookRemark.setVisibility(View.GONE);
        }else {
            mTvLookRemark.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 查看老师评语
     */
    private void showXPopupLookRemark() {
        if (mXPopupCenterLookRemark == null) {
            mXPopupCenterLookRemark = (XPopupCenter) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupLookRemark(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_teacher_remark));

        }
        mXPopupCenterLookRemark.show();
    }
    /**
     * Sets the text from the remark field read in initView; the close button dismisses the same
     * popup view it belongs to.
     */
    private void initXPopupLookRemark(BasePopupView popupView) {
        TextView tv_remark=popupView.findViewById(R.id.tv_remark);
        TextView tv_shut_down=popupView.findViewById(R.id.tv_shut_down);
        tv_remark.setText(remark);
        tv_shut_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                popupView.dismiss();
            }
        });
    }
    @Override
    public void onClick(android.view.View view) {
        int id= view.getId();
        if (id== R.id.iv_back){
            finish();
        }else if (id==R.id.tv_view_resolution){
            // Practices with more than 50 questions go to the details screen through SPStaticUtils
            // as JSON with position 0, instead of as Intent extras. This branch does not pass
            // scoringMethod.
            if (mBasePracticeBean.getResults().size()>50){
                ActivityUtils.startActivity(CourseExerciseDetailsActivity.class);
                SPStaticUtils.put("basePracticeBean",GsonUtils.toJson(mBasePracticeBean));
                SPStaticUtils.put("position",0);
            }else {
                // Smaller practices go directly in the Intent, starting the details at the first
                // question and carrying the scoring method.
                Intent intent=new Intent(mActivity,CourseExerciseDetailsActivity.class);
                intent.putExtra("position",0);
                intent.putExtra("basePracticeBean",mBasePracticeBean);
                intent.putExtra("scoringMethod",scoringMethod);
                startActivity(intent);
            }
        }else if (id==R.id.tv_look_remark){
            showXPopupLookRemark();
        }else if (id==R.id.tv_test_again){
            // Finishes this screen and any open chapter exercise screen, then starts a fresh one
            // marked "testingOnce" with the same chapter item.
            if (mLevel1Item != null) {
                finish();
                ActivityUtils.finishActivity(CourseChapterExerciseActivity.class);
                Intent intent = new Intent(this, CourseChapterExerciseActivity.class);
                intent.putExtra("testingOnce", "testingOnce");
                intent.putExtra("level1Item", mLevel1Item);
                startActivity(intent);
            }
            // This is a separate if, not an else: when both sources are present, both screens are
            // restarted.
            if (mStringYaTiListBean != null) {
                finish();
                ActivityUtils.finishActivity(CourseConstrueRhymeActivity.class);
                mIntent = new Intent(this, CourseConstrueRhymeActivity.class);
                mIntent.putExtra("testingOnce", "testingOnce");
                mIntent.putExtra("stringYaTiListBean", mStringYaTiListBean);
                startActivity(mIntent);
            }

        }
    }


}
