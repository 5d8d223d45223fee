/*
 * Drives the course-learning tab: it asks the presenter for the user's active courses when the
 * view is created and on pull-to-refresh, then builds a banner of course cards from the courses
 * that are not overdue, or a deck of placeholder cards when there are none or the request fails.
 * The selected course is held in mCourseListResultsBean and mirrored into the shared preference
 * keys courseId, courseName, picFileName and entryWay whenever the banner page, the course picker
 * or the response changes it. Taps on a card's entries go through the incident overloads, which
 * check expiry, store a pending Intent in mIntent and request the signing status. That Intent is
 * started only later, in getSigningStatus or getSigningStatusError. A UI message with id 0 records
 * a course id that the next course-list response uses to choose the starting card.
 */
package com.example.bg.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.LastCacheBean;
import com.example.bg.model.SigningStatusBean;
import com.example.bg.model.UserCourseInfoBean;
import com.example.bg.ui.adapter.ChooseCourseAdapter;
import com.example.bg.ui.adapter.CourseCardPracticeAdapter;
import com.example.bg.ui.adapter.CourseCardVideoAdapter;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.example.bg.ui.course_construe_rhyme.CourseConstrueRhymeListActivity;
import com.example.bg.ui.course_construe_video.CourseConstrueVideoActivity;
import com.example.bg.ui.course_favorites.CourseFavoritesActivity;
import com.example.bg.ui.course_introduction.CourseIntroductionActivity;
import com.example.bg.ui.course_learning_progress.CourseLearningProgressActivity;
import com.example.bg.ui.course_material.CourseMaterialListActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.example.bg.ui.course_wrong_book.CourseWrongBookActivity;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.adapter.CourseLearnCardAdapter;
import com.example.bg.ui.main.adapter.CourseLearnCardHolder;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.XPopupCenter;
import com.example.bg.widget.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习
 */
