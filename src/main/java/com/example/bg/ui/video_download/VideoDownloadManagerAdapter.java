/*
 * Binds each download task to a list row showing its cover, trimmed title, downloaded and total
 * size, a percent label and a round progress bar, then sets the labels and pause icon from the
 * task's status. Outside manager mode, tapping a row starts a new, paused or failed task when
 * fewer than three tasks are downloading, or pauses a running one. In manager mode only the
 * checkbox acts: it stores the selection on the item and sends message 100201. Each bind tags the
 * row view with its task and installs a listener on that task. The listener redraws the row only
 * while that tag still matches, and sends messages 100202 and 100203 on finish and delete.
 */
package com.example.bg.ui.video_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.application.MyApplication;
import com.example.bg.model.download.DownloadManagerData;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.RoundProgressBar;

import java.util.List;

public class VideoDownloadManagerAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {
    /**
     * When true, rows show selection checkboxes and row taps do nothing; it is fixed when the
     * adapter is built.
     */
    private boolean isManager;

    public VideoDownloadManagerAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadManagerData item) {

        DownloadTask downloadTask = item.getDownloadTask();

        // The task's DownloadModel supplies the cover URL and the target name used for the title.
        DownloadModel videoDownloadInfo = item.getDownloadTask().getVideoDownloadInfo();

        CheckBox cbProtocol = helper.getView(R.id.cb_protocol);
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        cbProtocol.setOnClickListener(new View.OnClickListener() {//点击选择
            @Override
            public void onClick(View view) {
                // The click listener runs after the checkbox has toggled itself, so isChecked()
                // already holds the new state that is copied onto the item.
                item.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(100201);
            }
        });

        YLCircleImageView ivCoverUrl = helper.getView(R.id.iv_cover_url);//封面
        Glide.with(mContext).load(videoDownloadInfo.coverUrl).into(ivCoverUrl);//加载封面

        // The title is whatever getCharactersBefore returns for targetName and '_'. The percent is
        // downloaded over total as floats, times 100, truncated by the int cast: 25 MB of 100 MB
        // gives 25, and 99.9 shows as 99. A total of 0 gives NaN, which casts to 0, or infinity if
        // anything was downloaded, which casts to Integer.MAX_VALUE.
        helper.setText(R.id.tv_video_name, BaseUtils.getCharactersBefore(videoDownloadInfo.targetName, '_')) //视频标题
                .setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, downloadTask.getDownloadedLength()))  //已经下载的大小
                .setText(R.id.tv_video_total, "/" + Formatter.formatFileSize(mContext, downloadTask.getTotalLength()))  //文件总大小
                .setText(R.id.tv_progress, (int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100f) + "%"); //完成进度

        RoundProgressBar progressSpeed = helper.getView(R.id.progress_speed);
        // The bar uses the same truncating percent formula as the label above.
        progressSpeed.setProgress((int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100f));

        switch (downloadTask.getTaskStatus()) {
            case New:
                helper.setText(R.id.tv_speed, "下载")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Pause:     //暂停
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Error:     //出错
                helper.setText(R.id.tv_speed, "出错")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            // Downloading leaves tv_speed as it is; onProgress writes the current speed into it.
            case Downloading:   //下载中
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
            case Finish:
                helper.setText(R.id.tv_speed, "完成")
                        .setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
            // Any other status leaves the row's labels and icon as the earlier setters left them.
            default:
                break;
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件
                if (!isManager) {
                    // The status is read at click time, not bind time, so the tap acts on the
                    // task's current state.
                    switch (downloadTask.getTaskStatus()) {
                        case New:
                        case Error:
                        case Pause:
                            //统计下载中的任务数
                            int number = 0;
                            // Counts tasks in the shared MyApplication.mDownloadManager whose
                            // status is Downloading, calling getAllTasks() twice per step. With
                            // three already downloading, number is 3, so the toast shows and
                            // nothing starts; with two, this task starts.
                            for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
                                if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Downloading) {
                                    number++;
                                }
                            }
                            //同时下载的任务不超过3个
                            if (number < 3) {
                                //调用task的start方法即开始下载
                                downloadTask.start();
                            } else {
                                BaseUtils.showToast("最大只能同时缓存3个视频哦！");
                            }

                            break;
                        // A running task is paused; a Finish task matches no case, so tapping it
                        // does nothing.
                        case Downloading:
                            //调用task的pause方法即暂停下载
                            downloadTask.pause();

                            break;
                    }
                }
            }
        });


        //实现DownloadTask的 setDownloadListener(DownloadListener)方法 可获得下载过程中的各种状态或进度

        helper.itemView.setTag(R.id.tv_progress, downloadTask);
        // The tag set just above ties this row view to downloadTask. List rows are reused, so a
        // listener installed by an earlier bind can still fire for a task that no longer owns the
        // row, and each callback's isBound check keeps it from overwriting the current item.
        downloadTask.setDownloadListener(new DownloadListener() {
            @Override
            public void onError(DownloadTask task, HttpException error) {
                LogUtils.e("onError");
                if (!isBound(helper, task)) return;
                // On error the percent label is hidden and the pause icon shown, matching the
                // Error case of the initial bind.
                helper.setText(R.id.tv_speed, "出错 ")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onFinish(DownloadTask task) {
                LogUtils.e("onFinish");
                //完成
                if (isBound(helper, task)) {
                    // On finish the label is forced to 100% rather than computed, and the bar is
                    // set to 100 to match.
                    helper.setText(R.id.tv_progress, "100%")
                            .setText(R.id.tv_speed, "完成")
                            .setVisible(R.id.tv_progress, true)
                            .setVisible(R.id.iv_pause, false);
                    progressSpeed.setProgress(100);
                }

                // This is sent whether or not the row is still bound, so the finish is reported
                // even after the row shows another task.
                UiMessageUtils.getInstance().send(100202);
            }

            @Override
            public void onPaused(DownloadTask task) {
                LogUtils.e("onPaused");
                if (!isBound(helper, task)) return;
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onProgress(DownloadTask task) { //下载中
                LogUtils.e("onProgress");
                if (!isBound(helper, task)) return;
                // Progress recomputes the downloaded size, the speed formatted per second, and the
                // percent with the same truncating formula, and hides the pause icon.
                helper.setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, task.getDownloadedLength()))
                        .setText(R.id.tv_speed, Formatter.formatFileSize(mContext, task.getSpeed()) + "/S")
                        .setText(R.id.tv_progress, (int) (((float) task.getDownloadedLength() / (float) task.getTotalLength()) * 100f) + "%")
                        .setVisible(R.id.iv_pause, false);
                progressSpeed.setProgress((int) (((float) task.getDownloadedLength() / (float) task.getTotalLength()) * 100f));
            }

            @Override
            public void onStarted(DownloadTask task) { //下载中
                //task开始执行
                LogUtils.e("onStarted");
                if (!isBound(helper, task)) return;
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
            }

            @Override
            public void onDeleted(DownloadTask task) {
                LogUtils.e("onDeleted");
                // Deletion only sends this message; there is no bound check and no row update.
                UiMessageUtils.getInstance().send(100203);
            }
        });
    }

    /**
     * Compares by reference: true only when the tag stored under the tv_progress key is this exact
     * task object, as set by the latest convert call for that row.
     */
    private static boolean isBound(BaseViewHolder helper, DownloadTask task) {
        return helper.itemView.getTag(R.id.tv_progress) == task;
    }
}
