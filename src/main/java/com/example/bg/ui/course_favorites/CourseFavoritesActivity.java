/*
 * Shows the favorites screen for the current course, with one tab of favorited videos and one of
 * favorited exercises, and a drop-down course picker that opens from the title. The presenter's
 * course-list result arrives in getcostommajor, which rebuilds a single grouped list that the
 * picker adapter shares. Picking a course stores its name and id through SPStaticUtils and posts a
 * "courseId" EventBus message. The subtitle button posts "getpptfilepath". The static isEntryWay
 * flag decides whether that button appears on the exercise tab.
 */
package com.example.bg.ui.course_favorites;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FavoritesVideoBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.CourseFavoritesAdapter;
import com.example.bg.ui.course_favorites.fragment.CourseFavoritesExerciseFragment;
import com.example.bg.ui.course_favorites.fragment.CourseFavoritesVideoFragment;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.widget.TabEntity;
import com.example.bg.widget.XPopupPartShadow;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseFavoritesActivity extends BaseActivity<CourseFavoritesContract.Presenter> implements CourseFavoritesContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected TextView mTvCourseName;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected FrameLayout mFragmentLayout;
    protected TextView mTvSubtitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    //课程选择
    private CourseListBean mCourseListBean;
    /**
     * Flat list the picker shows: a header row (item type 0) followed by its courses. The same
     * instance is handed to the adapter and to setNewData, and every result clears and refills it
     * in place.
     */
    private List<CourseListBean.ResultsBean> courseListBeanList = new ArrayList<>();
    /**
     * Courses that are not overdue (item type 1), grouped under the "我的课程" header.
     */
    private List<CourseListBean.ResultsBean> myList = new ArrayList<>();
    /**
     * Overdue courses (item type 2), grouped under the "已学课程" header.
     */
    private List<CourseListBean.ResultsBean> haveList = new ArrayList<>();
    private CourseFavoritesAdapter mCourseFavoritesAdapter;
    private XPopupPartShadow mXPopupPartShadowCourseCourse;
    //底部菜单
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order must match the fragments added in initView: index 0 is the video tab and index 1 is
     * the exercise tab.
     */
    private String[] mTitles = {"收藏视频", "收藏练习"};
    /**
     * Static, so it is shared across instances. It is read from the "entryWay" preference on start
     * and overwritten when a course is picked. It only controls the subtitle button on tab 1.
     */
    public static boolean isEntryWay;

    @Override
    protected CourseFavoritesContract.Presenter initPresenter() {
        return new CourseFavoritesPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_favorites;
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
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mFragmentLayout = (FrameLayout) findViewById(R.id.fragment_layout);

        mIvBack.setOnClickListener(this);
        mTvCenterTitle.setOnClickListener(this);
        mTvCourseName.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        isEntryWay = SPStaticUtils.getBoolean("entryWay");
        mTvCenterTitle.setText("收藏夹");
        mTvCourseName.setText("（" + SPStaticUtils.getString("courseName") + "）");
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);
        // Requests the full course list with an empty filter. Until the result arrives
        // mCourseListBean stays null, so taps on the title do nothing.
        mPresenter.getcostommajor(SPStaticUtils.getString("userId"), "");
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        mFragments.add(new CourseFavoritesVideoFragment());//收藏视频
        mFragments.add(new CourseFavoritesExerciseFragment());//收藏练习
        //底部菜单
        mCommonTabLayout.setTabData(mTabEntities, this, R.id.fragment_layout, mFragments);
        // Select and reselect apply the same rule. Tab 0 always hides the subtitle button, and tab
        // 1 shows it only while isEntryWay is true.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mLlSubtitle.setVisibility(View.GONE);
                } else {
                    if (isEntryWay) {
                        mLlSubtitle.setVisibility(View.VISIBLE);
                    } else {
                        mLlSubtitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    mLlSubtitle.setVisibility(View.GONE);
                } else {
                    if (isEntryWay) {
                        mLlSubtitle.setVisibility(View.VISIBLE);
                    } else {
                        mLlSubtitle.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showXPopupCourseList(View v) {
        // The popup is built on the first tap and cached. Its list setup runs from onCreated, and
        // later taps just show the cached popup again.
        if (mXPopupPartShadowCourseCourse == null) {
            mXPopupPartShadowCourseCourse = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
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

    private void initXPopupCourseList(BasePopupView popupView) {
        EditText editText = popupView.findViewById(R.id.et_word_key);
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        // The cast requires the RecyclerView's parent in this popup layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int h;
        //高度为屏幕高度的55%，虚拟导航栏可见时再减去其高度
        if (BarUtils.isNavBarVisible(CourseFavoritesActivity.this)) {
            // Example: with a screen height of 2000 px and a visible 120 px navigation bar, 2000 ×
            // 0.55 = 1100, so h = 980.
            h = (int) (ScreenUtils.getScreenHeight() * 0.55) - BarUtils.getNavBarHeight();
        } else {
            h = (int) (ScreenUtils.getScreenHeight() * 0.55);
        }
        lp.weight = -1;
        lp.height = h;
        mRecyclerView.setLayoutParams(lp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter wraps courseListBeanList itself, so results that arrived before the popup
        // was first created are shown at once.
        mCourseFavoritesAdapter = new CourseFavoritesAdapter(courseListBeanList);
        mRecyclerView.setAdapter(mCourseFavoritesAdapter);
        mCourseFavoritesAdapter.openLoadAnimation();
        //设置Empty时的布局
        View mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.include_course_search, null);
        mCourseFavoritesAdapter.setEmptyView(mEmptyView);
        mCourseFavoritesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index courseListBeanList directly. Taps on header rows (type 0) are
                // ignored.
                if (courseListBeanList.get(position).getItemType() == 0) {
                    return;
                }
                if (courseListBeanList.get(position).isUmcOverdue()) {
                    // An expired course is not selected. Confirming opens the purchase page with
                    // status "4" and that course's courseId.
                    BaseOldDialog.showDialog("您所选的课程已过期，继续学习需要购买该课程，是否购买", "去购买", "以后再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("status", "4");
                            intent.putExtra("courseId", courseListBeanList.get(position).getCourseId());
                            startActivity(intent);
                        }
                    });
                    return;
                } else {
                    // Persists the choice so that the next initView and other preference readers
                    // see it. Then it broadcasts the new id.
                    SPStaticUtils.put("courseName", courseListBeanList.get(position).getCourseName());
                    SPStaticUtils.put("courseId", courseListBeanList.get(position).getCourseId());
                    EventBus.getDefault().post(BaseEventBusMessage.getInstance("courseId", courseListBeanList.get(position).getCourseId()));
                    // Updates the flag only. The subtitle button's visibility is not recomputed
                    // here; that happens on the next tab select or reselect.
                    isEntryWay = courseListBeanList.get(position).isEntryWay();
                    mTvCourseName.setText("（" + courseListBeanList.get(position).getCourseName() + "）");
                    popupView.dismiss();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit with the trimmed text, so each keystroke issues a request.
                // Clearing the field requests the full list again. Each response replaces the list
                // through getcostommajor.
                mPresenter.getcostommajor(SPStaticUtils.getString("userId"), s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void getcostommajor(CourseListBean courseListBean) {
        // Kept only so onClick can tell that a list has arrived.
        mCourseListBean = courseListBean;
        courseListBeanList.clear();
        haveList.clear();
        myList.clear();
        // Sets each result's item type and splits it by overdue status, keeping server order
        // within each group. Example: results A (overdue), B, C give [header "我的课程", B, C, header
        // "已学课程", A]. An empty result leaves the list empty and no headers are added.
        for (int i = 0; i < courseListBean.getResults().size(); i++) {
            if (courseListBean.getResults().get(i).isUmcOverdue()) {
                courseListBean.getResults().get(i).setItemType(2);
                haveList.add(courseListBean.getResults().get(i));
            } else {
                courseListBean.getResults().get(i).setItemType(1);
                myList.add(courseListBean.getResults().get(i));
            }
        }
        if (!myList.isEmpty()) {
            CourseListBean.ResultsBean myResultBean = new CourseListBean.ResultsBean(0);
            myResultBean.setCourseName("我的课程");
            courseListBeanList.add(myResultBean);
            courseListBeanList.addAll(myList);
        }
        if (!haveList.isEmpty()) {
            CourseListBean.ResultsBean myResultBean = new CourseListBean.ResultsBean(0);
            myResultBean.setCourseName("已学课程");
            courseListBeanList.add(myResultBean);
            courseListBeanList.addAll(haveList);
        }
        // The adapter is null until the popup is first created. The refilled list is still picked
        // up when the adapter is built.
        if (mCourseFavoritesAdapter != null) {
            mCourseFavoritesAdapter.setNewData(courseListBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                CourseFavoritesActivity.this.finish();
                break;
            case R.id.tv_center_title:
            case R.id.tv_course_name:
                // The picker drops down anchored under the title bar, and only once a course list
                // has been received.
                if (mCourseListBean!=null) {
                    showXPopupCourseList(mLlTitleBar);
                }
                break;
            case R.id.ll_subtitle:
                // Posts a message with no payload on the default bus. This activity makes no
                // presenter request for the file path itself.
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("getpptfilepath"));
                break;
        }
    }

    /**
     * This and the remaining View callbacks are empty, so this activity ignores their results.
     */
    @Override
    public void addordelmycollectionppt(BaseBean baseBean) {

    }

    @Override
    public void getmycollectionpptlist(FavoritesVideoBean favoritesVideoBean) {

    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {

    }

    @Override
    public void getmycollectionpraclist(CourseFavoritesExerciseBean courseFavoritesExerciseBean) {

    }

    @Override
    public void editmycollectionexernew(BaseBean baseBean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {

    }
}
