/*
 * Shows a paged, filterable list of live sessions and routes a tapped entry to live viewing,
 * playback or a contact prompt. Every list load goes through mPresenter.getUserlivenewlist with
 * the same nine-value query built from fields (page, isOpen, isTry, keyword, liveStatus,
 * chargeStatus, startTime, endTime), and the reply comes back in
 * getUserlivenewlist(UserLiveNewListBean). Tabs, pull-to-refresh, load-more, the search key or
 * button and the filter popup each change some of those fields before requesting. The page index
 * is set in two steps: mRequestedPage before the request and mRooNum when the reply arrives, and
 * mRooNum then decides whether the reply replaces or extends the list. The filter popup opens a
 * calendar popup whose picks fill the filter's date fields, and dismissing the calendar shows the
 * filter again.
 */
package com.example.bg.ui.main.home_inner.live;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveListBean;
import com.example.bg.model.UserLiveNewListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.LiveAdapter;
import com.example.bg.ui.adapter.QQListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.fragment.LiveContract;
import com.example.bg.ui.main.fragment.LivePresenter;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.LiveUtils;
import com.example.bg.widget.StatusBarHeightView;
import com.example.bg.widget.TabEntity;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupCenter;
import com.example.bg.widget.XPopupPartShadow;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LiveListActivity extends BaseActivity<LiveContract.Presenter> implements LiveContract.View, View.OnClickListener {

    protected StatusBarHeightView mBarView;
    protected ImageView mIvBack;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;
    protected LinearLayout mLlBar2;
    protected CommonTabLayout mCommonTabLayout;
    protected ImageView mIvFilter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list handed to the adapter on every reply; the same instance is passed to
     * setNewData, and item clicks index into it by adapter position.
     */
    private List<UserLiveNewListBean.DataBean.LiveBean> mUserLiveNewList = new ArrayList<>();
    /**
     * Page whose data is currently shown; it only changes in the reply handler or in the page-1
     * resets, so load-more always counts from the last page that actually arrived.
     */
    private int mRooNum = 1;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 1;
    /**
     * Query flag sent with every list request; set to "1" in initView when the stored userName
     * equals "39", otherwise empty.
     */
    private String isTry = "";
    /**
     * Tab-driven query value: "1" for the first tab and "0" for the second; also written to
     * SPStaticUtils under "isOpen" whenever it changes, and it decides whether the filter popup
     * shows the charge row.
     */
    private String isOpen = "1";
    /**
     * Digit strings built by the filter popup's confirm button, empty by default so no status
     * filter is sent.
     */
    private String liveStatus = "";
    private String chargeStatus = "";
    /**
     * Date texts copied from the filter popup's start and end fields on confirm, in the same
     * year-month-day text the calendar writes.
     */
    private String startTime = "";
    private String endTime = "";
    private XPopupPartShadow mXPopupPartShadowFilter;
    private LiveAdapter mLiveAdapter;
    private XPopupCenter mXPopupCenterCalendar;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    /**
     * Last date picked in the calendar popup, kept so the display and the date text are built from
     * the same values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set only by the Enter key in the keyword field; the next reply consumes it and takes the
     * search branch of the reply handler.
     */
    private boolean isSearch = false;
    private XPopupBottom mXPopupBottomQQ;
    /**
     * Filled once in initView from the comma-separated stored "sidebarQQ" value and shown by the
     * bottom popup.
     */
    private List<String> mQQList = new ArrayList<>();
    private Intent mIntent;
    /**
     * Shows the copy toast once and unregisters itself on the first clipboard change, so later
     * clipboard changes from elsewhere do not trigger it.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener mCopyListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipboardUtils.removeChangedListener(this);
            BaseUtils.showToast("复制成功!");
        }
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"全部直播", "我的直播"};
    /**
     * Set on a playback tap from whether the entry has a video id, and read later when the
     * playback token reply arrives, so it must be set before getLivePlaybackToken is requested.
     */
    private boolean mIsPlLiveBack;

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mBarView = findViewById(R.id.bar_view);

        mIvBack = findViewById(R.id.iv_back);
        mEtWordKey = findViewById(R.id.et_word_key);
        mTvSearch = findViewById(R.id.tv_search);
        mLlBar2 = findViewById(R.id.ll_bar2);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mIvFilter = findViewById(R.id.iv_filter);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The trial flag and the empty-view text in initRecyclerView both depend on this same
        // stored userName comparison.
        if (SPStaticUtils.getString("userName").equals("39")) {
            isTry = "1";
        } else {
            isTry = "";
        }
        // The initial isOpen value is persisted before the first request so the stored value
        // matches the selected first tab.
        SPStaticUtils.put("isOpen", isOpen);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setCurrentTab(0);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Select and reselect do the same thing. Tab 0 sends isOpen "1" and tab 1 sends
                // "0". Both reset to page 1 and keep the current keyword and filters; tab 1 drops the
                // charge filter, as the filter popup does there.
                if (position == 0) {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "1";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
                } else {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "0";
                    chargeStatus = "";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);

                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "1";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
                } else {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "0";
                    chargeStatus = "";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
                }
            }
        });
        // The first load sends an empty keyword because the field has not been typed into yet; the
        // other fields still carry their defaults.
        mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, "", liveStatus, chargeStatus, startTime, endTime);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the header after a delay regardless of the reply; the
                // reply handler also calls finishRefresh, whichever comes first ends it.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same delayed close as the refresh header; getCommonMore then requests mRooNum +
                // 1.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        initRecyclerView();
        mEtWordKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled so one Enter press triggers one request rather than
                // one for the press and one for the release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isSearch = true;
                    getCommonRefresh();
                }
                // Returning false lets the EditText still receive the key event after the search
                // starts.
                return false;
            }
        });
        // String.split on an empty stored value returns one empty string, so mQQList then holds a
        // single "" entry; show() therefore also checks the stored text itself, not just the list
        // size.
        String[] split = SPStaticUtils.getString("sidebarQQ").split(",");
        for (int i = 0; i < split.length; i++) {
            mQQList.add(split[i]);
        }

    }

    /**
     * Resets both page indices to 1 before requesting, so the reply sees mRooNum 1 and replaces
     * the list; used by pull-to-refresh and the Enter key.
     */
    private void getCommonRefresh() {
        mRooNum = 1;
        mRequestedPage = 1;
        mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
    }

    private void getCommonMore() {
        // The next page is requested; mRooNum takes it when the response arrives, so the response
        // sees mRooNum greater than 1 and appends.
        mRequestedPage = mRooNum + 1;
        mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRequestedPage + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; getUserlivenewlist supplies the list through
        // setNewData.
        mLiveAdapter = new LiveAdapter(R.layout.item_home_live, null);
        mRecyclerView.setAdapter(mLiveAdapter);
        mLiveAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mLiveAdapter.isFirstOnly(false);

        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView mIvNo = inflate.findViewById(R.id.iv_no);
        TextView mTvContent = inflate.findViewById(R.id.tv_content);
        // The empty view is chosen once here, so the trial-account message stays for the life of
        // the activity even if the stored userName changes.
        if (SPStaticUtils.getString("userName").equals("39")) {
            mIvNo.setImageResource(R.drawable.icon_no_live_permissions);
            mTvContent.setText("当前账号为试用账号或未登录状态\n请登录后查看我的直播");
        } else {
            mIvNo.setImageResource(R.drawable.icon_empty_list3);
            mTvContent.setText("~暂无最新直播~");
        }
        mLiveAdapter.setEmptyView(inflate);
    }

    private void showXPopupFilter(View view) {
        // The filter popup is built once and reused, so checkbox states and date texts survive
        // between openings.
        if (mXPopupPartShadowFilter == null) {
            mXPopupPartShadowFilter =
                    (XPopupPartShadow) new XPopup.Builder(mActivity)
                            .atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    initXPopupFilter(popupView);
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {
                                    // Re-running the setup on every show refreshes the charge
                                    // row's visibility for the current tab and rebinds every
                                    // listener to the same views; the listeners replace, not
                                    // stack.
                                    initXPopupFilter(popupView);
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                }
                            })
                            .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_my_live));
        }
        mXPopupPartShadowFilter.show();
    }

    private void initXPopupFilter(BasePopupView popupView) {
        LinearLayout mLlChargeStatus = popupView.findViewById(R.id.ll_charge_status);
        // The charge checkboxes are hidden on the second tab, matching the confirm button and tab
        // handler, which both clear chargeStatus when isOpen is "0".
        if (isOpen.equals("1")) {
            mLlChargeStatus.setVisibility(View.VISIBLE);
        } else {
            mLlChargeStatus.setVisibility(View.GONE);
        }
        CheckBox mCbLiveStatus1 = popupView.findViewById(R.id.cb_live_status1);
        CheckBox mCbLiveStatus2 = popupView.findViewById(R.id.cb_live_status2);
        CheckBox mCbLiveStatus3 = popupView.findViewById(R.id.cb_live_status3);
        CheckBox mCbLiveStatus4 = popupView.findViewById(R.id.cb_live_status4);
        CheckBox mCbChargeStatus1 = popupView.findViewById(R.id.cb_charge_status1);
        CheckBox mCbChargeStatus2 = popupView.findViewById(R.id.cb_charge_status2);
        CheckBox mCbChargeStatus3 = popupView.findViewById(R.id.cb_charge_status3);
        // Kept in fields because the calendar popup reads both date texts to validate a pick,
        // whichever of the two it is filling.
        mTvStartTime = popupView.findViewById(R.id.tv_start_time);
        mTvEndTime = popupView.findViewById(R.id.tv_end_time);
        TextView mTvReset = popupView.findViewById(R.id.tv_reset);
        TextView mTvDetermine = popupView.findViewById(R.id.tv_determine);
        // Each checkbox only recolors its own text here; the filter values are read from the
        // checked states when the confirm button is pressed.
        mCbLiveStatus1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbLiveStatus1.setTextColor(getColor(R.color.orange));
                } else {
                    mCbLiveStatus1.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbLiveStatus2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbLiveStatus2.setTextColor(getColor(R.color.orange));
                } else {
                    mCbLiveStatus2.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbLiveStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbLiveStatus3.setTextColor(getColor(R.color.orange));
                } else {
                    mCbLiveStatus3.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbLiveStatus4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbLiveStatus4.setTextColor(getColor(R.color.orange));
                } else {
                    mCbLiveStatus4.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbChargeStatus1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbChargeStatus1.setTextColor(getColor(R.color.orange));
                } else {
                    mCbChargeStatus1.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbChargeStatus2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbChargeStatus2.setTextColor(getColor(R.color.orange));
                } else {
                    mCbChargeStatus2.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mCbChargeStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbChargeStatus3.setTextColor(getColor(R.color.orange));
                } else {
                    mCbChargeStatus3.setTextColor(getColor(R.color.gray));
                }
            }
        });
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXPopupCalendar(mTvStartTime);
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXPopupCalendar(mTvEndTime);
            }
        });
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the controls only; the stored filter fields keep their old values
                // until confirm is pressed, and no request is sent.
                mCbLiveStatus1.setChecked(false);
                mCbLiveStatus2.setChecked(false);
                mCbLiveStatus3.setChecked(false);
                mCbLiveStatus4.setChecked(false);
                mCbChargeStatus1.setChecked(false);
                mCbChargeStatus2.setChecked(false);
                mCbChargeStatus3.setChecked(false);
                mTvStartTime.setText("");
                mTvEndTime.setText("");
            }
        });
        mTvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Starts from all codes and removes the digit of each unchecked box; the mapping
                // is box 1 to "1", box 2 to "0", box 3 to "2", box 4 to "3". For example, with
                // only boxes 2 and 4 checked, "0123" loses "1" and "2" and becomes "03"; with none
                // checked it becomes "". Charge works the same way, with boxes 1–3 mapped to "0",
                // "1", "2".
                liveStatus = "0123";
                chargeStatus = "012";
                if (!mCbLiveStatus1.isChecked()) {
                    liveStatus = liveStatus.replace("1", "");
                }
                if (!mCbLiveStatus2.isChecked()) {
                    liveStatus = liveStatus.replace("0", "");
                }
                if (!mCbLiveStatus3.isChecked()) {
                    liveStatus = liveStatus.replace("2", "");
                }
                if (!mCbLiveStatus4.isChecked()) {
                    liveStatus = liveStatus.replace("3", "");
                }
                if (!mCbChargeStatus1.isChecked()) {
                    chargeStatus = chargeStatus.replace("0", "");
                }
                if (!mCbChargeStatus2.isChecked()) {
                    chargeStatus = chargeStatus.replace("1", "");
                }
                if (!mCbChargeStatus3.isChecked()) {
                    chargeStatus = chargeStatus.replace("2", "");
                }
                startTime = mTvStartTime.getText().toString();
                endTime = mTvEndTime.getText().toString();

                // On the second tab the charge row is hidden, so any charge boxes still checked
                // from the first tab are ignored here.
                if (isOpen.equals("0")) {
                    chargeStatus = "";
                }
                // The request restarts at page 1 and uses the keyword field, together with
                // the filter values just collected.
                mRooNum = 1;
                mRequestedPage = 1;
                mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
            }
        });
    }

    private void showXPopupCalendar(TextView tv) {
        // A new calendar popup is built on each tap, with the tapped date field passed in as tv so
        // the pick is written into that field.
        mXPopupCenterCalendar = (XPopupCenter) new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCalendar(popupView, tv);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Dismissing the calendar shows the filter popup again, so the calendar
                        // appears as a step inside the filter.
                        mXPopupPartShadowFilter.show();
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_calendar));
        mXPopupCenterCalendar.show();
    }

    private void initXPopupCalendar(BasePopupView popupView, TextView tv) {
        ImageView mIvLeftPage = popupView.findViewById(R.id.iv_left_page);
        ImageView mIvRightPage = popupView.findViewById(R.id.iv_right_page);
        TextView mTvYears = popupView.findViewById(R.id.tv_years);
        TextView mTvMonth = popupView.findViewById(R.id.tv_month);
        TextView mTvDay = popupView.findViewById(R.id.tv_day);
        TextView mTvToday = popupView.findViewById(R.id.tv_today);
        CalendarView mCalendarView = popupView.findViewById(R.id.calendar_view);

        // Header starts on today's date from the calendar view; it is updated on every selection
        // below.
        mTvYears.setText(mCalendarView.getCurYear() + "");
        mTvMonth.setText(mCalendarView.getCurMonth() + "");
        mTvDay.setText(mCalendarView.getCurDay() + "");

        mIvLeftPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToPre(true);
            }
        });
        mIvRightPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext(true);
            }
        });
        mTvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent(true);
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                LogUtils.e("onCalendarOutOfRange：" + calendar.getDay());
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selections from paging or "today" also arrive here with isClick false, which
                // updates the header and the target field but skips validation and dismissal.
                mYear = calendar.getYear();
                mMonth = calendar.getMonth();
                mDay = calendar.getDay();
                mTvYears.setText(mYear + "");
                mTvMonth.setText(mMonth + "");
                mTvDay.setText(mDay + "");

                // Month and day are written without zero padding, so month 3 and day 5 end in
                // "-3-5"; startTime and endTime carry this text as is.
                tv.setText(mYear + "-" + mMonth + "-" + mDay);
                // The target field is already written before these checks, so a pick that fails
                // the comparison stays in the field while the toast shows and the popup stays
                // open.
                if (isClick) {
                    // Both dates present: the popup closes only when
                    // BaseUtils.isDateOneBigger(start, end) is false; otherwise a toast is shown
                    // and the popup stays open.
                    if (!StringUtils.isEmpty(mTvStartTime.getText().toString()) && !StringUtils.isEmpty(mTvEndTime.getText().toString())) {
                        if (BaseUtils.isDateOneBigger(mTvStartTime.getText().toString(), mTvEndTime.getText().toString())) {
                            BaseUtils.showToast("结束时间不能大于开始时间");
                            return;
                        } else {
                            popupView.dismiss();
                        }
                    } else if (StringUtils.isEmpty(mTvStartTime.getText().toString())) {
                        // Start is empty, which means an end date was just picked with no start to
                        // compare against, so the popup closes without a check.
                        popupView.dismiss();
                    } else {
                        // Start is set and end is empty: start is compared with the date just
                        // picked, with the same toast-or-close outcome.
                        if (BaseUtils.isDateOneBigger(mTvStartTime.getText().toString(), mYear + "-" + mMonth + "-" + mDay)) {
                            BaseUtils.showToast("结束时间不能大于开始时间");
                            return;
                        } else {
                            popupView.dismiss();
                        }
                    }
                }
            }
        });

    }

    private void showXPopupQQ() {
        // Built once; its list adapter is bound to mQQList in initXPopupQQ when the popup is first
        // created.
        if (mXPopupBottomQQ == null) {
            mXPopupBottomQQ =
                    (XPopupBottom) new XPopup.Builder(mActivity)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    initXPopupQQ(popupView);
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {
                                }
                            })
                            .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_qq));
        }
        mXPopupBottomQQ.show();

    }

    private void initXPopupQQ(BasePopupView popupView) {
        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager((mActivity)));
        QQListAdapter adapter = new QQListAdapter(R.layout.item_qq_list, mQQList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                if (SPStaticUtils.getString("sidebarQQType").equals("5")) {
                    // Removing before adding keeps at most one registration, so repeated copies
                    // cannot stack the listener and show several toasts.
                    ClipboardUtils.removeChangedListener(mCopyListener);
                    ClipboardUtils.addChangedListener(mCopyListener);
                    ClipboardUtils.copyText(mQQList.get(position));
                } else {
                    try {
                        // Opens the chat URI for the tapped number; when no activity handles it,
                        // startActivity throws and the catch shows the install hint instead.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQList.get(position);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        BaseUtils.showToast("请检查是否安装QQ");
                    }
                }
            }
        });
    }

    /**
     * Dialog for entries the user cannot watch; str is the scene label chosen in the item click
     * handler. Its button leads to the web page, the number list or a toast, depending on the
     * stored "sidebarQQType".
     */
    private void show(String str) {
        BaseOldDialog.showDialog(str, "联系老师", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                // Types "3" and "4" go to WebViewActivity with status "7"; type "5" is handled
                // later in the list popup by copying the number rather than opening the chat URI.
                if (SPStaticUtils.getString("sidebarQQType").equals("3") || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "7");
                    startActivity(mIntent);
                } else {
                    // The stored-text check covers the case where an empty "sidebarQQ" left
                    // mQQList with one blank entry, so the popup is only shown when real numbers
                    // were stored.
                    if (mQQList.isEmpty() || StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                        BaseUtils.showToast("咨询老师不在哦！");
                    } else {
                        showXPopupQQ();
                    }
                }
            }
        });
    }

    @Override
    public void getUserlivelist(UserLiveListBean bean) {

    }

    @Override
    public void getUserlivenewlist(UserLiveNewListBean bean) {
        // Commits the page sent with this request; for a load-more from page 2 the request carried
        // "3" and mRooNum becomes 3 here, so the branch below appends.
        mRooNum = mRequestedPage;
        // The search branch always replaces the list and returns at once, skipping finishRefresh,
        // finishLoadMore and the listener registration below.
        if (isSearch) {
            isSearch = false;
            mUserLiveNewList.clear();
            mUserLiveNewList.addAll(bean.getData().getLive());
            mLiveAdapter.setNewData(mUserLiveNewList);
            return;
        } else {
            // Closes whichever indicator is open without waiting for the 1500 ms delay set when it
            // started.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            // Page 1 replaces the list and any later page is appended. getCommonRefresh and the
            // tab handlers reset the page to 1 before requesting, which is what makes a fresh load
            // replace instead of append.
            if (mRooNum == 1) {
                mUserLiveNewList.clear();
                mUserLiveNewList.addAll(bean.getData().getLive());
            } else {
                mUserLiveNewList.addAll(bean.getData().getLive());
            }
            mLiveAdapter.setNewData(mUserLiveNewList);
        }
        // Registered on every non-search reply; it reads mUserLiveNewList at click time, so it
        // always sees the latest data.
        mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 0 is not started, 1 is live, 2 is ended; any other value does nothing.
                switch (mUserLiveNewList.get(position).getLiveStatus()) {
                    case 0://未开播
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1://直播中
                        if (mUserLiveNewList.get(position).getIsLook() == 1) {
                            // A watchable live entry first records the visit, then requests the
                            // sign data; the sign reply opens the live room through
                            // LiveUtils.loginLive.
                            mPresenter.AddUserLiveRecord(mUserLiveNewList.get(position).getChannelId(), SPStaticUtils.getString("umcId"), mUserLiveNewList.get(position).getId());
                            mPresenter.getViewLiveSign(mUserLiveNewList.get(position).getId());
                        } else {
                            // Scenes 1 to 5 each pass their own label to the contact dialog; any
                            // other scene value shows nothing.
                            switch (mUserLiveNewList.get(position).getLiveScene()) {
                                case 1:
                                    show("课程");
                                    break;
                                case 2:
                                    show("分组");
                                    break;
                                case 3:
                                    show("商品");
                                    break;
                                case 4:
                                    show("引流");
                                    break;
                                case 5:
                                    show("班型");
                                    break;
                            }

                        }
                        break;
                    case 2://已结束
                        if (mUserLiveNewList.get(position).getIsLook() == 1) {
                            // For ended entries, isBackLive 2 means only a toast is shown;
                            // playbackStatus 4 fetches playback; any other playback status shows
                            // the still-generating toast.
                            if (mUserLiveNewList.get(position).getIsBackLive() == 2) {
                                BaseUtils.showToast("直播已结束");
                            } else if (mUserLiveNewList.get(position).getPlaybackStatus() == 4) {//生成完毕
                                // The back-live record is sent only when the stored agencyId
                                // equals "1347"; the playback token is requested either way.
                                if (SPStaticUtils.getString("agencyId").equals("1347")) {
                                    mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), mUserLiveNewList.get(position).getChannelId(), "1", mUserLiveNewList.get(position).getId());
                                }
                                // An empty or null video id leaves the flag false, and
                                // getLivePlaybackToken passes the flag on to
                                // LiveUtils.loginPlayback.
                                mIsPlLiveBack = !StringUtils.isEmpty(mUserLiveNewList.get(position).getVideoId());
                                mPresenter.getLivePlaybackToken(mUserLiveNewList.get(position).getId());
                            } else {//生成回放中
                                BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            }
                        } else {
                            switch (mUserLiveNewList.get(position).getLiveScene()) {
                                case 1:
                                    show("课程");
                                    break;
                                case 2:
                                    show("分组");
                                    break;
                                case 3:
                                    show("商品");
                                    break;
                                case 4:
                                    show("引流");
                                    break;
                                case 5:
                                    show("班型");
                                    break;
                            }

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {
        // Reply to the sign request sent on a live tap; the returned data is handed straight to
        // LiveUtils to open the live room.
        LiveUtils.loginLive(this, bean.getData());
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean bean) {
        // mIsPlLiveBack still holds the value set on the tap that sent this token request.
        LiveUtils.loginPlayback(this, bean.getData(), mIsPlLiveBack);
    }

    @Override
    public void AddUserLiveRecord(BaseBean bean) {

    }

    @Override
    public void AddUserBackLiveRecord(BaseBean bean) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the copy listener in case a copy was started but no clipboard change arrived
        // before the activity closed.
        ClipboardUtils.removeChangedListener(mCopyListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The keyboard is hidden first so the reloaded list is not covered by the soft
                // input.
                KeyboardUtils.hideSoftInput(mTvSearch);
                // Unlike the Enter key, this does not set isSearch, so the response takes the
                // paging branch; the page is reset so that page 1 replaces the list.
                mRooNum = 1;
                mRequestedPage = 1;
                mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "", isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus, chargeStatus, startTime, endTime);
                break;
            case R.id.iv_filter:
                showXPopupFilter(v);
                break;
        }
    }

}
