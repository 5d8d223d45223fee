/*
 * Searches live sessions by type and keyword and shows the result across four tabs. A popup sets
 * the search type, the search button sends user id, type and trimmed keyword to the presenter, and
 * the result returns through getUserliveinfoSearch. There the bean is stored statically, and the
 * pager is rebuilt over the same four fragments. The user's tab choice is tracked, so each rebuild
 * reopens the same tab. The remaining View callbacks are empty or only log.
 */
package com.example.bg.ui.live_search;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveInfoSearchBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.live_search.fragment.LiveFragment;
import com.example.bg.ui.live_search.fragment.NotStartedFragment;
import com.example.bg.ui.live_search.fragment.OverFragment;
import com.example.bg.ui.live_search.fragment.ReplayFragment;
import com.example.bg.widget.XPopupCenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

public class LiveSearchActivity extends BaseActivity<LiveSearchContract.Presenter> implements LiveSearchContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvType;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;
    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    private LiveListViewPagerAdapter mLiveListViewPagerAdapter;
    /**
     * Titles share their order with mFragments as filled in initView; both have four entries, and
     * getPageTitle and getItem rely on that match.
     */
    private String[] mTitles = {"直播中", "回放", "已结束", "未开始"};
    /**
     * Created once in initView and reused by every adapter built after a search.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Type code sent to the presenter: "1" course (the default), "2" goods, "3" theme; the popup
     * highlights the matching option.
     */
    private String mSearchType = "1";
    /**
     * Built lazily on the first type click and reused afterwards.
     */
    private XPopupCenter mXPopupCenter;
    /**
     * Static, so the last search result stays reachable through getUserliveinfoSearchBean even
     * outside this activity, until the next result replaces it.
     */
    private static UserLiveInfoSearchBean mUserLiveInfoSearchBean;
    /**
     * Last tab chosen by tab click, reselect or swipe; restored after each new adapter is
     * installed.
     */
    private int mSelecPosition = 0;

    public static UserLiveInfoSearchBean getUserliveinfoSearchBean() {
        return mUserLiveInfoSearchBean;
    }

    @Override
    protected LiveSearchContract.Presenter initPresenter() {
        return new LiveSearchPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvType = findViewById(R.id.tv_type);
        mEtWordKey = findViewById(R.id.et_word_key);
        mTvSearch = findViewById(R.id.tv_search);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mIvBack.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // No adapter is set here, so the pager stays empty until the first search result arrives.
        mFragments.add(new LiveFragment());
        mFragments.add(new ReplayFragment());
        mFragments.add(new OverFragment());
        mFragments.add(new NotStartedFragment());

        // Both this listener and the page listener below update mSelecPosition, so it is correct
        // whether the user taps a tab or swipes.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mSelecPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
                mSelecPosition = position;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelecPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void getUserliveinfoSearch(UserLiveInfoSearchBean bean) {
        // Stored before the adapter is installed, so the getter already returns the new result
        // when the pager builds its pages.
        mUserLiveInfoSearchBean = bean;
        mLiveListViewPagerAdapter = new LiveListViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mLiveListViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Restores the user's tab: for example, with the replay tab (index 1) selected, a new
        // search reopens on index 1 rather than the first tab.
        mSlidingTabLayout.setCurrentTab(mSelecPosition);
    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {

    }

    @Override
    public void getLivePlaybackToken(LivePlayBean bean) {

    }

    @Override
    public void AddUserLiveRecord(BaseBean bean) {
        // Only logs; the result bean is not read.
        LogUtils.e("直播统计");
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean bean) {

    }

    /**
     * Maps pager positions onto the shared mFragments list and mTitles, four pages in all; because
     * FragmentPagerAdapter looks up already-added fragments by position, a fresh adapter on the
     * same manager may reuse existing pages instead of calling getItem.
     */
    private class LiveListViewPagerAdapter extends FragmentPagerAdapter {

        private LiveListViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * The first call builds a popup limited to screen size, whose onCreated runs initXPopup once
     * to wire the three options; later calls only show that same instance, so its highlight is
     * kept current by the click handlers rather than recomputed.
     */
    private void showXPopup() {
        if (mXPopupCenter == null) {
            mXPopupCenter = (XPopupCenter) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopup(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_live_type));
        }
        mXPopupCenter.show();
    }

    private void initXPopup(BasePopupView popupView) {
        TextView tvCourse = popupView.findViewById(R.id.tv_course);
        TextView tvGoods = popupView.findViewById(R.id.tv_goods);
        TextView tvTheme = popupView.findViewById(R.id.tv_theme);
        // Each option's original text colours are captured before any highlighting, so a click can
        // restore the two unselected options to them.
        ColorStateList courseColor = tvCourse.getTextColors();
        ColorStateList goodsColor = tvGoods.getTextColors();
        ColorStateList themeColor = tvTheme.getTextColors();
        // The first highlight follows mSearchType; any other value leaves all three options in
        // their default colours.
        switch (mSearchType) {
            case "1":
                tvCourse.setTextColor(getColor(R.color.blue));
                break;
            case "2":
                tvGoods.setTextColor(getColor(R.color.blue));
                break;
            case "3":
                tvTheme.setTextColor(getColor(R.color.blue));
                break;
        }
        // Each option dismisses the popup, updates the label, the hint and mSearchType, and turns
        // only itself blue; for example tapping goods sets type "2", turns goods blue and restores
        // course and theme.
        tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvType.setText("课程");
                mEtWordKey.setHint("请输入课程名称/课程ID");
                mSearchType = "1";
                tvCourse.setTextColor(getColor(R.color.blue));
                tvGoods.setTextColor(goodsColor);
                tvTheme.setTextColor(themeColor);
            }
        });
        tvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvType.setText("商品");
                mEtWordKey.setHint("请输入商品名称");
                mSearchType = "2";
                tvCourse.setTextColor(courseColor);
                tvGoods.setTextColor(getColor(R.color.blue));
                tvTheme.setTextColor(themeColor);
            }
        });
        tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                mTvType.setText("主题");
                mEtWordKey.setHint("请输入直播主题");
                mSearchType = "3";
                tvCourse.setTextColor(courseColor);
                tvGoods.setTextColor(goodsColor);
                tvTheme.setTextColor(getColor(R.color.blue));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_type) {
            showXPopup();
        } else if (id == R.id.tv_search) {
            // The keyboard is hidden first; the keyword is trimmed, and an empty keyword is sent
            // unchanged.
            KeyboardUtils.hideSoftInput(mTvSearch);
            // The user id comes from the saved "userId" preference, and the type is whichever
            // option was last chosen in the popup.
            mPresenter.getUserliveinfoSearch(SPStaticUtils.getString("userId"), mSearchType, mEtWordKey.getText().toString().trim());
        }
    }
}
