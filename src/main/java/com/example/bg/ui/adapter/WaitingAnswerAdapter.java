/*
 * Binds one question awaiting an answer per row: the LaTeX question text, asker name, time and
 * source, the asker's avatar, and up to three question pictures loaded with Glide without disk
 * caching. Child clicks are registered on the text, the tv_answer view and each picture slot. What
 * each click does is left to the listener the owning screen sets on the adapter.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WaitingAnswerAdapter extends BaseQuickAdapter<TeacherCommentListBean.ResultsBean, BaseViewHolder> {

    private RequestOptions mOptions;

    public WaitingAnswerAdapter(int layoutResId, List<TeacherCommentListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for every bound row, including reused holders, so picture visibility is set in both
     * branches of each check.
     */
    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentListBean.ResultsBean item) {

        //设置LaTeX
        TextView latexView = helper.getView(R.id.tv_qcontent);
        BaseUtils.setLatex(latexView,item.getQcontent());

        // tv_answer is an extra click target in this adapter; the owning screen tells clicks apart
        // by view id.
        helper.setText(R.id.tv_quser_name, item.getQuserName())
                .setText(R.id.tv_qtime_diff, item.getQtimeDiff())
                .setText(R.id.tv_from_position, "来源："+item.getFromPosition())
                .addOnClickListener(R.id.tv_qcontent)
                .addOnClickListener(R.id.tv_answer)
                .addOnClickListener(R.id.iv_qpic1)
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);

        //图片
        CircleImageView userPicImageView = helper.getView(R.id.civ_user_pic);
        // The avatar URL comes from getQuserPic. A failed load shows the default avatar drawable,
        // and NONE keeps the image out of Glide's disk cache.
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getQuserPic()))
                .apply(mOptions)
                .into(userPicImageView);

        //图片
        ImageView qPic1ImageView = helper.getView(R.id.iv_qpic1);
        ImageView qPic2ImageView = helper.getView(R.id.iv_qpic2);
        ImageView qPic3ImageView = helper.getView(R.id.iv_qpic3);
        // The strip is hidden only when all three pictures are empty or null. Otherwise each slot
        // follows its own field, so a row with only pic2 set shows just the middle slot.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item.getQpic3())) {
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            // Shared by the three picture requests; a failure shows the add-image drawable instead
            // of the picture.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_qpic).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getQpic1())) {
                qPic1ImageView.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic1()))
                        .apply(options)
                        .into(qPic1ImageView);
            } else {
                qPic1ImageView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                qPic2ImageView.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic2()))
                        .apply(options)
                        .into(qPic2ImageView);
            } else {
                qPic2ImageView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                qPic3ImageView.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic3()))
                        .apply(options)
                        .into(qPic3ImageView);
            } else {
                qPic3ImageView.setVisibility(View.GONE);
            }
        }

    }

}
