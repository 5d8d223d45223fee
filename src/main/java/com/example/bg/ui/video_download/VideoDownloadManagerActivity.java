/*
 * Shows the current user's video downloads in two tabs, finished and unfinished, built from every
 * task held by the application-wide download manager. updateDownloadData sorts the tasks into
 * lists, and initRecyclerView or initRecyclerViewFinish then builds a fresh adapter over one list.
 * Each tab switch, mode toggle, deletion or refresh message repeats that pair of calls. Manage
 * mode shows a delete bar with a select-all checkbox, and UI message 100201 keeps the selection
 * count in step. Tapping a finished item checks its viewing end time before opening the player:
 * online through the presenter, offline from the stored JSON.
 */
package com.example.bg.ui.video_download;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.VideoPlayBathBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.download.DownloadData;
import com.example.bg.model.download.DownloadManagerData;
import com.example.bg.util.BaseDialog;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view for end-time results, as the UI message listener registered in
 * initView, and as the click handler for back, manage, select-all and delete.
 */
public class VideoDownloadManagerActivity extends BaseActivity<VideoBatchDownloadContract.Presenter> implements VideoBatchDownloadContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;
    /**
     * Filled once in initView from mTitles, with 0 for both icon ids.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"已下载", "正在下载"};
    private VideoDownloadManagerAdapter mVideoDownloadManagerAdapter;
    private VideoDownloadManagerFinishAdapter mVideoDownloadManagerFinishAdapter;
    /**
     * Selected tab: 0 means the finished list, and any other value means the unfinished list.
     * Every branch that picks a list or an adapter reads this field.
     */
    private int mPosition;
    /**
     * Unfinished tasks of all users. No user filter is applied to this list.
     */
    private List<DownloadManagerData> mDownloadTaskList = new ArrayList<>();
    /**
     * Scratch list of every finished task, held before the user filter runs.
     */
    private List<DownloadManagerData> mDownloadTaskFinishList = new ArrayList<>();
    /**
     * Current user's finished tasks. The finished adapter shows this list, and item clicks index
     * into it, so it must not change between a click and its callback.
     */
    private List<DownloadManagerData> mDownloadTaskFinishDataList = new ArrayList<>();
    /**
     * Finished tasks that passed the user filter, before duplicates are dropped into
     * mDownloadTaskFinishDataList.
     */
    private List<DownloadManagerData> mDownloadTaskFinishDataListOld = new ArrayList<>();
    /**
     * Manage mode. It is passed to an adapter's constructor, so a change takes effect only after
     * that adapter is rebuilt.
     */
    private boolean isManager = false;
    /**
     * Position of the tapped finished item, saved before the end-time request. getUmcEndTime reads
     * it back to find the same task.
     */
    private int index=0;

    @Override
    protected VideoBatchDownloadContract.Presenter initPresenter() {
        return new VideoBatchDownloadPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_download_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvDownloadSize = findViewById(R.id.tv_download_size);
        mTvDelete = findViewById(R.id.tv_delete);
        mLlDelete = findViewById(R.id.ll_delete);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    /**
     * Registers for UI messages first; onDestroy removes the listener. Starts on the finished tab,
     * which matches mPosition's default of 0.
     */
    @Override
    protected void initView() {
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);
        //更新下载数据
        updateDownloadData();
        //初始化recyclerview
        initRecyclerViewFinish();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // Any tab switch leaves manage mode and rebuilds the lists. The checkbox is set to
        // !isManager, which is true here.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
                //cb选择
                mCbProtocol.setChecked(!isManager);
                updateDownloadData();
                if (position == 0) {
                    //已下载
                    initRecyclerViewFinish();
                } else {
                    //正在下载
                    initRecyclerView();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Unregisters so the message singleton no longer calls this activity once it is gone.
     */
    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Rebuilds every list from scratch. Each entry is a new DownloadManagerData with select false,
     * so any rebuild clears all selections.
     */
    private void updateDownloadData() {
        mDownloadTaskList.clear();
        //已下载
        mDownloadTaskFinishList.clear();
        mDownloadTaskFinishDataList.clear();
        mDownloadTaskFinishDataListOld.clear();
        // A task with status Finish goes to the finished scratch list. Any other status goes to
        // the unfinished list.
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            LogUtils.e(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo());
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                //已下载完成
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                mDownloadTaskFinishList.add(downloadManagerData);
            } else {
                //未下载完成
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                mDownloadTaskList.add(downloadManagerData);
            }
        }

        // Parses each finished task's extraInfo JSON into DownloadData. A task is kept only when
        // its userId equals the stored "userId" preference.
        for (int i = 0; i < mDownloadTaskFinishList.size(); i++) {
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            //只保留当前用户的下载
            if (downloadData.getUserId().equals(SPStaticUtils.getString("userId"))) {
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(mDownloadTaskFinishList.get(i).getDownloadTask());
                mDownloadTaskFinishDataListOld.add(downloadManagerData);
            }
        }

        // contains relies on DownloadManagerData's equality, so whether an entry counts as a
        // duplicate depends on that class.
        for (DownloadManagerData downloadManagerData : mDownloadTaskFinishDataListOld) {
            if (!mDownloadTaskFinishDataList.contains(downloadManagerData)) {
                mDownloadTaskFinishDataList.add(downloadManagerData);
            }
        }
    }


    /**
     * Reverses the list in place. Every caller rebuilds the list just before, so the flip is
     * applied once to the manager's order; for example, tasks A, B, C are shown as C, B, A.
     * Calling this again without updateDownloadData would flip the list back.
     */
    private void initRecyclerView() {
        Collections.reverse(mDownloadTaskList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoDownloadManagerAdapter = new VideoDownloadManagerAdapter(R.layout.item_download_manager, mDownloadTaskList, isManager);
        mRecyclerView.setAdapter(mVideoDownloadManagerAdapter);
        // The empty view is shown by the adapter when the list has no items.
        View empty = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = empty.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list11);
        TextView tv_content = empty.findViewById(R.id.tv_content);
        tv_content.setText("暂无可下载的视频");
        mVideoDownloadManagerAdapter.setEmptyView(empty);
    }

    /**
     * Same reversal and rebuild as initRecyclerView, over the current user's finished list. It
     * also adds the tap-to-play handler.
     */
    private void initRecyclerViewFinish() {
        Collections.reverse(mDownloadTaskFinishDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoDownloadManagerFinishAdapter = new VideoDownloadManagerFinishAdapter(R.layout.item_download_manager_finish, mDownloadTaskFinishDataList, isManager);
        mRecyclerView.setAdapter(mVideoDownloadManagerFinishAdapter);
        View empty = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = empty.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list11);
        TextView tv_content = empty.findViewById(R.id.tv_content);
        tv_content.setText("暂无可下载的视频");
        mVideoDownloadManagerFinishAdapter.setEmptyView(empty);
        mVideoDownloadManagerFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In manage mode a tap does nothing here.
                if (!isManager) {
                    DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(position).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                    // When online, the server's end time decides access. The position is saved in
                    // index because the presenter's callback receives only the result.
                    if(NetworkUtils.isConnected()){
                        index=position;
                        mPresenter.getUmcEndTime(downloadData.getUmcId());
                    }else {
                        // When offline, the end time in extraInfo is compared with the current
                        // time in milliseconds. getUmcEndTime writes that value into the task's
                        // model in memory on online taps.
                        if (downloadData.getEndTime()<TimeUtils.getNowMills()){
                            BaseDialog.showDialog(true, "当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频", "确定");
                      }else {
                            DownloadModel model =mDownloadTaskFinishDataList.get(position).getDownloadTask().getVideoDownloadInfo();
                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            intent.putExtra("downloadModel", model);
                            startActivity(intent);
                        }


                    }
                }
            }
        });
    }


    /**
     * Message 100201 recounts the selections on the current tab. 100202 and 100203 reload the
     * lists.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 刷新全选以及下载数量
        if (message.getId() == 100201) {
            // This local index shadows the field of the same name; the field is not touched here.
            int index = 0;
            if (mPosition == 0) {
                //已下载
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                        index++;
                    }
                }
                // If every row is selected, the select-all box is checked. For example, 2 of 3
                // selected unchecks it and shows "(共2个)". An empty list gives 0 == 0, so the box
                // is checked.
                if (index == mDownloadTaskFinishDataList.size()) {
                    mCbProtocol.setChecked(true);
                } else {
                    mCbProtocol.setChecked(false);
                }
            } else {
                //正在下载
                for (int i = 0; i < mDownloadTaskList.size(); i++) {
                    if (mDownloadTaskList.get(i).isSelect()) {
                        index++;
                    }
                }
                if (index == mDownloadTaskList.size()) {
                    mCbProtocol.setChecked(true);
                } else {
                    mCbProtocol.setChecked(false);
                }
            }
            mTvDownloadSize.setText("(共" + index + "个)");
        }
        // hideLoading comes first, then the same reload as a tab switch, which also clears
        // selections.
        if (message.getId() == 100202 || message.getId() == 100203) {
            //刷新列表
            hideLoading();
            updateDownloadData();
            if (mPosition == 0) {
                //已下载
                initRecyclerViewFinish();
            } else {
                initRecyclerView();
            }
        }
    }

    /**
     * Batch play tokens are not used by this screen.
     */
    @Override
    public void getPlayTokenBatch(VideoPlayBathBean data) {

    }

    /**
     * Callback for the end-time request made on an online tap. It works on the task at the saved
     * index.
     */
    @Override
    public void getUmcEndTime(BaseBean results) {
        // An empty result becomes a 1900 date, so it parses to a past time and falls into the
        // no-permission branch.
        if (StringUtils.isEmpty(results.getResults())) {
            results.setResults("1900-01-01 00:00:00");
        }
        try {
            long time = BaseUtils.dateToTime(results.getResults(), "yyyy-MM-dd HH:mm:ss");
            // Re-parses the task's JSON, stores the server end time in it and serializes it back
            // into the model's extraInfo. A later offline tap then compares against this value.
            DownloadData downloadData = GsonUtils.fromJson(mDownloadTaskFinishDataList.get(index).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            downloadData.setEndTime(time);
            DownloadModel downloadModel =mDownloadTaskFinishDataList.get(index).getDownloadTask().getVideoDownloadInfo();
             downloadModel.extraInfo=GsonUtils.toJson(downloadData);
            // A past end time shows the no-permission dialog. Otherwise the updated model is
            // passed to the player.
            if (time<TimeUtils.getNowMills()){
                BaseDialog.showDialog(true, "当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频", "确定");
            }else {
                Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                intent.putExtra("downloadModel", downloadModel);
                startActivity(intent);
            }
        } catch (ParseException e) {
            // Only logged, so a result the format does not match opens neither the dialog nor the
            // player.
            LogUtils.e("转换异常");
        }
    }

    /**
     * A failed request is treated the same as an expired end time.
     */
    @Override
    public void getUmcEndTimeError() {
        BaseDialog.showDialog(true, "当前视频无权限观看", "若已重新开通,请删除下载记录后重新缓存视频", "确定");
    }

    /**
     * Each id is checked by a separate if, and at most one of them matches a given view.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.ll_subtitle) {
            //管理操作
            if (mLlDelete.getVisibility() == View.GONE) {
                mTvSubtitle.setText("退出");
                mLlDelete.setVisibility(View.VISIBLE);
                isManager = true;
            } else {
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
            }
            //cb选择
            mCbProtocol.setChecked(!isManager);
            // The adapter must be rebuilt because isManager is a constructor argument. The rebuild
            // also clears all selections.
            updateDownloadData();
            if (mPosition == 0) {
                //已下载
                initRecyclerViewFinish();
            } else {
                initRecyclerView();
            }
        }
        // By the time this listener runs, the checkbox has already toggled, so isChecked gives the
        // new state.
        if (id == R.id.cb_protocol) {
            //是否全选
            if (mPosition == 0) {
                // The counter ends equal to the list size, so checking select-all on 4 rows shows
                // "(共4个)".
                if (mCbProtocol.isChecked()) {
                    int index = 0;
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        mDownloadTaskFinishDataList.get(i).setSelect(true);
                        index++;
                    }
                    mTvDownloadSize.setText("(共" + index + "个)");
                } else {
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        mDownloadTaskFinishDataList.get(i).setSelect(false);
                    }
                    mTvDownloadSize.setText("(共0个)");
                }
                // Redraws the rows so they reflect the changed select flags.
                mVideoDownloadManagerFinishAdapter.notifyDataSetChanged();
            } else {
                if (mCbProtocol.isChecked()) {
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        mDownloadTaskList.get(i).setSelect(true);
                    }
                    mTvDownloadSize.setText("(共" + mDownloadTaskList.size() + "个)");
                } else {
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        mDownloadTaskList.get(i).setSelect(false);
                    }
                    mTvDownloadSize.setText("(共0个)");
                }
                mVideoDownloadManagerAdapter.notifyDataSetChanged();
            }
        }

        // Delete requires at least one selected row on the current tab, then asks for
        // confirmation.
        if (id == R.id.tv_delete) {
            //删除事件
            boolean isHave = false;
            if (mPosition == 0) {
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                        isHave = true;
                    }
                }
                if (!isHave) {
                    BaseUtils.showToast("请至少选择一个视频");
                    return;
                }
            } else {
                for (int i = 0; i < mDownloadTaskList.size(); i++) {
                    if (mDownloadTaskList.get(i).isSelect()) {
                        isHave = true;
                    }
                }
                if (!isHave) {
                    BaseUtils.showToast("请至少选择一个视频");
                    return;
                }
            }
            // mPosition is read again when the user confirms, not when the dialog opens.
            BaseOldDialog.showDialog("确定删除所选视频？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseOldDialog.dismissDialog();
                    showLoading();
                    if (mPosition == 0) {
                        for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                            if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                                // Files are deleted only for selected tasks. Unselected tasks in
                                // the same list are left alone.
                                mDownloadTaskFinishDataList.get(i).getDownloadTask().deleteFiles();
                            }
                        }
                    } else {
                        for (int i = 0; i < mDownloadTaskList.size(); i++) {
                            if (mDownloadTaskList.get(i).isSelect()) {
                                mDownloadTaskList.get(i).getDownloadTask().deleteFiles();
                            }
                        }
                    }
                    // Reloads from the download manager so the rebuilt list reflects the tasks
                    // after deletion.
                    updateDownloadData();
                    if (mPosition == 0) {
                        //已下载
                        initRecyclerViewFinish();
                    } else {
                        //正在下载
                        initRecyclerView();
                    }
                    // Sending 100201 after the rebuild recounts selections. None remain, so the
                    // count shows "(共0个)".
                    hideLoading();
                    //删除下载记录后清空选中的数量
                    UiMessageUtils.getInstance().send(100201);
                }
            });

        }
    }

}
