/*
 * Shows a course's wrong-question book as a swipeable pager of questions, fetched in pages of 100
 * through the presenter and rebuilt into the shared list mResultsBeans each time a page arrives.
 * mPosition is the current index; the page-change callback keeps it current and asks for the next
 * page when the last loaded question is reached. The Look Answer, Next, I Know It, answer-sheet
 * and course-picker actions all read or change the question at mPosition. Rating and answer popups
 * write star counts back into those beans. Finishing hands the whole list to the exercise-result
 * screen. Switching course resets paging and clears the list once the new first page lands.
 */
package com.example.bg.ui.course_wrong_book;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.CourseWrongBookBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.BaseAnswerSheetAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.adapter.CourseWrongBookAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.javascript.WebViewActivity;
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
 * Implements the contract's View, so the presenter delivers each server response to the methods
 * with the matching request names. It is also the single click listener for every title-bar and
 * bottom-bar control.
 */
public class CourseWrongBookActivity extends BaseActivity<CourseWrongBookContract.Presenter> implements CourseWrongBookContract.View, View.OnClickListener {
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected TextView mTvCourseName;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;

    protected LinearLayout mLlEmpty;
    protected ViewPager2 mViewPager;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected TextView mTvMoveErrorBook;
    protected LinearLayout mLlMoveErrorBook;
    protected LinearLayout mLlAnswerSheet;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlStuQuestion;
    protected TextView mTvNext;
    protected RelativeLayout mRlNext;

    /**
     * Each popup is built on first use and kept for reuse; the builders below only run while the
     * field is still null.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private XPopupPartShadow mXPopupPartShadowCourseCourse;
    private XPopupPartShadow mXPopupPartShadowAnswer1;
    private XPopupPartShadow mXPopupPartShadowAnswer2;
    private BasePracticeAdapter mBasePracticeAdapter;
    /**
     * Flattened rows for the course picker: an optional header row (item type 0) followed by the
     * non-overdue courses, then another optional header followed by the overdue ones. It is
     * rebuilt in getcostommajor on every response.
     */
    protected List<CourseListBean.ResultsBean> courseListBeanList = new ArrayList<>();
    /**
     * Scratch list of courses whose isUmcOverdue is false, tagged item type 1 while the picker
     * rows are rebuilt.
     */
    protected List<CourseListBean.ResultsBean> myList = new ArrayList<>();
    /**
     * Scratch list of courses whose isUmcOverdue is true, tagged item type 2 while the picker rows
     * are rebuilt.
     */
    protected List<CourseListBean.ResultsBean> haveList = new ArrayList<>();
    /**
     * Last course-list response. It stays null until the first response, and the title click
     * ignores taps until then.
     */
    private CourseListBean mCourseListBean;
    private CourseWrongBookAdapter mCourseWrongBookAdapter;
    /**
     * Video id saved from the courseware lookup, so getPlayToken can start playback once the token
     * arrives.
     */
    private String mVideoId;
    /**
     * Index of the question shown in the pager. It is written in onPageScrolled and read by every
     * answer, rating, delete and navigation action.
     */
    private int mPosition = 0;
    /**
     * Read from preferences at start and replaced by the chosen course's flag in the picker. After
     * start-up it only feeds the initial subtitle visibility.
     */
    private boolean isEntryWay = false;
    /**
     * Server-reported total number of wrong questions. It can exceed the loaded count, and the
     * last page is detected by comparing position + 1 with it. A successful delete decrements it.
     */
    private int mTotal;
    private BasePracticeBean mBasePracticeBean;
    /**
     * Questions loaded so far across all fetched pages. The pager adapter and the answer-sheet
     * adapter are both built over this list.
     */
    private List<BasePracticeBean.ResultsBean> mResultsBeans = new ArrayList<>();
    /**
     * One-based page number sent with each request. It resets to 1 on a course switch and goes up
     * by one each time more questions are needed.
     */
    private int pageNum = 1;
    /**
     * Set when a page response is handled and cleared when the next page is requested. This lets
     * the scroll callback, which fires many times per swipe, send only one request per arrived
     * page.
     */
    private boolean isLast = false;
    /**
     * Kept so initViewPager can unregister the previous callback before registering a new one;
     * otherwise every page load would add another listener.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * Set by a course switch so the next page response replaces the list instead of appending to
     * it.
     */
    private boolean mResetOnLoad = false;

