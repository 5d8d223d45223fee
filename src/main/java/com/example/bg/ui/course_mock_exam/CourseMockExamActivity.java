/*
 * Runs a timed mock exam. A start dialog comes first. Confirming it asks the presenter for an exam
 * record id, then for the question list. The questions then show one per page in a ViewPager2
 * while a countdown runs. The pager adapter, the answer-sheet popups, the answer popups and the
 * subjective score editor all read and write the same mBasePracticeBean question list. Handing in
 * from the last page, the answer sheet or the timer goes through setEnterInterface, then
 * calculationResults, which posts pipe-joined answer fields; the result callback opens a result
 * screen. Leaving early through back can save progress instead through newsavesimexamrec.
 */
package com.example.bg.ui.course_mock_exam;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.AnswerSheetEventBus;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.MockExamHistoryBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.BaseAnswerSheetHeadAdapter;
import com.example.bg.ui.adapter.BaseAnswerSheetMockAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_exercise_result.CourseMockExamResultActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.question.QuestionPublishActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.MyFoldTextView;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the mock-exam presenter and as the single click listener for the bottom bar
 * and title-bar controls. Exam metadata arrives as an intent extra; questions arrive later through
 * gensimexamrecall.
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View, View.OnClickListener {

    //TitleBar
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected TextView mTvPrompt;
    protected TextView mTvCountdown;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected LinearLayout mLlAnswerSheet;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlAnswer;
    protected TextView mTvNext;
    protected RelativeLayout mRlNext;
    /**
     * Exam metadata read from the "mockTestListBean" intent extra. It supplies the title, time
     * limit, scoring method, simId, attempt counts and the last position used to resume.
     */
    private MockExamListBean.ResultsBean mMockTestListBean;
    /**
     * Created in initView but only started in gensimexamrecall, once the questions exist.
     * setEnterInterface and onDestroy cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Stays null until gensimexamrecall runs. The back, next and answer-sheet paths check for
     * null; the pager callbacks and popups expect it to be loaded already.
     */
    private BasePracticeBean mBasePracticeBean;
    private BasePracticeAdapter mBasePracticeAdapter;
    /**
     * Index of the page being shown, kept up to date by onPageScrolled. The answer popups, the
     * save request and the ask-or-report action all read the current question through it.
     */
    private int mPosition = 0;
    /**
     * Total countdown length in seconds. initView replaces this default before the timer is built.
     */
    private int useTime = 90 * 60;
    /**
     * Seconds elapsed since this session's countdown started, refreshed on every tick and sent as
     * "time" when submitting or saving.
     */
    private long mSettlementTime;//结算时间
    /**
     * The three popups are built on first use and then reused; their callbacks refill the content
     * each time they are shown.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private XPopupPartShadow mXPopupPartShadowAnswer1;
    private XPopupPartShadow mXPopupPartShadowAnswer2;
    /**
     * Pipe-separated submission fields with one entry per question in list order. Both
     * calculationResults and the save branch of initDialog clear them first.
     */
    private String ueidset = "";
    private String userkeyset = "";
    private String userimgkeyset = "";
    private String resultset = "";
    private String starcounts = "";
    private String keytype = "";
    private String myScores = "";//实际得分
    /**
     * Running total of the locally computed score. It is sent only when the scoring method is
     * neither 2 nor 3.
     */
    private double mScore = 0;


    /**
     * Supplies the presenter behind every mPresenter request in this class.
     */
    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    /**
     * Supplies the layout whose view ids bindingLayoutViewId looks up.
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam;
    }

    /**
     * Looks up every title-bar and bottom-bar view. The five clickable ones all go to
     * onClick(View), which switches on the view id.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mViewPager = findViewById(R.id.view_pager);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mTvLookAnswer = findViewById(R.id.tv_look_answer);
        mLlLookAnswer = findViewById(R.id.ll_look_answer);
        mLlAnswerSheet = findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = findViewById(R.id.tv_stu_question);
        mLlAnswer = findViewById(R.id.ll_answer);
        mTvNext = findViewById(R.id.tv_next);
        mRlNext = findViewById(R.id.rl_next);

        mIvBack.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlAnswer.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mMockTestListBean = (MockExamListBean.ResultsBean) getIntent().getSerializableExtra("mockTestListBean");
        //初始化title
        mTvCenterTitle.setText(mMockTestListBean.getExamName());
        // A tap on the title shows the full exam name as a long toast.
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(mMockTestListBean.getExamName());
            }
        });
        // The subtitle label and icon are only made visible and styled here; no click listener is
        // attached to them in this class.
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);
        //计算要考试的时间
        initTimeDialog();
        // The countdown covers the whole limit for a fresh attempt (no incomplete record id, so
        // the id is zero or less). A resumed attempt gets the limit minus the time already
        // recorded. Example: a 90-minute exam with getTime() of 600 gives 90*60-600 = 4800
        // seconds. initTimeDialog is shown before this, but questions are requested only after the
        // user taps start.
        if (mMockTestListBean.getInComPleteSRId() <= 0) {
            useTime = mMockTestListBean.getExamTime() * 60;
        } else {
            useTime = mMockTestListBean.getExamTime() * 60 - mMockTestListBean.getTime();
        }
        //初始化倒计时
        mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
            // The timer is built with useTime*1000 milliseconds and a one-second tick, so 4800
            // seconds becomes 4,800,000 ms. When a tick arrives with under a second left, the exam
            // is handed in straight away. Otherwise both countdown labels are updated and
            // mSettlementTime is recomputed.
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 1000) {
                    setEnterInterface();
                } else {
                    // tvCountdown is the countdown label inside the grid answer sheet. It is only
                    // assigned once that sheet has been shown, so it is null before then.
                    if (tvCountdown != null) {
                        tvCountdown.setText(BaseUtils.intoTime(millisUntilFinished / 1000) + "");
                    }
                    mTvCountdown.setText(BaseUtils.intoTime(millisUntilFinished / 1000) + "");
                    // Elapsed seconds equal the session length minus the whole seconds remaining.
                    // Example: useTime 4800 with 4,700,000 ms left gives 4800-4700 = 100.
                    mSettlementTime = useTime - (millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                // Reached only if the timer was not cancelled first. It shows zero and the time-up
                // dialog, whose only button hands in the exam.
                mTvCountdown.setText("0:00");
                initTimeOutDialog();
            }
        };

        // The "isTeacher" preference picks the label of the ask/report action. For non-teachers,
        // the "isQa" preference decides whether the action is shown at all; for teachers its
        // visibility is left as the layout sets it.
        if (SPStaticUtils.getInt("isTeacher") == 1) {
            mTvStuQuestion.setText("我要报错");
        } else {
            mTvStuQuestion.setText("提问");
            if (SPStaticUtils.getBoolean("isQa")) {
                mLlAnswer.setVisibility(View.VISIBLE);
            } else {
                mLlAnswer.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        //取消倒计时
        mCountDownTimer.cancel();
        // The timer is cancelled first so no further ticks touch views after destruction.
        // Unregistering pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles answer-sheet jumps posted over EventBus with type "answerSheet". It closes the sheet
     * if one was built and smoothly scrolls to the posted position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswerSheet(AnswerSheetEventBus messageEvent) {
        if (messageEvent.type.equals("answerSheet")) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(messageEvent.position, true);
            }
        }
    }

    /**
     * Any BaseEventBusMessage advances the exam exactly like the next button. On the last question
     * it hands in; otherwise it moves on one page and rebinds that page's item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswer(BaseEventBusMessage messageEvent) {
        if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
            mTvNext.setText("交卷");
            setEnterInterface();
        } else {
            mTvNext.setText("下一题");
        }
        mViewPager.setCurrentItem(mPosition + 1, true);
        mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
    }

    /**
     * Called only from gensimexamrecall, after mBasePracticeBean is set. The adapter starts
     * without data and gets the question list at the end, after the page callback is registered.
     * It also receives the scoring method.
     */
    private void initViewPager() {
        mBasePracticeAdapter = new BasePracticeAdapter(R.layout.item_course_mock_exam, null, mMockTestListBean.getScoringMethod());
        mViewPager.setAdapter(mBasePracticeAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame and refreshes the bottom bar for the page in view.
                // Types 1 and 2 are the objective questions (the file's own notes call them choice
                // or true/false). For these, "view answer" is hidden under scoring methods 2 and
                // 3; otherwise it follows the "showAnswers" preference, and the prompt is hidden.
                // Every other type is treated as subjective. Method 3 shows the AI-scoring prompt.
                // Methods 2 and 3 hide "view answer". Any other method shows the manual-scoring
                // hint together with "view answer".
                if (mBasePracticeBean.getResults().get(position).getQuestionType() == 1 || mBasePracticeBean.getResults().get(position).getQuestionType() == 2) {
                    if (mMockTestListBean.getScoringMethod() == 2 || mMockTestListBean.getScoringMethod() == 3) {
                        mLlLookAnswer.setVisibility(View.GONE);
                    } else {
                        if (SPStaticUtils.getBoolean("showAnswers")) {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                        } else {
                            mLlLookAnswer.setVisibility(View.GONE);
                        }
                    }
                    mTvPrompt.setVisibility(View.GONE);
                } else {
                    if (mMockTestListBean.getScoringMethod() == 3) {
                        mTvPrompt.setVisibility(View.VISIBLE);
                        mTvPrompt.setText("当前课程模拟考试由AI系统完成评分");
                    }
                    if (mMockTestListBean.getScoringMethod() == 2 || mMockTestListBean.getScoringMethod() == 3) {
                        mLlLookAnswer.setVisibility(View.GONE);
                    } else {
                        mTvPrompt.setVisibility(View.VISIBLE);
                        mTvPrompt.setText("输入答案后，点击【查看答案】查看解析");
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                    }
                }

                if (mBasePracticeBean != null) {
                    // During a drag, ViewPager2 reports the leftmost visible page here, so
                    // mPosition follows the scroll rather than waiting for the page to settle.
                    mPosition = position;
                }

                // The next button reads as hand-in on the last question and as next-question
                // everywhere else.
                if (position + 1 == mBasePracticeBean.getResults().size()) {
                    mTvNext.setText("交卷");
                } else {
                    mTvNext.setText("下一题");
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Marks only the selected question as selected and clears the flag on every other one.
            // After a 300 ms delay on the UI thread it rebinds the selected page so the adapter
            // can react to the flag.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                    mBasePracticeBean.getResults().get(i).setSelected(i == position);
                }
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePracticeAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        mBasePracticeAdapter.setNewData(mBasePracticeBean.getResults());
    }

    /**
     * Builds the hand-in request. For each question in list order it appends one entry to each
     * pipe-joined field, then removes the leading separator. Example: ueIds 11 and 12 build
     * "|11|12", which becomes "11|12". The presenter's hand-in call comes last, after the local
     * score has been summed.
     */
    private void calculationResults() {
        ueidset = "";
        userkeyset = "";
        userimgkeyset = "";
        resultset = "";
        starcounts = "";
        keytype = "";
        myScores = "";
        mScore = 0;
        // Requests the storage key. The obsKey(ObsKeyBean) view method in this class initialises
        // the storage client and uploads each question's pending image files.
        mPresenter.obsKey();

        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            //取值
            ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
            // A null user key becomes an empty entry and is written back as "". This matters
            // because the objective checks below call equals on the user key.
            starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
            if (mBasePracticeBean.getResults().get(i).getUserKey() == null) {
                userkeyset = userkeyset + "|";
                mBasePracticeBean.getResults().get(i).setUserKey("");
            } else {
                userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
            }
            // Any type other than 1 or 2 is recorded as keytype 1, with its saved score; an empty
            // score counts as 0.
            if (mBasePracticeBean.getResults().get(i).getQuestionType() != 1 && mBasePracticeBean.getResults().get(i).getQuestionType() != 2) {
                keytype = keytype + "|" + 1;
                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMyScore())) {
                    myScores = myScores + "|0";
                } else {
                    myScores = myScores + "|" + mBasePracticeBean.getResults().get(i).getMyScore();
                }
                // The highest filled image slot decides how many comma-joined values the entry
                // holds. Each slot prefers a new upload (turned into a URL by imageSlot) over the
                // saved key. Example: saved keys k1 and k2 with slot 3 empty give "k1,k2".
                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())) {
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getUserKeyImg2()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getUserKeyImg3());
                } else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())) {
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getUserKeyImg2());
                } else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())) {
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1());
                } else {
                    userimgkeyset = userimgkeyset + "|";
                }
                // gensimexamrecall sets mockId to the question index, so the score rule normally
                // applies. The question passes (1) when its score is above half the question's
                // points. Example: 6 of 10 beats 5 and gives 1, while 5 gives 0. An unparsable
                // score gives 0. With no mockId, a star count above 3 passes instead.
                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMockId())) {
                    if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                        resultset = resultset + "|" + 1;
                    } else {
                        resultset = resultset + "|" + 0;
                    }
                } else {
                    try {
                        if (Double.parseDouble(mBasePracticeBean.getResults().get(i).getMyScore()) > (Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore()) / 2)) {
                            resultset = resultset + "|" + 1;
                        } else {
                            resultset = resultset + "|" + 0;
                        }
                    } catch (Exception e) {
                        resultset = resultset + "|" + 0;
                    }
                }
            } else {
                // Objective questions get an empty image entry, keytype 0 and score entry 0. Their
                // result code is 1 for an exact key match. Under rules 1 and 2 it is 2 when
                // BaseUtils.isContainsAnswer accepts the pair, and 0 otherwise.
                userimgkeyset = userimgkeyset + "|";
                keytype = keytype + "|" + 0;
                myScores = myScores + "|0";
                //判断对错
                switch (mBasePracticeBean.getResults().get(i).getScoringRules()) {
                    case 0:
                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                            resultset = resultset + "|" + 1;
                        } else {
                            resultset = resultset + "|" + 0;
                        }
                        break;
                    case 1://完全正确（全对 or 零错）
                    case 2://按选项计分
                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                            resultset = resultset + "|" + 1;
                        } else if (BaseUtils.isContainsAnswer(mBasePracticeBean.getResults().get(i).getUserKey(), mBasePracticeBean.getResults().get(i).getRightKey())) {
                            resultset = resultset + "|" + 2;
                        } else {
                            resultset = resultset + "|" + 0;
                        }
                        break;
                }
            }
            // Local score: a subjective question adds its parsed saved score, or 0 if that cannot
            // be parsed. For objective questions, an exact match adds the question's full points
            // under every rule. A partial match under rule 1 adds the partial score once. Under
            // rule 2 it adds that score once per character of the user's key. Example: key "AB"
            // with a partial score of 1.5 adds 1.5 under rule 1 and 3.0 under rule 2.
            if (mBasePracticeBean.getResults().get(i).getQuestionType() != 1 && mBasePracticeBean.getResults().get(i).getQuestionType() != 2) {
                try {
                    mScore = mScore + Double.parseDouble(mBasePracticeBean.getResults().get(i).getMyScore());
                } catch (Exception e) {
                    mScore = mScore + 0;
                }
            } else {
                switch (mBasePracticeBean.getResults().get(i).getScoringRules()) {
                    case 0:
                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mScore = mScore + Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore());
                        }
                        break;
                    case 1:
                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mScore = mScore + Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore());
                        } else if (BaseUtils.isContainsAnswer(mBasePracticeBean.getResults().get(i).getUserKey(), mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mScore = mScore + mBasePracticeBean.getResults().get(i).getIndeterminateScore();
                        } else {
                            mScore = mScore + 0;
                        }
                        break;
                    case 2:
                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mScore = mScore + Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore());
                        } else if (BaseUtils.isContainsAnswer(mBasePracticeBean.getResults().get(i).getUserKey(), mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mScore = mScore + (mBasePracticeBean.getResults().get(i).getUserKey().length() * mBasePracticeBean.getResults().get(i).getIndeterminateScore());
                        } else {
                            mScore = mScore + 0;
                        }
                        break;
                }
            }
        }

        // Every field starts with "|" because each question prepends one separator, so the first
        // character is dropped.
        ueidset = ueidset.substring(1);
        userkeyset = userkeyset.substring(1);
        userimgkeyset = userimgkeyset.substring(1);
        resultset = resultset.substring(1);
        starcounts = starcounts.substring(1);
        keytype = keytype.substring(1);
        myScores = myScores.substring(1);
        Map<String, String> map = new HashMap<>();
        // The umcId and srId preferences identify the course and the exam record; gensimexamrecid
        // stores srId.
        map.put("umcid", SPStaticUtils.getString("umcId"));
        map.put("srid", SPStaticUtils.getString("srId"));
        map.put("time", "" + mSettlementTime);
        map.put("ueidset", ueidset);
        map.put("userkeyset", userkeyset);
        map.put("userImgkeySet", userimgkeyset);
        map.put("resultset", resultset);
        map.put("starcounts", starcounts);
        map.put("myScores", myScores);
        // Scoring methods 2 and 3 pass their own method and a score of 0. Every other method is
        // sent as method 1 with the locally summed mScore.
        if (mMockTestListBean.getScoringMethod() == 2 || mMockTestListBean.getScoringMethod() == 3) {
            map.put("scoringmethod", "" + mMockTestListBean.getScoringMethod());
            map.put("score", "0");
        } else {
            map.put("scoringmethod", "1");
            map.put("score", "" + mScore);
        }
        map.put("keytype", keytype);

        mPresenter.newpostexerrecbysimexam(map);
    }

    /**
     * Shows the start dialog. Start requests a new exam record id, which leads on to loading the
     * questions. Cancel closes the screen.
     */
    private void initTimeDialog() {
        String simExamCount;
        // A limit of 0 means unlimited attempts. Otherwise attempts left equal the limit minus
        // those used; for example 3 and 1 give 2.
        if (mMockTestListBean.getSimExamCount() == 0) {
            simExamCount = "该试卷为不限制考试次数试卷";
        } else {
            simExamCount = "该试卷为限制考试次数试卷\n可考试次数为" + mMockTestListBean.getSimExamCount() + "次，您还剩余" + (mMockTestListBean.getSimExamCount() - mMockTestListBean.getSimCount()) + "次。";
        }

        BaseOldDialog.showDialogType3(false, "现在开始考试, 祝你好运！",
                "答题时间：" + mMockTestListBean.getExamTime() + "分钟  共" + mMockTestListBean.getExerNum() + "题\n" + simExamCount,
                "开始", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        //请求数据
                        mPresenter.gensimexamrecid(SPStaticUtils.getString("umcId"), mMockTestListBean.getSimId());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        finish();
                    }
                });
    }

    /**
     * Returns the URL form of a freshly chosen upload object when there is one, and otherwise the
     * key saved earlier for that slot.
     */
    private String imageSlot(String uploadObject, String savedKey) {
        return !StringUtils.isEmpty(uploadObject) ? BaseImageUtils.getImageUrlHead(uploadObject) : savedKey;
    }

    /**
     * Shown when the countdown ends. Its second label is empty, and its one button hands in the
     * exam.
     */
    private void initTimeOutDialog() {
        BaseOldDialog.showDialogType3("时间到！", "是否现在交卷，返回将不保存此次答题记录。", "交卷", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                setEnterInterface();
            }
        });
    }

    /**
     * Reached from the back key and the title-bar back icon. "Save" stores progress through
     * newsavesimexamrec when questions are loaded, and closes right away when they never loaded.
     * "Don't save" just closes.
     */
    private void initDialog() {
        BaseOldDialog.showDialogType3("提示", "还没有完成本次考试，是否要保存本次考试？", "好的", "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                if (mBasePracticeBean == null) {
                    finish();
                } else {
                    ueidset = "";
                    userkeyset = "";
                    userimgkeyset = "";
                    resultset = "";
                    starcounts = "";
                    keytype = "";
                    myScores = "";
                    mPresenter.obsKey();
                    Map<String, String> map = new HashMap<>();
                    // With an empty question list nothing is sent, and the screen stays open after
                    // the dialog closes.
                    if (!mBasePracticeBean.getResults().isEmpty()) {
                        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                            //取值
                            ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
                            starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
                            if (mBasePracticeBean.getResults().get(i).getUserKey() == null) {
                                userkeyset = userkeyset + "|";
                                mBasePracticeBean.getResults().get(i).setUserKey("");
                            } else {
                                userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
                            }
                            // Non-objective entries are built the same way as in
                            // calculationResults: saved score or 0, and images from the highest
                            // filled slot down.
                            if (mBasePracticeBean.getResults().get(i).getQuestionType() != 1 && mBasePracticeBean.getResults().get(i).getQuestionType() != 2) {
                                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMyScore())) {
                                    myScores = myScores + "|0";
                                } else {
                                    myScores = myScores + "|" + mBasePracticeBean.getResults().get(i).getMyScore();
                                }
                                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())) {
                                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())) {
                                        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())) {
                                            userimgkeyset = userimgkeyset + "|";
                                        } else {
                                            String image1 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1()) : mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                            userimgkeyset = userimgkeyset + "|" + image1;
                                        }
                                    } else {
                                        String image1 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1()) : mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                        String image2 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2()) : mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                                        userimgkeyset = userimgkeyset + "|" + image1 + "," + image2;
                                    }
                                } else {
                                    String image1 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1()) : mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                    String image2 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2()) : mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                                    String image3 = !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) ? BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject3()) : mBasePracticeBean.getResults().get(i).getUserKeyImg3();
                                    userimgkeyset = userimgkeyset + "|" + image1 + "," + image2 + "," + image3;
                                }
                                // When saving, a non-objective question's result depends only on
                                // whether its star count is above 3.
                                if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                                    resultset = resultset + "|" + 1;
                                } else {
                                    resultset = resultset + "|" + 0;
                                }
                            } else {
                                userimgkeyset = userimgkeyset + "|";
                                myScores = myScores + "|0";
                                //判断对错
                                switch (mBasePracticeBean.getResults().get(i).getScoringRules()) {
                                    case 0:
                                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                                            resultset = resultset + "|" + 1;
                                        } else {
                                            resultset = resultset + "|" + 0;
                                        }
                                        break;
                                    case 1://完全正确（全对 or 零错）
                                    case 2://按选项计分
                                        if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                                            resultset = resultset + "|" + 1;
                                        } else if (BaseUtils.isContainsAnswer(mBasePracticeBean.getResults().get(i).getUserKey(), mBasePracticeBean.getResults().get(i).getRightKey())) {
                                            resultset = resultset + "|" + 2;
                                        } else {
                                            resultset = resultset + "|" + 0;
                                        }
                                        break;
                                }
                            }
                        }

                        // Drops the leading separator of each field sent in the save request.
                        ueidset = ueidset.substring(1);
                        userkeyset = userkeyset.substring(1);
                        userimgkeyset = userimgkeyset.substring(1);
                        starcounts = starcounts.substring(1);
                        myScores = myScores.substring(1);
                        map.put("srid", SPStaticUtils.getString("srId"));
                        map.put("time", "" + mSettlementTime);
                        map.put("ueidset", ueidset);
                        map.put("userkeyset", userkeyset);
                        map.put("userImgkeySet", userimgkeyset);
                        // Records the current page index. gensimexamrecall reads a last position
                        // from the exam bean to decide whether to keep stored answers and which
                        // page to open.
                        map.put("lastposition", "" + mPosition);
                        map.put("starcounts", starcounts);
                        map.put("myScores", myScores);
                        map.put("umcId", SPStaticUtils.getString("umcId"));
                        map.put("simId", mMockTestListBean.getSimId());

                        mPresenter.newsavesimexamrec(map);
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * The superclass handler is never called, so every key bypasses it. Back only opens the save
     * prompt, and false is returned for all keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initDialog();
        }
        return false;
    }

    /**
     * Builds the bottom answer sheet once and reuses it. Both the create and show callbacks
     * rebuild its content, so it reflects the current answers each time it opens. An
     * "exerSortType" preference of 1 picks the layout grouped by question type; any other value
     * picks the plain grid.
     */
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    if (SPStaticUtils.getInt("exerSortType", 0) == 1) {
                        initXPopupAnswerSheetQuestionType(popupView);
                    } else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    if (SPStaticUtils.getInt("exerSortType", 0) == 1) {
                        initXPopupAnswerSheetQuestionType(popupView);
                    } else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Countdown label inside the grid answer sheet, kept so onTick can update it while the sheet
     * is open.
     */
    private TextView tvCountdown;

    /**
     * Fills the grid sheet with seven columns over the shared question list and scrolls it to the
     * current question. The "not scored" legend is hidden under scoring methods 2 and 3. Tapping a
     * cell closes the sheet and jumps to that page, and the hand-in button submits through
     * setEnterInterface.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        tvCountdown = popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.VISIBLE);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        if (mMockTestListBean.getScoringMethod() == 2 || mMockTestListBean.getScoringMethod() == 3) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        tvNot.setText("未评分");
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetMockAdapter baseAnswerSheetMockAdapter = new BaseAnswerSheetMockAdapter(R.layout.item_answer_sheet, mBasePracticeBean.getResults(), mMockTestListBean.getScoringMethod());
        recyclerView.setAdapter(baseAnswerSheetMockAdapter);
        recyclerView.scrollToPosition(mPosition);
        baseAnswerSheetMockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                mViewPager.setCurrentItem(position, true);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                setEnterInterface();
            }
        });
    }

    private void initXPopupAnswerSheetQuestionType(BasePopupView popupView) {
        // The header list holds each question's type in order. BaseUtils.removeDuplicate is then
        // applied so the grouped adapter gets the types to show as section headers.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            list.add(mBasePracticeBean.getResults().get(i).getQuestionType());
        }
        BaseUtils.removeDuplicate(list);

        // This local variable hides the field of the same name, so in this mode the tvCountdown
        // field is not assigned and the sheet's countdown stays hidden.
        TextView tvCountdown = popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        // Unlike the grid sheet, the grouped sheet hides the "not scored" legend only under
        // scoring method 3.
        if (mMockTestListBean.getScoringMethod() == 3) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        tvNot.setText("未评分");
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseAnswerSheetHeadAdapter baseAnswerSheetHeadAdapter = new BaseAnswerSheetHeadAdapter(R.layout.item_answer_sheet_head, list, mBasePracticeBean.getResults(), mMockTestListBean.getScoringMethod());
        recyclerView.setAdapter(baseAnswerSheetHeadAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                setEnterInterface();
            }
        });
    }

    /**
     * 查看答案1（选择 or 判断）
     */
    private void showXPopupAnswer1(View view) {
        // Opens the objective answer popup above the given anchor view, at most half the screen
        // high, with clicks passing through. The button reads "hide answer" while the popup is up
        // and goes back to "view answer" when it is dismissed.
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer1 == null) {
            mXPopupPartShadowAnswer1 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswer1(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswer1(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            mTvLookAnswer.setText("查看答案");
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer1));
        }
        mXPopupPartShadowAnswer1.show();
    }

    /**
     * Fills the popup for the question at mPosition. The status checks run in order: an empty user
     * key means unanswered, a key equal to the right key means correct, and anything else means
     * wrong.
     */
    private void initXPopupAnswer1(BasePopupView popupView) {
        ImageView ivStatus = popupView.findViewById(R.id.iv_status);
        TextView tvRightKey = popupView.findViewById(R.id.tv_right_key);
        TextView tvUserKey = popupView.findViewById(R.id.tv_user_key);
        TextView tvIsRight = popupView.findViewById(R.id.tv_is_right);
        MyFoldTextView tvAnswer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = popupView.findViewById(R.id.tv_do_right);

        tvRightKey.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        tvUserKey.setText(mBasePracticeBean.getResults().get(mPosition).getUserKey());
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
            tvIsRight.setText("您未作答");
            ivStatus.setImageResource(R.drawable.icon_practice_status3);
        } else if (mBasePracticeBean.getResults().get(mPosition).getRightKey().equals(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
            tvIsRight.setText("恭喜你，答对了！");
            ivStatus.setImageResource(R.drawable.icon_practice_status1);
        } else {
            tvIsRight.setText("回答错误！");
            ivStatus.setImageResource(R.drawable.icon_practice_status2);
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }

        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            // The explanation shows the question's content text followed by its analysis; the
            // placeholder appears only when both are empty.
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }

        // The correct rate is rounded up to a whole percent; for example 1 correct in 3 attempts
        // gives ceil(33.3) = 34. A zero count shows 0, which also avoids dividing by zero.
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 || mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText((int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()) + "");
        }
    }

    /**
     * 查看答案2（主观题）
     */
    private void showXPopupAnswer2(View view) {
        // Opens the subjective popup, which lets the user score their own answer. It uses the same
        // anchoring and label toggling as showXPopupAnswer1.
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null) {
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswer2(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswer2(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            mTvLookAnswer.setText("查看答案");
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer2_mock));
        }
        mXPopupPartShadowAnswer2.show();
    }

    /**
     * Runs on every show. It clears the score box and then pre-fills it with any saved score for
     * the current question, with the cursor placed at the end.
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        TextView tvScore = popupView.findViewById(R.id.tv_score);
        EditText etScore = popupView.findViewById(R.id.et_score);
        etScore.setText("");
        TextView tvSaveScore = popupView.findViewById(R.id.tv_save_score);
        MyFoldTextView tvAnswer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = popupView.findViewById(R.id.tv_do_right);

        tvScore.setText("总分：" + mBasePracticeBean.getResults().get(mPosition).getSimExamScore());

        if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getMyScore())) {
            etScore.setText("" + mBasePracticeBean.getResults().get(mPosition).getMyScore());
            etScore.setSelection(etScore.getText().length());
        }

        // The listener is re-attached on every show and checks the input in order: not empty, no
        // leading dot, no double dot, at most one decimal place, and within 0 to the question's
        // points. Only then is the trimmed text stored as the question's score.
        tvSaveScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(etScore.getText().toString().trim())) {
                    BaseUtils.showToast("请输入分数！");
                    return;
                }
                if (etScore.getText().toString().substring(0, 1).equals(".")) {
                    BaseUtils.showToast("请输入正确的分数！");
                    return;
                }
                if (etScore.getText().toString().equals(".")) {
                    BaseUtils.showToast("请输入正确的分数！");
                    return;
                }
                if (etScore.getText().toString().contains("..")) {
                    BaseUtils.showToast("请输入正确的分数！");
                    return;
                }
                double score = Double.parseDouble(etScore.getText().toString().trim());

                // 只允许一位小数
                if (("" + score).length() - ("" + score).indexOf(".") - 1 > 1) {
                    // The decimal count is measured on the parsed double's string form. "7" prints
                    // as "7.0" and passes with one digit, while "7.25" has two digits after the
                    // dot and is rejected.
                    BaseUtils.showToast("只能输入小数点后一位！");
                    return;
                }
                if (Double.parseDouble(etScore.getText().toString().trim()) > Double.parseDouble(mBasePracticeBean.getResults().get(mPosition).getSimExamScore()) || Double.parseDouble(etScore.getText().toString().trim()) < 0) {
                    BaseUtils.showToast("评分不能大于题目分数或小于0");
                    return;
                }
                BaseUtils.showToast("保存成功");
                mBasePracticeBean.getResults().get(mPosition).setMyScore(etScore.getText().toString().trim());


            }
        });

        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }

        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }

        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 || mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText((int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()) + "");
        }
    }

    /**
     * Hands in the exam. The timer is cancelled first so no later tick or finish callback can
     * start a second hand-in, and it stays stopped even if the user then goes off to score. A
     * question counts as unscored when it is type 3, has an answer and has no saved score.
     */
    private void setEnterInterface() {
        mCountDownTimer.cancel();
        boolean hasUnscoredSubjective = false;
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (mBasePracticeBean.getResults().get(i).getQuestionType() == 3 && !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMyScore())) {
                hasUnscoredSubjective = true;
            }
        }
        // 主观题
        if (hasUnscoredSubjective) {
            // Scoring methods 2 and 3 submit at once. Otherwise the user can open the answer sheet
            // to score, or skip scoring, in which case unscored questions count as 0 in
            // calculationResults.
            if (mMockTestListBean.getScoringMethod() == 2 || mMockTestListBean.getScoringMethod() == 3) {
                calculationResults();
            } else {
                BaseOldDialog.showDialog("本次做题包含主观题，检测到答题卡中有未评分的题目，需要手动评分，才能评估完整答题结果!", "立即手动评分", "放弃评分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        showXPopupAnswerSheet();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        //计算结果
                        calculationResults();
                    }
                });
            }
        } else {
            //计算结果
            calculationResults();
        }
    }

    /**
     * Dispatches the bottom-bar and title-bar clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                initDialog();
                break;
            // Hands in on the last question; otherwise moves to the next page and rebinds it, the
            // same as the EventBus advance.
            case R.id.rl_next://下一题
                if (mBasePracticeBean != null) {
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                        mTvNext.setText("交卷");
                        setEnterInterface();
                    } else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                }
                break;
            // Objective types 1 and 2 open the answer-and-analysis popup; any other type opens the
            // self-scoring popup.
            case R.id.ll_look_answer:
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2) {
                    showXPopupAnswer1(mLlLookAnswer);
                } else {
                    showXPopupAnswer2(mLlLookAnswer);
                }
                break;
            case R.id.ll_answer_sheet:
                //答题卡
                if (mBasePracticeBean != null) {
                    showXPopupAnswerSheet();
                }

                break;
            // Teachers open the error report for the current exercise, with a location label made
            // of the question's name and its 1-based number. Everyone else opens the question
            // form, which gets the current question as a Serializable extra.
            case R.id.ll_answer:
                if (mBasePracticeBean != null && !mBasePracticeBean.getResults().isEmpty()) {
                    if (SPStaticUtils.getInt("isTeacher") == 1) {
                        Intent intent = new Intent(this, CourseReportErrorActivity.class);
                        intent.putExtra("exerId", mBasePracticeBean.getResults().get(mPosition).getExerId());
                        intent.putExtra("pptId", mBasePracticeBean.getResults().get(mPosition).getPptId());
                        intent.putExtra("fromPosition", mBasePracticeBean.getResults().get(mPosition).getPrName() + "第" + (mPosition + 1) + "题");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, QuestionPublishActivity.class);
                        intent.putExtra("basePracticeBean", (Serializable) mBasePracticeBean.getResults().get(mPosition));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void getsimexamlist(MockExamListBean baseBean) {

    }


    /**
     * Receives the questions. It numbers them from 1, clears their analysis flag and sets mockId
     * to the index string, which calculationResults relies on. A last position of 0 wipes any
     * stored answers, images, stars and scores. The pager is built next. Without a "testingOnce"
     * extra it jumps to the saved position; with one, every answer is wiped again. The countdown
     * starts only at the end, once questions are on screen.
     */
    @Override
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {
        mBasePracticeBean = basePracticeBean;
        for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
            basePracticeBean.getResults().get(i).setPosition(i + 1);
            basePracticeBean.getResults().get(i).setAnalyze(false);
            basePracticeBean.getResults().get(i).setMockId(i + "");
            if (mMockTestListBean.getLastPosition() == 0) {
                basePracticeBean.getResults().get(i).setUserKey("");
                basePracticeBean.getResults().get(i).setUserKeyImg1("");
                basePracticeBean.getResults().get(i).setUserKeyImg2("");
                basePracticeBean.getResults().get(i).setUserKeyImg3("");
                basePracticeBean.getResults().get(i).setStarCount(0);
                basePracticeBean.getResults().get(i).setMyScore("");
            }
        }
        initViewPager();

        if (StringUtils.isEmpty(getIntent().getStringExtra("testingOnce"))) {
            mViewPager.setCurrentItem(mMockTestListBean.getLastPosition(), true);
        } else {
            for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
                basePracticeBean.getResults().get(i).setUserKey("");
                basePracticeBean.getResults().get(i).setUserKeyImg1("");
                basePracticeBean.getResults().get(i).setUserKeyImg2("");
                basePracticeBean.getResults().get(i).setUserKeyImg3("");
                basePracticeBean.getResults().get(i).setStarCount(0);
                basePracticeBean.getResults().get(i).setMyScore("");
            }
        }
        //开始倒计时
        mCountDownTimer.start();
    }

    /**
     * Saves the new exam record id under "srId", which the hand-in and save requests read back. It
     * then requests that record's questions.
     */
    @Override
    public void gensimexamrecid(BaseBean baseBean) {
        SPStaticUtils.put("srId", baseBean.getResults());
        mPresenter.gensimexamrecall(SPStaticUtils.getString("umcId"), baseBean.getResults(), "-2");
    }

    /**
     * Copies the per-question values from the server's stars list into each question's score,
     * matched by index. It then closes this screen. Scoring method 2 goes to the exercise result
     * screen, with the practice type defaulting to 2. Every other method goes to the mock-exam
     * result screen, along with the exam bean.
     */
    @Override
    public void newpostexerrecbysimexam(QuestionResultBean questionResultBean) {
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            mBasePracticeBean.getResults().get(i).setMyScore(questionResultBean.getResults().getStarsList().get(i));
        }
        if (mMockTestListBean.getScoringMethod() == 2) {
            CourseMockExamActivity.this.finish();
            Intent intent = new Intent(this, CourseExerciseResultActivity.class);
            intent.putExtra("practiceType", getIntent().getIntExtra("practiceType", 2));
            intent.putExtra("testPaper", mMockTestListBean.getExamName());
            intent.putExtra("questionResultBean", questionResultBean.getResults());
            intent.putExtra("basePracticeBean", mBasePracticeBean);
            intent.putExtra("scoringMethod", mMockTestListBean.getScoringMethod());
            startActivity(intent);
        } else {
            CourseMockExamActivity.this.finish();
            Intent intent = new Intent(this, CourseMockExamResultActivity.class);
            intent.putExtra("testPaper", mMockTestListBean.getExamName());
            intent.putExtra("questionResultBean", questionResultBean.getResults());
            intent.putExtra("basePracticeBean", mBasePracticeBean);
            intent.putExtra("mockTestListBean", mMockTestListBean);
            startActivity(intent);
        }
    }

    /**
     * Closes the exam once progress has been saved.
     */
    @Override
    public void newsavesimexamrec(BaseBean baseBean) {
        CourseMockExamActivity.this.finish();
    }

    @Override
    public void getPractise(PractiseBean practiseBean) {

    }

    @Override
    public void getsimexamhistorylist(MockExamHistoryBean mockExamHistoryBean) {

    }

    /**
     * Stores the external storage domain, then goes through every question. If upload is not done
     * by the backend, each attached file goes straight to storage under its upload object name.
     * Otherwise the question's files become multipart "file" parts typed image/png. A question
     * that has any parts gets one uploadImgList call on the UI thread.
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (!obsDomainBean.getResults().isBackendUpload()) {
                if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getFile1());
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getFile2());
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getFile3());

                }
            } else {
                List<MultipartBody.Part> parts = new ArrayList<>();
                if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile1(), MediaType.parse("image/png"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject1(), requestBody);
                    parts.add(part);
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile2(), MediaType.parse("image/png"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject2(), requestBody);
                    parts.add(part);
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile3(), MediaType.parse("image/png"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject3(), requestBody);
                    parts.add(part);
                }
                if (!parts.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.uploadImgList(parts);
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the external domain and initialises the storage client with the returned key before
     * uploading. Each question's attached files are then uploaded under the object names whose
     * URLs calculationResults puts in the image field.
     */
    @Override
    public void obsKey(ObsKeyBean baseBean) {
        SPStaticUtils.put("obsDomain", baseBean.getResults().getExternalDomain());
        OBSUtils.initOBS(baseBean.getResults());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getFile1());
            }
            if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getFile2());
            }
            if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getFile3());

            }
        }
    }

    @Override
    public void uploadImgList(UploadImageBean baseBean) {

    }
}
