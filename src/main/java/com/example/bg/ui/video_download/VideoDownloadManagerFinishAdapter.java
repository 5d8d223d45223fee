/*
 * Binds finished downloads to list rows showing the cover image, trimmed title, the source read
 * from the task's extraInfo JSON, and the total file size. As in the in-progress list, a checkbox
 * shown only in manager mode stores its new checked state on the item and sends message 100201.
 * Rows here have no tap action and no download listener.
 */
package com.example.bg.ui.video_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.download.DownloadData;
import com.example.bg.model.download.DownloadManagerData;
import com.example.bg.util.BaseUtils;

import java.util.List;

public class VideoDownloadManagerFinishAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {
    /**
     * When true, the selection checkbox is visible; it is set once in the constructor.
     */
    private boolean isManager;

    public VideoDownloadManagerFinishAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadManagerData item) {

        DownloadTask downloadTask = item.getDownloadTask();

        DownloadModel videoDownloadInfo = item.getDownloadTask().getVideoDownloadInfo();

        // extraInfo is parsed from JSON into a DownloadData on every bind, and its getSource()
        // fills tv_source below.
        DownloadData downloadData = GsonUtils.fromJson(videoDownloadInfo.extraInfo, DownloadData.class);


        CheckBox cbProtocol = helper.getView(R.id.cb_protocol);
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        cbProtocol.setOnClickListener(new View.OnClickListener() {//点击选择
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when this runs, so its new state is what gets
                // stored on the item.
                item.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(100201);
            }
        });

        YLCircleImageView ivCoverUrl = helper.getView(R.id.iv_cover_url);//封面
        Glide.with(mContext).load(videoDownloadInfo.coverUrl).into(ivCoverUrl);//加载封面


        // Only the total size is shown, without the "/" prefix that the in-progress row puts
        // before it.
        helper.setText(R.id.tv_video_name, BaseUtils.getCharactersBefore(videoDownloadInfo.targetName, '_')) //视频标题
                .setText(R.id.tv_source, downloadData.getSource())  //来源
                .setText(R.id.tv_video_total, Formatter.formatFileSize(mContext, downloadTask.getTotalLength()));  //文件总大小
    }
}