    @Override
    protected CourseWrongBookContract.Presenter initPresenter() {
        return new CourseWrongBookPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_wrong_book;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mIvLookAnswer = (ImageView) findViewById(R.id.iv_look_answer);
        mTvLookAnswer = (TextView) findViewById(R.id.tv_look_answer);
        mLlLookAnswer = (LinearLayout) findViewById(R.id.ll_look_answer);
        mTvMoveErrorBook = (TextView) findViewById(R.id.tv_move_error_book);
        mLlMoveErrorBook = (LinearLayout) findViewById(R.id.ll_move_error_book);
        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = (TextView) findViewById(R.id.tv_stu_question);
        mLlStuQuestion = (LinearLayout) findViewById(R.id.ll_stu_question);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mRlNext = (RelativeLayout) findViewById(R.id.rl_next);


        // The title and the course name both open the course picker. Each bottom-bar control is
        // dispatched by view id in onClick.
        mIvBack.setOnClickListener(this);
        mTvCenterTitle.setOnClickListener(this);
        mTvCourseName.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlMoveErrorBook.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlStuQuestion.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The matching unregister happens in onDestroy; the subscriber below receives answer
        // events on the main thread.
        EventBus.getDefault().register(this);
        isEntryWay = SPStaticUtils.getBoolean("entryWay");
        mTvCenterTitle.setText("错题本");
        mTvCourseName.setText("（" + SPStaticUtils.getString("courseName") + "）");
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);

