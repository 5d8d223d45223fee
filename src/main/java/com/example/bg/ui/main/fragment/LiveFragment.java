/*
 * Shows a paged, filterable list of live sessions with a tab for all sessions and a tab for the
 * user's own, and routes a tapped item to the live room, its playback, or a contact-a-teacher
 * prompt. Each query (tab change, search, filter confirm, pull to refresh, load more, resume) goes
 * through the presenter's getUserlivenewlist with the shared filter fields, and the reply comes
 * back to the getUserlivenewlist override, which replaces or appends the list. mRequestedPage
 * records the page asked for, and mRooNum takes that value only when a reply arrives. Tapping an
 * item may start a second presenter round trip whose reply (getViewLiveSign or
 * getLivePlaybackToken) hands the data to LiveUtils. The filter, calendar and QQ popups share
 * state through fields, and the calendar's dismissal reopens the filter popup.
 */
package com.example.bg.ui.main.fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.example.bg.base.BaseFragment;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveListBean;
import com.example.bg.model.UserLiveNewListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.LiveAdapter;
import com.example.bg.ui.adapter.QQListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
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
 * description：直播列表（全部直播、我的直播），可进入直播或观看回放
 */
public class LiveFragment extends BaseFragment<LiveContract.Presenter> implements LiveContract.View, View.OnClickListener {
    protected StatusBarHeightView mBarView;
    protected EditText mEtWordKey;
    protected TextView mTvSearch;
    protected CommonTabLayout mCommonTabLayout;
    protected ImageView mIvFilter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Reused for each WebViewActivity launch from the restricted-access dialog; it is rebuilt
     * before each use.
     */
    private Intent mIntent;
    private LiveAdapter mLiveAdapter;
    /**
     * The single list the adapter is given on every reply; it is cleared or appended in place, so
     * item clicks always read the rows currently shown.
     */
    private List<UserLiveNewListBean.DataBean.LiveBean> mUserLiveNewList;
    /**
     * Page number of the last reply applied. It stays at the old value while a request is pending,
     * so a load more whose reply never reaches this fragment asks for the same page again.
     */
    private int mRooNum = 1;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 1;
    /**
     * Sent as a query parameter; initView sets it to "1" only when the stored userName equals
     * "39", otherwise it stays empty.
     */
    private String isTry = "";
    /**
     * "1" selects the all-sessions tab and "0" the user's own; it starts at "0" to match
     * setCurrentTab(1) in initView, and every change is also written to SPStaticUtils under
     * "isOpen".
     */
    private String isOpen = "0";
    /**
     * Digit strings built by the filter confirm button, for example "13"; an empty string sends no
     * status filter. chargeStatus is forced empty whenever isOpen is "0".
     */
    private String liveStatus = "";
    private String chargeStatus = "";
    /**
     * Copied from the filter's date texts on confirm, in year-month-day form without zero padding;
     * empty when no date was picked.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * One-shot flag read by the next reply: when set, that reply replaces the list outright and
     * the flag is cleared. The Enter key and the filter confirm button set it, but the search
     * button does not.
     */
    private boolean isSearch = false;
    private XPopupBottom mXPopupBottomQQ;
    /**
     * Filled once in initView by splitting the stored "sidebarQQ" on commas, and used as the data
     * for the QQ popup's adapter.
     */
    private List<String> mQQList = new ArrayList<>();
    private XPopupPartShadow mXPopupPartShadowFilter;
    private XPopupCenter mXPopupCenterCalendar;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    /**
     * Last date picked in the calendar popup; the fields are written on every selection and read
     * right away to build the date text.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private ArrayList<CustomTabEntity> mTabEntities;
    private String[] mTitles = {"全部直播", "我的直播"};
    /**
     * True until the first list reply arrives. It keeps onResume from sending a second request
     * alongside the initial one from initView.
     */
    private boolean isFirst = true;
    // 回放是否带有 videoId
    private boolean mIsPlLiveBack;
    /**
     * Created on first use and kept, so removing it before adding it again stops a second
     * registration when several QQ numbers are copied in a row.
     */
    private ClipboardManager.OnPrimaryClipChangedListener mClipChangedListener;

