/*
 * Runs a practice session for one chapter. It reads the chapter from the launching intent, asks
 * the presenter for that chapter's questions, and shows them one per page in a ViewPager2 with a
 * toolbar beneath. The presenter replies through the View callbacks, and the question-list
 * callback clears every question's answer state before filling the pager. The page-change callback
 * keeps mPosition equal to the visible page, and the toolbar handlers, the bus answer event and
 * the popups read the current question as getResults().get(mPosition). Finishing the last
 * question, or choosing finish in the answer sheet, closes this screen and opens the result screen
 * with the whole list as it stands, ratings included.
 */
package com.example.bg.ui.course_homework;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.BaseAnswerSheetAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.MyFoldTextView;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound in bindingLayoutViewId, then initView starts the data load. The presenter's
 * replies arrive in the overridden contract methods further down.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, View.OnClickListener {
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
     * Chapter from the launching intent. It supplies the category id used for the request, the
     * name used for the title and result extras, and the prName copied onto each question.
     */
    private CatiPartBean.ResultsBean mCatiPartBean;
    /**
     * Question list for the chapter. It stays null until getpracallbycatidafterppt runs, which is
     * why most click handlers check it first.
     */
    private BasePracticeBean mBasePracticeBean;
    private BasePracticeAdapter mBasePracticeAdapter;
    /**
     * Built on first use and reused after that. The "1" popup compares the user's key with the
     * right key, and the "2" popup holds the star rating.
     */
    private XPopupPartShadow mXPopupPartShadowAnswer1;
    private XPopupPartShadow mXPopupPartShadowAnswer2;
    /**
     * Index of the question on screen, rewritten by onPageScrolled. The handlers and popups read
     * the current question through it.
     */
    private int mPosition = 0;
    /**
     * Copy of mPosition taken when a collect request is sent, so the reply updates the question
     * that was tapped even if the user has paged on.
     */
    private int mCollectionPosition = 0;
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Video id kept from getpptfilepath until the play token arrives in getPlayToken.
     */
    private String mVideoId;

    @Override
    protected CourseHomeworkContract.Presenter initPresenter() {
        return new CourseHomeworkPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_home_work;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) this.findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) this.findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) this.findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) this.findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) this.findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) this.findViewById(R.id.ll_title_bar);
        mViewPager = (ViewPager2) this.findViewById(R.id.view_pager);
        mIvLookAnswer = (ImageView) this.findViewById(R.id.iv_look_answer);
        mTvLookAnswer = (TextView) this.findViewById(R.id.tv_look_answer);
        mLlLookAnswer = (LinearLayout) this.findViewById(R.id.ll_look_answer);
        mIvCollectionPractice = (ImageView) this.findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = (TextView) this.findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = (LinearLayout) this.findViewById(R.id.ll_collection_practice);
        mLlAnswerSheet = (LinearLayout) this.findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = (TextView) this.findViewById(R.id.tv_stu_question);
        mLlStuQuestion = (LinearLayout) this.findViewById(R.id.ll_stu_question);
        mTvNext = (TextView) this.findViewById(R.id.tv_next);
        mRlNext = (RelativeLayout) this.findViewById(R.id.rl_next);

        // All seven tappable views route to this activity's onClick, which dispatches on view id.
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
        // Registration comes first so the activity can receive posted answer events. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        // Every following line dereferences this value, so the activity must be started with this
        // serializable extra.
        mCatiPartBean = (CatiPartBean.ResultsBean) getIntent().getSerializableExtra("catiPartBean");

        // Stores the chapter's sort type in shared preferences before the questions are requested.
        SPStaticUtils.put("exerSortType",mCatiPartBean.getExerSortType());

        // The request is asynchronous. Its reply lands in getpracallbycatidafterppt, which builds
        // the pager. umcId is read from shared preferences.
        mPresenter.getpracallbycatidafterppt(SPStaticUtils.getString("umcId"), mCatiPartBean.getCatId());

        mTvCenterTitle.setText(mCatiPartBean.getCatName());
        // Tapping the title shows the full chapter name in a long toast.
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showLong(mCatiPartBean.getCatName());
            }
        });
        // The subtitle block doubles as the study-video button. Its text is later replaced by the
        // "(k/N)" counter once data arrives.
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(this.getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);

        // The entryWay flag in shared preferences decides whether the video button is shown at
        // all.
        if (SPStaticUtils.getBoolean("entryWay"))
            mLlSubtitle.setVisibility(View.VISIBLE);
        else
            mLlSubtitle.setVisibility(View.GONE);
        // Teachers get the report-error label and students the Q&A label. Only the student branch
        // sets visibility, using the isQa flag.
        if (SPStaticUtils.getInt("isTeacher") == 1) {
            mTvStuQuestion.setText("我要报错");
        } else {
            mTvStuQuestion.setText("学生答疑");

            if (SPStaticUtils.getBoolean("isQa")){
                mLlStuQuestion.setVisibility(View.VISIBLE);
            }else {
                mLlStuQuestion.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the bus stops delivering to this activity as it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives answer events from the bus on the main thread. The event's type is compared with
     * the current question's right key. On a match the session advances by the same rules as the
     * next button; otherwise the key-comparison popup opens. Example: with 5 questions and
     * mPosition 4, a match on a type 1 question sets the label to 完成, finishes the activity and
     * opens the result screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswer(BaseEventBusMessage message) {
        if (message.type.equals(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            // Types 1 and 2, or a question with an empty user key, advance at once. Other types
            // must be rated with stars before moving on.
            if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2 || StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                // On the last question, mPosition + 1 equals the list size (4 + 1 == 5), so the
                // session ends and the result screen receives the chapter name and the full list.
                if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                    mTvNext.setText("完成");
                    finish();
                    Intent intent = new Intent(mActivity, CourseExerciseResultActivity.class);
                    intent.putExtra("testPaper", mCatiPartBean.getCatName());
                    intent.putExtra("basePracticeBean", mBasePracticeBean);
                    startActivity(intent);

                } else {
                    mTvNext.setText("下一题");
                }
                // Pages forward with animation and refreshes that item so it redraws from the
                // current data.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
            } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 0) {
                // A starCount of 0 means the question is unrated, so the rating popup opens
                // instead of advancing.
                showXPopupAnswer2(mLlLookAnswer);
            } else {

                // The question is already rated, so it advances the same way as the first branch.
                if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                    mTvNext.setText("完成");
                    finish();
                    Intent intent = new Intent(mActivity, CourseExerciseResultActivity.class);
                    intent.putExtra("testPaper", mCatiPartBean.getCatName());
                    intent.putExtra("basePracticeBean", mBasePracticeBean);
                    startActivity(intent);

                } else {
                    mTvNext.setText("下一题");
                }
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBasePracticeAdapter.notifyItemChanged(mPosition + 1);

            }


        } else {
            // On a key mismatch the popup shows the right key, the user key and the analysis.
            showXPopupAnswer1(mLlLookAnswer);
        }

    }

    /**
     * Creates the adapter with no data; setNewData fills it later. It also attaches the page
     * callback that updates mPosition, the counter, the collect label and the next label.
     */
    private void initViewPager() {
        mBasePracticeAdapter = new BasePracticeAdapter(R.layout.item_base_practice, null);
        mViewPager.setAdapter(mBasePracticeAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks can fire before the data arrives. This guard covers the counter
                // and the collect label.
                if (mBasePracticeBean != null) {
                    // The counter is 1-based: page index 2 of 10 shows (3/10).
                    mTvSubtitle.setText("(" + (position + 1) + "/" + mBasePracticeBean.getResults().size() + ")");
                    mPosition = position;
                    // A myCollectionId of "0" means not collected. editmycollectionexer writes "1"
                    // or "0" back into this field.
                    if (mBasePracticeBean.getResults().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                }

                // The last page labels the button 完成 and every other page 下一题, matching the check
                // the next handler makes.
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
                // Marks only the selected question as selected and clears the flag on the rest, so
                // the adapter can tell which page is active.
                for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                    if (i == position) {
                        mBasePracticeBean.getResults().get(i).setSelected(true);
                    } else {
                        mBasePracticeBean.getResults().get(i).setSelected(false);
                    }
                }
                int finalPosition = position;
                // The item refresh is posted 300 ms later on the UI thread. finalPosition captures
                // the index for the runnable.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePracticeAdapter.notifyItemChanged(finalPosition);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the default key handling still runs afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The sheet is built once and later calls only show it again.
     */
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        // Both onCreated and onShow refill the content, so each showing reflects
                        // the current list and mPosition.
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();

    }

    /**
     * Fills the answer sheet. It hides the countdown, labels the pending group 未评星 (unrated), and
     * lays out one cell per question in a seven-column grid over the shared list, scrolled to the
     * current question.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        TextView tvCountdown = popupView.findViewById(R.id.tv_countdown);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        tvCountdown.setVisibility(View.GONE);
        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetAdapter baseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, mBasePracticeBean.getResults());
        recyclerView.setAdapter(baseAnswerSheetAdapter);
        recyclerView.scrollToPosition(mPosition);
        // Tapping a cell closes the sheet and pages to that question. onPageScrolled then updates
        // mPosition.
        baseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupView.dismiss();
                mViewPager.setCurrentItem(i, true);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        // Finishing from the sheet ends the session early and passes the list as it stands to the
        // result screen.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                finish();
                Intent intent = new Intent(mActivity, CourseExerciseResultActivity.class);
                intent.putExtra("testPaper", mCatiPartBean.getCatName());
                intent.putExtra("basePracticeBean", mBasePracticeBean);
                startActivity(intent);
            }
        });
    }


    /**
     * Shows the key-comparison popup above v and switches the toolbar label to 隐藏答案 until
     * dismissal restores 查看答案. The popup is cached, so v only takes effect on the first call.
     * isClickThrough lets touches outside the popup reach the views beneath, and the height is
     * capped at half the screen.
     */
    private void showXPopupAnswer1(View v) {
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer1 == null) {
            mXPopupPartShadowAnswer1 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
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
     * Fills the key-comparison popup from the current question. It runs on creation and again on
     * each showing.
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

        // An empty user key counts as unanswered and is checked first. Otherwise exact string
        // equality with the right key decides right or wrong, each with its own status icon.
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

        // An empty right key shows 暂无答案 in place of an answer.
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }

        // The analysis text is jcontent followed by analyze. The placeholder shows only when both
        // are empty.
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }

        // Shows the correct rate as a percentage rounded up. For example, 2 correct out of 3
        // attempts gives 2*100.0/3 = 66.67, shown as 67. When either count is zero the label shows
        // 0, which also keeps the division from running with a zero attempt count.
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() != 0 && mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() != 0)
            tvDoRight.setText("" + (int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()));
        else
            tvDoRight.setText("0");
    }


    /**
     * Works like showXPopupAnswer1 but uses the star-rating layout and its own cached instance.
     */
    private void showXPopupAnswer2(View v) {
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null) {
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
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
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer2));
        }
        mXPopupPartShadowAnswer2.show();
    }

    /**
     * Fills the rating popup. The five star icons reflect starCount, and tapping star k repaints
     * the stars and stores k on the current question. Ratings 1 to 3 read as wrong in red, 4 and 5
     * as right in blue, and 0 means unrated.
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        TextView tvIsRight = popupView.findViewById(R.id.tv_is_right);
        TextView tvStar = popupView.findViewById(R.id.tv_star);

        ImageView ivStar1 = popupView.findViewById(R.id.iv_star_1);
        ImageView ivStar2 = popupView.findViewById(R.id.iv_star_2);
        ImageView ivStar3 = popupView.findViewById(R.id.iv_star_3);
        ImageView ivStar4 = popupView.findViewById(R.id.iv_star_4);
        ImageView ivStar5 = popupView.findViewById(R.id.iv_star_5);
        MyFoldTextView tvAnswer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = popupView.findViewById(R.id.tv_do_right);

        // A value outside 0 to 5 matches no case and leaves the stars and texts unchanged.
        switch (mBasePracticeBean.getResults().get(mPosition).getStarCount()) {
            case 0:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(this.getColor(R.color.red));
                tvStar.setText("【未评】");
                ivStar1.setImageResource(R.drawable.icon_star_gray);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 1:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(this.getColor(R.color.red));
                tvStar.setText("【了解】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 2:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(this.getColor(R.color.red));
                tvStar.setText("【熟悉】");
                break;
            case 3:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(this.getColor(R.color.red));
                tvStar.setText("【掌握】");
                break;
            case 4:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(this.getColor(R.color.blue));
                tvStar.setText("【精通】");
                break;
            case 5:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_yellow);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(this.getColor(R.color.blue));
                tvStar.setText("【学霸】");
                break;
        }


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


        // Each star listener repeats the painting for its own rating and writes starCount. The
        // next button then treats the question as rated.
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(CourseHomeworkActivity.this.getColor(R.color.red));
                tvStar.setText("【了解】");
                // Writes into the shared list, so the answer sheet and the result screen see the
                // rating.
                mBasePracticeBean.getResults().get(mPosition).setStarCount(1);
            }
        });
        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(CourseHomeworkActivity.this.getColor(R.color.red));
                tvStar.setText("【熟悉】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(2);
            }
        });
        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(CourseHomeworkActivity.this.getColor(R.color.red));
                tvStar.setText("【掌握】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(3);

            }
        });
        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(CourseHomeworkActivity.this.getColor(R.color.blue));
                tvStar.setText("【精通】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(4);
            }
        });
        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_yellow);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(CourseHomeworkActivity.this.getColor(R.color.blue));
                tvStar.setText("【学霸】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(5);
            }
        });


        // Uses the same rounded-up percentage as the key-comparison popup.
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() != 0 && mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() != 0)
            tvDoRight.setText("" + (int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()));
        else
            tvDoRight.setText("0");
    }


    /**
     * Handles the reply to a collect toggle. A result of "1" means now collected, "0" means
     * removed and "-1" means not found; any other value is ignored. The toolbar changes only if
     * the user is still on the question that was tapped.
     */
    @Override
    public void editmycollectionexer(BaseBean bean) {
        switch (bean.getResults()) {
            case "1":
                BaseUtils.showToast("收藏成功");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("取消收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                }
                // Stores the reply in myCollectionId, so onPageScrolled shows the right label when
                // that page returns.
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(bean.getResults());
                break;
            case "0":
                BaseUtils.showToast("取消收藏");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(bean.getResults());
                break;
            case "-1":
                BaseUtils.showToast("找不到该练习");
                break;
            default:
                break;

        }
    }

    /**
     * Receives the study-video location for the current question's pptId. A missing result or an
     * empty video id shows a toast and stops. Otherwise the id is kept and a play token is
     * requested.
     */
    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        if (bean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(bean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }

        mVideoId = bean.getResults().getbVideoId();

        mPresenter.getPlayToken(bean.getResults().getbVideoId());

    }

    /**
     * Receives the chapter's questions. It clears each question's user key, answer images and star
     * count, and copies prName from the chapter, so each session starts blank.
     */
    @Override
    public void getpracallbycatidafterppt(BasePracticeBean basePracticeBean) {
        mBasePracticeBean = basePracticeBean;

        for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
            basePracticeBean.getResults().get(i).setUserKey("");
            basePracticeBean.getResults().get(i).setUserKeyImg1("");
            basePracticeBean.getResults().get(i).setUserKeyImg2("");
            basePracticeBean.getResults().get(i).setUserKeyImg3("");
            basePracticeBean.getResults().get(i).setStarCount(0);
            basePracticeBean.getResults().get(i).setPrName(mCatiPartBean.getPrName());
        }


        // The pager and its callback are set up before the empty check, so the adapter exists
        // either way.
        initViewPager();

        // With no questions, a single-button dialog closes itself and this activity, and nothing
        // more is set up.
        if (basePracticeBean.getResults().isEmpty()) {
            BaseOldDialog.showDialogSingle("该章节没有练习题", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseOldDialog.dismissDialog();
                    finish();
                }
            });
            return;
        }

        // Numbers the questions from 1 and resets each question's analysis flag.
        for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
            basePracticeBean.getResults().get(i).setPosition(i + 1);
            basePracticeBean.getResults().get(i).setAnalyze(false);

        }


        mTvSubtitle.setText("(1/" + basePracticeBean.getResults().size() + ")");


        // Hands the shared list to the adapter, after which the pager's callbacks start updating
        // mPosition.
        mBasePracticeAdapter.setNewData(basePracticeBean.getResults());


    }

    /**
     * Decrypts the token in the reply with RSAUtils and starts the video player with the stored
     * id, parsed as a long. Any exception, such as a non-numeric id or a failed decryption, is
     * rethrown unchecked.
     */
    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {

            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Dispatches toolbar taps by view id. Actions that read questions do nothing before the list
     * arrives.
     */
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.iv_back) {
            finish();
        } else if (clickId == R.id.rl_next) {
            // The next button follows the same rules as the matching branch of
            // onMessageEventAnswer.
            if (mBasePracticeBean != null) {
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2 || StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                        mTvNext.setText("完成");
                        finish();
                        Intent intent = new Intent(mActivity, CourseExerciseResultActivity.class);
                        intent.putExtra("testPaper", mCatiPartBean.getCatName());
                        intent.putExtra("basePracticeBean", mBasePracticeBean);
                        startActivity(intent);

                    } else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 0) {
                    showXPopupAnswer2(mLlLookAnswer);
                } else {

                    if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                        mTvNext.setText("完成");
                        finish();
                        Intent intent = new Intent(mActivity, CourseExerciseResultActivity.class);
                        intent.putExtra("testPaper", mCatiPartBean.getCatName());
                        intent.putExtra("basePracticeBean", mBasePracticeBean);
                        startActivity(intent);

                    } else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);

                }
            }

        } else if (clickId == R.id.ll_look_answer) {
            // Types 1 and 2 get the key-comparison popup, and every other type gets the
            // star-rating popup.
            if (mBasePracticeBean != null) {
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2) {
                    showXPopupAnswer1(mLlLookAnswer);
                } else {

                    showXPopupAnswer2(mLlLookAnswer);
                }
            }
        } else if (clickId == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                // Records which question the request is for before the asynchronous call.
                mCollectionPosition = mPosition;
                mPresenter.editmycollectionexer(SPStaticUtils.getString("umcId"), mBasePracticeBean.getResults().get(mPosition).getExerId());
            }
        } else if (clickId == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null)
                showXPopupAnswerSheet();
        } else if (clickId == R.id.ll_subtitle) {
            // Requests the video for the current question's pptId. The reply arrives in
            // getpptfilepath.
            if (mBasePracticeBean != null) {
                mPresenter.getpptfilepath(mBasePracticeBean.getResults().get(mPosition).getPptId());
            }
        } else if (clickId == R.id.ll_stu_question) {
            // A student opens the Q&A list with the current question and a label such as
            // "prName>第3题" for page index 2. A teacher opens the report-error screen with the
            // question's exerId and pptId.
            if (mBasePracticeBean != null && !mBasePracticeBean.getResults().isEmpty()) {
                if (SPStaticUtils.getInt("isTeacher") != 1) {
                    Intent intent = new Intent(this, QuestionListActivity.class);
                    intent.putExtra("basePracticeBean", (Serializable) mBasePracticeBean.getResults().get(mPosition));
                    intent.putExtra("position", mCatiPartBean.getPrName() + ">第" + (mPosition + 1) + "题");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, CourseReportErrorActivity.class);
                    intent.putExtra("exerId", mBasePracticeBean.getResults().get(mPosition).getExerId());
                    intent.putExtra("pptId", mBasePracticeBean.getResults().get(mPosition).getPptId());
                    startActivity(intent);

                }

            }
        }
    }
}