        // This sets only the initial visibility of the study-video entry; genwrongrecall shows or
        // hides it again whenever a page arrives.
        if (isEntryWay) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }

        //初始化试题数据
        mPresenter.genwrongrecall(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"), pageNum + "", "100");

        // Loads the full course list for the picker; the empty keyword is the same query the
        // search box sends when it is cleared.
        mPresenter.getcostommajor(SPStaticUtils.getString("userId"), "");
        // Teachers get the report-error entry, which is always visible. Other users get the Q&A
        // entry, shown only when the isQa preference is true.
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
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches this activity after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread for each posted answer event. It compares the message's type string
     * with the current question's right key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswer(BaseEventBusMessage message) {
        // A match moves on just like the Next button. Any other value opens the plain answer popup
        // for the current question.
        if (message.type.equals(mResultsBeans.get(mPosition).getRightKey())) {
            // A type-3 question that has an answer but no star rating yet must be rated first, so
            // the rating popup opens instead of moving on.
            if (mResultsBeans.get(mPosition).getQuestionType() == 3 && !StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey()) && mResultsBeans.get(mPosition).getStarCount() == 0) {
                showXPopupAnswer2(mLlLookAnswer);
            } else {
                // The final question by server total ends the session. For example, with mTotal 12
                // and mPosition 11, 11 + 1 == 12, so the result screen opens and this activity
                // finishes.
                if ((mPosition + 1) == mTotal) {
                    mTvNext.setText("完成");
                    mBasePracticeBean = new BasePracticeBean();
                    mBasePracticeBean.setResults(mResultsBeans);
                    // Above 50 questions, the bean is stored as JSON in preferences under
                    // basePracticeBean, together with the paper title, and the result screen
                    // starts with no extras. At 50 or fewer, both travel as Intent extras.
                    if (mResultsBeans.size() > 50) {
                        SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                        SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                        ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                    } else {
                        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
                        intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                        intent.putExtra("basePracticeBean", mBasePracticeBean);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    mTvNext.setText("下一题");
                }

                // Advances with animation and refreshes the next page's item so it redraws with
                // the selection state.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
            }
        } else {
            // Any key other than the right key shows the answer and analysis for the current
            // question.
            showXPopupAnswer1(mLlLookAnswer);
        }
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // A new adapter is created over the shared list on every page arrival, so the pager always
        // reflects everything loaded so far.
        mBasePracticeAdapter = new BasePracticeAdapter(R.layout.item_base_practice, mResultsBeans);
        mViewPager.setAdapter(mBasePracticeAdapter);
        // Drops the callback from the previous load so scroll events are handled only once.
        if (mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one bean is flagged selected: the one at the newly selected page. The
                // adapter can use this flag to tell the visible question apart.
                for (int i = 0; i < mResultsBeans.size(); i++) {
                    mResultsBeans.get(i).setSelected(i == position);
                }

                // The item refresh is deferred 300 ms on the UI thread rather than done inside the
                // selection callback itself.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePracticeAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks keep mPosition in step with the pager, including the
                // programmatic moves made by setCurrentItem.
                if (mResultsBeans != null) {
                    mPosition = position;
                }

                // The button shows the finish label only on the last question by server total, and
                // the next-question label everywhere else.
                if ((position + 1) == mTotal) {
                    mTvNext.setText("完成");
                } else {
                    mTvNext.setText("下一题");
                    // Fetches the next page on reaching the last loaded question while more exist.
                    // For example, with mTotal 250 and 100 loaded, position 99 gives 100 == size,
                    // so page 2 is requested once and isLast blocks repeats until it arrives.
                    if ((position + 1) == mResultsBeans.size() && isLast) {
                        isLast = false;
                        pageNum++;
                        mPresenter.genwrongrecall(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"), pageNum + "", "100");
                    }
                }

                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        };
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * 显示课程XPopup
     */
    private void showXPopupCourseList(View view) {
        // The picker is anchored to the view passed on first use, which onClick gives as the title
        // bar.
        if (mXPopupPartShadowCourseCourse == null) {
            mXPopupPartShadowCourseCourse = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCourseList(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_choose_course_wrong));
        }

        mXPopupPartShadowCourseCourse.show();
    }

    /**
     * 初始化XPopup课程列表
     */
    private void initXPopupCourseList(BasePopupView popupView) {
        EditText etWordKey = (EditText) popupView.findViewById(R.id.et_word_key);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

        // The list height is 55% of the screen, less the navigation bar when it is visible. For
        // example, a 2000 px screen with a 100 px bar gives 1100 - 100 = 1000 px.
        int navHeight;
        if (BarUtils.isNavBarVisible(this)) {
            navHeight = (int) (ScreenUtils.getScreenHeight() * 0.55) - BarUtils.getNavBarHeight();
        } else {
            navHeight = (int) (ScreenUtils.getScreenHeight() * 0.55);
        }
        // An explicit pixel height is set on the layout params, so the list gets a fixed height
        // instead of the one in the layout.
        layoutParams.weight = -1;
        layoutParams.height = navHeight;
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter wraps courseListBeanList; later search responses push new rows into it
        // through setNewData.
        mCourseWrongBookAdapter = new CourseWrongBookAdapter(courseListBeanList);
        recyclerView.setAdapter(mCourseWrongBookAdapter);
        mCourseWrongBookAdapter.openLoadAnimation();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.include_course_search, null);
        mCourseWrongBookAdapter.setEmptyView(view);

        mCourseWrongBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows (item type 0) are labels only, so taps on them are ignored.
                if (courseListBeanList.get(position).getItemType() == 0) {
                    return;
                }
                // Overdue courses are not opened. The dialog's confirm button opens the web page
                // with status "4" and the course id, and the popup stays open.
                if (courseListBeanList.get(position).isUmcOverdue()) {
                    BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseOldDialog.dismissDialog();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("status", "4");
                            intent.putExtra("courseId", courseListBeanList.get(position).getCourseId());
                            startActivity(intent);
                        }
                    });
                } else {
                    // Switching course: the new name and id go into preferences, read later by the
                    // result screen title, the hand-off and further paging.
                    popupView.dismiss();
                    mPosition = 0;
                    SPStaticUtils.put("courseName", courseListBeanList.get(position).getCourseName());
                    SPStaticUtils.put("courseId", courseListBeanList.get(position).getCourseId());
                    isEntryWay = courseListBeanList.get(position).isEntryWay();
                    mTvCourseName.setText("（" + courseListBeanList.get(position).getCourseName() + "）");
                    // The list is not cleared here; genwrongrecall clears it when the new course's
                    // first page arrives, so the old questions stay until then.
                    mResetOnLoad = true;
                    pageNum = 1;
                    mPresenter.genwrongrecall(SPStaticUtils.getString("userId"), courseListBeanList.get(position).getCourseId(), pageNum + "", "100");
                }
            }
        });


        // Searches as the user types; each response rebuilds the picker rows.
        etWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends a request with the trimmed text, so an all-space entry
                // queries with an empty keyword.
                mPresenter.getcostommajor(SPStaticUtils.getString("userId"), charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 显示答题卡BottomSheet
     */
    private void showXPopupAnswerSheet() {
        // The answer sheet has no anchor view; it is a bottom popup built once and reused.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // It is also rebuilt on every show, not just at creation, so the grid
                            // reflects questions loaded and stars set since it was last open.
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
     * 初始化XPopup答题卡界面
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        TextView tvCountdown = (TextView) popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);
        TextView tv_not = (TextView) popupView.findViewById(R.id.tv_not);
        tv_not.setText("未评星");
        TextView tvFinishUpJob = (TextView) popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);


        // Seven question numbers per row. The adapter reads the same beans as the pager, so the
        // sheet shows their current state.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetAdapter baseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, mResultsBeans);
        recyclerView.setAdapter(baseAnswerSheetAdapter);
        // Opens scrolled so the current question's cell is in view.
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
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        // Ending from the sheet hands off all loaded questions the same way as finishing the last
        // question, using the same above-50 split between preferences and Intent extras.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();

                mBasePracticeBean = new BasePracticeBean();
                mBasePracticeBean.setResults(mResultsBeans);
                if (mResultsBeans.size() > 50) {
                    SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                    SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                    ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                } else {
                    Intent intent = new Intent(CourseWrongBookActivity.this, CourseExerciseResultActivity.class);
                    intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                    intent.putExtra("basePracticeBean", mBasePracticeBean);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * 显示查看答案界面
     */
    private void showXPopupAnswer1(View view) {
        // The toggle label changes before the popup shows and goes back in onDismiss.
        mTvLookAnswer.setText("隐藏答案");
        // Click-through lets the pager under the popup still get touches. The popup is capped at
        // half the screen height and placed above the anchor.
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
                            // Filled again on each show because the popup is reused while
                            // mPosition changes.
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
     * 初始化查看答案界面
     */
    private void initXPopupAnswer1(BasePopupView popupView) {
        ImageView ivStatus = (ImageView) popupView.findViewById(R.id.iv_status);
        TextView tvRightKey = (TextView) popupView.findViewById(R.id.tv_right_key);//本题答案
        TextView tvUserKey = (TextView) popupView.findViewById(R.id.tv_user_key);//我的答案
        TextView tvIsRight = (TextView) popupView.findViewById(R.id.tv_is_right);//是否答对
        MyFoldTextView tvAnswer = (MyFoldTextView) popupView.findViewById(R.id.tv_answer);//标准答案
        MyFoldTextView tvAnalyze = (MyFoldTextView) popupView.findViewById(R.id.tv_analyze);//答案解析
        TextView tvDoRight = (TextView) popupView.findViewById(R.id.tv_do_right);//正确率

        tvRightKey.setText(mResultsBeans.get(mPosition).getRightKey());
        tvUserKey.setText(mResultsBeans.get(mPosition).getUserKey());

        // An empty user answer counts as unanswered, checked before comparing, so a blank answer
        // never shows as wrong.
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey())) {
            tvIsRight.setText("您未作答");
            ivStatus.setImageResource(R.drawable.icon_practice_status3);
        } else if (mResultsBeans.get(mPosition).getRightKey().equals(mResultsBeans.get(mPosition).getUserKey())) {
            tvIsRight.setText("恭喜你，答对了！");
            ivStatus.setImageResource(R.drawable.icon_practice_status1);
        } else {
            tvIsRight.setText("回答错误！");
            ivStatus.setImageResource(R.drawable.icon_practice_status2);
        }

        // Falls back to a placeholder when the question has no right key.
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mResultsBeans.get(mPosition).getRightKey());
        }

        // The placeholder shows only when both the content and the analysis are empty; otherwise
        // the content text comes first, then the analysis.
        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getAnalyze()) && StringUtils.isEmpty(mResultsBeans.get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mResultsBeans.get(mPosition).getJcontent() + mResultsBeans.get(mPosition).getAnalyze());
        }

        // Accuracy is a percentage rounded up. For example, 2 correct of 3 attempts gives
        // ceil(66.67) = 67. If either count is 0, it shows 0, and a zero attempt count is never
        // used as a divisor.
        if (mResultsBeans.get(mPosition).getPracTimesAmount() == 0 || mResultsBeans.get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText(((int) Math.ceil(mResultsBeans.get(mPosition).getCorrectTimesAmount() * 100.0 / mResultsBeans.get(mPosition).getPracTimesAmount()) + ""));
        }

    }


    /**
     * 显示查看答案界面（评星）
     */
    private void showXPopupAnswer2(View view) {
        // The same pattern as the plain answer popup, but with a layout that also carries the
        // five-star self-rating.
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null) {
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .isClickThrough(true)//点击透传
                    .popupPosition(PopupPosition.Top) //手动指定定位，不设置则会自动判断方向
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
     * 初始化查看答案界面（评星）
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        TextView tvIsRight = (TextView) popupView.findViewById(R.id.tv_is_right);//是否答对
        TextView tvStar = (TextView) popupView.findViewById(R.id.tv_star);//评星tag
        ImageView ivStar1 = (ImageView) popupView.findViewById(R.id.iv_star_1);
        ImageView ivStar2 = (ImageView) popupView.findViewById(R.id.iv_star_2);
        ImageView ivStar3 = (ImageView) popupView.findViewById(R.id.iv_star_3);
        ImageView ivStar4 = (ImageView) popupView.findViewById(R.id.iv_star_4);
        ImageView ivStar5 = (ImageView) popupView.findViewById(R.id.iv_star_5);
        MyFoldTextView tvAnswer = (MyFoldTextView) popupView.findViewById(R.id.tv_answer);//标准答案
        MyFoldTextView tvAnalyze = (MyFoldTextView) popupView.findViewById(R.id.tv_analyze);//答案解析
        TextView tvDoRight = (TextView) popupView.findViewById(R.id.tv_do_right);//正确率

        // Stars 0 to 3 show the answered-wrong text in red, and 4 and 5 show answered-right in
        // blue. Any other count leaves the views as the layout defines them.
        switch (mResultsBeans.get(mPosition).getStarCount()) {
            case 0:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【未评】");
                ivStar1.setImageResource(R.drawable.icon_star_gray);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 1:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【了解】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 2:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【熟悉】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 3:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【掌握】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 4:
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【精通】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 5:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_yellow);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【学霸】");
                break;
        }

        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mResultsBeans.get(mPosition).getRightKey());
        }

        if (StringUtils.isEmpty(mResultsBeans.get(mPosition).getAnalyze()) && StringUtils.isEmpty(mResultsBeans.get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mResultsBeans.get(mPosition).getJcontent() + mResultsBeans.get(mPosition).getAnalyze());
        }

        // Each star tap sets the current bean's starCount to its own rank and repaints all five
        // stars. That lets a rated type-3 question pass the Next check. The listeners are attached
        // again on every show.
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【了解】");
                mResultsBeans.get(mPosition).setStarCount(1);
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
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【熟悉】");
                mResultsBeans.get(mPosition).setStarCount(2);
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
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【掌握】");
                mResultsBeans.get(mPosition).setStarCount(3);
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
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【精通】");
                mResultsBeans.get(mPosition).setStarCount(4);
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
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【学霸】");
                mResultsBeans.get(mPosition).setStarCount(5);
            }
        });

        // Same rounded-up accuracy rule as the plain answer popup.
        if (mResultsBeans.get(mPosition).getPracTimesAmount() == 0 || mResultsBeans.get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText(((int) Math.ceil(mResultsBeans.get(mPosition).getCorrectTimesAmount() * 100.0 / mResultsBeans.get(mPosition).getPracTimesAmount()) + ""));
        }

    }


    /**
     * 获取错题本试题
     */
    @Override
    public void genwrongrecall(CourseWrongBookBean courseWrongBookBean) {
        // A page has arrived, so the scroll callback may request the next one once.
        isLast = true;
        // Only the first response after a course switch replaces the list and returns to the first
        // question; later pages append.
        if (mResetOnLoad) {
            mResetOnLoad = false;
            mResultsBeans.clear();
            mPosition = 0;
        }
        // Each item becomes a BasePracticeBean.ResultsBean by a Gson round trip, so only fields
        // whose JSON names match carry over. The user's answer, answer images, star count and
        // analyze flag are cleared, so every wrong question starts unanswered. Items are appended;
        // a course switch clears the list when its first page arrives.
        for (int i = 0; i < courseWrongBookBean.getResults().getList().size(); i++) {
            BasePracticeBean.ResultsBean resultsBean = GsonUtils.fromJson(GsonUtils.toJson(courseWrongBookBean.getResults().getList().get(i)), BasePracticeBean.ResultsBean.class);
            resultsBean.setAnalyze(false);
            resultsBean.setUserKey("");
            resultsBean.setUserKeyImg1("");
            resultsBean.setUserKeyImg2("");
            resultsBean.setUserKeyImg3("");
            resultsBean.setStarCount(0);
            mResultsBeans.add(resultsBean);
        }



        // An empty result shows the empty view and hides the study-video entry. A non-empty one
        // shows it, whatever the stored entry-way flag says.
        if (mResultsBeans.isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlSubtitle.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mLlSubtitle.setVisibility(View.VISIBLE);

            // Renumbers every loaded bean from 1, so numbers stay continuous across pages. For
            // example, the first item of page 2 becomes 101.
            for (int i = 0; i < mResultsBeans.size(); i++) {
                mResultsBeans.get(i).setPosition(i + 1);
            }
        }

        // Taken from each response, so it also resets any decrements made by deletions.
        mTotal = courseWrongBookBean.getResults().getTotal();

        // The pager is rebuilt, then returned to mPosition without animation. This keeps the
        // reader on the same question after a page is appended, and at 0 after a switch.
        initViewPager();
        mViewPager.setCurrentItem(mPosition, false);
    }

    /**
     * 删除
     */
    @Override
    public void delwrongexer(BaseBean baseBean) {
        // Keeps the finish check in step with the shrinking set.
        mTotal--;
        BaseUtils.showToast("删除成功");
        // Deleting the only loaded question closes the screen. Otherwise the current page is
        // removed through the adapter.
        if (mResultsBeans.size() == 1) {
            finish();
        } else {
            mBasePracticeAdapter.remove(mPosition);
        }
    }

    /**
     * 有课件视频 获取播放token
     */
    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // A missing result and an empty video id give the same message, and neither requests a
        // token.
        if (bean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
        } else {
            if (StringUtils.isEmpty(bean.getResults().getbVideoId())) {
                BaseUtils.showToast("没有对应的视频课件");
            } else {
                // Saved for getPlayToken, which needs the id together with the token.
                mVideoId = bean.getResults().getbVideoId();
                mPresenter.getPlayToken(bean.getResults().getbVideoId());
            }
        }
    }

    /**
     * 获取课程列表
     */
    @Override
    public void getcostommajor(CourseListBean courseListBean) {
        mCourseListBean = courseListBean;
        courseListBeanList.clear();
        haveList.clear();
        myList.clear();

        for (int i = 0; i < courseListBean.getResults().size(); i++) {
            if (((CourseListBean.ResultsBean) courseListBean.getResults().get(i)).isUmcOverdue()) {
                ((CourseListBean.ResultsBean) courseListBean.getResults().get(i)).setItemType(2);
                haveList.add((CourseListBean.ResultsBean) courseListBean.getResults().get(i));
            } else {
                ((CourseListBean.ResultsBean) courseListBean.getResults().get(i)).setItemType(1);
                myList.add((CourseListBean.ResultsBean) courseListBean.getResults().get(i));
            }
        }

        if (!myList.isEmpty()) {
            CourseListBean.ResultsBean resultsBean = new CourseListBean.ResultsBean(0);
            resultsBean.setCourseName("我的课程");
            courseListBeanList.add(resultsBean);
            courseListBeanList.addAll(myList);
        }

        if (!haveList.isEmpty()) {
            CourseListBean.ResultsBean resultsBean = new CourseListBean.ResultsBean(0);
            resultsBean.setCourseName("已学课程");
            courseListBeanList.add(resultsBean);
            courseListBeanList.addAll(haveList);
        }

        if (mCourseWrongBookAdapter != null) {
            mCourseWrongBookAdapter.setNewData(courseListBeanList);
        }
    }

    /**
     * 播放视频
     */
    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token is decrypted with RSAUtils before playback starts. The saved id is parsed
            // as a long.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            // Any failure in parsing, decrypting or starting playback is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_center_title:
            case R.id.tv_course_name:
                // The picker opens only after the first course list has arrived.
                if (mCourseListBean != null) {
                    showXPopupCourseList(mLlTitleBar);
                }
                break;
            case R.id.ll_subtitle:
                // Looks up courseware for the current question's ppt id; the token request follows
                // in getpptfilepath.
                mPresenter.getpptfilepath(mResultsBeans.get(mPosition).getPptId());
                break;
            case R.id.rl_next:
                //点击下一题
                if (mResultsBeans.get(mPosition).getQuestionType() == 3 && !StringUtils.isEmpty(mResultsBeans.get(mPosition).getUserKey()) && mResultsBeans.get(mPosition).getStarCount() == 0) {
                    // Same rule as the answer event: an answered but unrated type-3 question opens
                    // the rating popup instead of advancing.
                    showXPopupAnswer2(mLlLookAnswer);
                } else {
                    // On the final question by server total, the loaded questions are handed to
                    // the result screen and this screen finishes. Otherwise the pager moves one
                    // page forward.
                    if ((mPosition + 1) == mTotal) {
                        mTvNext.setText("完成");
                        mBasePracticeBean = new BasePracticeBean();
                        mBasePracticeBean.setResults(mResultsBeans);
                        if (mResultsBeans.size() > 50) {
                            SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
                            SPStaticUtils.put("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                            ActivityUtils.startActivity(CourseExerciseResultActivity.class);
                        } else {
                            Intent intent = new Intent(this, CourseExerciseResultActivity.class);
                            intent.putExtra("testPaper", SPStaticUtils.getString("courseName") + "错题本");
                            intent.putExtra("basePracticeBean", mBasePracticeBean);
                            startActivity(intent);
                        }

                        finish();
                    } else {
                        mTvNext.setText("下一题");
                    }

                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                }
                break;
            case R.id.ll_look_answer:
                //点击查看答案
                if (mResultsBeans.get(mPosition).getQuestionType() == 1 || mResultsBeans.get(mPosition).getQuestionType() == 2) {
                    // Types 1 and 2 get the plain answer popup; every other type gets the rating
                    // popup.
                    showXPopupAnswer1(mLlLookAnswer);
                } else {
                    showXPopupAnswer2(mLlLookAnswer);
                }
                break;
            case R.id.ll_move_error_book:
                //点击我会了
                BaseOldDialog.showDialogType3("提示", "我会了，是否同时删除本错题？", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes first, then the current question is deleted by its
                        // wrong id; the list changes only once delwrongexer gets the response.
                        BaseOldDialog.dismissDialog();
                        //删除错题
                        mPresenter.delwrongexer(mResultsBeans.get(mPosition).getWrongId());
                    }
                });
                break;
            case R.id.ll_answer_sheet:
                //点击答题卡
                showXPopupAnswerSheet();
                break;
            case R.id.ll_stu_question:
                //点击学生答疑/我要报错
                if (SPStaticUtils.getInt("isTeacher") == 1) {
                    // Teachers go to the error report with the exercise and ppt ids, and a
                    // breadcrumb built from the stored course name.
                    Intent intent = new Intent(this, CourseReportErrorActivity.class);
                    intent.putExtra("exerId", mResultsBeans.get(mPosition).getExerId());
                    intent.putExtra("pptId", mResultsBeans.get(mPosition).getPptId());
                    intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">错题本");
                    startActivity(intent);
                } else {
                    // Other users go to the question list with the current bean as an extra.
                    Intent intent = new Intent(this, QuestionListActivity.class);
                    intent.putExtra("basePracticeBean", mResultsBeans.get(mPosition));
                    startActivity(intent);
                }
                break;
        }
    }


}
