/*
 * Runs a practice session over the user's favourited exercises for the current course and lets the
 * user remove questions from the favourites. The presenter fetches pages of 100 questions, and
 * getmycollectionpraclist turns each one into a practice item with empty answer state. The same
 * shared list feeds the ViewPager2 adapter, the answer-sheet grid and the answer popups.
 * mPosition, updated by the page callback, selects the question that every button, popup and
 * event-bus message acts on. Reaching the last question, or tapping finish on the answer sheet,
 * sends the whole list to CourseExerciseResultActivity and closes the host activity.
 */
package com.example.bg.ui.course_favorites.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FavoritesVideoBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.BaseAnswerSheetAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_favorites.CourseFavoritesContract;
import com.example.bg.ui.course_favorites.CourseFavoritesPresenter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter calls the overridden contract methods below with
 * server replies. The fragment also receives event-bus messages while it is registered between
 * initView and onDestroy.
 */
public class CourseFavoritesExerciseFragment extends BaseFragment<CourseFavoritesContract.Presenter> implements CourseFavoritesContract.View, View.OnClickListener {
    protected LinearLayout mLlEmpty;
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
     * Shared, ordered list of loaded questions. Later pages are appended to it and a course switch
     * clears it, and the pager adapter, the answer-sheet adapter and both answer popups all read
     * this same list.
     */
    private List<BasePracticeBean.ResultsBean> mResultsBeans = new ArrayList<>();
    private BasePracticeAdapter mPracticeAdapter;
    /**
     * Index of the question currently on screen. onPageScrolled keeps it current, and the popups,
     * buttons and event handler index mResultsBeans with it.
     */
    private int mPosition = 0;
    /**
     * Index captured when the unfavourite dialog is confirmed, so the reply removes the question
     * that was on screen at that moment even if the user has paged on since.
     */
    private int mCollectionPosition = 0;
    private String mVideoId;
    private BasePracticeBean mBasePracticeBean;
    /**
     * Server-reported total of favourited questions, which can exceed the loaded count. The page
     * callback compares against it to decide when to show the submit label.
     */
    private int mTotal;
    /**
     * One-based page number for the next list request. It is incremented before each follow-up
     * request and reset to 1 on a course switch.
     */
    private int pageNum = 1;
    /**
     * Set when a page reply arrives and cleared when the next page is requested, so at most one
     * follow-up request is outstanding at a time.
     */
    private boolean isLast = false;
    /**
     * The answer sheet and both answer popups are built lazily and reused. onConfigurationChanged
     * dismisses them and sets them to null so the next show rebuilds them.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private XPopupPartShadow mXPopupPartShadowAnswer1;
    private XPopupPartShadow mXPopupPartShadowAnswer2;
    /**
     * Kept so initViewPager can unregister the previous callback when it installs a new adapter
     * after each page load.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * Set by a course-switch message and consumed by the next list reply, which then replaces the
     * loaded questions instead of appending to them.
     */
    private boolean mResetOnLoad = false;

    @Override
    protected CourseFavoritesContract.Presenter initPresenter() {
        return new CourseFavoritesPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_favorites_exercise;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mViewPager = view.findViewById(R.id.view_pager);
        mIvLookAnswer = view.findViewById(R.id.iv_look_answer);
        mTvLookAnswer = view.findViewById(R.id.tv_look_answer);
        mLlLookAnswer = view.findViewById(R.id.ll_look_answer);
        mIvCollectionPractice = view.findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = view.findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = view.findViewById(R.id.ll_collection_practice);
        mLlAnswerSheet = view.findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = view.findViewById(R.id.tv_stu_question);
        mLlStuQuestion = view.findViewById(R.id.ll_stu_question);
        mTvNext = view.findViewById(R.id.tv_next);
        mRlNext = view.findViewById(R.id.rl_next);

        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionPractice.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlStuQuestion.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registration must come before the request so that course-switch messages arriving during
        // the first load are not lost. onDestroy unregisters the fragment.
        EventBus.getDefault().register(this);
        // First page of up to 100 questions for the stored user and course. The reply arrives in
        // getmycollectionpraclist. Page number and size are sent as strings.
        mPresenter.getmycollectionpraclist(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"), pageNum + "", "100");
        // Teachers get the button relabelled as an error report, and its visibility is left as the
        // layout sets it. Students see the Q&A entry only when the stored isQa flag is true.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mXPopupBottomAnswerSheet != null) {
            mXPopupBottomAnswerSheet.dismiss();
            mXPopupBottomAnswerSheet = null;
        }
        if (mXPopupPartShadowAnswer1 != null) {
            mXPopupPartShadowAnswer1.dismiss();
            mXPopupPartShadowAnswer1 = null;
        }
        if (mXPopupPartShadowAnswer2 != null) {
            mXPopupPartShadowAnswer2.dismiss();
            mXPopupPartShadowAnswer2 = null;
        }
    }


