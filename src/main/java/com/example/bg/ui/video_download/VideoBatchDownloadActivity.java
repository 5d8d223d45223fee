/*
 * Lets the user tick course videos, pick a definition, and queue them with the download manager.
 * The screen works from either a three-level chapter list or a flat PPT list, both passed in
 * through the intent. Ticks from the select-all box, item clicks or EventBus messages all update
 * the shared selectedAmount counter and the beans' selected flags. The download button leads to a
 * reminder dialog, then a definition popup, then a presenter request for play tokens.
 * getPlayTokenBatch then adds one task per token, and startAddedDownloads runs once downloadNum
 * reaches downloadSize.
 */
package com.example.bg.ui.video_download;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.StringPptListBean;
import com.example.bg.model.VideoPlayBathBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.download.DownloadData;
import com.example.bg.ui.adapter.BatchDownloadSpeakAdapter;
import com.example.bg.ui.adapter.BatchDownloadStringAdapter;
import com.example.bg.ui.adapter.BitRateListAdapter;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level2Item;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the batch-download contract: the presenter answers getPlayTokenBatch here with the
 * tokens, and the getUmcEndTime callbacks are left empty.
 */
public class VideoBatchDownloadActivity extends BaseActivity<VideoBatchDownloadContract.Presenter> implements VideoBatchDownloadContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbSelectAll;
    protected TextView mTvSelectedAmount;
    protected TextView mTvDownload;

    /**
     * Flat list in which entries link to their parent through fartherCatId = parent catId; entries
     * with level 3 are the downloadable videos.
     */
    private CourseChapterBean mCourseChapterBean;//课程目录

    private BatchDownloadSpeakAdapter mBatchDownloadSpeakAdapter;
    private BatchDownloadStringAdapter mBatchDownloadStringAdapter;
    /**
     * Counted up and down step by step by select-all, item clicks and EventBus messages, never
     * recounted from the flags; the download button only proceeds while it is above 0.
     */
    private int selectedAmount = 0;//已选中的视频个数

    private XPopupBottom mXPopupBottomBitRate;
    private List<String> mBitRate = new ArrayList<>();//播放清晰度list集合
    /**
     * Comma-joined ids with a trailing comma, for example "11,22,", rebuilt from scratch each time
     * a definition is chosen.
     */
    private String vids = "";//批量播放下载视频的vids

    /**
     * Selected chapter entries in the same order as vids; getPlayTokenBatch pairs entry i with
     * token i, so this order must match the token order.
     */
    private List<CourseChapterBean.ResultsBean> vidList = new ArrayList<>();//选中的视频的课程章节list

    /**
     * Counts finished task additions, successes and failures alike; when it equals downloadSize
     * the added tasks are started.
     */
    private int downloadNum;//下载任务添加数量
    /**
     * Set to the number of tokens returned, which can be lower than selectedAmount because
     * selected entries with a blank video id are not requested.
     */
    private int downloadSize;//新增总下载任务数量

    /**
     * One metadata object reused for every task; it is serialized to JSON at each addDownload
     * call, so each task keeps the source text current at that moment.
     */
    private DownloadData downloadData;

    private StringPptListBean mStringPptListBean;//PPT课程目录
    private List<StringPptListBean.ResultsBean> vidListString = new ArrayList<>();//选中的视频的课程章节list

    /**
     * Preferred definition order handed to the download manager; the first entry is the one the
     * user picked, the rest are fallbacks.
     */
    private List<VideoDefinition> definitionList;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_batch_download;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvSelectedAmount = findViewById(R.id.tv_selected_amount);
        mTvDownload = findViewById(R.id.tv_download);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
    }

    @Override
    protected VideoBatchDownloadContract.Presenter initPresenter() {
        return new VideoBatchDownloadPresenter(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so selection messages reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        mTvCenterTitle.setText("批量下载");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_batch_download);
        mCourseChapterBean = (CourseChapterBean) getIntent().getSerializableExtra("courseChapterBean");
        mStringPptListBean = (StringPptListBean) getIntent().getSerializableExtra("stringPptListBean");

        // Flags are cleared so that selectedAmount, which starts at 0, agrees with the list.
        if (mCourseChapterBean != null) {
            //重置所有条目的选中状态
            for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                mCourseChapterBean.getResults().get(i).setSelected(false);
            }

            initRecyclerViewSpeak();

            //全选
            mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only level-3 entries that are not already ticked are counted, so pressing
                    // select-all again does not count twice; with 2 of 5 videos ticked, the count
                    // goes from 2 to 5.
                    if (isChecked) {//选中
                        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                            if (mCourseChapterBean.getResults().get(i).getLevel() == 3) {//为三级目录且未被选中
                                if (!mCourseChapterBean.getResults().get(i).isSelected()) {
                                    mCourseChapterBean.getResults().get(i).setSelected(true);
                                    selectedAmount++;
                                }
                            }
                        }
                    } else {//未选中
                        // Clearing resets every entry at every level, so the counter can simply be
                        // set to 0.
                        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                            mCourseChapterBean.getResults().get(i).setSelected(false);
                            selectedAmount = 0;
                        }
                    }

                    //刷新列表
                    mBatchDownloadSpeakAdapter.setNewData(generateData());
                    mBatchDownloadSpeakAdapter.expandAll();

                    //更新已选视频个数
                    mTvSelectedAmount.setText(selectedAmount + "个");
                }
            });
        }

        if (mStringPptListBean != null) {
            //重置所有条目的选中状态
            for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                mStringPptListBean.getResults().get(i).setSelected(false);
            }

            initRecyclerViewString();

            //全选
            mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {//选中
                        for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                            // In PPT mode every entry is a video, so no level filter is applied.
                            if (!mStringPptListBean.getResults().get(i).isSelected()) {
                                mStringPptListBean.getResults().get(i).setSelected(true);
                                selectedAmount++;
                            }
                        }
                    } else {//未选中
                        for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                            mStringPptListBean.getResults().get(i).setSelected(false);
                            selectedAmount = 0;
                        }
                    }

                    //刷新列表
                    mBatchDownloadStringAdapter.setNewData(mStringPptListBean.getResults());

                    //更新已选视频个数
                    mTvSelectedAmount.setText(selectedAmount + "个");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles "selected" messages on the main thread: num is matched against catId, content "0"
     * unticks and any other value ticks. It acts only when BaseUtils.getStorePermissions returns
     * false, the same gate the download button uses, and only in chapter mode. Any message type
     * still triggers the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBusMessage message) {
        //获取存储权限并判断
        if (!BaseUtils.getStorePermissions(this)) {
            if (mCourseChapterBean != null) {
                if (message.type.equals("selected")) {
                    for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                        if (message.num.equals(mCourseChapterBean.getResults().get(i).getCatId())) {
                            if (message.content.equals("0")) {
                                mCourseChapterBean.getResults().get(i).setSelected(false);
                                selectedAmount--;
                            } else {
                                mCourseChapterBean.getResults().get(i).setSelected(true);
                                selectedAmount++;
                            }
                        }
                    }
                }

                //刷新列表
                mBatchDownloadSpeakAdapter.setNewData(generateData());
                mBatchDownloadSpeakAdapter.expandAll();

                //更新已选视频个数
                mTvSelectedAmount.setText(selectedAmount + "个");
            }

        }
    }


    /**
     * 初始化recycler view-----课程章节视频
     */
    private void initRecyclerViewSpeak() {
        // Starts with no data and an empty-state view, then loads the chapter tree built by
        // generateData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBatchDownloadSpeakAdapter = new BatchDownloadSpeakAdapter(null);
        mRecyclerView.setAdapter(mBatchDownloadSpeakAdapter);

        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView mIvNo = view.findViewById(R.id.iv_no);
        mIvNo.setImageResource(R.drawable.icon_empty_list11);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setText("暂无可下载的视频");
        mBatchDownloadSpeakAdapter.setEmptyView(view);

        //刷新列表
        mBatchDownloadSpeakAdapter.setNewData(generateData());
        mBatchDownloadSpeakAdapter.expandAll();
    }


    /**
     * 初始化recycler view-----PPT视频
     */
    private void initRecyclerViewString() {
        // The adapter's data is the PPT results list itself, so click positions index straight
        // into mStringPptListBean.getResults().
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBatchDownloadStringAdapter = new BatchDownloadStringAdapter(R.layout.item_batch_download_list, null);
        mRecyclerView.setAdapter(mBatchDownloadStringAdapter);

        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView mIvNo = view.findViewById(R.id.iv_no);
        mIvNo.setImageResource(R.drawable.icon_empty_list11);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        mTvContent.setText("暂无可下载的视频");
        mBatchDownloadStringAdapter.setEmptyView(view);

        //刷新列表
        mBatchDownloadStringAdapter.setNewData(mStringPptListBean.getResults());

        mBatchDownloadStringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the clicked entry and moves the counter by one in the matching
                // direction.
                if (mStringPptListBean.getResults().get(position).isSelected()) {//已选中
                    mStringPptListBean.getResults().get(position).setSelected(false);
                    selectedAmount--;
                } else {
                    mStringPptListBean.getResults().get(position).setSelected(true);
                    selectedAmount++;
                }
                //刷新列表
                mBatchDownloadStringAdapter.notifyDataSetChanged();

                //更新已选视频个数
                mTvSelectedAmount.setText(selectedAmount + "个");
            }
        });
    }

    /**
     * 配置课程分类目录
     */
    private ArrayList<MultiItemEntity> generateData() {
        //遍历下载任务记录处理已下载任务
        isDownload();

        // Marks downloaded videos first through isDownload, then nests entries three deep: roots
        // have fartherCatId "0", and each child's fartherCatId equals its parent's catId. For
        // example, A(catId 1, farther 0) > B(catId 2, farther 1) > C(catId 3, farther 2) becomes
        // Level0 A, Level1 B, Level2 C. Entries with no chain back to a root, or deeper than three
        // levels, are left out. Each level scans the whole list, so the work grows with the cube
        // of the entry count.
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
            if (mCourseChapterBean.getResults().get(i).getFartherCatId().equals("0")) {//一级目录
                Level0Item level0Item0 = new Level0Item(mCourseChapterBean.getResults().get(i).getCatName());
                for (int j = 0; j < mCourseChapterBean.getResults().size(); j++) {
                    if (mCourseChapterBean.getResults().get(i).getCatId().equals(mCourseChapterBean.getResults().get(j).getFartherCatId())) {//二级目录
                        Level1Item level1Item1 = new Level1Item(mCourseChapterBean.getResults().get(j).getCatName());
                        level0Item0.addSubItem(level1Item1);

                        for (int k = 0; k < mCourseChapterBean.getResults().size(); k++) {

                            if (mCourseChapterBean.getResults().get(j).getCatId().equals(mCourseChapterBean.getResults().get(k).getFartherCatId())) {//三级目录
                                Level2Item level2Item0 = new Level2Item(mCourseChapterBean.getResults().get(k).getCatName(),mCourseChapterBean.getResults().get(k).getCatId() ,mCourseChapterBean.getResults().get(k).isSelected(),mCourseChapterBean.getResults().get(k).isDownload());
                                level1Item1.addSubItem(level2Item0);

                            }
                        }
                    }
                }
                res.add(level0Item0);
            }
        }
        return res;
    }

    /**
     * 遍历下载任务记录处理已下载任务
     */
    private void isDownload() {
        // Compares every download manager task with every entry. Chapter mode compares the long
        // videoId as text against bVideoId and checks only level-3 entries. PPT mode parses
        // bVideoId with Long.parseLong, which throws on a non-numeric id. Flags are only ever set
        // to true here.
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            if (mCourseChapterBean != null) {
                for (int j = 0; j < mCourseChapterBean.getResults().size(); j++) {
                    //标记已下载的任务
                    if (mCourseChapterBean.getResults().get(j).getLevel() == 3) {
                        if (("" + MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().videoId).equals(mCourseChapterBean.getResults().get(j).getbVideoId())) {
                            mCourseChapterBean.getResults().get(j).setDownload(true);
                        }
                    }
                }
            }

            if (mStringPptListBean != null) {
                for (int j = 0; j < mStringPptListBean.getResults().size(); j++) {
                    //标记已下载的任务
                    if (MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo().videoId == Long.parseLong(mStringPptListBean.getResults().get(j).getbVideoId())) {
                        mStringPptListBean.getResults().get(j).setDownload(true);
                    }
                }
            }
        }
    }

    //弹出清晰度选择视图
    private void showXPopupBitRate() {
        // The builder and its creation callback are attached only on first use; later taps show
        // the same popup again.
        if (mXPopupBottomBitRate == null) {
            mXPopupBottomBitRate = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupBitRate(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_bit_rate));
        }

        mXPopupBottomBitRate.show();
    }


    /**
     * Clearing first keeps the three labels from piling up if this setup runs again; positions 0,
     * 1 and 2 map to the cases in the switch below.
     */
    private void initXPopupBitRate(BasePopupView popupView) {
        mBitRate.clear();
        mBitRate.add("流畅");
        mBitRate.add("高清");
        mBitRate.add("超清");

        TextView mTvCancel = popupView.findViewById(R.id.tv_cancel);
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BitRateListAdapter mBitRateListAdapter = new BitRateListAdapter(R.layout.item_qq_list, mBitRate);
        mRecyclerView.setAdapter(mBitRateListAdapter);

        mBitRateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();

                //改变切换清晰度
                switch (position) {
                    case 0:
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);

                        break;
                    case 1:
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.HD, VideoDefinition.SD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);

                        break;
                    case 2:
                        definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P));
                        MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    default:
                        break;
                }

                if (mCourseChapterBean != null) {
                    //遍历选中的视频
                    vids = "";
                    vidList.clear();//切换清晰度需清空集合
                    for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
                        if (mCourseChapterBean.getResults().get(i).isSelected() && !StringUtils.isEmpty(mCourseChapterBean.getResults().get(i).getbVideoId())) {//选中的条目
                            vids += mCourseChapterBean.getResults().get(i).getbVideoId() + ",";//vids集合
                            vidList.add(mCourseChapterBean.getResults().get(i));//选中条目集合
                        }
                    }
                }

                if (mStringPptListBean != null) {
                    //遍历选中的视频
                    vids = "";
                    vidListString.clear();
                    for (int i = 0; i < mStringPptListBean.getResults().size(); i++) {
                        if (mStringPptListBean.getResults().get(i).isSelected() && !StringUtils.isEmpty(mStringPptListBean.getResults().get(i).getbVideoId())) {//选中的条目
                            vids += mStringPptListBean.getResults().get(i).getbVideoId() + ",";//vids集合
                            vidListString.add(mStringPptListBean.getResults().get(i));//选中条目集合
                        }
                    }
                }

                //批量获取播放凭证
                mPresenter.getPlayTokenBatch(vids);


            }
        });
    }

    //新增任务
    private void addDownload(String name, long videoId, String token, String data) {
        //异步获取下载信息
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            // The background step does nothing; the work is in onSuccess, which ThreadUtils runs
            // on the main thread. Since the results are also observed on the main thread,
            // downloadNum is only changed on one thread.
            @Override
            public Object doInBackground() {
               return null;
            }

            @Override
            public void onSuccess(Object result) {
                MyApplication.mDownloadManager.newVideoDownloadTask(name, videoId, token, data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DownloadTask>() {
                            @Override
                            public void accept(DownloadTask task) {
                                //更新数量
                                downloadNum++;

                                // Starts downloads exactly once, when the last addition completes;
                                // the toast reports downloadSize, the number requested.
                                if (downloadNum == downloadSize) {//所有下载任务添加完毕
                                    BaseUtils.showToast("添加" + downloadSize + "个视频下载任务成功");
                                    startAddedDownloads();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                BaseUtils.showToast(throwable.getMessage());
                                // A failed task still counts toward downloadSize, and reaching the
                                // total on a failure starts the tasks that were added.
                                downloadNum++;

                                if (downloadNum == downloadSize) {//所有下载任务添加完毕
                                    startAddedDownloads();
                                }
                            }
                        });
            }
        });
    }

    //开始下载已添加的任务
    private void startAddedDownloads() {
        // On WiFi, downloads start at once; otherwise the user must confirm in a dialog, and if
        // they don't, the tasks stay added but not started.
        if (NetworkUtils.isWifiConnected()) {//当前连接为WiFi
            MyApplication.startDownload();
        } else {//当前连接为移动网络
            BaseDialog.showDialog("当前非WiFi网络，是否使用流量继续下载？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    MyApplication.startDownload();
                }
            }, false);
        }
    }

    /**
     * Required by the contract; this screen does nothing with the end-time result.
     */
    @Override
    public void getUmcEndTime(BaseBean baseBean) {

    }

    @Override
    public void getUmcEndTimeError() {

    }

    /**
     * 批量获取播放凭证
     */
    @Override
    public void getPlayTokenBatch(VideoPlayBathBean bean) {
        // Token i belongs to vidList entry i (or vidListString entry i in PPT mode), so the token
        // count must not exceed the number of selected entries.
        downloadSize = bean.getData().size();

        //新建任务
        try {
            // Fields shared by every task are read from stored preferences; only the source text
            // changes per task below.
            downloadData = new DownloadData();
            downloadData.setUserId(SPStaticUtils.getString("userId"));
            downloadData.setUmcId(SPStaticUtils.getString("umcId"));
            downloadData.setCoverType(0);
            downloadData.setEndTime(SPStaticUtils.getLong("cstEndTime"));
            downloadData.setCustomCover(BaseImageUtils.getImageUrl(SPStaticUtils.getString("picFileName")));

            downloadData.setSource(SPStaticUtils.getString("courseName") + " > " + SPStaticUtils.getString("specialName"));

            for (int i = 0; i < bean.getData().size(); i++) {
                // Set to 0 at the top of each pass, before the additions of this batch are
                // counted.
                downloadNum = 0;//更新添加下载任务的数量
                String catName1 = "";
                String catName2 = "";
                if (mCourseChapterBean != null) {
                    // Finds the chapter entry with this video's id, then looks up the names of its
                    // parent (catName2) and its first-level category (catName1). A video under
                    // "Ch1 > Sec2" gives the source "course > special > Ch1 > Sec2". With no
                    // match, both names stay "".
                    for (int j = 0; j < mCourseChapterBean.getResults().size(); j++) {
                        if (vidList.get(i).getbVideoId().equals(mCourseChapterBean.getResults().get(j).getbVideoId())) {
                            String fartherCatId = mCourseChapterBean.getResults().get(j).getFartherCatId();
                            String firstCatid = mCourseChapterBean.getResults().get(j).getFirstCatid();

                            for (int k = 0; k < mCourseChapterBean.getResults().size(); k++) {
                                if (fartherCatId.equals(mCourseChapterBean.getResults().get(k).getCatId())) {
                                    catName2 = mCourseChapterBean.getResults().get(k).getCatName();
                                }

                                if (firstCatid.equals(mCourseChapterBean.getResults().get(k).getCatId())) {
                                    catName1 = mCourseChapterBean.getResults().get(k).getCatName();
                                }
                            }
                        }
                    }

                    downloadData.setSource(SPStaticUtils.getString("courseName") + " > " + SPStaticUtils.getString("specialName") + " > " + catName1 + " > " + catName2);

                    // Each token is decrypted with RSAUtils.decryptPrivateKey before use; the task
                    // name is the entry's catName, and the id is parsed as a long.
                    addDownload(vidList.get(i).getCatName(), Long.parseLong(vidList.get(i).getbVideoId()), RSAUtils.decryptPrivateKey(bean.getData().get(i)), GsonUtils.toJson(downloadData));
                }

                if (mStringPptListBean != null) {
                    // PPT tasks use the source set before the loop, without any chapter names.
                    addDownload(vidListString.get(i).getPptName(), Long.parseLong(vidListString.get(i).getbVideoId()), RSAUtils.decryptPrivateKey(bean.getData().get(i)), GsonUtils.toJson(downloadData));
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index past the list end, a bad id or a failed decryption, is
            // rethrown unchecked to the caller of this callback.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the subtitle opens the download manager screen, and the download
        // button starts the selection-to-download flow.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            ActivityUtils.startActivity(VideoDownloadManagerActivity.class);
        } else if (id == R.id.tv_download) {
            //获取存储权限并判断
            if (!BaseUtils.getStorePermissions(this)) {
                // At least one video must be ticked before a definition can be chosen.
                if (selectedAmount > 0) {//已选中视频
                    // When the "noRemind" preference is true, the reminder dialog is skipped;
                    // otherwise the popup opens only after the dialog's button dismisses it.
                    if (SPStaticUtils.getBoolean("noRemind", false)) {
                        //选择下载的清晰度
                        showXPopupBitRate();
                    } else {
                        //弹出提醒
                        BaseOldDialog.showDownloadDialog("观看缓存视频不记录学习进度与统计", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseOldDialog.dismissDialog();

                                //选择下载的清晰度
                                showXPopupBitRate();
                            }
                        });
                    }
                } else {//未选中
                    BaseUtils.showToast("您还没有选择任何一个视频");
                }
            }
        }
    }
}
