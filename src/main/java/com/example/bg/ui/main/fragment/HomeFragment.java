/*
 * Builds a home screen whose sections are chosen by the server. It asks the presenter for the
 * page, saves each successful response as JSON in SharedPreferences, and renders that saved copy
 * when a later request fails. setHomePageData walks the returned modules in order and adds one
 * section per module type to mLlHomeModule: menu grid, teacher row, product list, news, big and
 * small banners, live list, and an embedded web page for any other type. mRecyclerView and the
 * per-type adapter fields hold only the section being built, so each initRecyclerView call and the
 * header added after it must run right after mRecyclerView is reassigned. Contact popups for QQ,
 * WeChat and phone are built on first use from stored values and then reused. Live items send
 * presenter requests whose answers arrive in getViewLiveSign and getLivePlaybackToken.
 */
package com.example.bg.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.HomePageDataBean;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.HomeGoodsAdapter;
import com.example.bg.ui.adapter.HomeLiveAdapter;
import com.example.bg.ui.adapter.HomeMenuAdapter;
import com.example.bg.ui.adapter.HomeNewsAdapter;
import com.example.bg.ui.adapter.HomeTeacherAdapter;
import com.example.bg.ui.adapter.QQListAdapter;
import com.example.bg.ui.adapter.UserMobileListAdapter;
import com.example.bg.ui.javascript.WebViewActivity;
import com.example.bg.ui.main.adapter.HomeBannerAdapter;
import com.example.bg.ui.main.adapter.HomeBannerHolder;
import com.example.bg.ui.main.home_inner.course_sorts.CourseSortsActivity;
import com.example.bg.ui.main.home_inner.live.LiveListActivity;
import com.example.bg.ui.main.home_inner.news.NewsDetailsActivity;
import com.example.bg.ui.main.home_inner.news.NewsListActivity;
import com.example.bg.ui.main.home_inner.teacher.TeacherListActivity;
import com.example.bg.ui.teacher.TeacherAnswerActivity;
import com.example.bg.ui.teacher.TeacherInfoActivity;
import com.example.bg.ui.user_question.UserQuestionActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.LiveUtils;
import com.example.bg.widget.XPopupAttachMore;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of HomeContract: the presenter made in initPresenter reports back through
 * the overridden getHomePageData, getHomePageDataError, getViewLiveSign and getLivePlaybackToken
 * methods. The fragment is also the click listener for the search, more and six sidebar icons.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, View.OnClickListener {
    protected ImageView mIvLogo;

    protected ImageView mIvMore;
    /**
     * Receives one inflated child view per home module. setHomePageData clears it before every
     * render, so a refresh or the cached fallback replaces the sections rather than appending to
     * them.
     */
    protected LinearLayout mLlHomeModule;
    /**
     * Scratch layout params, replaced with a new instance for each module before its margins are
     * set, so one section's margins never carry over to the next.
     */
    private LinearLayout.LayoutParams mLayoutParamsModule;
    /**
     * Points at the RecyclerView of the section being built. Every initRecyclerView method
     * configures whatever this holds, so setHomePageData reassigns it from the freshly inflated
     * module before calling one of them.
     */
    RecyclerView mRecyclerView;
    private HomeMenuAdapter mHomeMenuAdapter;
    private HomeTeacherAdapter mHomeTeacherAdapter;
    /**
     * The web-section fields are overwritten by each web module rendered, so with several such
     * modules only the last one stays referenced here.
     */
    LinearLayout mLlWeb;
    TextView mTvWebTitle;
    TextView mTvMoreWeb;
    WebView mWebView;
    /**
     * The live, news and goods adapter fields refer to the most recent section of their kind.
     * setHomePageData adds a section header to them right after the matching init method has
     * replaced them.
     */
    private HomeLiveAdapter mHomeLiveAdapter;
    private HomeNewsAdapter mHomeNewsAdapter;
    private HomeGoodsAdapter mHomeGoodsAdapter;
    private LinearLayout.LayoutParams mLayoutParamsBanner;
    LinearLayout mLlBanner;
    Banner mBanner;
    LinearLayout mLlSmallBanner;
    Banner mSmallBanner;
    /**
     * Shared scratch Intent. Each navigation path builds a new one before filling extras, so
     * extras from an earlier tap do not carry over.
     */
    private Intent mIntent;
    protected SmartRefreshLayout mSmartRefreshLayout;
    LinearLayout mLlMoreWeb;
    protected ImageView mIvSearch;
    protected ImageView mIvLeftTop;
    protected ImageView mIvLeftAmong;
    protected ImageView mIvLeftBottom;
    protected ImageView mIvRightTop;
    protected ImageView mIvRightAmong;
    protected ImageView mIvRightBottom;
    /**
     * Bridges two steps of the replay flow. It is set when a replay is requested and read when the
     * token answer arrives, to tell LiveUtils.loginPlayback whether the tapped item had a videoId.
     */
    private boolean mIsPlLiveBack;
    /**
     * The three popups are built on first use and kept here. Their content is bound once, in the
     * builder's onCreated callback, and later opens only call show() again.
     */
    private XPopupAttachMore mXPopupAttachMore;
    private XPopupCenter mXPopupCenterWX;
    private XPopupBottom mXPopupBottomQQ;

    /**
     * Both lists are filled in initView from comma-separated stored strings and shown by the QQ
     * and phone bottom sheets. initView appends without clearing them first.
     */
    private List<String> mQQList = new ArrayList<>();
    private List<String> mMobileList = new ArrayList<>();
    private XPopupBottom mXPopupBottomMobile;

    /**
     * Creates the HomePresenter that performs the network requests. It receives this fragment so
     * that results come back through the HomeContract.View methods below.
     */
    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Looks up the header icons and the six sidebar icons and routes all their taps to onClick.
     * initView later makes at most one sidebar icon visible.
     */
    @Override
    protected void bindingLayoutViewId(View view) {
        mIvLogo = view.findViewById(R.id.iv_logo);
        mIvSearch = view.findViewById(R.id.iv_search);
        mIvMore = view.findViewById(R.id.iv_more);
        mLlHomeModule = view.findViewById(R.id.ll_home_module);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mIvLeftTop = view.findViewById(R.id.iv_left_top);
        mIvLeftAmong = view.findViewById(R.id.iv_left_among);
        mIvLeftBottom = view.findViewById(R.id.iv_left_bottom);
        mIvRightTop = view.findViewById(R.id.iv_right_top);
        mIvRightAmong = view.findViewById(R.id.iv_right_among);
        mIvRightBottom = view.findViewById(R.id.iv_right_bottom);

        mIvSearch.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvLeftTop.setOnClickListener(this);
        mIvLeftAmong.setOnClickListener(this);
        mIvLeftBottom.setOnClickListener(this);
        mIvRightTop.setOnClickListener(this);
        mIvRightAmong.setOnClickListener(this);
        mIvRightBottom.setOnClickListener(this);
    }

    /**
     * Loads the stored logo, sends the first home page request with the stored agency and user
     * ids, sets up pull-to-refresh, fills the contact lists and shows at most one sidebar icon.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(SPStaticUtils.getString("logo"))).into(mIvLogo);
        // The answer arrives later, in getHomePageData on success or getHomePageDataError on
        // failure; nothing is rendered until then.
        mPresenter.getHomePageData(SPStaticUtils.getString("userAgencyId"), SPStaticUtils.getString("userId"));

        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        // Only pull-down refresh is used. The whole page comes from one request, so there is
        // nothing for load-more to fetch.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the indicator after 1.5 seconds even if no answer
                // comes. A successful render calls finishRefresh() again, which closes it sooner
                // when the data is faster.
                mSmartRefreshLayout.finishRefresh(1500);
                mPresenter.getHomePageData(SPStaticUtils.getString("userAgencyId"), SPStaticUtils.getString("userId"));
            }
        });

        // For users whose isTeacher value is 0, the admin number is added first, so it appears
        // above the customer-service numbers in the phone sheet.
        if (SPStaticUtils.getInt("isTeacher") == 0 && !StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
            mMobileList.add(SPStaticUtils.getString("adminMobile"));
        }

        // Splitting an empty string gives one empty element, so with no stored numbers the list
        // still gets a single empty entry. Two values such as "a,b" give two rows.
        String[] customerMobile = SPStaticUtils.getString("customerMobile").split(",");
        for (int i = 0; i < customerMobile.length; i++) {
            mMobileList.add(customerMobile[i]);
        }

        // As with the phone numbers, an empty sidebarQQ still leaves one empty entry in mQQList.
        // The QQ paths therefore test the stored string as well as the list before opening the
        // sheet.
        String[] sidebarQQ = SPStaticUtils.getString("sidebarQQ").split(",");
        for (int i = 0; i < sidebarQQ.length; i++) {
            mQQList.add(sidebarQQ[i]);
        }

        // barPosition chooses a single sidebar icon: "1" to "3" are the left top, middle and
        // bottom icons, "4" to "6" the right ones. Any other value, or isShowBar false, leaves all
        // six as the layout defines them.
        if (SPStaticUtils.getBoolean("isShowBar")) {
            switch (SPStaticUtils.getString("barPosition")) {
                case "1":
                    mIvLeftTop.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mIvLeftAmong.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mIvLeftBottom.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mIvRightTop.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    mIvRightAmong.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    mIvRightBottom.setVisibility(View.VISIBLE);
                    break;
                default:
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds the graphic-navigation menu to the current mRecyclerView. A tap forwards the entry's
     * jump type, name and URL to graphicNavigation, which picks the destination screen.
     */
    private void initRecyclerViewMenu(List<HomePageDataBean.Data.ShowData> showData) {
        // One row with one column per entry, e.g. 5 entries give 5 columns. An
        // empty list still gets one column, because GridLayoutManager rejects a span count of 0.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, Math.max(1, showData.size())));
        mHomeMenuAdapter = new HomeMenuAdapter(R.layout.item_home_menu, showData);
        mRecyclerView.setAdapter(mHomeMenuAdapter);
        mHomeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                graphicNavigation(showData.get(position).getJumpType(), showData.get(position).getName(), showData.get(position).getJumpUrl());
            }
        });
    }

    /**
     * Vertical product list in style 1. The item layout and style number 1 go to HomeGoodsAdapter
     * together. A tap opens the item through WebViewActivity.
     */
    private void initRecyclerViewGoods1(List<HomePageDataBean.Data.ShowData> showData) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods1, showData, 1);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mode "5" plus the tapped item's productId opens the product in WebViewActivity;
                // all three product styles use this same call.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", "5");
                mIntent.putExtra("productId", showData.get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Same as style 1, but with the item_home_goods2 layout and style number 2.
     */
    private void initRecyclerViewGoods2(List<HomePageDataBean.Data.ShowData> showData) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods2, showData, 2);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", "5");
                mIntent.putExtra("productId", showData.get(position).getProductId());
                startActivity(mIntent);

            }
        });
    }

    /**
     * Two-column grid for style 3. setHomePageData gives this section 14dp left and 7dp right
     * padding and shifts its header to match.
     */
    private void initRecyclerViewGoods3(List<HomePageDataBean.Data.ShowData> showData) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mHomeGoodsAdapter = new HomeGoodsAdapter(R.layout.item_home_goods3, showData, 3);
        mRecyclerView.setAdapter(mHomeGoodsAdapter);
        mHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", "5");
                mIntent.putExtra("productId", showData.get(position).getProductId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Vertical news list. A tap opens NewsDetailsActivity with the whole ShowData entry.
     */
    private void initRecyclerViewNews1(List<HomePageDataBean.Data.ShowData> showData) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_news, showData);
        mRecyclerView.setAdapter(mHomeNewsAdapter);
        mHomeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mContext, NewsDetailsActivity.class);
                // The cast requires ShowData to be Serializable; if it were not, the cast would
                // throw ClassCastException when an item is tapped.
                mIntent.putExtra("homeMoreNewsBean", (Serializable) showData.get(position));
                startActivity(mIntent);
            }
        });
    }

    /**
     * Binds the live list and decides on each tap, from liveStatus, isLook, isBackLive and
     * playbackStatus, whether to show a toast, show the access dialog or start a presenter
     * request.
     */
    private void initRecyclerViewLive(List<HomePageDataBean.Data.ShowData> showDataList) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeLiveAdapter = new HomeLiveAdapter(R.layout.item_home_live, showDataList);
        mRecyclerView.setAdapter(mHomeLiveAdapter);
        mHomeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Case 0 only shows a not-yet-started toast, case 1 handles a broadcast in
                // progress, case 2 handles the replay, and any other status does nothing.
                switch (showDataList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        // With isLook 1 the item can be watched. The viewing record and the sign
                        // request are sent together, and getViewLiveSign opens the room once the
                        // sign data arrives.
                        if (showDataList.get(position).getIsLook() == 1) {
                            mPresenter.AddUserLiveRecord(showDataList.get(position).getChannelId(), SPStaticUtils.getString("umcId"), showDataList.get(position).getId());
                            mPresenter.getViewLiveSign(showDataList.get(position).getId());
                        } else {
                            // Without access, liveScene picks the word that show() puts into the
                            // restriction dialog. Scenes outside 1 to 5 show nothing.
                            switch (showDataList.get(position).getLiveScene()) {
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
                                default:
                            }
                        }
                        break;
                    case 2:
                        if (showDataList.get(position).getIsLook() == 1) {
                            // The checks run in order. isBackLive 2 stops with an ended toast. Any
                            // playbackStatus other than 4 shows a still-generating toast. Only
                            // status 4 leads to a token request.
                            if (showDataList.get(position).getIsBackLive() == 2) {
                                BaseUtils.showToast("直播已结束");
                            } else if (showDataList.get(position).getPlaybackStatus() != 4) {
                                BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            } else {
                                // Only for the stored agencyId "1347" is a replay-view record
                                // sent. The token request below runs for every agency.
                                if (SPStaticUtils.getString("agencyId").equals("1347")) {
                                    mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"),
                                            showDataList.get(position).getChannelId(),
                                            "1", showDataList.get(position).getId());
                                }
                                // Set before the request because the token arrives later in
                                // getLivePlaybackToken, which needs to know whether this item had
                                // a videoId. An empty or missing videoId gives false.
                                mIsPlLiveBack = !StringUtils.isEmpty(showDataList.get(position).getVideoId());
                                mPresenter.getLivePlaybackToken(showDataList.get(position).getId());
                            }
                        } else {
                            switch (showDataList.get(position).getLiveScene()) {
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
                                default:
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Horizontal teacher row. A tap opens TeacherInfoActivity with that entry's teacherId.
     */
    private void initRecyclerViewTeacher(List<HomePageDataBean.Data.ShowData> showData) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mHomeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_teacher, showData);
        mRecyclerView.setAdapter(mHomeTeacherAdapter);
        mHomeTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                intent.putExtra("teacherId", showData.get(position).getTeacherId());
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a menu entry's jump type to a screen and always passes name as the title; only
     * customUrl also passes jump_url. Unknown types do nothing. A null jump_type would throw
     * NullPointerException, because a switch on a null String does.
     */
    private void graphicNavigation(String jump_type, String name, String jump_url) {
        switch (jump_type) {
            // product opens WebViewActivity in mode "6", the same mode the search icon uses.
            case "product":
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status", "6");
                mIntent.putExtra("title", name);
                startActivity(mIntent);
                break;
            case "customUrl":
                // customUrl uses WebViewActivity mode "10" with the given URL, the same mode as
                // the web section's more link.
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status", "10");
                mIntent.putExtra("title", name);
                mIntent.putExtra("jumpUrl", jump_url);
                startActivity(mIntent);
                break;
            case "liveNotice":
                mIntent = new Intent(mActivity, LiveListActivity.class);
                mIntent.putExtra("title", name);
                startActivity(mIntent);
                break;
            case "teacher":
                mIntent = new Intent(mActivity, TeacherListActivity.class);
                mIntent.putExtra("title", name);
                startActivity(mIntent);
                break;
            case "news":
                mIntent = new Intent(mActivity, NewsListActivity.class);
                mIntent.putExtra("title", name);
                startActivity(mIntent);
                break;
            case "courseType":
                mIntent = new Intent(mActivity, CourseSortsActivity.class);
                mIntent.putExtra("title", name);
                startActivity(mIntent);
                break;
            default:
        }
    }

    /**
     * Builds the menu attached below the tapped view once and then reuses it. The -10dp x offset
     * moves it left, and no shadow background is drawn behind it.
     */
    private void showXPopupMore(View view) {
        if (mXPopupAttachMore == null) {
            mXPopupAttachMore = (XPopupAttachMore) new XPopup.Builder(mActivity)
                    .atView(view)
                    .offsetX(SizeUtils.dp2px(-10))
                    .popupPosition(PopupPosition.Bottom)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromRightTop)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // onCreated runs when the popup is first created, so the menu's click
                            // handlers are set exactly once.
                            initXPopupMore(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupAttachMore(mContext));
        }
        // Later calls skip the builder and only show the cached popup again.
        mXPopupAttachMore.show();


    }

    /**
     * Wires the five menu entries. Each handler dismisses the menu first, so the screen or popup
     * it opens is not shown on top of the menu.
     */
    private void initXPopupMore(BasePopupView popupView) {
        TextView tvAdvisory = popupView.findViewById(R.id.tv_advisory);
        TextView tvWx = popupView.findViewById(R.id.tv_wx);
        TextView tvPhone = popupView.findViewById(R.id.tv_phone);
        TextView tvQuestion = popupView.findViewById(R.id.tv_question);
        TextView tvFeedback = popupView.findViewById(R.id.tv_feedback);
        tvAdvisory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // sidebarQQType "3" or "4" sends the user to WebViewActivity mode "7" instead of
                // the QQ list. The same rule is repeated in show() and in onClick for the sidebar
                // icons, so the three places must change together.
                if (SPStaticUtils.getString("sidebarQQType").equals("3")
                        || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                    mIntent = new Intent(mContext, WebViewActivity.class);
                    mIntent.putExtra("status", "7");
                    startActivity(mIntent);
                } else {
                    // Both tests are needed: after initView mQQList always holds at least one
                    // element, even an empty one, so only the stored string shows whether any QQ
                    // number exists.
                    if (!mQQList.isEmpty() && !StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                        showXPopupQQ();
                    } else {
                        BaseUtils.showToast("咨询老师不在哦！");
                    }
                }
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // A stored QR-code value that is empty or entirely numeric counts as having no
                // WeChat code.
                if (StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                        || BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
                    BaseUtils.showToast("暂无微信公众号！");
                } else {
                    showXPopupWX();
                }
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The phone sheet opens when at least one of the two stored values is non-empty;
                // only when both are empty is the toast shown.
                if (StringUtils.isEmpty(SPStaticUtils.getString("customerMobile"))
                        && StringUtils.isEmpty(SPStaticUtils.getString("adminMobile"))) {
                    BaseUtils.showToast("客服小姐姐暂时不方便与您联系！");
                } else {
                    showXPopupMobile();
                }
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // isTeacher 1 opens the teacher answer screen; any other value opens the user
                // question screen.
                if (SPStaticUtils.getInt("isTeacher") == 1) {
                    ActivityUtils.startActivity(TeacherAnswerActivity.class);
                } else {
                    ActivityUtils.startActivity(UserQuestionActivity.class);
                }
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Feedback uses WebViewActivity mode "11".
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("status", "11");
                startActivity(intent);
            }
        });
    }

    /**
     * Centered popup whose size is capped at the screen's height and width. It is built once and
     * reused.
     */
    private void showXPopupWX() {
        if (mXPopupCenterWX == null) {
            mXPopupCenterWX = (XPopupCenter) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight())
                    .maxWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupWX(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_wx));
        }
        mXPopupCenterWX.show();
    }

    /**
     * Shows the stored weChat name and the stored QR image, or a fixed default image when the
     * stored code is empty or numeric. This runs only when the popup is first created, so later
     * changes to the stored values do not reach an existing popup.
     */
    private void initXPopupWX(BasePopupView popupView) {
        TextView tvAgency = popupView.findViewById(R.id.tv_agency);
        ImageView ivWxCode = popupView.findViewById(R.id.iv_wx_code);
        tvAgency.setText(SPStaticUtils.getString("weChat"));
        if (!StringUtils.isEmpty(SPStaticUtils.getString("sidebarQRCode"))
                && !BaseUtils.isNumeric(SPStaticUtils.getString("sidebarQRCode"))) {
            Glide.with(this).load(BaseImageUtils.getImageUrl(SPStaticUtils.getString("sidebarQRCode"))).into(ivWxCode);
        } else {
            Glide.with(this).load("http://www.school.example/content/images/wx-qrcode.jpg").into(ivWxCode);
        }
    }

    /**
     * Bottom sheet listing mQQList. It is built once and reused, and its rows are set when it is
     * created.
     */
    private void showXPopupQQ() {
        if (mXPopupBottomQQ == null) {
            mXPopupBottomQQ = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupQQ(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_qq));
        }
        mXPopupBottomQQ.show();
    }

    /**
     * Fills the sheet with one row per QQ entry plus a cancel button that only dismisses it.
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
        QQListAdapter adapter = new QQListAdapter(R.layout.item_qq_list, mQQList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                // sidebarQQType "5" copies the number to the clipboard instead of opening a chat.
                if (SPStaticUtils.getString("sidebarQQType").equals("5")) {
                    ClipboardUtils.copyText(mQQList.get(position));
                    BaseUtils.showToast("复制成功!");
                } else {
                    try {
                        // The mqqwpa URI asks an installed QQ client to open a chat with that
                        // number. If no app handles it, startActivity throws
                        // ActivityNotFoundException, and the catch turns that into a toast.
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
     * Uses the same bottom-sheet layout as the QQ list. A separately cached popup keeps the phone
     * list and its adapter apart from the QQ one.
     */
    private void showXPopupMobile() {
        if (mXPopupBottomMobile == null) {
            mXPopupBottomMobile = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupMobile(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_qq));
        }
        mXPopupBottomMobile.show();
    }

    /**
     * Same structure as initXPopupQQ but bound to mMobileList. A tap dismisses the sheet and
     * passes the chosen number to BaseUtils.call.
     */
    private void initXPopupMobile(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        UserMobileListAdapter adapter = new UserMobileListAdapter(R.layout.item_qq_list, mMobileList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                BaseUtils.call(mMobileList.get(position));
            }
        });
    }

    /**
     * Shows the no-access dialog for a live item, with name inserted into the message. Its contact
     * button applies the same sidebarQQType rule as the contact menu entry.
     */
    private void show(String name) {
        BaseOldDialog.showDialog("抱歉，此直播只针对开通该"
                        + name + "的学员开放，请联系教务老师了解更多！",
                "联系老师", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the web screen or QQ sheet opens, so the
                        // two are not stacked.
                        BaseOldDialog.dismissDialog();
                        if (SPStaticUtils.getString("sidebarQQType").equals("3")
                                || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                            mIntent = new Intent(mContext, WebViewActivity.class);
                            mIntent.putExtra("status", "7");
                            startActivity(mIntent);
                        } else {
                            if (!mQQList.isEmpty() && !StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                                showXPopupQQ();
                            } else {
                                BaseUtils.showToast("咨询老师不在哦！");
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds every module from homePageDataBean in list order, appending each to mLlHomeModule;
     * the type string picks the section builder, and any unrecognized type becomes an embedded web
     * section. The lint suppression covers the JavaScript setting used by those web sections.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setHomePageData(HomePageDataBean homePageDataBean) {
        mLlHomeModule.removeAllViews();
        // Stops the refresh indicator as soon as data is being shown, ahead of the 1.5 second
        // limit set in onRefresh.
        mSmartRefreshLayout.finishRefresh();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < homePageDataBean.getResults().size(); i++) {
            switch (homePageDataBean.getResults().get(i).getType()) {
                case "graphicNav":
                    // Menu sections get a white rounded background and no margin. The list
                    // sections below use a 14dp top margin instead.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View listView2 = inflater.inflate(R.layout.include_home_module_list, null);
                    listView2.setLayoutParams(mLayoutParamsModule);
                    listView2.setBackground(this.getResources().getDrawable(R.drawable.shape_bg_white_dp15_un));
                    // mRecyclerView must point at this section before initRecyclerViewMenu runs,
                    // because that method configures the field rather than taking a view.
                    mRecyclerView = listView2.findViewById(R.id.recycler_view);
                    mLlHomeModule.addView(listView2);
                    // When the stored userName equals one fixed account name, entries with jump
                    // type liveNotice are removed in place, and j is decremented so the element
                    // that moves into slot j is checked too. Example: [live, live, other] loses
                    // the first at j 0, becomes [live, other], checks slot 0 again, removes it,
                    // and keeps [other].
                    for (int j = 0; j < homePageDataBean.getResults().get(i).getShowData().size(); j++) {
                        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号")) {
                            if (homePageDataBean.getResults().get(i).getShowData().get(j).getJumpType().equals("liveNotice")) {
                                homePageDataBean.getResults().get(i).getShowData().remove(j);
                                j--;
                            }
                        }
                    }
                    initRecyclerViewMenu(homePageDataBean.getResults().get(i).getShowData());
                    break;
                case "teacher":
                    // Teacher, product, news and live modules with no entries are skipped
                    // entirely, so no header appears for them. Menu, banner and web modules are
                    // built even when empty.
                    if (homePageDataBean.getResults().get(i).getShowData().size() > 0) {
                        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Left and top margins of 14dp and none on the right; the header row gets
                        // a 14dp right padding instead.
                        mLayoutParamsModule.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                        View listView6 = inflater.inflate(R.layout.include_home_module_list, null);
                        listView6.setLayoutParams(mLayoutParamsModule);
                        mRecyclerView = listView6.findViewById(R.id.recycler_view);
                        mLlHomeModule.addView(listView6);
                        initRecyclerViewTeacher(homePageDataBean.getResults().get(i).getShowData());
                        View headView6 = inflater.inflate(R.layout.include_home_module_head, null);
                        TextView tvHeadTitle6 = headView6.findViewById(R.id.tv_head_title);
                        TextView tvMoreHead6 = headView6.findViewById(R.id.tv_more_head);
                        ImageView ivMoreHead6 = headView6.findViewById(R.id.iv_decoration);
                        LinearLayout llMoreHead = headView6.findViewById(R.id.ll_more_head);
                        llMoreHead.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(14), SizeUtils.dp2px(0));
                        tvHeadTitle6.setText(homePageDataBean.getResults().get(i).getTitle());
                        ivMoreHead6.setImageResource(R.drawable.icon_modified2);
                        // isShowTitle controls the whole header row, while isShowMore controls
                        // only the more link inside it.
                        if (homePageDataBean.getResults().get(i).isShowTitle()) {
                            llMoreHead.setVisibility(View.VISIBLE);
                        } else {
                            llMoreHead.setVisibility(View.GONE);
                        }
                        if (homePageDataBean.getResults().get(i).isShowMore()) {
                            tvMoreHead6.setVisibility(View.VISIBLE);
                        } else {
                            tvMoreHead6.setVisibility(View.GONE);
                        }
                        // A final copy of the loop index lets the click listener read this
                        // module's title and seq when it is tapped, after the loop has moved on.
                        int teacherModuleIndex = i;
                        tvMoreHead6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIntent = new Intent(mActivity, TeacherListActivity.class);
                                mIntent.putExtra("title", homePageDataBean.getResults().get(teacherModuleIndex).getTitle());
                                mIntent.putExtra("seq", homePageDataBean.getResults().get(teacherModuleIndex).getSeq());
                                startActivity(mIntent);
                            }
                        });
                        // The teacher header is shown through a second RecyclerView,
                        // recycler_view_head, whose adapter is built with null data and gets only
                        // the header view.
                        RecyclerView recyclerView6 = listView6.findViewById(R.id.recycler_view_head);
                        recyclerView6.setVisibility(View.VISIBLE);
                        recyclerView6.setLayoutManager(new LinearLayoutManager(mContext));
                        HomeTeacherAdapter teacherAdapter = new HomeTeacherAdapter(R.layout.item_home_teacher, null);
                        recyclerView6.setAdapter(teacherAdapter);
                        teacherAdapter.addHeaderView(headView6);

                    }
                    break;
                case "product":
                    if (homePageDataBean.getResults().get(i).getShowData().size() > 0) {
                        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(14), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                        View listView3 = inflater.inflate(R.layout.include_home_module_list, null);
                        // Style 3, the two-column grid, gets 14dp left and 7dp right padding. Its
                        // header row below gets a matching 7dp right padding.
                        if (homePageDataBean.getResults().get(i).getListType() == 3) {
                            listView3.setPadding(SizeUtils.dp2px(14),
                                    SizeUtils.dp2px(0), SizeUtils.dp2px(7), SizeUtils.dp2px(0));
                        }
                        listView3.setLayoutParams(mLayoutParamsModule);
                        mRecyclerView = listView3.findViewById(R.id.recycler_view);
                        mLlHomeModule.addView(listView3);
                        // listType picks one of the three product styles. Each one sets
                        // mHomeGoodsAdapter, which receives the header at the end of this case.
                        switch (homePageDataBean.getResults().get(i).getListType()) {
                            case 1:
                                initRecyclerViewGoods1(homePageDataBean.getResults().get(i).getShowData());
                                break;
                            case 2:
                                initRecyclerViewGoods2(homePageDataBean.getResults().get(i).getShowData());
                                break;
                            case 3:
                                initRecyclerViewGoods3(homePageDataBean.getResults().get(i).getShowData());
                                break;
                            default:

                        }
                        View headView3 = inflater.inflate(R.layout.include_home_module_head, null);
                        TextView tvHeadTitle3 = headView3.findViewById(R.id.tv_head_title);
                        TextView tvMoreHead3 = headView3.findViewById(R.id.tv_more_head);
                        ImageView ivMoreHead3 = headView3.findViewById(R.id.iv_decoration);
                        LinearLayout llMoreHead = headView3.findViewById(R.id.ll_more_head);
                        tvHeadTitle3.setText(homePageDataBean.getResults().get(i).getTitle());
                        ivMoreHead3.setImageResource(R.drawable.icon_modified1);
                        if (homePageDataBean.getResults().get(i).getListType() == 3) {
                            llMoreHead.setPadding(SizeUtils.dp2px(0),
                                    SizeUtils.dp2px(0), SizeUtils.dp2px(7), SizeUtils.dp2px(0));
                        }
                        if (homePageDataBean.getResults().get(i).isShowTitle()) {
                            llMoreHead.setVisibility(View.VISIBLE);
                        } else {
                            llMoreHead.setVisibility(View.GONE);
                        }
                        if (homePageDataBean.getResults().get(i).isShowMore()) {
                            tvMoreHead3.setVisibility(View.VISIBLE);
                        } else {
                            tvMoreHead3.setVisibility(View.GONE);
                        }
                        int productModuleIndex = i;
                        // The product more link opens WebViewActivity mode "8" with this module's
                        // title and seq.
                        tvMoreHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIntent = new Intent(mActivity, WebViewActivity.class);
                                mIntent.putExtra("status", "8");
                                mIntent.putExtra("title", homePageDataBean.getResults().get(productModuleIndex).getTitle());
                                mIntent.putExtra("seq", homePageDataBean.getResults().get(productModuleIndex).getSeq());
                                startActivity(mIntent);
                            }
                        });
                        // The header goes to the adapter just created for this section, so it
                        // scrolls as the first row of the product list.
                        mHomeGoodsAdapter.addHeaderView(headView3);
                    }
                    break;
                case "news":
                    if (homePageDataBean.getResults().get(i).getShowData().size() > 0) {
                        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(14), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                        View listView4 = inflater.inflate(R.layout.include_home_module_list, null);
                        listView4.setLayoutParams(mLayoutParamsModule);
                        mRecyclerView = listView4.findViewById(R.id.recycler_view);
                        mLlHomeModule.addView(listView4);
                        // Sets mHomeNewsAdapter, which receives the header after it is built
                        // below.
                        initRecyclerViewNews1(homePageDataBean.getResults().get(i).getShowData());
                        View headView4 = inflater.inflate(R.layout.include_home_module_head, null);
                        // A 10dp bottom padding separates the news header from the first article
                        // row.
                        headView4.setPadding(SizeUtils.dp2px(0),
                                SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(10));
                        TextView tvHeadTitle4 = headView4.findViewById(R.id.tv_head_title);
                        TextView tvMoreHead4 = headView4.findViewById(R.id.tv_more_head);
                        ImageView ivMoreHead4 = headView4.findViewById(R.id.iv_decoration);
                        LinearLayout llMoreHead = headView4.findViewById(R.id.ll_more_head);
                        tvHeadTitle4.setText(homePageDataBean.getResults().get(i).getTitle());
                        ivMoreHead4.setImageResource(R.drawable.icon_modified2);
                        if (homePageDataBean.getResults().get(i).isShowTitle()) {
                            llMoreHead.setVisibility(View.VISIBLE);
                        } else {
                            llMoreHead.setVisibility(View.GONE);
                        }
                        if (homePageDataBean.getResults().get(i).isShowMore()) {
                            tvMoreHead4.setVisibility(View.VISIBLE);
                        } else {
                            tvMoreHead4.setVisibility(View.GONE);
                        }
                        int newsModuleIndex = i;
                        tvMoreHead4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIntent = new Intent(mActivity, NewsListActivity.class);
                                mIntent.putExtra("title", homePageDataBean.getResults().get(newsModuleIndex).getTitle());
                                mIntent.putExtra("seq", homePageDataBean.getResults().get(newsModuleIndex).getSeq());
                                startActivity(mIntent);
                            }
                        });
                        // The header becomes the first row of this news list. The more link opens
                        // NewsListActivity with the module's title and seq.
                        mHomeNewsAdapter.addHeaderView(headView4);
                    }
                    break;
                case "banner-big":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    View listView0 = inflater.inflate(R.layout.include_home_module_banner, null);
                    listView0.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(10));
                    listView0.setLayoutParams(mLayoutParamsModule);
                    mLlBanner = listView0.findViewById(R.id.ll_banner);
                    mBanner = listView0.findViewById(R.id.banner);
                    mLlHomeModule.addView(listView0);
                    // The cast needs the banner's parent in include_home_module_banner to be a
                    // LinearLayout, because layout params take the parent's type.
                    mLayoutParamsBanner = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
                    mLayoutParamsBanner.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                    // The height keeps a 2.18 to 1 ratio with the width minus 30dp. On a 1080 px
                    // wide screen at density 3, 30dp is 90 px, so the height is (1080 − 90) / 2.18
                    // = 454.1, truncated to 454 px.
                    mLayoutParamsBanner.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2.18);
                    mBanner.setLayoutParams(mLayoutParamsBanner);
                    int bigBannerModuleIndex = i;
                    mBanner.setBannerGalleryEffect(SizeUtils.dp2px(0), SizeUtils.dp2px(0))
                            .setPageTransformer(new ZoomOutPageTransformer(0.9f, 0.5f))
                            .setAdapter(new HomeBannerAdapter<HomePageDataBean.Data.ShowData>(homePageDataBean.getResults().get(i).getShowData()) {
                                @Override
                                public void onBindView(HomeBannerHolder holder, HomePageDataBean.Data.ShowData data, int position, int size) {
                                    YLCircleImageView imageView = holder.mView.findViewById(R.id.iv_banner);
                                    LinearLayout.LayoutParams iLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                    // Each page image repeats the banner's size calculation and
                                    // adds 14dp margins on both sides.
                                    iLayoutParams.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                                    iLayoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2.18);
                                    iLayoutParams.setMargins(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
                                    imageView.setLayoutParams(iLayoutParams);
                                    // With DiskCacheStrategy.NONE, Glide keeps no disk copy, so
                                    // each bind reloads the image from its source. The error
                                    // drawable is shown when loading fails.
                                    RequestOptions requestOptions = new RequestOptions()
                                            .error(R.drawable.shape_empty_img_bg)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                                    Glide.with(holder.itemView)
                                            .load(data.getImage())
                                            .apply(requestOptions)
                                            .into(imageView);
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // Banner pages with an empty jump URL do nothing when tapped.
                                    // The page index is used against the showData of the result
                                    // captured in bigBannerModuleIndex.
                                    if (StringUtils.isEmpty(homePageDataBean.getResults().get(bigBannerModuleIndex).getShowData().get(position).getJumpUrl())) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("status", "3");
                                    intent.putExtra("bannerUrl", homePageDataBean.getResults().get(bigBannerModuleIndex).getShowData().get(position).getJumpUrl());
                                    startActivity(intent);
                                }
                            })
                            .addBannerLifecycleObserver(this)//添加生命周期观察者
                            .setIndicator(new CircleIndicator(mContext), true);
                    break;
                case "banner-small":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The small banner is inset 14dp on the left, top and right.
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(0));
                    View listView1 = inflater.inflate(R.layout.include_home_module_small_banner, null);
                    listView1.setLayoutParams(mLayoutParamsModule);
                    mLlSmallBanner = listView1.findViewById(R.id.ll_small_banner);
                    mSmallBanner = listView1.findViewById(R.id.small_banner);
                    mLlHomeModule.addView(listView1);
                    mLayoutParamsBanner = (LinearLayout.LayoutParams) mSmallBanner.getLayoutParams();
                    mLayoutParamsBanner.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50);
                    // The height keeps a 3.54 to 1 ratio with the width minus 50dp. On the same
                    // 1080 px screen at density 3, (1080 − 150) / 3.54 = 262.7, stored as 262 px.
                    mLayoutParamsBanner.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 3.54);
                    mSmallBanner.setLayoutParams(mLayoutParamsBanner);
                    int smallBannerModuleIndex = i;
                    mSmallBanner.setAdapter(new HomeBannerAdapter<HomePageDataBean.Data.ShowData>(homePageDataBean.getResults().get(i).getShowData()) {
                        @Override
                        public void onBindView(HomeBannerHolder holder, HomePageDataBean.Data.ShowData data, int position, int size) {
                            YLCircleImageView imageView = holder.mView.findViewById(R.id.iv_banner);
                            // A 90dp corner radius gives the small banner images strongly rounded
                            // ends.
                            imageView.setRadius(SizeUtils.dp2px(90));
                            RequestOptions requestOptions = new RequestOptions()
                                    .error(R.drawable.shape_empty_img_bg)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                            Glide.with(holder.itemView)
                                    .load(data.getImage())
                                    .apply(requestOptions)
                                    .into(imageView);

                        }
                    })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(Object data, int position) {
                                    // Same empty-URL guard and WebViewActivity mode "3" as the big
                                    // banner, read through smallBannerModuleIndex.
                                    if (StringUtils.isEmpty(homePageDataBean.getResults().get(smallBannerModuleIndex).getShowData().get(position).getJumpUrl())) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("status", "3");
                                    intent.putExtra("bannerUrl", homePageDataBean.getResults().get(smallBannerModuleIndex).getShowData().get(position).getJumpUrl());
                                    startActivity(intent);
                                }
                            })
                            .addBannerLifecycleObserver(this)//添加生命周期观察者
                            .setIndicator(new CircleIndicator(mContext), false);
                    break;
                case "live":
                    if (homePageDataBean.getResults().get(i).getShowData().size() > 0) {
                        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(14), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                        View listView5 = inflater.inflate(R.layout.include_home_module_list, null);
                        listView5.setLayoutParams(mLayoutParamsModule);
                        mRecyclerView = listView5.findViewById(R.id.recycler_view);
                        mLlHomeModule.addView(listView5);
                        // Configures mRecyclerView and sets mHomeLiveAdapter, which receives the
                        // header below.
                        initRecyclerViewLive(homePageDataBean.getResults().get(i).getShowData());
                        View headView5 = inflater.inflate(R.layout.include_home_module_head, null);
                        TextView tvHeadTitle5 = headView5.findViewById(R.id.tv_head_title);
                        TextView tvMoreHead5 = headView5.findViewById(R.id.tv_more_head);
                        ImageView ivMoreHead5 = headView5.findViewById(R.id.iv_decoration);
                        LinearLayout llMoreHead = headView5.findViewById(R.id.ll_more_head);
                        tvHeadTitle5.setText(homePageDataBean.getResults().get(i).getTitle());
                        ivMoreHead5.setImageResource(R.drawable.icon_modified2);
                        if (homePageDataBean.getResults().get(i).isShowTitle()) {
                            llMoreHead.setVisibility(View.VISIBLE);
                        } else {
                            llMoreHead.setVisibility(View.GONE);
                        }
                        if (homePageDataBean.getResults().get(i).isShowMore()) {
                            tvMoreHead5.setVisibility(View.VISIBLE);
                        } else {
                            tvMoreHead5.setVisibility(View.GONE);
                        }
                        int liveModuleIndex = i;
                        tvMoreHead5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The live more link passes only the title, while the teacher,
                                // product and news links also pass seq.
                                mIntent = new Intent(mActivity, LiveListActivity.class);
                                mIntent.putExtra("title", homePageDataBean.getResults().get(liveModuleIndex).getTitle());
                                startActivity(mIntent);
                            }
                        });
                        mHomeLiveAdapter.addHeaderView(headView5);
                    }

                    break;
                default:
                    // Any module type not matched above is rendered as an embedded web section
                    // with a title row and an optional more link.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(14), SizeUtils.dp2px(0), SizeUtils.dp2px(0));
                    View listView7 = inflater.inflate(R.layout.include_home_module_web, null);
                    listView7.setLayoutParams(mLayoutParamsModule);
                    mLlWeb = listView7.findViewById(R.id.ll_web);
                    mLlMoreWeb = listView7.findViewById(R.id.ll_more_web);
                    mTvWebTitle = listView7.findViewById(R.id.tv_web_title);
                    mTvMoreWeb = listView7.findViewById(R.id.tv_more_web);
                    mWebView = listView7.findViewById(R.id.web_view);
                    mLlHomeModule.addView(listView7);
                    int webModuleIndex = i;
                    mTvMoreWeb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", "10");
                            mIntent.putExtra("title", homePageDataBean.getResults().get(webModuleIndex).getTitle());
                            // This reads the first showData entry; the link is hidden for a module
                            // without entries.
                            mIntent.putExtra("jumpUrl", homePageDataBean.getResults().get(webModuleIndex).getShowData().get(0).getJumpUrl());
                            startActivity(mIntent);
                        }
                    });
                    mTvWebTitle.setText(homePageDataBean.getResults().get(i).getTitle());
                    mTvWebTitle.setPaintFlags(Integer.parseInt(homePageDataBean.getResults().get(i).getSeq()));
                    if (homePageDataBean.getResults().get(i).isShowTitle()) {
                        mLlMoreWeb.setVisibility(View.VISIBLE);
                    } else {
                        mLlMoreWeb.setVisibility(View.GONE);
                    }
                    if (homePageDataBean.getResults().get(i).isShowMore() && !homePageDataBean.getResults().get(i).getShowData().isEmpty()) {
                        mTvMoreWeb.setVisibility(View.VISIBLE);
                    } else {
                        mTvMoreWeb.setVisibility(View.GONE);
                    }
                    // A module with no entries keeps a blank WebView; otherwise the first entry's
                    // jumpUrl is loaded.
                    if (!homePageDataBean.getResults().get(i).getShowData().isEmpty()) {
                        mWebView.loadUrl(homePageDataBean.getResults().get(i).getShowData().get(0).getJumpUrl());
                    }
                    WebSettings webSettings = mWebView.getSettings();
                    // JavaScript and DOM storage let script-driven pages work. The wide viewport
                    // together with overview mode scales the page to fit the view's width.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    // Loading every link in this same WebView and returning true keeps link taps
                    // inside the home section instead of passing them to another app.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Success callback from the presenter. The response is saved as JSON under homePageData before
     * rendering, so getHomePageDataError can rebuild the last successful page.
     */
    @Override
    public void getHomePageData(HomePageDataBean homePageDataBean) {
        SPStaticUtils.put("homePageData", GsonUtils.toJson(homePageDataBean));
        setHomePageData(homePageDataBean);

    }

    @Override
    public void getHomePageDataError(String error) {
        // On failure the indicator stops and the last saved page, if any, is rendered again. With
        // nothing saved, the current content stays as it is.
        mSmartRefreshLayout.finishRefresh();
        if (!StringUtils.isEmpty(SPStaticUtils.getString("homePageData"))) {
            // GsonUtils.fromJson restores the HomePageDataBean that getHomePageData saved.
            setHomePageData(GsonUtils.fromJson(SPStaticUtils.getString("homePageData"), HomePageDataBean.class));
        }
    }

    /**
     * The results of the record requests sent from the live list are not used on this screen.
     */
    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {

    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {

    }

    /**
     * Answer to the sign request sent when a watchable live item is tapped; its data goes to
     * LiveUtils.loginLive to enter the room.
     */
    @Override
    public void getViewLiveSign(LiveSignBean liveSignBean) {
        LiveUtils.loginLive(mActivity, liveSignBean.getData());
    }

    /**
     * Answer to the token request sent when a replay is tapped. mIsPlLiveBack, set just before
     * that request, goes along with the token data.
     */
    @Override
    public void getLivePlaybackToken(LivePlayBean liveBackLiveBean) {
        LiveUtils.loginPlayback(mActivity, liveBackLiveBean.getData(), mIsPlLiveBack);
    }

    /**
     * Handles the taps registered in bindingLayoutViewId. Search opens WebViewActivity mode "6",
     * more shows the attached menu, and any sidebar icon applies the contact rule: mode "7" for
     * sidebarQQType "3" or "4", otherwise the QQ sheet or a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search) {
            mIntent = new Intent(mContext, WebViewActivity.class);
            mIntent.putExtra("status", "6");
            startActivity(mIntent);
        } else if (id == R.id.iv_more) {
            showXPopupMore(v);
        } else if (id == R.id.iv_left_top || id == R.id.iv_left_among || id == R.id.iv_left_bottom
                || id == R.id.iv_right_top || id == R.id.iv_right_among || id == R.id.iv_right_bottom) {
            if (SPStaticUtils.getString("sidebarQQType").equals("3")
                    || SPStaticUtils.getString("sidebarQQType").equals("4")) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("status", "7");
                startActivity(mIntent);
            } else {
                if (!mQQList.isEmpty() && !StringUtils.isEmpty(SPStaticUtils.getString("sidebarQQ"))) {
                    showXPopupQQ();
                } else {
                    BaseUtils.showToast("咨询老师不在哦！");
                }
            }
        }

    }
}