    /**
     * Handles three kinds of message. "courseId" reloads the list for another course and
     * "getpptfilepath" asks for the current question's courseware video. Any other type is treated
     * as an answer key and compared with the current question's right key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBusMessage msg) {
        // A course switch restarts at page 1; the loaded questions are discarded when the new list
        // arrives. It uses the course id carried in the message rather than the stored "courseId".
        if (msg.type.equals("courseId")) {
            // The flag makes the next getmycollectionpraclist clear mResultsBeans and reset
            // mPosition to 0 before appending the new course's questions.
            mResetOnLoad = true;
            pageNum = 1;
            mPresenter.getmycollectionpraclist(SPStaticUtils.getString("userId"), msg.content, pageNum + "", "100");
            return;
        } else if (msg.type.equals("getpptfilepath")) {
            // Looks up the courseware for the current question's pptId. The reply goes to
            // getpptfilepath, which then requests a play token.
            mPresenter.getpptfilepath(mResultsBeans.get(mPosition).getPptId());
            return;
        }

        // A matching key counts as a correct answer and advances the pager. A mismatch opens the
        // right-key/user-key comparison popup instead.
        if (msg.type.equals(mResultsBeans.get(mPosition).getRightKey())) {
            // Question types 1 and 2 advance at once. Other types must be self-rated first if the
            // user has entered an answer.
            if (mResultsBeans.get(mPosition).getQuestionType() == 1 || mResultsBeans.get(mPosition).getQuestionType() == 2) {

            } else {
                // An entered answer with a star count still at 0 opens the rating popup and stops
                // here. The user has to pick 1 to 5 stars before moving on.
                if (!StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey())) {
                    if (mResultsBeans.get(mPosition).getStarCount() == 0) {
                        showXPopupAnswer2(mLlLookAnswer);
                        return;
                    }
                }
            }


            // Compares against the loaded count, not mTotal. With 100 of 250 loaded and mPosition
            // 99, this branch submits the 100 loaded questions.
            if (mPosition + 1 == mResultsBeans.size()) {
                mTvNext.setText("交卷");
                mBasePracticeBean = new BasePracticeBean();
                mBasePracticeBean.setResults(mResultsBeans);
                // Above 50 questions the result bean is stored as JSON in shared preferences under
                // "basePracticeBean" and "testPaper" instead of being put in the Intent. The
                // result screen therefore has to read whichever source matches the size.
                if (mResultsBeans.size() > 50) {
                    ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                    SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                    SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                } else {
                    Intent intent = new Intent(mContext, CourseExerciseResultActivity.class);
                    intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                    intent.putExtra("basePracticeBean", mBasePracticeBean);
                    startActivity(intent);
                }
                mActivity.finish();
            } else {
                mTvNext.setText("下一题");
            }
            // 切换下一题
            mViewPager.setCurrentItem(mPosition + 1, true);
            // Rebinds the page being moved to so the adapter redraws it with the current selection
            // state.
            mPracticeAdapter.notifyItemChanged(mPosition + 1);
        } else {
            // Wrong key: shows the comparison popup, which labels the user's key as wrong against
            // the right key.
            showXPopupAnswer1(mLlLookAnswer);
        }
    }

    /**
     * 初始化ViewPager2
     */
    private void initViewPager() {
        // Each page load creates a fresh adapter over the same shared list, which resets the
        // pager. That is why getmycollectionpraclist restores mPosition right after calling this.
        mPracticeAdapter = new BasePracticeAdapter(R.layout.item_base_practice, mResultsBeans);
        mViewPager.setAdapter(mPracticeAdapter);
        // Removing the old callback keeps a single listener on the pager. Otherwise every page
        // load would stack another one and fire duplicate next-page requests.
        if (mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            /**
             * 页面滑动监听，可获取滑动的百分比
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mResultsBeans != null)
                    mPosition = position;
                // A collection id of "0" means the question is not favourited and the button
                // offers to favourite it. Any other id shows the filled star and the unfavourite
                // label.
                if (mResultsBeans.get(position).getMyCollectionId().equals("0")) {
                    mTvCollectionPractice.setText("收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_star_gray);
                } else {
                    mTvCollectionPractice.setText("取消收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_star_yellow);
                }

                // Last question overall (position + 1 equals the server total): label the button
                // as submit. Any other position keeps the next-question label and may trigger
                // paging.
                if (position + 1 == mTotal) {
                    mTvNext.setText("交卷");
                } else {
                    mTvNext.setText("下一题");
                    // Loads the next page when the last loaded question is reached and the
                    // previous reply has arrived. Example: total 250, 100 loaded; at position 99,
                    // pageNum goes 1 to 2 and isLast goes false until the reply.
                    if (position + 1 == mResultsBeans.size() && isLast) {
                        isLast = false;
                        pageNum = pageNum + 1;
                        mPresenter.getmycollectionpraclist(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"), pageNum + "", "100");
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            /**
             * 选中某一页，从0开始的
             */
            @Override
            public void onPageSelected(@SuppressLint("RecyclerView") int position) {
                super.onPageSelected(position);
                // Only the page at the given position carries the selected flag. The adapter
                // presumably uses it for per-page state.
                for (int i = 0; i < mResultsBeans.size(); i++) {
                    mResultsBeans.get(i).setSelected(i == position);
                }
                // The rebind of the selected page is delayed by 300 ms on the UI thread rather
                // than done during the selection callback.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPracticeAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            /**
             * 滑动状态的改变，其中有一个是从静止到滑动
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * 打开答题卡
     */
    private void showXPopupAnswerSheet() {
        // Built once and reused. Both onCreated and onShow rebuild the content so each opening
        // reflects the current mPosition and answer state.
        if (mXPopupBottomAnswerSheet == null)
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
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
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Fills the answer-sheet popup. It hides the countdown, shows a 7-column grid over
     * mResultsBeans scrolled to the current question, and wires jump, close and finish actions.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        TextView tv_countdown = popupView.findViewById(R.id.tv_countdown);
        tv_countdown.setVisibility(View.GONE);

        TextView tv_not = popupView.findViewById(R.id.tv_not);
        tv_not.setText("未评星");
        TextView tv_finish_up_job = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);
        // Seven cells per row; a 50-question sheet therefore takes 8 rows, the last holding one
        // cell.
        recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetAdapter adapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, mResultsBeans);
        recycler_view.setAdapter(adapter);

        // Scrolls so the current question's cell is visible when the sheet opens, which matters
        // once more than one screenful of rows is loaded.
        recycler_view.scrollToPosition(mPosition);


        // Tapping cell i closes the sheet and animates the pager to question i. The page callback
        // then updates mPosition.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupView.dismiss();
                mViewPager.setCurrentItem(i, true);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Submits all loaded questions regardless of position, using the same 50-question split
        // between Intent extra and shared preferences as the next button.
        tv_finish_up_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupView.dismiss();
                mBasePracticeBean = new BasePracticeBean();
                mBasePracticeBean.setResults(mResultsBeans);
                if (mResultsBeans.size() > 50) {
                    ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                    SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                    SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                } else {
                    Intent intent = new Intent(mContext, CourseExerciseResultActivity.class);
                    intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                    intent.putExtra("basePracticeBean", mBasePracticeBean);
                    startActivity(intent);
                }
                mActivity.finish();
            }
        });
    }

    /**
     * 显示答案1弹窗
     *
     * @param targetView
     */
    private void showXPopupAnswer1(View targetView) {
        // The look-answer label flips to "hide" while the popup is shown, and onDismiss sets it
        // back.
        mTvLookAnswer.setText("隐藏答案");
        // Anchored above the look-answer row with click-through enabled, so the pager and buttons
        // beneath stay usable while it is open.
        if (mXPopupPartShadowAnswer1 == null)
            mXPopupPartShadowAnswer1 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(targetView)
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
                    }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer1));
        mXPopupPartShadowAnswer1.show();
    }

    /**
     * Fills the comparison popup for the current question. It shows the right and user keys with
     * an unanswered, correct or wrong status, the answer text, the explanation and the correctness
     * rate.
     */
    private void initXPopupAnswer1(BasePopupView popupView) {
        ImageView iv_status = popupView.findViewById(R.id.iv_status);
        TextView tv_right_key = popupView.findViewById(R.id.tv_right_key);
        TextView tv_user_key = popupView.findViewById(R.id.tv_user_key);
        TextView tv_is_right = popupView.findViewById(R.id.tv_is_right);
        MyFoldTextView tv_answer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tv_analyze = popupView.findViewById(R.id.tv_analyze);
        TextView tv_do_right = popupView.findViewById(R.id.tv_do_right);
        //正确答案
        tv_right_key.setText(mResultsBeans.get(mPosition).getRightKey());
        tv_user_key.setText(mResultsBeans.get(mPosition).getUserKey());
        // An empty user key is checked first, so an unanswered question is never reported as
        // wrong, even when the right key is empty too.
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey())) {
            tv_is_right.setText("您未作答");
            iv_status.setImageResource(R.drawable.icon_practice_status3);
        } else if (mResultsBeans.get(mPosition).getRightKey().equals(mResultsBeans.get(mPosition).getUserKey())) {
            tv_is_right.setText("恭喜你，答对了！");
            iv_status.setImageResource(R.drawable.icon_practice_status1);
        } else {
            tv_is_right.setText("回答错误！");
            iv_status.setImageResource(R.drawable.icon_practice_status2);
        }
        //答案文本
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getRightKey())) {
            tv_answer.setText("暂无答案");
        } else {
            tv_answer.setText(mResultsBeans.get(mPosition).getRightKey());

        }
        //试题的解析和讲解
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getAnalyze()) && StringUtils.isEmpty(mResultsBeans.get(mPosition).getJcontent())) {
            tv_analyze.setText("暂无解析");
        } else {
            // Concatenates the explanation content and the analysis with no separator. If only one
            // is present, the other's value is still appended as-is.
            tv_analyze.setText(mResultsBeans.get(mPosition).getJcontent() + mResultsBeans.get(mPosition).getAnalyze());
        }
        //正确率
        if (mResultsBeans.get(mPosition).getPracTimesAmount() == 0 || mResultsBeans.get(mPosition).getCorrectTimesAmount() == 0) {
            tv_do_right.setText("0");
        } else {
            // Rounds the rate up to a whole percent. Example: 3 correct out of 7 attempts gives
            // 42.857, shown as 43. Zero attempts or zero correct is handled above as 0, which
            // avoids dividing by zero.
            tv_do_right.setText((int) Math.ceil(mResultsBeans.get(mPosition).getCorrectTimesAmount() * 100.0 / mResultsBeans.get(mPosition).getPracTimesAmount()) + "");
        }
    }

    /**
     * 显示答案2弹窗
     *
     * @param targetView
     */
    private void showXPopupAnswer2(View targetView) {
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null)
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(targetView)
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
                    }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer2));
        mXPopupPartShadowAnswer2.show();
    }

    /**
     * Fills the self-rating popup. It shows the stored star count, the answer, the explanation and
     * the correctness rate, and lets star taps overwrite the current question's star count.
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        TextView tv_is_right = popupView.findViewById(R.id.tv_is_right);
        TextView tv_star = popupView.findViewById(R.id.tv_star);
        ImageView iv_star_1 = popupView.findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = popupView.findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = popupView.findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = popupView.findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = popupView.findViewById(R.id.iv_star_5);
        MyFoldTextView tv_answer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tv_analyze = popupView.findViewById(R.id.tv_analyze);
        TextView tv_do_right = popupView.findViewById(R.id.tv_do_right);

        // Star count maps to label and colour: 0 is unrated; 1 to 3 report a wrong answer in red;
        // 4 and 5 report a correct answer in blue. Any other value leaves the stars and labels as
        // the layout sets them.
        if (mResultsBeans.get(mPosition).getStarCount() == 0) {
            tv_is_right.setText("您答错了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.red));
            tv_star.setText("【未评】");
            iv_star_1.setImageResource(R.drawable.icon_star_gray);
            iv_star_2.setImageResource(R.drawable.icon_star_gray);
            iv_star_3.setImageResource(R.drawable.icon_star_gray);
            iv_star_4.setImageResource(R.drawable.icon_star_gray);
            iv_star_5.setImageResource(R.drawable.icon_star_gray);
        } else if (mResultsBeans.get(mPosition).getStarCount() == 1) {
            tv_is_right.setText("您答错了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.red));
            tv_star.setText("【了解】");
            iv_star_1.setImageResource(R.drawable.icon_star_yellow);
            iv_star_2.setImageResource(R.drawable.icon_star_gray);
            iv_star_3.setImageResource(R.drawable.icon_star_gray);
            iv_star_4.setImageResource(R.drawable.icon_star_gray);
            iv_star_5.setImageResource(R.drawable.icon_star_gray);
        } else if (mResultsBeans.get(mPosition).getStarCount() == 2) {
            tv_is_right.setText("您答错了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.red));
            tv_star.setText("【熟悉】");
            iv_star_1.setImageResource(R.drawable.icon_star_yellow);
            iv_star_2.setImageResource(R.drawable.icon_star_yellow);
            iv_star_3.setImageResource(R.drawable.icon_star_gray);
            iv_star_4.setImageResource(R.drawable.icon_star_gray);
            iv_star_5.setImageResource(R.drawable.icon_star_gray);
        } else if (mResultsBeans.get(mPosition).getStarCount() == 3) {
            tv_is_right.setText("您答错了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.red));
            tv_star.setText("【掌握】");
            iv_star_1.setImageResource(R.drawable.icon_star_yellow);
            iv_star_2.setImageResource(R.drawable.icon_star_yellow);
            iv_star_3.setImageResource(R.drawable.icon_star_yellow);
            iv_star_4.setImageResource(R.drawable.icon_star_gray);
            iv_star_5.setImageResource(R.drawable.icon_star_gray);
        } else if (mResultsBeans.get(mPosition).getStarCount() == 4) {
            tv_is_right.setText("您答对了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.blue));
            tv_star.setText("【精通】");
            iv_star_1.setImageResource(R.drawable.icon_star_yellow);
            iv_star_2.setImageResource(R.drawable.icon_star_yellow);
            iv_star_3.setImageResource(R.drawable.icon_star_yellow);
            iv_star_4.setImageResource(R.drawable.icon_star_yellow);
            iv_star_5.setImageResource(R.drawable.icon_star_gray);
        } else if (mResultsBeans.get(mPosition).getStarCount() == 5) {
            iv_star_1.setImageResource(R.drawable.icon_star_yellow);
            iv_star_2.setImageResource(R.drawable.icon_star_yellow);
            iv_star_3.setImageResource(R.drawable.icon_star_yellow);
            iv_star_4.setImageResource(R.drawable.icon_star_yellow);
            iv_star_5.setImageResource(R.drawable.icon_star_yellow);
            tv_is_right.setText("您答对了！");
            tv_is_right.setTextColor(mActivity.getColor(R.color.blue));
            tv_star.setText("【学霸】");
        }
        //答案文本
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getRightKey())) {
            tv_answer.setText("暂无答案");
        } else {
            tv_answer.setText(mResultsBeans.get(mPosition).getRightKey());
        }
        //试题的解析和讲解
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getAnalyze()) && StringUtils.isEmpty(mResultsBeans.get(mPosition).getJcontent())) {
            tv_analyze.setText("暂无解析");
        } else {
            tv_analyze.setText(mResultsBeans.get(mPosition).getJcontent() + mResultsBeans.get(mPosition).getAnalyze());
        }
        //正确率
        if (mResultsBeans.get(mPosition).getPracTimesAmount() == 0 || mResultsBeans.get(mPosition).getCorrectTimesAmount() == 0) {
            tv_do_right.setText("0");
        } else {
            tv_do_right.setText((int) Math.ceil(mResultsBeans.get(mPosition).getCorrectTimesAmount() * 100.0 / mResultsBeans.get(mPosition).getPracTimesAmount()) + "");
        }

        // Each star tap repaints all five stars, updates the label and writes the count into the
        // current bean. Stars 1 to 3 mark the answer wrong and 4 to 5 mark it right, matching the
        // mapping above.
        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_star_gray);
                tv_is_right.setText("您答错了！");
                tv_is_right.setTextColor(mActivity.getColor(R.color.red));
                tv_star.setText("【了解】");
                // Writing a non-zero count is what lets the next button and answer events stop
                // reopening this popup for the current question.
                mResultsBeans.get(mPosition).setStarCount(1);
            }
        });
        iv_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_star_gray);
                tv_is_right.setText("您答错了！");
                tv_is_right.setTextColor(mActivity.getColor(R.color.red));
                tv_star.setText("【熟悉】");
                mResultsBeans.get(mPosition).setStarCount(2);
            }
        });
        iv_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_star_gray);
                tv_is_right.setText("您答错了！");
                tv_is_right.setTextColor(mActivity.getColor(R.color.red));
                tv_star.setText("【掌握】");
                mResultsBeans.get(mPosition).setStarCount(3);
            }
        });
        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_star_gray);
                tv_is_right.setText("您答对了！");
                tv_is_right.setTextColor(mActivity.getColor(R.color.blue));
                tv_star.setText("【精通】");
                mResultsBeans.get(mPosition).setStarCount(4);
            }
        });
        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_star_yellow);
                tv_is_right.setText("您答对了！");
                tv_is_right.setTextColor(mActivity.getColor(R.color.blue));
                tv_star.setText("【学霸】");
                mResultsBeans.get(mPosition).setStarCount(5);
            }
        });
    }

    @Override
    public void addordelmycollectionppt(BaseBean bean) {

    }

    @Override
    public void getmycollectionpptlist(FavoritesVideoBean bean) {

    }

    /**
     * Handles each page reply. It appends converted questions, renumbers the whole list, stores
     * the server total, rebuilds the pager and returns to the question the user was on.
     */
    @Override
    public void getmycollectionpraclist(CourseFavoritesExerciseBean bean) {
        // Re-arms paging: the page callback may request the next page once the user reaches the
        // end of what is now loaded.
        isLast = true;
        // Only a course switch sets the flag; ordinary paging appends to the existing list and
        // keeps mPosition.
        if (mResetOnLoad) {
            mResetOnLoad = false;
            mResultsBeans.clear();
            mPosition = 0;
        }
        for (int i = 0; i < bean.getResults().getList().size(); i++) {
            // Converts each favourites item into a practice bean with a Gson round trip. Fields
            // with matching JSON names carry over and the rest keep their defaults.
            BasePracticeBean.ResultsBean resultsBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getResults().getList().get(i)), BasePracticeBean.ResultsBean.class);
            // Resets per-session answer state so favourites always open unanswered and unrated,
            // whatever the server item held.
            resultsBean.setAnalyze(false);
            resultsBean.setUserKey("");
            resultsBean.setUserKeyImg1("");
            resultsBean.setUserKeyImg2("");
            resultsBean.setUserKeyImg3("");
            resultsBean.setStarCount(0);
            mResultsBeans.add(resultsBean);
        }
        // The empty view shows only when nothing is loaded at all. Otherwise every question gets a
        // one-based position, so after two pages they are numbered 1 to 200.
        if (mResultsBeans.isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            for (int i = 0; i < mResultsBeans.size(); i++) {
                mResultsBeans.get(i).setPosition(i + 1);
            }
        }
        // Taken from every reply, so it tracks the server count; editmycollectionexernew lowers it
        // locally after each removal.
        mTotal = bean.getResults().getTotal();
        initViewPager();
        // Restores the question the user was on without animation; after a course switch mPosition
        // is 0.
        mViewPager.setCurrentItem(mPosition, false);
    }

    /**
     * Reply to an unfavourite request. It lowers the total, confirms with a toast, and removes the
     * question captured in mCollectionPosition from the adapter.
     */
    @Override
    public void editmycollectionexernew(BaseBean bean) {
        mTotal = mTotal - 1;
        BaseUtils.showToast("取消收藏成功");
        // Removing the only remaining question closes the host activity instead of leaving an
        // empty pager.
        if (mResultsBeans.size() == 1) {
            mActivity.finish();
        } else {
            mPracticeAdapter.remove(mCollectionPosition);
        }
    }

    @Override
    public void getcostommajor(CourseListBean bean) {

    }

    /**
     * The token from the server is decrypted with RSAUtils before the video is opened under the id
     * saved by getpptfilepath. Any failure in parsing, decrypting or starting playback is rethrown
     * unchecked.
     */
    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            PBRoomUI.startPlayVideo(mContext, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // A missing result and an empty video id both end with the same "no courseware video"
        // toast. Only a non-empty id moves on to the play-token request.
        if (bean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
        } else {
            if (StringUtils.isEmpty(bean.getResults().getbVideoId())) {
                BaseUtils.showToast("没有对应的视频课件");
            } else {
                // Saved here because the play-token reply does not carry the video id and
                // getPlayToken needs it to start playback.
                mVideoId = bean.getResults().getbVideoId();
                mPresenter.getPlayToken(bean.getResults().getbVideoId());
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Mirrors the answer-event path: for types other than 1 and 2, an entered but
                // unrated answer opens the rating popup instead of advancing.
                if (mResultsBeans.get(mPosition).getQuestionType() == 1 || mResultsBeans.get(mPosition).getQuestionType() == 2) {

                } else {
                    if (!StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey())) {
                        if (mResultsBeans.get(mPosition).getStarCount() == 0) {
                            showXPopupAnswer2(mLlLookAnswer);
                            return;
                        }
                    }
                }
                // On the last loaded question this submits the loaded list and finishes the host
                // activity. Otherwise it relabels the button and moves one page forward.
                if (mPosition + 1 == mResultsBeans.size()) {
                    mTvNext.setText("交卷");
                    mBasePracticeBean = new BasePracticeBean();
                    mBasePracticeBean.setResults(mResultsBeans);
                    if (mResultsBeans.size() > 50) {
                        ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                        SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                        SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                    } else {
                        Intent intent = new Intent(mContext, CourseExerciseResultActivity.class);
                        intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "收藏夹");
                        intent.putExtra("basePracticeBean", mBasePracticeBean);
                        startActivity(intent);
                    }
                    mActivity.finish();
                } else {
                    mTvNext.setText("下一题");
                }
                // 切换下一题
                mViewPager.setCurrentItem(mPosition + 1, true);
                mPracticeAdapter.notifyItemChanged(mPosition + 1);
                break;
            case R.id.ll_look_answer:
                // Types 1 and 2 show the right-key/user-key comparison. All other types show the
                // star self-rating popup.
                if (mResultsBeans.get(mPosition).getQuestionType() == 1 || mResultsBeans.get(mPosition).getQuestionType() == 2) {
                    showXPopupAnswer1(mLlLookAnswer);
                } else {
                    showXPopupAnswer2(mLlLookAnswer);
                }
                break;
            case R.id.ll_collection_practice:
                // The confirm callback captures mPosition only when the user confirms, so the
                // removal targets the question visible at that moment.
                BaseOldDialog.showDialogType3("提示", "是否同时删除收藏的试题？", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        mCollectionPosition = mPosition;
                        mPresenter.editmycollectionexernew(SPStaticUtils.getString("courseId"), mResultsBeans.get(mPosition).getExerId());
                    }
                });
                break;
            case R.id.ll_answer_sheet:
                showXPopupAnswerSheet();
                break;
            case R.id.ll_stu_question:
                // Teachers open the error report with the current exercise and ppt ids and a
                // breadcrumb label. Students open the Q&A list with the current question bean as
                // an extra.
                if (SPStaticUtils.getInt("isTeacher") == 1) {
                    Intent intent = new Intent(mActivity, CourseReportErrorActivity.class);
                    intent.putExtra("exerId", mResultsBeans.get(mPosition).getExerId());
                    intent.putExtra("pptId", mResultsBeans.get(mPosition).getPptId());
                    intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">错题本");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, QuestionListActivity.class);
                    //传递当前页面的数据
                    intent.putExtra("basePracticeBean", mResultsBeans.get(mPosition));
                    startActivity(intent);
                }
                break;
        }
    }
}
