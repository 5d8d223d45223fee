/*
 * Shows the questions of a finished practice one per page in a ViewPager2 and lets the user review
 * answers, favourite a question, open its lesson video, ask about it or report an error. The
 * practice bean comes from the intent or, failing that, from JSON kept in SPStaticUtils. initView
 * tallies correct, wrong, partial and not-done counts once, and the answer-sheet popup shows those
 * counts. The page callbacks keep mPosition equal to the page on screen, and every click handler
 * acts on the question at mPosition. Presenter replies arrive through the contract view methods,
 * and EventBus is registered in initView and unregistered in onDestroy.
 */
package com.example.bg.ui.course_exercise_details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.AnswerSheetEventBus;
import com.example.bg.event_bus.FavoritesEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.BaseAnswerSheetDetailsAdapter;
import com.example.bg.ui.adapter.BaseAnswerSheetHeadDetailsAdapter;
import com.example.bg.ui.adapter.QuestionDetailsAdapter;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseExerciseDetailsActivity extends BaseActivity<CourseExerciseDetailsContract.Presenter> implements CourseExerciseDetailsContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected ImageView mIvCollectionPractice;
    protected TextView mTvCollectionPractice;
    protected LinearLayout mLlCollectionPractice;
    protected LinearLayout mLlAnswerSheet;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlStuQuestion;
    protected TextView mTvNext;
    protected RelativeLayout mRlNext;
    /**
     * Holds every question of the practice; getResults() is indexed by the same position as the
     * pager pages and the answer-sheet cells.
     */
    private BasePracticeBean mBasePracticeBean;
    /**
     * Created on the first answer-sheet click and reused afterwards, so it is null until then.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private QuestionDetailsAdapter mQuestionDetailsAdapter;
    /**
     * Index of the page currently shown; starts from the "position" extra or preference, then
     * follows the pager callbacks.
     */
    private int mPosition = 0;
    /**
     * Copy of mPosition taken when a favourite request is sent, so the reply updates that question
     * even if the user has paged on meanwhile.
     */
    private int mCollectionPosition = 0;
    /**
     * The four tallies are computed once in initView and only read later by the answer-sheet
     * popups; a favourite or page change does not recount them.
     */
    private int mCorrectAmount = 0;
    private int mWrongAmount = 0;
    private int mPartialScore = 0;
    private int mNotDoneAmount = 0;
    /**
     * Set by getpptfilepath and read by getPlayToken, which parses it as a long.
     */
    private String mVideoId;

    @Override
    protected CourseExerciseDetailsContract.Presenter initPresenter() {
        return new CourseExerciseDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exercise_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mViewPager = findViewById(R.id.view_pager);
        mIvLookAnswer = findViewById(R.id.iv_look_answer);
        mTvLookAnswer = findViewById(R.id.tv_look_answer);
        mLlLookAnswer = findViewById(R.id.ll_look_answer);
        mIvCollectionPractice = findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = findViewById(R.id.ll_collection_practice);
        mLlAnswerSheet = findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = findViewById(R.id.tv_stu_question);
        mLlStuQuestion = findViewById(R.id.ll_stu_question);
        mTvNext = findViewById(R.id.tv_next);
        mRlNext = findViewById(R.id.rl_next);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionPractice.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlStuQuestion.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        mTvCenterTitle.setText("题目详情");
        mLlLookAnswer.setVisibility(View.GONE);
        // An intent extra takes priority; the stored JSON below is only the fallback when the
        // extra is absent.
        mBasePracticeBean = (BasePracticeBean) getIntent().getSerializableExtra("basePracticeBean");
        mPosition = getIntent().getIntExtra("position", 0);
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);
        if (mBasePracticeBean == null) {
            mBasePracticeBean = GsonUtils.fromJson(SPStaticUtils.getString("basePracticeBean"), BasePracticeBean.class);
            mPosition = SPStaticUtils.getInt("position", 0);
        }
        // The video button in the title bar appears only when the stored entryWay flag is true.
        if (SPStaticUtils.getBoolean("entryWay")) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        // A teacher (isTeacher == 1) always gets the report-error label with the button left
        // visible; other users see it only when isQa is set.
        if (SPStaticUtils.getInt("isTeacher") == 1) {
            mTvStuQuestion.setText("我要报错");
        } else {
            mTvStuQuestion.setText("学生答疑");
            if (SPStaticUtils.getBoolean("isQa")) {
                mLlStuQuestion.setVisibility(View.VISIBLE);
            } else {
                mLlStuQuestion.setVisibility(View.GONE);
            }
        }

        // The adapter must be attached before setCurrentItem, otherwise there are no pages to move
        // to.
        initViewPager();
        mViewPager.setCurrentItem(mPosition, true);
        // Sets the favourite button from the first question; once the pager scrolls,
        // onPageScrolled replaces this with the state of the page actually shown.
        if (mBasePracticeBean.getResults().size() > 0) {
            if (mBasePracticeBean.getResults().get(0).getMyCollectionId().equals("0")) {
                mTvCollectionPractice.setText("收藏");
                mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            } else {
                mTvCollectionPractice.setText("取消收藏");
                mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            }
        }
        // A question counts as not done when the text answer and all three answer images are
        // empty; otherwise it is graded by its type.
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())) {
                mNotDoneAmount += 1;
            } else {
                // Types 1 and 2 are graded by exact string match of user key against right key,
                // e.g. "AB" vs "ABC" counts as wrong.
                if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1 || mBasePracticeBean.getResults().get(i).getQuestionType() == 2) {
                    if (mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                        mCorrectAmount += 1;
                    } else {
                        mWrongAmount += 1;
                    }
                    // Under scoring rules 1 or 2, a wrong answer that BaseUtils.isContainsAnswer
                    // accepts also adds to the partial count, so that question is counted both as
                    // wrong and as partial.
                    if (mBasePracticeBean.getResults().get(i).getScoringRules() == 1 || mBasePracticeBean.getResults().get(i).getScoringRules() == 2) {
                        if (!mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey()) && BaseUtils.isContainsAnswer(mBasePracticeBean.getResults().get(i).getUserKey(), mBasePracticeBean.getResults().get(i).getRightKey())) {
                            mPartialScore += 1;
                        }
                    }
                } else {
                    // Other types are graded by stars when there is no mock id: a star count of 4
                    // or more is correct, 3 or less is wrong.
                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getMockId())) {
                        if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                            mCorrectAmount += 1;
                        } else {
                            mWrongAmount += 1;
                        }
                    } else {
                        // With a mock id the score must exceed half the full score, e.g. 6 of 10
                        // is correct (6 > 5) but 5 of 10 is wrong; both strings must parse as
                        // doubles or this throws.
                        if (Double.parseDouble(mBasePracticeBean.getResults().get(i).getMyScore()) > (Double.parseDouble(mBasePracticeBean.getResults().get(i).getSimExamScore()) / 2)) {
                            mCorrectAmount += 1;
                        } else {
                            mWrongAmount += 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the popup and pager can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswerSheet(AnswerSheetEventBus answerSheetEventBus) {
        // Only events of type "answerSheet" are handled; the popup is closed if it exists and the
        // pager jumps to the event's position.
        if (answerSheetEventBus.type.equals("answerSheet")) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null){
                mViewPager.setCurrentItem(answerSheetEventBus.position, true);
            }
        }
    }

    private void initViewPager() {
        // The scoring method extra, 0 when absent, is passed through to the page adapter
        // unchanged.
        mQuestionDetailsAdapter = new QuestionDetailsAdapter(R.layout.item_question_details, mBasePracticeBean.getResults(), getIntent().getIntExtra("scoringMethod", 0));
        mViewPager.setAdapter(mQuestionDetailsAdapter);
        // onPageScrolled runs many times while dragging, and its position is the leftmost visible
        // page, so mPosition and the buttons track the page being scrolled from until the new one
        // settles.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    if (mBasePracticeBean.getResults().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                }
                // For 10 questions, position 9 gives 9 + 1 == 10, so the button shows the finish
                // label; any earlier page shows the next label.
                if (position + 1 == mBasePracticeBean.getResults().size()) {
                    mTvNext.setText("完成");
                } else {
                    mTvNext.setText("下一题");
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one question, the selected one, keeps its selected flag, so the adapter
                // can tell which page is active.
                for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                    mBasePracticeBean.getResults().get(i).setSelected(i == position);
                }
                // The rebind of the selected page is delayed 300 ms rather than done at once
                // inside the selection callback.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mQuestionDetailsAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }
        });
        // Each of the three picture views opens a preview of the matching user answer image of
        // that question.
        mQuestionDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_pic1) {
                    BaseXPopup.showXPopupImage((ImageView) view, mBasePracticeBean.getResults().get(position).getUserKeyImg1());
                } else if (id == R.id.iv_pic2) {
                    BaseXPopup.showXPopupImage((ImageView) view, mBasePracticeBean.getResults().get(position).getUserKeyImg2());
                } else if (id == R.id.iv_pic3) {
                    BaseXPopup.showXPopupImage((ImageView) view, mBasePracticeBean.getResults().get(position).getUserKeyImg3());
                }
            }
        });
    }

    private void showXPopupAnswerSheet() {
        // The popup is built lazily once; later clicks just show the same instance again.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    // Both onCreated and onShow fill the popup, so its counts and list are rebuilt
                    // each time it opens; an exerSortType of 1 groups questions by type, otherwise
                    // they appear as a flat grid.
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
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet_details));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Fills the flat answer sheet: tallies at the top and one cell per question in a seven-column
     * grid.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        TextView tvCorrectAmount = popupView.findViewById(R.id.tv_correct_amount);
        TextView tvWrongAmount = popupView.findViewById(R.id.tv_wrong_amount);
        ImageView ivPartialScore = popupView.findViewById(R.id.iv_partial_score);
        TextView tvPartialScore = popupView.findViewById(R.id.tv_partial_score);
        TextView tvNotDoneAmount = popupView.findViewById(R.id.tv_not_done_amount);
        tvCorrectAmount.setText("正确(" + mCorrectAmount + ")");
        tvWrongAmount.setText("错误(" + mWrongAmount + ")");
        tvNotDoneAmount.setText("未做(" + mNotDoneAmount + ")");
        // The partial-score label is filled only when the first question has a mock id; the other
        // tally labels are filled regardless.
        if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(0).getMockId())) {
            ivPartialScore.setBackgroundResource(R.drawable.shape_bg_answer_sheet_orange);
            tvPartialScore.setText("部分得分(" + mPartialScore + ")");
        }
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetDetailsAdapter baseAnswerSheetAdapter = new BaseAnswerSheetDetailsAdapter(R.layout.item_answer_sheet, mBasePracticeBean.getResults());
        recyclerView.setAdapter(baseAnswerSheetAdapter);
        // Scrolls the grid so the cell of the current question is visible when the sheet opens.
        recyclerView.scrollToPosition(mPosition);
        baseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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
    }

    /**
     * Fills the grouped answer sheet: one header row per distinct question type, each given the
     * full question list.
     */
    private void initXPopupAnswerSheetQuestionType(BasePopupView popupView) {
        List<Integer> questionTypeList = new ArrayList<>();
        // Collects the type of every question in order, then removes repeats, so three type-1 and
        // two type-3 questions yield a two-entry list.
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            questionTypeList.add(mBasePracticeBean.getResults().get(i).getQuestionType());
        }
        BaseUtils.removeDuplicate(questionTypeList);
        TextView tvCorrectAmount = popupView.findViewById(R.id.tv_correct_amount);
        TextView tvWrongAmount = popupView.findViewById(R.id.tv_wrong_amount);
        ImageView ivPartialScore = popupView.findViewById(R.id.iv_partial_score);
        TextView tvPartialScore = popupView.findViewById(R.id.tv_partial_score);
        TextView tvNotDoneAmount = popupView.findViewById(R.id.tv_not_done_amount);
        tvCorrectAmount.setText("正确(" + mCorrectAmount + ")");
        tvWrongAmount.setText("错误(" + mWrongAmount + ")");
        tvNotDoneAmount.setText("未做(" + mNotDoneAmount + ")");
        if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(0).getMockId())) {
            ivPartialScore.setBackgroundResource(R.drawable.shape_bg_answer_sheet_orange);
            tvPartialScore.setText("部分得分(" + mPartialScore + ")");
        }
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        // Uses a vertical list, since each row is a type header rather than a single question
        // cell.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // No item click listener is set here, unlike the flat sheet; each header adapter receives
        // the questions themselves.
        BaseAnswerSheetHeadDetailsAdapter baseAnswerSheetHeadDetailsAdapter = new BaseAnswerSheetHeadDetailsAdapter(R.layout.item_answer_sheet_head, questionTypeList, mBasePracticeBean.getResults());
        recyclerView.setAdapter(baseAnswerSheetHeadDetailsAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
    }

    //保存课程练习成绩
    @Override
    public void newsavechapterpracrec(BaseBean saveLessonPracRecBean) {
        // Closes the activity once the presenter reports the practice score saved.
        finish();
    }

    //收藏练习
    @Override
    public void editmycollectionexer(BaseBean saveMyCollectionBean) {
        // The reply value is the new collection id: "0" means removed, "1" means added and "-1"
        // means the exercise was not found; any other value does nothing.
        switch (saveMyCollectionBean.getResults()) {
            case "0":
                BaseUtils.showToast("取消收藏");
                // The button is changed only if the user is still on the question the request was
                // made for; the bean is updated in either case.
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                }
                // Storing the reply in the bean lets onPageScrolled show the right state when the
                // user returns to this page.
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(saveMyCollectionBean.getResults());
                // Posts the question index and new id so other screens listening for favourite
                // changes can update.
                EventBus.getDefault().post(FavoritesEventBusMessage.getInstance(mCollectionPosition, saveMyCollectionBean.getResults()));
                break;
            case "1":
                BaseUtils.showToast("收藏成功");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("取消收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(saveMyCollectionBean.getResults());
                EventBus.getDefault().post(FavoritesEventBusMessage.getInstance(mCollectionPosition, saveMyCollectionBean.getResults()));
                break;
            case "-1":
                BaseUtils.showToast("找不到该练习");
                break;
        }
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
        // A missing result or an empty video id both end with the same no-video toast and no token
        // request.
        if (pptFilePathBean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(pptFilePathBean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        // The id is kept because the token reply carries only the token, not the video it belongs
        // to.
        mVideoId = pptFilePathBean.getResults().getbVideoId();
        mPresenter.getPlayToken(pptFilePathBean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token data is decrypted with RSAUtils before playback starts; any parse or
            // decrypt failure is rethrown unchecked and ends the app.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_collection_practice) {
            // Records which question the favourite toggle was sent for, since the reply may arrive
            // after the page has changed.
            mCollectionPosition = mPosition;
            mPresenter.editmycollectionexer(SPStaticUtils.getString("umcId"), mBasePracticeBean.getResults().get(mPosition).getExerId());
        } else if (id == R.id.ll_answer_sheet) {
            showXPopupAnswerSheet();
        } else if (id == R.id.ll_subtitle) {
            // Requests the lesson material of the current question; the reply goes to
            // getpptfilepath and then on to getPlayToken.
            mPresenter.getpptfilepath(mBasePracticeBean.getResults().get(mPosition).getPptId());
        } else if (id == R.id.ll_stu_question) {
            // Students open the question list with the current question bean; teachers open the
            // error report form.
            if (SPStaticUtils.getInt("isTeacher") != 1) {
                Intent questionIntent = new Intent(this, QuestionListActivity.class);
                questionIntent.putExtra("basePracticeBean", (Serializable) mBasePracticeBean.getResults().get(mPosition));
                startActivity(questionIntent);
            } else {
                Intent courseReportErrorIntent = new Intent(this, CourseReportErrorActivity.class);
                courseReportErrorIntent.putExtra("exerId", mBasePracticeBean.getResults().get(mPosition).getExerId());
                courseReportErrorIntent.putExtra("pptId", mBasePracticeBean.getResults().get(mPosition).getPptId());
                // Builds the location text from the practice name and a one-based number, e.g.
                // mPosition 2 gives "第3题".
                courseReportErrorIntent.putExtra("fromPosition", mBasePracticeBean.getResults().get(mPosition).getPrName() + "第" + (mPosition + 1) + "题");
                startActivity(courseReportErrorIntent);
            }
        } else if (id == R.id.rl_next) {
            // On the last page the label reads finish, so this click closes the screen.
            if (mTvNext.getText().toString().equals("完成")) {
                finish();
            }
            if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                mTvNext.setText("完成");
            } else {
                mTvNext.setText("下一题");

            }
            // Moves one page forward and rebinds that page; the page callbacks then update
            // mPosition and the label.
            mViewPager.setCurrentItem(mPosition + 1, true);
            mQuestionDetailsAdapter.notifyItemChanged(mPosition + 1);
        }
    }
}
