/*
 * Builds a row of equal-width tabs from a list of TabBean entries and tracks which tab is
 * selected. setTabDate copies the list and rebuilds the row: each tab view is inflated, tagged
 * with its index and given a click handler that either selects the tab or reports a reselect to
 * the registered OnTabSelectListener. Every selection change goes through setCurrentTab, which
 * records the index and restyles all tabs. Titles turn bold in the selected colour, and icons swap
 * between selected and unselected images, loaded with Glide when both URLs are set and from
 * resources otherwise.
 */
package com.example.bg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.bg.R;
import com.example.bg.model.TabBean;

import java.util.ArrayList;

public class CustomizeTabLayout extends FrameLayout {

    private OnTabSelectListener mListener;
    /**
     * The only child of this frame. Tab views are added here in list order, so a child's index
     * equals its position in mTabBeans.
     */
    private LinearLayout mTabLinearLayout;
    private int mTabCount;
    private Context mContext;
    /**
     * Reassigned for every tab added, so after a rebuild it holds the icon container of the last
     * tab.
     */
    private RelativeLayout mRlIcon;
    private int mLastTab;
    private int mCurrentTab;
    private ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public CustomizeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The row is created once here and reused; rebuilds only clear its children.
     */
    public CustomizeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mTabLinearLayout = new LinearLayout(context);
        addView(mTabLinearLayout);
    }

    public void setListener(OnTabSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 数据初始化
     *
     * @param tabDate 数据
     */
    public void setTabDate(ArrayList<TabBean> tabDate) {
        // Rejects null or empty input before any state changes, so the previous tabs stay intact
        // when this throws.
        if (tabDate == null || tabDate.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.mTabBeans.clear();
        this.mTabBeans.addAll(tabDate);
        // A rebuild ends by selecting tab 0 without calling the listener, so the reset to the
        // first tab is silent.
        notifyDataSetChanged();
    }

    /**
     * 数据更新
     */
    private void notifyDataSetChanged() {
        // Old tabs are removed first so that a second call replaces the row rather than appending
        // to it; mTabCount then bounds every loop over the children.
        mTabLinearLayout.removeAllViews();
        this.mTabCount = mTabBeans.size();
        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            tabView = View.inflate(mContext, R.layout.tab_coutomizetab_top, null);
            // The stored tag is how the click handler recovers the position, e.g. a click on the
            // third tab reads tag 2.
            tabView.setTag(i);
            addTab(i, tabView);
        }
        //默认选中第一项
        setCurrentTab(0);
    }

    /**
     * 添加View
     *
     * @param position View位置
     * @param v        View视图
     */
    private void addTab(final int position, View v) {
        mRlIcon = v.findViewById(R.id.rl_icon);
        TextView tvTitle = v.findViewById(R.id.tv_tab_title);
        tvTitle.setText(mTabBeans.get(position).getTitle());
        ImageView ivIcon = v.findViewById(R.id.iv_tab_icon);
        int unSelectIcon = mTabBeans.get(position).getUnSelectIcon();
        String unSelectUrl = mTabBeans.get(position).getUnSelectUrl();
        String selectUrl = mTabBeans.get(position).getSelectUrl();
        // Network images are used only when both URLs are non-empty; otherwise the unselected
        // resource is shown directly. This first load bypasses the memory and disk caches and
        // shows the unselected resource as a placeholder.
        if (!TextUtils.isEmpty(unSelectUrl) && !TextUtils.isEmpty(selectUrl)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(unSelectIcon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext)
                    .load(unSelectUrl)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(ivIcon);
        } else {
            ivIcon.setImageResource(unSelectIcon);
        }
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Tapping the tab that is already selected reports onTabReselect and leaves the
                // styling alone. Any other tab is selected first and then reported, so the
                // listener sees the new current tab.
                if (mCurrentTab != pos) {
                    setCurrentTab(pos);
                    if (mListener != null) {
                        mListener.onTabSelect(pos);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(pos);
                    }
                }
            }
        });
        // Zero width with weight 1 gives each tab an equal share of the row, e.g. four tabs each
        // take a quarter.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        mTabLinearLayout.addView(v, position, lp);
    }

    /**
     * Tab选中状态更新
     *
     * @param currentTab 选中项
     */
    private void updateTabSelection(int currentTab) {
        // Restyles every tab, not just the old and new ones, so it also gives the first styling
        // after a rebuild.
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabLinearLayout.getChildAt(i);
            final boolean isSelect = i == currentTab;
            TabBean customizeEntity = mTabBeans.get(i);
            TextView tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tab_title.setTextColor(isSelect ? customizeEntity.getSelectTextColor() : customizeEntity.getUnSelectTextColor());
            Typeface textTypeface = isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL);
            tab_title.setTypeface(textTypeface);
            ImageView iv_tab_icon = tabView.findViewById(R.id.iv_tab_icon);
            // Falls back to resource icons unless both URLs are present, matching the check in
            // addTab. Unlike that first load, this load uses the disk cache and shows the matching
            // resource as a placeholder.
            if (TextUtils.isEmpty(customizeEntity.getSelectUrl()) ||
                    TextUtils.isEmpty(customizeEntity.getUnSelectUrl())) {
                iv_tab_icon.setImageResource(isSelect ? customizeEntity.getSelectIcon() : customizeEntity.getUnSelectIcon());
                continue;
            }
            Glide.with(mContext)
                    .load(isSelect ? customizeEntity.getSelectUrl() : customizeEntity.getUnSelectUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(isSelect ? customizeEntity.getSelectIcon() : customizeEntity.getUnSelectIcon())
                    .into(iv_tab_icon);
        }
    }

    /**
     * 切换tab
     */
    public void switchTab(int position) {
        // Unlike a click, this reports onTabSelect even when position is already current.
        setCurrentTab(position);
        mListener.onTabSelect(position);
    }

    /**
     * 切换课程tab
     */
    public void switchCourseTab() {
        // Each tab whose jump type is "courseStudy" is selected and reported in turn, so with
        // several matches the last one stays current. With no match nothing changes.
        for (int i = 0; i < mTabBeans.size(); i++) {
            if (mTabBeans.get(i).getJumpType().equals("courseStudy")) {
                setCurrentTab(i);
                mListener.onTabSelect(i);
            }
        }
    }

    /**
     * 获取lcon
     */
    public RelativeLayout getIcon() {
        return mRlIcon;
    }

    /**
     * 获取选中项
     *
     * @return 当前选中项位置
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * 设置选中项
     *
     * @param currentTab 选中项位置
     */
    private void setCurrentTab(int currentTab) {
        // mLastTab keeps the previous index before it is overwritten.
        mLastTab = mCurrentTab;
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    /**
     * 获取当前title
     */
    public String getCurrentTabTitle() {
        // Indexes the list by the current position, so setTabDate must have been called; before
        // that the list is empty.
        return mTabBeans.get(mCurrentTab).getTitle();
    }

    /**
     * 获取当前标签类型
     */
    public String getCurrentTabJumpType() {
        return mTabBeans.get(mCurrentTab).getJumpType();
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