public class CourseLearnFragment extends BaseFragment<CourseLearnContract.Presenter> implements CourseLearnContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Header views bound in bindingLayoutViewId. Whenever the selected card or placeholder
     * changes, the course-name label, the card backdrop image and the two background containers
     * mLlCourseLearn and mLlWrongFavorites are restyled together, using one of four matching
     * drawable sets.
     */
    protected TextView mTvChooseCourse;
    protected LinearLayout mLlChooseCourse;
    protected ImageView mIvCourseCardBg;
    protected Banner mBanner;
    protected TextView mTvWrongAmount;
    protected LinearLayout mLlWrongBook;
    protected TextView mTvFavoritesAmount;
    protected LinearLayout mLlFavorites;
    protected LinearLayout mLlWrongFavorites;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected LinearLayout mLlCourseLearn;

    /**
     * Point at the video and practice lists inside the banner card bound most recently. Each
     * onBindView call reassigns them, and the initRecyclerView builders below act on whichever
     * card set these fields last, so a builder must run only after the fields are assigned in the
     * same bind.
     */
    private RecyclerView mRecyclerViewVideo;
    private RecyclerView mRecyclerViewPractice;
    /**
     * Pending navigation target shared by the incident overloads, the review-course click and the
     * signing-status callbacks. It is built first and started only when getSigningStatus reports
     * check 0 or the status request fails. It must therefore be assigned before getSigningStatus
     * is requested, or an older target would be launched.
     */
    private Intent mIntent;
    /**
     * Both popups are built lazily on first show and then reused, so their onCreated setup runs
     * against the state that existed when they were first opened.
     */
    private XPopupPartShadow mXPopupPartShadowCourseCourse;
    private XPopupCenter mXPopupCenterCourseCourseGuide;
    /**
     * Last full or search response. It is kept so that the picker popup, which may be created long
     * after the response arrives, can fill its list and pick its empty-view text from it.
     */
    private CourseListBean mCourseListBean;
    /**
     * Flattened rows for the picker adapter, filled by setData: a header row followed by the
     * active courses, then a second header followed by the overdue courses. The two lists below
     * hold that split before flattening and are cleared on every call.
     */
    private List<CourseListBean.ResultsBean> mCourseListBeanList = new ArrayList<>();
    private List<CourseListBean.ResultsBean> mNoExpiredList = new ArrayList<>();
    private List<CourseListBean.ResultsBean> mExpiredList = new ArrayList<>();
    private ChooseCourseAdapter mChooseCourseAdapter;
    /**
     * Courses that are not overdue, in response order. They are the banner pages, and their list
     * indexes are the index space used by onPageSelected, switchingCourse and the start-position
     * lookup.
     */
    private List<CourseListBean.ResultsBean> mCardList = new ArrayList<>();
    /**
     * Style numbers 1 to 4 behind the placeholder deck. Their onPageSelected handlers read the
     * header style from this list by page position, so it must be rebuilt before each placeholder
     * adapter is set.
     */
    private List<Integer> mDefaultList = new ArrayList<>();
    /**
     * Restored from the lastCourseId preference in initView and updated on each course switch or
     * page change. The next list response starts the banner on the card whose course id equals
     * this value.
     */
    private String mLastCourseId = "";
    /**
     * Currently selected course. It stays null until a response yields at least one card, and
     * while it is null the incident overloads open the picker instead of navigating.
     */
    private CourseListBean.ResultsBean mCourseListResultsBean;
    /**
     * umc id sent to getSigningStatus by incident. It is set from the tapped video or practice
     * item, or for card-level entries from the first entry of that card's umcList, and it keeps
     * its previous value when that list is empty.
     */
    private String mUmcId;
    private CourseCardVideoAdapter mCourseCardVideoAdapter;
    private CourseCardPracticeAdapter mCourseCardPracticeAdapter;
    /**
     * Course id received through a UI message with id 0, and the banner position (list index plus
     * one) of the card that matched it. The position is only overwritten when a later response
     * finds a match, so it is not reset otherwise.
     */
    private String mNoticeCourseId = "";
    private int mNoticeCourseIdPosition = 0;

    @Override
    protected CourseLearnContract.Presenter initPresenter() {
        return new CourseLearnPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_learn;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mTvChooseCourse = view.findViewById(R.id.tv_choose_course);
        mLlChooseCourse = view.findViewById(R.id.ll_choose_course);
        mIvCourseCardBg = view.findViewById(R.id.iv_course_card_bg);
        mBanner = view.findViewById(R.id.banner);
        mTvWrongAmount = view.findViewById(R.id.tv_wrong_amount);
        mLlWrongBook = view.findViewById(R.id.ll_wrong_book);
        mTvFavoritesAmount = view.findViewById(R.id.tv_favorites_amount);
        mLlFavorites = view.findViewById(R.id.ll_favorites);
        mLlWrongFavorites = view.findViewById(R.id.ll_wrong_favorites);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mLlCourseLearn = view.findViewById(R.id.ll_course_learn);
        mLlChooseCourse.setOnClickListener(this);
        mLlWrongBook.setOnClickListener(this);
        mLlFavorites.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and removed in onDestroy. The pair keeps handleMessage receiving notices
        // only while the fragment exists.
        UiMessageUtils.getInstance().addListener(this);
        // The stored course id is read before the first request so that the response callback can
        // match it when choosing the starting card. The loading popup shown here is hidden by both
        // the success callback and the error callback.
        mLastCourseId = SPStaticUtils.getString("lastCourseId");
        showXPopupLoading("课程列表加载中...");
        mPresenter.getactivemajorcoursenew(SPStaticUtils.getString("userId"));
        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the refresh header after 1.5 seconds even if no
                // response arrives. The success and error callbacks also call finishRefresh(), so
                // whichever comes first closes it.
                mSmartRefreshLayout.finishRefresh(1500);
                mPresenter.getactivemajorcoursenew(SPStaticUtils.getString("userId"));
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addListener in initView; UI messages posted after this point no longer reach
        // handleMessage.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites courseId and courseName from the in-memory selection on every resume,
        // overwriting anything stored under those keys while the fragment was away. picFileName
        // and entryWay are not rewritten here.
        if (mCourseListResultsBean != null) {
            SPStaticUtils.put("courseId", mCourseListResultsBean.getCourseId());
            SPStaticUtils.put("courseName", mCourseListResultsBean.getCourseName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Each video builder replaces both the layout manager and the adapter of the current card's
     * video list. The adapter starts empty and onBindView fills it after choosing a builder by
     * umcList size. This one is a four-column grid, chosen for zero items or for more than four.
     */
    private void initRecyclerViewVideo() {
        mRecyclerViewVideo.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mCourseCardVideoAdapter = new CourseCardVideoAdapter(R.layout.item_course_card_video, null);
        mRecyclerViewVideo.setAdapter(mCourseCardVideoAdapter);
    }

    /**
     * Single-column list with its own row layout, chosen when the card has exactly one video
     * entry.
     */
    private void initRecyclerViewVideo1() {
        mRecyclerViewVideo.setLayoutManager(new LinearLayoutManager(mContext));

        mCourseCardVideoAdapter = new CourseCardVideoAdapter(R.layout.item_course_card_video1, null);
        mRecyclerViewVideo.setAdapter(mCourseCardVideoAdapter);
    }

    /**
     * Single-column list with a second row layout, chosen when the card has exactly two video
     * entries.
     */
    private void initRecyclerViewVideo2() {
        mRecyclerViewVideo.setLayoutManager(new LinearLayoutManager(mContext));

        mCourseCardVideoAdapter = new CourseCardVideoAdapter(R.layout.item_course_card_video2, null);
        mRecyclerViewVideo.setAdapter(mCourseCardVideoAdapter);
    }

    /**
     * Two-column grid, chosen for three or four entries; four videos, for example, fill two rows
     * of two.
     */
    private void initRecyclerViewVideo3() {
        mRecyclerViewVideo.setLayoutManager(new GridLayoutManager(mActivity, 2));

        mCourseCardVideoAdapter = new CourseCardVideoAdapter(R.layout.item_course_card_video3, null);
        mRecyclerViewVideo.setAdapter(mCourseCardVideoAdapter);
    }

    /**
     * Four-column practice grid, chosen for any practice count other than one, including zero.
     */
    private void initRecyclerViewQuestion() {
        mRecyclerViewPractice.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mCourseCardPracticeAdapter = new CourseCardPracticeAdapter(R.layout.item_course_card_practice, null);
        mRecyclerViewPractice.setAdapter(mCourseCardPracticeAdapter);
    }

    /**
     * Single-column practice list, chosen when the card has exactly one practice entry.
     */
    private void initRecyclerViewQuestion1() {
        mRecyclerViewPractice.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseCardPracticeAdapter = new CourseCardPracticeAdapter(R.layout.item_course_card_practice1, null);
        mRecyclerViewPractice.setAdapter(mCourseCardPracticeAdapter);
    }

    /**
     * Card-level gate used by the introduction, progress and material entries. With no selection
     * it opens the picker. If the selected course is overdue, it shows a purchase dialog whose
     * confirm button opens WebViewActivity with status "4" and the course id. Otherwise it stores
     * the pending Intent and asks the presenter for the signing status of mUmcId, so navigation
     * continues in getSigningStatus.
     */
    private void incident(Class clazz) {
        if (mCourseListResultsBean == null) {
            showXPopupCourseList(mLlChooseCourse);
            return;
        }
        if (mCourseListResultsBean.isUmcOverdue()) {
            BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "4");
                    mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                    startActivity(mIntent);
                }
            });
        } else {
            mIntent = new Intent(mActivity, clazz);
            mPresenter.getSigningStatus(mUmcId);
        }
    }
    /**
     * Same gate as above with one more step. After the course-level expiry check, the flag of the
     * tapped item is checked, and a true value shows a second purchase dialog with the same
     * WebViewActivity target instead of requesting the signing status.
     */
    private void incident(Class clazz, boolean UmcOverdue) {
        if (mCourseListResultsBean == null) {
            showXPopupCourseList(mLlChooseCourse);
            return;
        }
        if (mCourseListResultsBean.isUmcOverdue()) {
            BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "4");
                    mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                    startActivity(mIntent);
                }
            });
        } else {
            if (UmcOverdue) {
                BaseOldDialog.showDialog("您所选的课程班型已过期，是否前往购买", "去购买", "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "4");
                        mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                        startActivity(mIntent);
                    }
                });
            } else {
                mIntent = new Intent(mActivity, clazz);
                mPresenter.getSigningStatus(mUmcId);
            }
        }
    }

    /**
     * Same gate as the two-flag overload. When both checks pass, it also puts practiceType into
     * the pending Intent, so the extra travels with mIntent until getSigningStatus or its error
     * callback starts it.
     */
    private void incident(Class clazz, boolean UmcOverdue,int practiceType) {
        if (mCourseListResultsBean == null) {
            showXPopupCourseList(mLlChooseCourse);
            return;
        }
        if (mCourseListResultsBean.isUmcOverdue()) {
            BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "4");
                    mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                    startActivity(mIntent);
                }
            });
        } else {
            if (UmcOverdue) {
                BaseOldDialog.showDialog("您所选的课程班型已过期，是否前往购买", "去购买", "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "4");
                        mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                        startActivity(mIntent);
                    }
                });
            } else {
                mIntent = new Intent(mActivity, clazz);
                mIntent.putExtra("practiceType", practiceType);
                mPresenter.getSigningStatus(mUmcId);
            }
        }
    }

    /**
     * 选课提示
     */
    private void showXPopupCourseCourseGuide() {
        // Full-screen guide that cannot be dismissed by touching outside, so only the confirm
        // image inside closes it. The instance is built once and shown again on later calls.
        if (mXPopupCenterCourseCourseGuide == null) {
            mXPopupCenterCourseCourseGuide = (XPopupCenter) new XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false)
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .popupHeight(ScreenUtils.getScreenHeight())
                    .popupWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCourseCourseGuide(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_choose_course_guide));
        }
        mXPopupCenterCourseCourseGuide.show();
    }

    /**
     * Fills the guide's label with the selected course name, or with the prompt text when nothing
     * is selected. The confirm image stores the checkbox state under isPopupCourse, and
     * getactivemajorcoursenew shows the guide again after every list response while that flag is
     * still false.
     */
    private void initXPopupCourseCourseGuide(BasePopupView popupView) {
        TextView tvChooseCourse = popupView.findViewById(R.id.tv_choose_course);
        CheckBox cbAutomatic = popupView.findViewById(R.id.cb_automatic);
        ImageView ivIKnow = popupView.findViewById(R.id.iv_i_know);

        if (mCourseListResultsBean != null) {
            tvChooseCourse.setText(mCourseListResultsBean.getCourseName());
        }else {
            tvChooseCourse.setText("请选择课程");
        }
        ivIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isPopupCourse", cbAutomatic.isChecked());
            }
        });
    }

    /**
     * Course picker anchored at the given view. Both callers pass the choose-course bar. The list
     * setup in initXPopupCourseList runs from onCreated rather than on every show; later data
     * reaches the adapter through setData.
     */
    private void showXPopupCourseList(View v) {
        if (mXPopupPartShadowCourseCourse == null) {
            mXPopupPartShadowCourseCourse = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
                    .autoOpenSoftInput(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCourseList(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_choose_course));
        }
        mXPopupPartShadowCourseCourse.show();
    }

    private void initXPopupCourseList(BasePopupView popupView) {
        EditText etWordKey = popupView.findViewById(R.id.et_word_key);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // 列表高度取屏幕高度的 0.55 倍，导航栏可见时再减去导航栏高度
        int height;
        if (BarUtils.isNavBarVisible(mActivity)) {
            // For example, on a 2340 px screen with a visible 132 px navigation bar, (int)(2340 *
            // 0.55) = 1287, and 1287 - 132 gives a list height of 1155 px.
            height = (int) (ScreenUtils.getScreenHeight() * 0.55) - BarUtils.getNavBarHeight();
        } else {
            height = (int) (ScreenUtils.getScreenHeight() * 0.55);
        }
        layoutParams.weight = -1;
        layoutParams.height = height;
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The picker adapter exists only after the picker is first opened. setData and both list
        // callbacks therefore check it for null before use, and any new caller of setData must do
        // the same.
        mChooseCourseAdapter = new ChooseCourseAdapter(null);
        recyclerView.setAdapter(mChooseCourseAdapter);
        mChooseCourseAdapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.include_course_search, null);
        LinearLayout llSearch = emptyView.findViewById(R.id.ll_search);
        ImageView imageTitle = emptyView.findViewById(R.id.iv_title);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        // The empty-view text is chosen once, from whatever response is held when the picker is
        // created. If the user has courses, an empty list means the search matched nothing, so the
        // llSearch area is hidden. With no courses, the not-opened prompt and that area are shown.
        // With no response held yet, the layout's own texts stay.
        if (mCourseListBean != null) {
            if (mCourseListBean.getResults().size() > 0) {
                tvTitle.setText("没有找到该课程哦");
                tvTitle.setTextColor(mActivity.getColor(R.color.gray_ddd));
                llSearch.setVisibility(View.GONE);
                imageTitle.setImageResource(R.drawable.icon_empty_list2);
            } else {
                tvTitle.setText("您还没有开通网校学习课程");
                llSearch.setVisibility(View.VISIBLE);
                imageTitle.setImageResource(R.drawable.icon_empty_list);
            }
        }
        // Opens WebViewActivity with status "4" and an empty course id. It is the same target as
        // the purchase dialogs, but without a specific course.
        emptyView.findViewById(R.id.tv_open_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status", "4");
                mIntent.putExtra("courseId", "");
                startActivity(mIntent);
            }
        });
        mChooseCourseAdapter.setEmptyView(emptyView);
        // Runs after the adapter and the empty view are set, so an empty result shows the empty
        // view at once instead of a blank list.
        setData(mCourseListBean);

        etWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a search request on every text change, including when the field is
                // cleared. Results arrive in getactivemajorcourseofsearch, which also replaces
                // mCourseListBean.
                mPresenter.getactivemajorcourseofsearch(SPStaticUtils.getString("userId"), s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Flattens a response into picker rows and sets each row's item type: 0 for headers, 1 for
     * active courses, 2 for overdue ones. For example, results [A active, B overdue, C active]
     * become header, A, C, header, B with types 0, 1, 1, 0, 2. The item types are written onto the
     * response beans themselves.
     */
    private void setData(CourseListBean courseListBean) {
        mNoExpiredList.clear();
        mExpiredList.clear();
        mCourseListBeanList.clear();
        // A null response clears the three lists and returns before touching the adapter, so the
        // adapter is only given data when a response is present.
        if (courseListBean == null) return;
        for (int i = 0; i < courseListBean.getResults().size(); i++) {
            if (courseListBean.getResults().get(i).isUmcOverdue()) {
                courseListBean.getResults().get(i).setItemType(2);
                mExpiredList.add(courseListBean.getResults().get(i));
            } else {
                courseListBean.getResults().get(i).setItemType(1);
                mNoExpiredList.add(courseListBean.getResults().get(i));
            }
        }
        if (!mNoExpiredList.isEmpty()) {
            CourseListBean.ResultsBean resultsBean = new CourseListBean.ResultsBean(0);
            resultsBean.setCourseName("我的课程");
            mCourseListBeanList.add(resultsBean);
            mCourseListBeanList.addAll(mNoExpiredList);
        }
        if (!mExpiredList.isEmpty()) {
            CourseListBean.ResultsBean resultsBean = new CourseListBean.ResultsBean(0);
            resultsBean.setCourseName("已学课程");
            mCourseListBeanList.add(resultsBean);
            mCourseListBeanList.addAll(mExpiredList);
        }

        mChooseCourseAdapter.setNewData(mCourseListBeanList);
        // The click listener is set again on every call. The position it receives indexes
        // mCourseListBeanList as flattened above, headers included.
        mChooseCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with a null umcId are ignored; the header rows built above are given only a
                // type and a name here.
                if (mCourseListBeanList.get(position).getUmcId() == null) return;
                // 过期提示
                if (mCourseListBeanList.get(position).isUmcOverdue()) {
                    BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            mIntent = new Intent(mContext, WebViewActivity.class);
                            mIntent.putExtra("status", "4");
                            mIntent.putExtra("courseId", mCourseListBeanList.get(position).getCourseId());
                            startActivity(mIntent);
                        }
                    });
                } else {
                    // Only courses that are not overdue reach the switch; overdue rows end at the
                    // purchase dialog above.
                    switchingCourse(position);
                }
            }
        });
    }

    /**
     * Applies a course chosen in the picker. It closes the picker, moves the banner to the
     * matching card, replaces the selection, requests user course info for the first umc entry,
     * updates mLastCourseId so the next refresh starts on this course, persists the four
     * preference keys and relabels the header.
     */
    private void switchingCourse(int position) {
        if (mXPopupPartShadowCourseCourse != null) {
            mXPopupPartShadowCourseCourse.dismiss();
        }

        // 更改Banner
        for (int i = 0; i < mCardList.size(); i++) {
            // Matches by course id against the banner cards and uses page i + 1, the same offset
            // given to setStartPosition. When a search result has no card, the banner stays put
            // but the selection still changes. A null course id on the picked row would throw
            // here.
            if (mCourseListBeanList.get(position).getCourseId().equals(mCardList.get(i).getCourseId())) {
                mBanner.setCurrentItem(i + 1, true);
            }
        }

        // 赋值
        mCourseListResultsBean = mCourseListBeanList.get(position);
        BaseUtils.showToast("课程已切换为" + mCourseListResultsBean.getCourseName());

        // User course info is requested only for the first umc entry, and only when the course has
        // at least one.
        if (mCourseListResultsBean.getUmcList().size() > 0) {
            mPresenter.getusercourseinfo(mCourseListResultsBean.getUmcList().get(0).getUmcId());
        }

        mLastCourseId = mCourseListResultsBean.getCourseId();
        SPStaticUtils.put("courseId", mCourseListResultsBean.getCourseId());
        SPStaticUtils.put("courseName", mCourseListResultsBean.getCourseName());
        SPStaticUtils.put("picFileName", mCourseListResultsBean.getPicFileName());
        SPStaticUtils.put("entryWay", mCourseListResultsBean.isEntryWay());
        mTvChooseCourse.setText(mCourseListResultsBean.getCourseName());

    }

    /**
     * 判断是否滑动到底部
     */
    private boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list is at the bottom when the visible extent plus the scroll offset reaches the
        // total range. With range 1200 and extent 500, an offset of 700 gives 1200 and returns
        // true, while 650 returns false. Content shorter than the view has extent equal to range
        // at offset 0, which also returns true.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Rebuilds the whole tab from a full response. Empty results give three placeholder cards.
     * Results with no active course give four placeholders. Otherwise the active courses become
     * styled banner cards, a starting card is chosen and the selection is persisted. It expects a
     * non-null bean with a non-null results list.
     */
    @Override
    public void getactivemajorcoursenew(CourseListBean courseListBean) {
        mSmartRefreshLayout.finishRefresh();
        hideXPopupLoading();
        // Both banner sources are cleared first, so a refresh rebuilds the pages instead of
        // appending to the previous ones.
        mCardList.clear();
        mDefaultList.clear();
        mCourseListBean = courseListBean;
        // The picker list is refreshed only if the picker has been opened before; otherwise the
        // popup reads mCourseListBean when it is first created.
        if (mChooseCourseAdapter != null) {
            setData(courseListBean);
        }
        // The guide shows after every successful response until the user confirms it with the
        // checkbox ticked.
        if (!SPStaticUtils.getBoolean("isPopupCourse", false)) {
            showXPopupCourseCourseGuide();
        }
        if (courseListBean.getResults().isEmpty()) {
            mTvChooseCourse.setText("请选择课程");

            // Placeholder styles 1 to 3 give three demo cards; the all-overdue branch below adds a
            // fourth.
            mDefaultList.add(1);
            mDefaultList.add(2);
            mDefaultList.add(3);
            mBanner.setBannerGalleryEffect(SizeUtils.dp2px(7), SizeUtils.dp2px(0))
                    .setPageTransformer(new ZoomOutPageTransformer(0.95f, 0.2f))
                    .setAdapter(new CourseLearnCardAdapter<Integer>(mDefaultList, R.layout.item_course_card_default) {
                        @Override
                        public void onBindView(CourseLearnCardHolder holder, Integer data, int position, int size) {
                            LinearLayout llCourseCard = holder.itemView.findViewById(R.id.ll_course_card);
                            LinearLayout llVideo = holder.itemView.findViewById(R.id.ll_video);
                            LinearLayout llPractice = holder.itemView.findViewById(R.id.ll_practice);
                            ImageView ivVideo = holder.itemView.findViewById(R.id.iv_video);
                            ImageView ivPractice = holder.itemView.findViewById(R.id.iv_practice);
                            // Values 1 to 4 select the card, section and label-colour set with no
                            // suffix, 1, 2 or 3; any other value leaves the layout's defaults.
                            switch (data) {
                                case 1:
                                    llCourseCard.setBackgroundResource(R.drawable.icon_course_card);
                                    llVideo.setBackgroundResource(R.drawable.shape_course_bg);
                                    llPractice.setBackgroundResource(R.drawable.shape_course_bg);
                                    ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                    ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                    break;
                                case 2:
                                    llCourseCard.setBackgroundResource(R.drawable.icon_course_card1);
                                    llVideo.setBackgroundResource(R.drawable.shape_course_bg1);
                                    llPractice.setBackgroundResource(R.drawable.shape_course_bg1);
                                    ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                    ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                    break;
                                case 3:
                                    llCourseCard.setBackgroundResource(R.drawable.icon_course_card2);
                                    llVideo.setBackgroundResource(R.drawable.shape_course_bg2);
                                    llPractice.setBackgroundResource(R.drawable.shape_course_bg2);
                                    ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                    ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                    break;
                                case 4:
                                    llCourseCard.setBackgroundResource(R.drawable.icon_course_card3);
                                    llVideo.setBackgroundResource(R.drawable.shape_course_bg3);
                                    llPractice.setBackgroundResource(R.drawable.shape_course_bg3);
                                    ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                    ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                    break;
                            }

                        }
                    }).setOnBannerListener(new OnBannerListener() {
                // Any tap on a placeholder card opens the not-opened or expired dialog, whose
                // confirm opens WebViewActivity with status "4" and an empty course id.
                @Override
                public void OnBannerClick(Object data, int position) {
                    BaseOldDialog.showDialog("您还没有开通网校学习课程\n或您的课程已全部过期!", "去购买", "以后再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", "4");
                            mIntent.putExtra("courseId", "");
                            startActivity(mIntent);
                        }
                    });
                }
            }).addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The header backdrop and backgrounds follow the placeholder's style number
                    // read from mDefaultList at the selected position.
                    switch (mDefaultList.get(position)) {
                        case 1:
                            mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                            mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                            mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                            break;
                        case 2:
                            mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                            mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                            mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                            break;
                        case 3:
                            mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                            mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                            mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                            break;
                        case 4:
                            mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                            mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                            mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            }).isAutoLoop(false).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext), false);

        } else {
            // Wrong-question and favourite totals add up every result, overdue courses included.
            // Only courses that are not overdue become cards.
            int wrongAmount = 0;
            int videoAmount = 0;
            int practiceAmount = 0;
            for (int i = 0; i < courseListBean.getResults().size(); i++) {
                wrongAmount = wrongAmount + courseListBean.getResults().get(i).getWrongCount();
                videoAmount = videoAmount + courseListBean.getResults().get(i).getCollectionPPTNum();
                practiceAmount = practiceAmount + courseListBean.getResults().get(i).getCollectionExerNum();
                if (!courseListBean.getResults().get(i).isUmcOverdue()) {
                    mCardList.add(courseListBean.getResults().get(i));
                }
            }
            if (mCardList.size() > 0) {
                // The course count is the size of all results, not of mCardList. For example,
                // three results with wrong counts 5, 0 and 7 show three courses and a total of 12
                // questions, even if one of them is overdue.
                mTvWrongAmount.setText("课程" + mCourseListBean.getResults().size() + " | 共" + wrongAmount + "题");
                mTvFavoritesAmount.setText("视频" + videoAmount + " | 习题" + practiceAmount);

                // Style numbers cycle 0, 1, 2, 3 through the cards. Six cards, for example, get 0,
                // 1, 2, 3, 0, 1. Each card's umc and practice entries receive the same number, so
                // every item carries its card's style.
                int bgType = 0;
                for (int i = 0; i < mCardList.size(); i++) {
                    if (bgType == 4) {
                        bgType = 0;
                    }
                    mCardList.get(i).setBgType(bgType);
                    for (int j = 0; j < mCardList.get(i).getUmcList().size(); j++) {
                        mCardList.get(i).getUmcList().get(j).setBgType(bgType);
                    }
                    for (int j = 0; j < mCardList.get(i).getPracList().size(); j++) {
                        mCardList.get(i).getPracList().get(j).setBgType(bgType);
                    }
                    bgType = bgType + 1;
                }

                // The first card is the default selection; the loop below may replace it with a
                // card matching the notice id or the stored course id.
                mCourseListResultsBean = mCardList.get(0);
                for (int i = 0; i < mCardList.size(); i++) {
                    // Both ids are checked in every iteration, so the last matching index wins. If
                    // the notice id matches card 2 and the stored id matches card 0, card 2
                    // becomes the start. If both match the same card, the stored-id branch runs
                    // second but sets the same values.
                    if (mNoticeCourseId.equals(mCardList.get(i).getCourseId())) {
                        // Cards map to banner positions as list index plus one; switchingCourse
                        // and mNoticeCourseIdPosition use the same offset.
                        mBanner.setStartPosition(i + 1);
                        mCourseListResultsBean = mCardList.get(i);
                        mNoticeCourseIdPosition = i + 1;
                        switch (mCardList.get(i).getBgType()) {
                            case 0:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                                break;
                            case 1:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                                break;
                            case 2:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                                break;
                            case 3:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                                break;
                        }
                    }

                    // Restores the card the user last viewed, using the id read from preferences
                    // in initView or updated by a switch or page change.
                    if (mLastCourseId.equals(mCardList.get(i).getCourseId())) {
                        mBanner.setStartPosition(i + 1);
                        mCourseListResultsBean = mCardList.get(i);
                        switch (mCardList.get(i).getBgType()) {
                            case 0:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                                break;
                            case 1:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                                break;
                            case 2:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                                break;
                            case 3:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                                break;
                        }
                    }
                }

                // With a single card, the header is set to the first style directly. Its style
                // number is always 0, and this also covers the case where neither id matched, in
                // which the loop above sets no header style.
                if (mCardList.size() == 1) {
                    mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                    mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                    mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                }

                // The chosen card is persisted under the same four keys that switchingCourse and
                // onPageSelected write.
                mTvChooseCourse.setText(mCourseListResultsBean.getCourseName());
                SPStaticUtils.put("courseId", mCourseListResultsBean.getCourseId());
                SPStaticUtils.put("courseName", mCourseListResultsBean.getCourseName());
                SPStaticUtils.put("picFileName", mCourseListResultsBean.getPicFileName());
                SPStaticUtils.put("entryWay", mCourseListResultsBean.isEntryWay());
                if (mCourseListResultsBean.getUmcList().size() > 0) {
                    mPresenter.getusercourseinfo(mCourseListResultsBean.getUmcList().get(0).getUmcId());
                }

                // Each card is rebound through onBindView; the captured data in each listener
                // belongs to that card, while the shared fields point at the last card bound.
                mBanner.setBannerGalleryEffect(SizeUtils.dp2px(7), SizeUtils.dp2px(0))
                        .setPageTransformer(new ZoomOutPageTransformer(0.92f, 0.8f))
                        .setAdapter(new CourseLearnCardAdapter<CourseListBean.ResultsBean>(mCardList, R.layout.item_course_card) {
                            @Override
                            public void onBindView(CourseLearnCardHolder holder, CourseListBean.ResultsBean data, int position, int size) {
                                // These assignments make the initRecyclerView builders below act
                                // on this card's lists, replacing the field values left by the
                                // previous bind.
                                mRecyclerViewVideo = holder.itemView.findViewById(R.id.recycler_view_video);
                                mRecyclerViewPractice = holder.itemView.findViewById(R.id.recycler_view_practice);
                                LinearLayout llCourseCard = holder.itemView.findViewById(R.id.ll_course_card);
                                LinearLayout llReviewCourse = holder.itemView.findViewById(R.id.ll_secret_training);
                                TextView tvReviewName = holder.itemView.findViewById(R.id.tv_review_name);
                                TextView tvChooseCourse = holder.itemView.findViewById(R.id.tv_choose_course);
                                ImageView ivChooseCourse = holder.itemView.findViewById(R.id.iv_choose_course);
                                TextView tvCourseCode = holder.itemView.findViewById(R.id.tv_course_code);
                                LinearLayout llLearningProgress = holder.itemView.findViewById(R.id.ll_learning_progress);
                                LinearLayout llCoursewareDownload = holder.itemView.findViewById(R.id.ll_courseware_download);
                                ImageView ivLearningProgress = holder.itemView.findViewById(R.id.iv_learning_progress);
                                ImageView ivCoursewareDownload = holder.itemView.findViewById(R.id.iv_courseware_download);
                                LinearLayout llVideo = holder.itemView.findViewById(R.id.ll_video);
                                LinearLayout llPractice = holder.itemView.findViewById(R.id.ll_practice);
                                TextView tvVideoAmount = holder.itemView.findViewById(R.id.tv_video_amount);
                                TextView tvPracticeAmount = holder.itemView.findViewById(R.id.tv_practice_amount);
                                ImageView ivVideo = holder.itemView.findViewById(R.id.iv_video);
                                ImageView ivPractice = holder.itemView.findViewById(R.id.iv_practice);
                                // The counts shown are the list sizes: umc entries for videos and
                                // practice entries for exercises.
                                tvVideoAmount.setText(data.getUmcList().size() + " 个");
                                tvPracticeAmount.setText(data.getPracList().size() + " 个");
                                View viewMoreVideo = holder.itemView.findViewById(R.id.view_more_video);
                                View viewMorePractice = holder.itemView.findViewById(R.id.view_more_practice);
                                //是否有复训
                                tvReviewName.setText(data.getReviewName());
                                // The review section is shown only when the course has a review.
                                // Its name is set in either case.
                                if (data.isReview()) {
                                    llReviewCourse.setVisibility(View.VISIBLE);
                                } else {
                                    llReviewCourse.setVisibility(View.GONE);
                                }
                                llReviewCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The review click skips the expiry checks in incident. It
                                        // builds its own pending Intent with status "12", the
                                        // review ids and the selected course's id, and then
                                        // requests the signing status for the review's umc id.
                                        mIntent = new Intent(mContext, WebViewActivity.class);
                                        mIntent.putExtra("status", "12");
                                        mIntent.putExtra("reviewId", data.getReviewId());
                                        mIntent.putExtra("secretDataCstId", data.getSecretDataCstId());
                                        mIntent.putExtra("courseId", mCourseListResultsBean.getCourseId());
                                        mPresenter.getSigningStatus(data.getReviewUmcId());
                                    }
                                });

                                // The "more" overlay hides once the list is scrolled to the bottom
                                // and returns when it scrolls back up. Its starting visibility is
                                // set further down from the item count.
                                mRecyclerViewVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        if (isSlideToBottom(recyclerView)) {
                                            viewMoreVideo.setVisibility(View.GONE);
                                        } else {
                                            viewMoreVideo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                mRecyclerViewPractice.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        if (isSlideToBottom(recyclerView)) {
                                            viewMorePractice.setVisibility(View.GONE);
                                        } else {
                                            viewMorePractice.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                // Style numbers 0 to 3 from the cycling above select the card's
                                // drawables and colours. The progress and courseware backgrounds
                                // use one shared drawable; only their icons vary.
                                switch (data.getBgType()) {
                                    case 0:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg);
                                        llLearningProgress.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        llCoursewareDownload.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        ivLearningProgress.setImageResource(R.drawable.icon_course_card_learning_progress);
                                        ivCoursewareDownload.setImageResource(R.drawable.icon_course_card_info);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                        viewMoreVideo.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video));
                                        viewMorePractice.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video));
                                        break;
                                    case 1:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card1);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg1);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg1);
                                        llLearningProgress.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        llCoursewareDownload.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        ivLearningProgress.setImageResource(R.drawable.icon_course_card_learning_progress1);
                                        ivCoursewareDownload.setImageResource(R.drawable.icon_course_card_info1);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                        viewMoreVideo.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video1));
                                        viewMorePractice.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video1));
                                        break;
                                    case 2:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card2);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg2);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg2);
                                        llLearningProgress.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        llCoursewareDownload.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        ivLearningProgress.setImageResource(R.drawable.icon_course_card_learning_progress2);
                                        ivCoursewareDownload.setImageResource(R.drawable.icon_course_card_info2);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                        viewMoreVideo.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video2));
                                        viewMorePractice.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video2));
                                        break;
                                    case 3:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card3);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg3);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg3);
                                        llLearningProgress.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        llCoursewareDownload.setBackgroundResource(R.drawable.shape_course_data_bg);
                                        ivLearningProgress.setImageResource(R.drawable.icon_course_card_learning_progress3);
                                        ivCoursewareDownload.setImageResource(R.drawable.icon_course_card_info3);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                        viewMoreVideo.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video3));
                                        viewMorePractice.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg_course_video3));
                                        break;
                                }
                                tvChooseCourse.setText(data.getCourseName());
                                tvCourseCode.setText("课程代码：" + data.getCourseNo());

                                // The course name, its image and the course code all lead to the
                                // introduction screen. The umc id is taken from the card's first
                                // video entry when one exists.
                                tvChooseCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!data.getUmcList().isEmpty()) {
                                            mUmcId = data.getUmcList().get(0).getUmcId();
                                        }
                                        incident(CourseIntroductionActivity.class);
                                    }
                                });
                                ivChooseCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!data.getUmcList().isEmpty()) {
                                            mUmcId = data.getUmcList().get(0).getUmcId();
                                        }
                                        incident(CourseIntroductionActivity.class);
                                    }
                                });
                                tvCourseCode.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!data.getUmcList().isEmpty()) {
                                            mUmcId = data.getUmcList().get(0).getUmcId();
                                        }
                                        incident(CourseIntroductionActivity.class);
                                    }
                                });

                                // The video layout is chosen by count: one or two entries get
                                // single-column rows, three or four a two-column grid, and zero or
                                // five and more a four-column grid.
                                switch (data.getUmcList().size()) {
                                    case 1:
                                        initRecyclerViewVideo1();
                                        break;
                                    case 2:
                                        initRecyclerViewVideo2();
                                        break;
                                    case 3:
                                    case 4:
                                        initRecyclerViewVideo3();
                                        break;
                                    default:
                                        initRecyclerViewVideo();
                                        break;
                                }

                                if (data.getPracList().size() == 1){
                                    initRecyclerViewQuestion1();
                                }else {
                                    initRecyclerViewQuestion();
                                }

                                if (data.getUmcList().size() > 0) {
                                    llVideo.setVisibility(View.VISIBLE);
                                } else {
                                    llVideo.setVisibility(View.GONE);
                                }
                                if (data.getPracList().size() > 0) {
                                    llPractice.setVisibility(View.VISIBLE);
                                } else {
                                    llPractice.setVisibility(View.GONE);
                                }

                                // The overlay starts visible only for more than eight entries. For
                                // example, nine videos in the four-column grid leave a third row
                                // partly hidden, and the scroll listener above then toggles it.
                                if (data.getUmcList().size() > 8) {
                                    viewMoreVideo.setVisibility(View.VISIBLE);
                                } else {
                                    viewMoreVideo.setVisibility(View.GONE);
                                }

                                if (data.getPracList().size() > 8) {
                                    viewMorePractice.setVisibility(View.VISIBLE);
                                } else {
                                    viewMorePractice.setVisibility(View.GONE);
                                }

                                // The adapters created by the builders above receive this card's
                                // lists. The item click listeners below index the same lists by
                                // position.
                                mCourseCardVideoAdapter.setNewData(data.getUmcList());
                                mCourseCardPracticeAdapter.setNewData(data.getPracList());
                                // 学习进度

                                llLearningProgress.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!data.getUmcList().isEmpty()) {
                                            mUmcId = data.getUmcList().get(0).getUmcId();
                                        }
                                        incident(CourseLearningProgressActivity.class);
                                    }
                                });
                                //课件
                                llCoursewareDownload.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!data.getUmcList().isEmpty()) {
                                            mUmcId = data.getUmcList().get(0).getUmcId();
                                        }
                                        incident(CourseMaterialListActivity.class);
                                    }
                                });
                                // 视频与练习列表点击
                                mCourseCardVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    // The umcId preference is written before getCache is
                                    // requested, because the getCache callback builds its keys
                                    // from the stored umcId. The item type decides the target: 1
                                    // opens the speak-video screen and any other value the
                                    // construe-video screen. The item's own overdue flag is passed
                                    // to incident.
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        SPStaticUtils.put("umcId", data.getUmcList().get(position).getUmcId());
                                        SPStaticUtils.put("cstId", data.getUmcList().get(position).getCstid());
                                        SPStaticUtils.put("specialName", data.getUmcList().get(position).getSpecialName());
                                        mPresenter.getCache(data.getUmcList().get(position).getUmcId(), "");
                                        mPresenter.getusercourseinfo(data.getUmcList().get(position).getUmcId());
                                        mUmcId = data.getUmcList().get(position).getUmcId();
                                        // A parse failure is only logged, and any cstEndTime saved
                                        // earlier stays in place.
                                        try {
                                            SPStaticUtils.put("cstEndTime", BaseUtils.dateToTime(data.getUmcList().get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                                        } catch (ParseException e) {
                                            LogUtils.e("转换异常");
                                        }
                                        if (data.getUmcList().get(position).getType() == 1) {
                                            incident(CourseSpeakVideoActivity.class, data.getUmcList().get(position).isUmcOverdue());
                                        } else {
                                            incident(CourseConstrueVideoActivity.class, data.getUmcList().get(position).isUmcOverdue());
                                        }
                                    }
                                });
                                mCourseCardPracticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        SPStaticUtils.put("umcId", data.getPracList().get(position).getUmcId());
                                        SPStaticUtils.put("questionName", data.getPracList().get(position).getName());
                                        mUmcId = data.getPracList().get(position).getUmcId();
                                        // Routing depends on the exact name strings. The two exam
                                        // names open the mock-exam list with the item's
                                        // practiceType; the chapter-exercise name opens the
                                        // chapter list. Any other name opens the chapter list when
                                        // the item has categories, otherwise the rhyme list.
                                        switch (data.getPracList().get(position).getName()) {
                                            case "期末考试":
                                            case "模拟考试":
                                                incident(CourseMockExamListActivity.class, data.getPracList().get(position).isUmcOverdue(),data.getPracList().get(position).getPracticeType());
                                                break;
                                            case "章节练习":
                                                // Both chapter-list paths pass the card's overdue
                                                // flag rather than the practice item's own flag.
                                                incident(CourseChapterExerciseListActivity.class, data.isUmcOverdue());
                                                break;
                                            default:
                                                if (data.getPracList().get(position).isHavaCat()) {
                                                    incident(CourseChapterExerciseListActivity.class, data.isUmcOverdue());
                                                } else {
                                                    // cstId is overwritten only for the rhyme-list path,
                                                    // replacing the value a video click may have stored.
                                                    SPStaticUtils.put("cstId", data.getPracList().get(position).getCstId());
                                                    incident(CourseConstrueRhymeListActivity.class, data.getPracList().get(position).isUmcOverdue());
                                                }
                                                break;
                                        }
                                    }
                                });
                            }
                        }).addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The position indexes mCardList directly. Selecting a page replaces the
                        // selection, updates mLastCourseId so the next refresh returns here,
                        // persists the four keys and restyles the header. Unlike switchingCourse,
                        // it does not request user course info.
                        mTvChooseCourse.setText(mCardList.get(position).getCourseName());
                        mCourseListResultsBean = mCardList.get(position);
                        mLastCourseId = mCardList.get(position).getCourseId();
                        SPStaticUtils.put("courseId", mCardList.get(position).getCourseId());
                        SPStaticUtils.put("courseName", mCardList.get(position).getCourseName());
                        SPStaticUtils.put("picFileName", mCardList.get(position).getPicFileName());
                        SPStaticUtils.put("entryWay", mCardList.get(position).isEntryWay());
                        switch (mCardList.get(position).getBgType()) {
                            case 0:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                                break;
                            case 1:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                                break;
                            case 2:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                                break;
                            case 3:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).isAutoLoop(false).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext), false);
                // The jump to the notice card happens only after the adapter and listeners are
                // attached, so onPageSelected applies the selection. mNoticeCourseIdPosition keeps
                // its earlier value when this response had no match.
                if (!StringUtils.isEmpty(mNoticeCourseId)) {
                    mBanner.setCurrentItem(mNoticeCourseIdPosition, true);
                }
            } else {
                // Every course is overdue, so a deck of four placeholder cards replaces the
                // banner. mCourseListResultsBean keeps whatever value it held before.
                mTvChooseCourse.setText("请选择课程");

                mDefaultList.add(1);
                mDefaultList.add(2);
                mDefaultList.add(3);
                mDefaultList.add(4);
                mBanner.setBannerGalleryEffect(SizeUtils.dp2px(7), SizeUtils.dp2px(0))
                        .setPageTransformer(new ZoomOutPageTransformer(0.95f, 0.2f))
                        .setAdapter(new CourseLearnCardAdapter<Integer>(mDefaultList, R.layout.item_course_card_default) {
                            @Override
                            public void onBindView(CourseLearnCardHolder holder, Integer data, int position, int size) {
                                LinearLayout llCourseCard = holder.itemView.findViewById(R.id.ll_course_card);
                                LinearLayout llVideo = holder.itemView.findViewById(R.id.ll_video);
                                LinearLayout llPractice = holder.itemView.findViewById(R.id.ll_practice);
                                ImageView ivVideo = holder.itemView.findViewById(R.id.iv_video);
                                ImageView ivPractice = holder.itemView.findViewById(R.id.iv_practice);
                                switch (data) {
                                    case 1:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                        break;
                                    case 2:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card1);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg1);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg1);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                        break;
                                    case 3:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card2);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg2);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg2);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                        break;
                                    case 4:
                                        llCourseCard.setBackgroundResource(R.drawable.icon_course_card3);
                                        llVideo.setBackgroundResource(R.drawable.shape_course_bg3);
                                        llPractice.setBackgroundResource(R.drawable.shape_course_bg3);
                                        ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                        ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                        break;
                                }

                            }
                        }).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Same dialog and WebViewActivity target as the empty-results deck above.
                        BaseOldDialog.showDialog("您还没有开通网校学习课程\n或您的课程已全部过期!", "去购买", "以后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseOldDialog.dismissDialog();
                                mIntent = new Intent(mActivity, WebViewActivity.class);
                                mIntent.putExtra("status", "4");
                                mIntent.putExtra("courseId", "");
                                startActivity(mIntent);
                            }
                        });
                    }
                }).addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        switch (mDefaultList.get(position)) {
                            case 1:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                                break;
                            case 2:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                                break;
                            case 3:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                                break;
                            case 4:
                                mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                                mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                                mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).isAutoLoop(false).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext), false);
            }
        }

    }

    /**
     * On failure, closes the refresh header and the loading popup and shows the four-card
     * placeholder deck. mCardList, mCourseListResultsBean and the stored preference keys are left
     * as they were.
     */
    @Override
    public void getactivemajorcourseError(String msg) {
        mSmartRefreshLayout.finishRefresh();
        hideXPopupLoading();
        mTvChooseCourse.setText("请选择课程");

        // The list is cleared before refilling because, unlike the success path, this method does
        // not clear it on entry; onPageSelected reads it by position.
        mDefaultList.clear();
        mDefaultList.add(1);
        mDefaultList.add(2);
        mDefaultList.add(3);
        mDefaultList.add(4);
        mBanner.setBannerGalleryEffect(SizeUtils.dp2px(7), SizeUtils.dp2px(0))
                .setPageTransformer(new ZoomOutPageTransformer(0.95f, 0.2f))
                .setAdapter(new CourseLearnCardAdapter<Integer>(mDefaultList, R.layout.item_course_card_default) {
                    @Override
                    public void onBindView(CourseLearnCardHolder holder, Integer data, int position, int size) {
                        LinearLayout llCourseCard = holder.itemView.findViewById(R.id.ll_course_card);
                        LinearLayout llVideo = holder.itemView.findViewById(R.id.ll_video);
                        LinearLayout llPractice = holder.itemView.findViewById(R.id.ll_practice);
                        ImageView ivVideo = holder.itemView.findViewById(R.id.iv_video);
                        ImageView ivPractice = holder.itemView.findViewById(R.id.iv_practice);
                        switch (data) {
                            case 1:
                                llCourseCard.setBackgroundResource(R.drawable.icon_course_card);
                                llVideo.setBackgroundResource(R.drawable.shape_course_bg);
                                llPractice.setBackgroundResource(R.drawable.shape_course_bg);
                                ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label));
                                break;
                            case 2:
                                llCourseCard.setBackgroundResource(R.drawable.icon_course_card1);
                                llVideo.setBackgroundResource(R.drawable.shape_course_bg1);
                                llPractice.setBackgroundResource(R.drawable.shape_course_bg1);
                                ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label1));
                                break;
                            case 3:
                                llCourseCard.setBackgroundResource(R.drawable.icon_course_card2);
                                llVideo.setBackgroundResource(R.drawable.shape_course_bg2);
                                llPractice.setBackgroundResource(R.drawable.shape_course_bg2);
                                ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label2));
                                break;
                            case 4:
                                llCourseCard.setBackgroundResource(R.drawable.icon_course_card3);
                                llVideo.setBackgroundResource(R.drawable.shape_course_bg3);
                                llPractice.setBackgroundResource(R.drawable.shape_course_bg3);
                                ivVideo.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                ivPractice.setBackgroundColor(mActivity.getColor(R.color.course_label3));
                                break;
                        }

                    }
                }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BaseOldDialog.showDialog("您还没有开通网校学习课程\n或您的课程已全部过期!", "去购买", "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "4");
                        mIntent.putExtra("courseId", "");
                        startActivity(mIntent);
                    }
                });
            }
        }).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (mDefaultList.get(position)) {
                    case 1:
                        mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg);
                        mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg);
                        mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course);
                        break;
                    case 2:
                        mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg1);
                        mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg1);
                        mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course1);
                        break;
                    case 3:
                        mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg2);
                        mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg2);
                        mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course2);
                        break;
                    case 4:
                        mIvCourseCardBg.setImageResource(R.drawable.icon_course_card_bg3);
                        mLlCourseLearn.setBackgroundResource(R.drawable.shape_course_bg3);
                        mLlWrongFavorites.setBackgroundResource(R.drawable.shape_gradient_bg_course3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).isAutoLoop(false).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(mContext), false);
    }

    /**
     * Search results replace mCourseListBean and refill the picker only; the banner cards and the
     * selection are not touched.
     */
    @Override
    public void getactivemajorcourseofsearch(CourseListBean courseListBean) {
        mCourseListBean = courseListBean;
        if (mChooseCourseAdapter != null) {
            setData(courseListBean);
        }
    }

    @Override
    public void getusercourseinfo(UserCourseInfoBean userCourseInfoBean) {
    }

    /**
     * Keys are built from the stored umcId, so a video click that stored "u1" leads to keys
     * "speakVideoNameu1" and "speakVideoVidu1". It expects results to be non-null.
     */
    @Override
    public void getCache(LastCacheBean lastCacheBean) {
        SPStaticUtils.put("speakVideoName" + SPStaticUtils.getString("umcId"), lastCacheBean.getResults().getPrname());
        SPStaticUtils.put("speakVideoVid" + SPStaticUtils.getString("umcId"), lastCacheBean.getResults().getPvid());
    }

    /**
     * Continues navigation started by incident or the review click. A check of 0 starts the
     * pending Intent, 1 offers to open the agreement page, and 2 shows a single waiting message.
     * Any other value does nothing, and the pending Intent stays unused.
     */
    @Override
    public void getSigningStatus(SigningStatusBean signingStatusBean) {
        switch (signingStatusBean.getResults().getCheck()) {
            case 0:
                startActivity(mIntent);
                break;
            case 1:
                BaseOldDialog.showDialog("您有未完成的协议，需要签约协议后进行学习", "立即前往", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // The page path carries the agreement and order ids with type 1. For
                        // example, agreement 7 and order 9 give
                        // "/me/signingDetail?id=7&orderId=9&type=1". It is opened in
                        // WebViewActivity with status "16".
                        intent.putExtra("url", "/me/signingDetail" + "?id=" + signingStatusBean.getResults().getAgreementId() + "&orderId=" + signingStatusBean.getResults().getOrderId() + "&type=" + "1");
                        intent.putExtra("status", "16");
                        intent.putExtra("title", "签约协议");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                BaseOldDialog.showDialogSingle("您已提交签约协议，等待协议通过即可开始学习");
                break;
        }
    }

    @Override
    public void getSigningStatusError() {
        // When the status request fails, the pending Intent is started anyway, so a failed check
        // does not block navigation.
        startActivity(mIntent);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only id 0 is handled. The stored course id takes effect on the next course-list
        // response, not on the banner already shown.
        if (message.getId() == 0) {
            mNoticeCourseId = message.getObject().toString();
        }
    }

    @Override
    public void onClick(View view) {
        // The wrong-book and favourites screens open directly, without the selection and expiry
        // checks used for the card entries.
        int id = view.getId();
        if (id == R.id.ll_choose_course) {
            showXPopupCourseList(view);
        } else if (id == R.id.ll_wrong_book) {
            ActivityUtils.startActivity(CourseWrongBookActivity.class);
        } else if (id == R.id.ll_favorites) {
            ActivityUtils.startActivity(CourseFavoritesActivity.class);
        }
    }
}