    /**
     * Both lists are created here so the tab setup and the first reply never see null.
     */
    public LiveFragment() {
        mUserLiveNewList = new ArrayList<>();
        mTabEntities = new ArrayList<>();
    }

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_my_live;
    }

    @Override
    protected void bindingLayoutViewId(View rootView) {
        mBarView = rootView.findViewById(R.id.bar_view);
        mEtWordKey = rootView.findViewById(R.id.et_word_key);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mCommonTabLayout = rootView.findViewById(R.id.common_tab_layout);
        mIvFilter = rootView.findViewById(R.id.iv_filter);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mTvSearch.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        String string = SPStaticUtils.getString("userName");
        // The comparison also chooses the empty-view text in initRecyclerView, so the two places
        // must stay in step.
        isTry = string.equals("39") ? "1" : "";
        SPStaticUtils.put("isOpen", isOpen);
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // The second tab is preselected, so the initial request goes out with isOpen "0".
        mCommonTabLayout.setCurrentTab(1);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "1";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                            isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                            chargeStatus, startTime, endTime);
                } else {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "0";
                    chargeStatus = "";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                            isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                            chargeStatus, startTime, endTime);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "1";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                            isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                            chargeStatus, startTime, endTime);
                } else {
                    mRooNum = 1;
                    mRequestedPage = 1;
                    isOpen = "0";
                    chargeStatus = "";
                    SPStaticUtils.put("isOpen", isOpen);
                    mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                            isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                            chargeStatus, startTime, endTime);
                }
            }
        });

        // After the first reply, isFirst is false, so if this view is created again the initial
        // request is skipped and onResume's refresh loads the list instead.
        if (isFirst) {
            // The initial request sends an empty keyword rather than the search text, since the
            // text box is empty at this point.
            mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                    isOpen, isTry, "", liveStatus, chargeStatus, startTime, endTime);
        }

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The 1500 ms finish is a fallback that stops the refresh spinner even if no reply
                // arrives; a normal reply calls finishRefresh sooner.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        initRecyclerView();

        // Enter is handled only on ACTION_DOWN, so one key press sends one request and not a
        // second one on key up.
        mEtWordKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    isSearch = true;
                    getCommonRefresh();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal Enter handling.
                return false;
            }
        });

        // 联系老师
        String sidebarQQ = SPStaticUtils.getString("sidebarQQ");
        // An empty stored value still splits into one empty string, so mQQList is not empty; that
        // is why show() also checks the stored string itself.
        String[] splitSidebarQQ = sidebarQQ.split(",");
        for (String str : splitSidebarQQ) {
            mQQList.add(str);
        }
    }

    /**
     * Resets both page counters before sending, so the reply's "mRooNum == 1" check replaces the
     * list instead of appending to it.
     */
    private void getCommonRefresh() {
        mRooNum = 1;
        mRequestedPage = 1;
        mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                chargeStatus, startTime, endTime);
    }

    private void getCommonMore() {
        // The next page is requested; getUserlivenewlist advances mRooNum and appends the response
        // as the next page.
        mRequestedPage = mRooNum + 1;
        // Example: with page 2 shown, mRequestedPage becomes 3; mRooNum stays 2 until the page 3
        // reply arrives, so a second pull before then asks for page 3 again.
        mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRequestedPage + "",
                isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                chargeStatus, startTime, endTime);
    }

    @Override
    public void onResume() {
        // isInMagicWindow is defined outside this class; when it returns true, the resume causes
        // no reload.
        if (!isInMagicWindow()) {
            if (!isFirst) {
                getCommonRefresh();
            }
        }
        super.onResume();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data and is first filled by the list reply through
        // setNewData.
        mLiveAdapter = new LiveAdapter(R.layout.item_home_live, null);
        mRecyclerView.setAdapter(mLiveAdapter);
        mLiveAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mLiveAdapter.isFirstOnly(false);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        // Same stored-name check as in initView; it picks between the no-permission empty view and
        // the plain empty-list one.
        String string = SPStaticUtils.getString("userName");
        if (string.equals("39")) {
            ivNo.setImageResource(R.drawable.icon_no_live_permissions);
            tvContent.setText("当前账号为试用账号或未登录状态\n请登录后查看我的直播");
        } else {
            ivNo.setImageResource(R.drawable.icon_empty_list3);
            tvContent.setText("~暂无最新直播~");
        }
        mLiveAdapter.setEmptyView(emptyView);
    }

    /**
     * 筛选弹窗
     *
     * @param view 弹窗依附的视图
     */
    private void showXPopupFilter(View view) {
        // The popup is built once and cached; later taps just show it again, so its views and
        // check states carry over between openings.
        if (mXPopupPartShadowFilter == null) {
            mXPopupPartShadowFilter = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupFilter(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Initialising on every show as well as on creation refreshes the
                            // charge-section visibility after a tab switch and re-binds the date
                            // views' listeners.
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

    /**
     * Binds the filter popup's controls. Only the confirm button changes the query fields; until
     * then, checking boxes only recolours them.
     */
    private void initXPopupFilter(BasePopupView popupView) {
        LinearLayout llChargeStatus = popupView.findViewById(R.id.ll_charge_status);
        // The charge-status section is shown only on the all-sessions tab, in line with
        // chargeStatus being cleared for the other tab.
        if (isOpen.equals("1")) {
            llChargeStatus.setVisibility(View.VISIBLE);
        } else {
            llChargeStatus.setVisibility(View.GONE);
        }
        CheckBox cbLiveStatus1 = popupView.findViewById(R.id.cb_live_status1);
        CheckBox cbLiveStatus2 = popupView.findViewById(R.id.cb_live_status2);
        CheckBox cbLiveStatus3 = popupView.findViewById(R.id.cb_live_status3);
        CheckBox cbLiveStatus4 = popupView.findViewById(R.id.cb_live_status4);
        CheckBox cbChargeStatus1 = popupView.findViewById(R.id.cb_charge_status1);
        CheckBox cbChargeStatus2 = popupView.findViewById(R.id.cb_charge_status2);
        CheckBox cbChargeStatus3 = popupView.findViewById(R.id.cb_charge_status3);
        mTvStartTime = popupView.findViewById(R.id.tv_start_time);
        mTvEndTime = popupView.findViewById(R.id.tv_end_time);
        TextView tvReset = popupView.findViewById(R.id.tv_reset);
        TextView tvDetermine = popupView.findViewById(R.id.tv_determine);

        // Each checkbox listener only sets the text colour, orange when checked and gray when not;
        // the checked state itself is read on confirm.
        cbLiveStatus1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbLiveStatus1.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbLiveStatus1.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbLiveStatus2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbLiveStatus2.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbLiveStatus2.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbLiveStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbLiveStatus3.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbLiveStatus3.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbLiveStatus4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbLiveStatus4.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbLiveStatus4.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbChargeStatus1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbChargeStatus1.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbChargeStatus1.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbChargeStatus2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbChargeStatus2.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbChargeStatus2.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });
        cbChargeStatus3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbChargeStatus3.setTextColor(mActivity.getColor(R.color.orange));
                } else {
                    cbChargeStatus3.setTextColor(mActivity.getColor(R.color.gray));
                }
            }
        });

        // Both date fields open the calendar with themselves as the target, so the selected date
        // is written straight into the tapped field.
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

        // Reset clears only the popup's controls; the stored filter fields and the list stay as
        // they are until confirm is pressed.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置
                cbLiveStatus1.setChecked(false);
                cbLiveStatus2.setChecked(false);
                cbLiveStatus3.setChecked(false);
                cbLiveStatus4.setChecked(false);
                cbChargeStatus1.setChecked(false);
                cbChargeStatus2.setChecked(false);
                cbChargeStatus3.setChecked(false);
                mTvStartTime.setText("");
                mTvEndTime.setText("");
            }
        });

        // Confirm dismisses the popup, rebuilds every filter field from the controls, and requests
        // page 1 with isSearch set so the reply replaces the list.
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                popupView.dismiss();
                isSearch = true;
                mRooNum = 1;
                mRequestedPage = 1;
                // Each status starts from its full digit set, and every unchecked box removes its
                // digit. Example: with only live boxes 1 and 4 checked, "0" and "2" are removed
                // and liveStatus becomes "13"; with none checked it becomes "".
                liveStatus = "0123";
                chargeStatus = "012";
                // The order of boxes does not match the order of digits: box 1 drops "1", box 2
                // drops "0", and boxes 3 and 4 drop "2" and "3".
                if (!cbLiveStatus1.isChecked()) {
                    liveStatus = liveStatus.replace("1", "");
                }
                if (!cbLiveStatus2.isChecked()) {
                    liveStatus = liveStatus.replace("0", "");
                }
                if (!cbLiveStatus3.isChecked()) {
                    liveStatus = liveStatus.replace("2", "");
                }
                if (!cbLiveStatus4.isChecked()) {
                    liveStatus = liveStatus.replace("3", "");
                }

                // Charge boxes 1 to 3 drop "0", "1" and "2" in order; for example, only box 2
                // checked leaves "1".
                if (!cbChargeStatus1.isChecked()) {
                    chargeStatus = chargeStatus.replace("0", "");
                }
                if (!cbChargeStatus2.isChecked()) {
                    chargeStatus = chargeStatus.replace("1", "");
                }
                if (!cbChargeStatus3.isChecked()) {
                    chargeStatus = chargeStatus.replace("2", "");
                }
                // The dates are taken from the popup's text fields as typed by the calendar, so an
                // empty field sends an empty time.
                startTime = mTvStartTime.getText().toString();
                endTime = mTvEndTime.getText().toString();

                // 全部直播 1 ，我的直播 0
                if (isOpen.equals("0")) {
                    chargeStatus = "";
                }
                mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                        isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                        chargeStatus, startTime, endTime);
            }
        });
    }


    /**
     * 日历弹窗
     *
     * @param textView 显示所选日期的控件
     */
    private void showXPopupCalendar(TextView textView) {
        mXPopupCenterCalendar = (XPopupCenter) new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCalendar(popupView, textView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Closing the calendar, by a valid pick or otherwise, reopens the filter
                        // popup; this relies on the filter popup already existing, and the
                        // calendar is only reachable from it.
                        mXPopupPartShadowFilter.show();
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_calendar));
        mXPopupCenterCalendar.show();
    }

    /**
     * The header first shows today's date; each selection updates it and writes the date into the
     * target field before any range check runs.
     */
    private void initXPopupCalendar(BasePopupView popupView, TextView textView) {
        ImageView ivLeftPage = popupView.findViewById(R.id.iv_left_page);
        ImageView ivRightPage = popupView.findViewById(R.id.iv_right_page);
        TextView tvYears = popupView.findViewById(R.id.tv_years);
        TextView tvMonth = popupView.findViewById(R.id.tv_month);
        TextView tvDay = popupView.findViewById(R.id.tv_day);
        TextView tvToday = popupView.findViewById(R.id.tv_today);
        CalendarView calendarView = popupView.findViewById(R.id.calendar_view);
        tvYears.setText(calendarView.getCurYear() + "");
        tvMonth.setText(calendarView.getCurMonth() + "");
        tvDay.setText(calendarView.getCurDay() + "");

        ivLeftPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });

        ivRightPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent(true);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                LogUtils.e("onCalendarOutOfRange：" + calendar.getDay());
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                mYear = calendar.getYear();
                mMonth = calendar.getMonth();
                mDay = calendar.getDay();
                tvYears.setText(mYear + "");
                tvMonth.setText(mMonth + "");
                tvDay.setText(mDay + "");
                // Month and day are not zero-padded; month 3 and day 5 give a text ending in
                // "-3-5". BaseUtils.isDateOneBigger receives text in this form.
                textView.setText(mYear + "-" + mMonth + "-" + mDay);

                // On a tap: if the start field is empty the popup closes; if only the end field is
                // empty, the start is compared with the new date; with both set, start and end are
                // compared. A true result from isDateOneBigger shows a toast and keeps the popup
                // open.
                if (isClick) {
                    if (StringUtils.isEmpty(mTvStartTime.getText().toString()) || StringUtils.isEmpty(mTvEndTime.getText().toString())) {
                        if (StringUtils.isEmpty(mTvStartTime.getText().toString())) {
                            popupView.dismiss();
                        } else {
                            // Only the end field can be empty here, and since the date was just
                            // written into the target field, the picked date must be the start; it
                            // is compared with itself.
                            if (BaseUtils.isDateOneBigger(mTvStartTime.getText().toString(), mYear + "-" + mMonth + "-" + mDay)) {
                                BaseUtils.showToast("结束时间不能大于开始时间");
                            } else {
                                popupView.dismiss();
                            }
                        }
                    } else {
                        // The rejected date has already been written into the field, so it stays
                        // there unless the user picks again.
                        if (BaseUtils.isDateOneBigger(mTvStartTime.getText().toString(), mTvEndTime.getText().toString())) {
                            BaseUtils.showToast("结束时间不能大于开始时间");
                        } else {
                            popupView.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 联系老师的QQ列表弹窗
     */
    private void showXPopupQQ() {
        // Like the filter popup, it is built once; initXPopupQQ runs only on creation, so its
        // adapter holds the mQQList filled in initView.
        if (mXPopupBottomQQ == null) {
            mXPopupBottomQQ = (XPopupBottom) new XPopup.Builder(mActivity)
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

    /**
     * Each list row either copies its number to the clipboard or opens a QQ chat, depending on the
     * stored "sidebarQQType".
     */
    private void initXPopupQQ(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        QQListAdapter qqListAdapter = new QQListAdapter(R.layout.item_qq_list, mQQList);
        recyclerView.setAdapter(qqListAdapter);
        qqListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                // Type "5" copies the number; any other type tries to open a chat through a URI.
                String sidebarQQType = SPStaticUtils.getString("sidebarQQType");
                if (sidebarQQType.equals("5")) {
                    // The listener removes itself on the first clipboard change, so the success
                    // toast appears once per copy.
                    if (mClipChangedListener == null) {
                        mClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                            @Override
                            public void onPrimaryClipChanged() {
                                ClipboardUtils.removeChangedListener(this);
                                BaseUtils.showToast("复制成功!");
                            }
                        };
                    }
                    // Removing before adding keeps the same listener from being registered twice
                    // when a copy does not raise a change event.
                    ClipboardUtils.removeChangedListener(mClipChangedListener);
                    ClipboardUtils.addChangedListener(mClipChangedListener);
                    // The listener is registered before copyText so the change caused by this copy
                    // is the one that triggers the toast.
                    ClipboardUtils.copyText(mQQList.get(position));
                } else {
                    try {
                        // If no app handles the mqqwpa scheme, startActivity throws and the catch
                        // shows a toast instead of crashing.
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
     * Dialog for a session the user may not watch; str names the kind of access needed, chosen by
     * the item's liveScene.
     */
    private void show(String str) {
        BaseOldDialog.showDialog(
                "抱歉，此直播只针对开通该" + str + "的学员开放，请联系教务老师了解更多！",
                "联系老师",
                "知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        // Types "3" and "4" open WebViewActivity with status "7"; any other type
                        // uses the QQ list popup.
                        if (SPStaticUtils.getString("sidebarQQType").equals("3") || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                            mIntent = new Intent(mContext, WebViewActivity.class);
                            mIntent.putExtra("status", "7");
                            startActivity(mIntent);
                        } else {
                            // The stored-string check catches an empty "sidebarQQ", because
                            // splitting it leaves one blank entry and mQQList is not empty.
                            if (mQQList.isEmpty() || StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                                BaseUtils.showToast("咨询老师不在哦！");
                                return;
                            }
                            showXPopupQQ();
                        }
                    }
                });
    }

    @Override
    public void getUserlivenewlist(UserLiveNewListBean bean) {
        // Committing here, not when sending, means mRooNum only moves forward once data for that
        // page has arrived.
        mRooNum = mRequestedPage;
        // A search reply always replaces the list. This branch leaves the refresh layout and the
        // item click listener alone.
        if (isSearch) {
            isSearch = false;
            mUserLiveNewList.clear();
            mUserLiveNewList.addAll(bean.getData().getLive());
            mLiveAdapter.setNewData(mUserLiveNewList);
        } else {
            // Both finishes are called, because the fragment does not track whether this reply
            // answers a refresh or a load more.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            // mRooNum is the page number. Page 1 replaces the list and any later page is appended;
            // mRooNum took the requested page above.
            if (mRooNum == 1) {
                mUserLiveNewList.clear();
                mUserLiveNewList.addAll(bean.getData().getLive());
            } else {
                mUserLiveNewList.addAll(bean.getData().getLive());
            }
            mLiveAdapter.setNewData(mUserLiveNewList);

            // The listener is set again on every non-search reply; it reads mUserLiveNewList when
            // tapped, so it always works on the rows now shown.
            mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Routes on liveStatus: 0 shows a toast, 1 enters the live room if allowed, 2
                    // handles playback; any other value does nothing.
                    switch (mUserLiveNewList.get(position).getLiveStatus()) {
                        case 0:
                            //未开始
                            BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                            break;
                        case 1:
                            //直播中
                            if (mUserLiveNewList.get(position).getIsLook() == 1) {
                                mPresenter.AddUserLiveRecord(mUserLiveNewList.get(position).getChannelId(), SPStaticUtils.getString("umcId"), mUserLiveNewList.get(position).getId());
                                mPresenter.getViewLiveSign(mUserLiveNewList.get(position).getId());
                            } else {
                                // Without access, the prompt names the kind of access for
                                // liveScene 1 to 5; other values show nothing.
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
                        case 2:
                            //已结束
                            if (mUserLiveNewList.get(position).getIsLook() == 1) {
                                // isBackLive 2 means no playback is offered, so only a toast is
                                // shown.
                                if (mUserLiveNewList.get(position).getIsBackLive() == 2) {
                                    BaseUtils.showToast("直播已结束");
                                } else {
                                    // Playback opens only when playbackStatus is 4; any other
                                    // value shows the still-generating toast.
                                    if (mUserLiveNewList.get(position).getPlaybackStatus() == 4) {
                                        // The playback record is sent only when the stored
                                        // agencyId matches this value; the token request below
                                        // goes out either way.
                                        if (SPStaticUtils.getString("agencyId").equals("1347")) {
                                            mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), mUserLiveNewList.get(position).getChannelId(), "1", mUserLiveNewList.get(position).getId());
                                        }
                                        // Must be set before the token request, because
                                        // getLivePlaybackToken reads this field when the reply
                                        // arrives; a second tap before then overwrites it.
                                        mIsPlLiveBack = !StringUtils.isEmpty(mUserLiveNewList.get(position).getVideoId());
                                        mPresenter.getLivePlaybackToken(mUserLiveNewList.get(position).getId());
                                    } else {
                                        BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                                    }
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

        // Cleared on every reply, search or not, which turns on the onResume reload from then on.
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        if (mClipChangedListener != null) {
            ClipboardUtils.removeChangedListener(mClipChangedListener);
        }
        super.onDestroy();
    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {
        LiveUtils.loginLive(mActivity, bean.getData());
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean bean) {
        LiveUtils.loginPlayback(mActivity, bean.getData(), mIsPlLiveBack);
    }

    @Override
    public void AddUserLiveRecord(BaseBean bean) {

    }

    @Override
    public void AddUserBackLiveRecord(BaseBean bean) {

    }

    @Override
    public void getUserlivelist(UserLiveListBean bean) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            //搜索
            KeyboardUtils.hideSoftInput(mTvSearch);
            // Resets to page 1 so the reply replaces the list; isSearch is not set, so the reply
            // takes the normal branch, stops the spinners and re-binds the item click listener.
            mRooNum = 1;
            mRequestedPage = 1;
            mPresenter.getUserlivenewlist(SPStaticUtils.getString("userId"), mRooNum + "",
                    isOpen, isTry, mEtWordKey.getText().toString().trim(), liveStatus,
                    chargeStatus, startTime, endTime);
        } else if (id == R.id.iv_filter) {
            //筛选
            showXPopupFilter(v);
        }
    }
}
