/*
 * Binds each question record into a list row for teachers to answer: asker name, question text,
 * time, origin, comment count, the asker's avatar and up to three question pictures. convert fills
 * the text first, then starts Glide loads that fall back to fixed drawables when they fail. The
 * three picture views are registered as child click targets, so the hosting screen's child-click
 * listener receives taps on them. Rows are recycled, so every visibility it touches is set in both
 * branches.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.QuestionBean;
import com.example.bg.util.BaseImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 老师认证回答页面适配器
 */
public class TeacherAnswerAdapter extends BaseQuickAdapter<QuestionBean.ResultsBean, BaseViewHolder> {
    /**
     * Overwritten on every bind with the avatar request options and read only within that same
     * bind.
     */
    private RequestOptions mOptions;

    public TeacherAnswerAdapter(int layoutResId, List<QuestionBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.ResultsBean item) {
        // The comment count becomes text by appending an empty string, so a count of 3 shows as
        // "3"; the origin gets the 来自： prefix.
        helper.setText(R.id.tv_quser_name, item.getQuserName())//设置问题提出人姓名
                .setText(R.id.tv_qcontent, item.getQcontent())//设置问题
                .setText(R.id.tv_question_time, item.getQtimeDiff())//设置提问时间
                .setText(R.id.tv_from_position, "来自：" + item.getFromPosition())//设置来自哪个专业
                .setText(R.id.tv_comment_count, item.getCommentCount() + "")//设置评论数
                .addOnClickListener(R.id.iv_qpic1)//问题图片点击事件
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);
        CircleImageView circleImageViewUserHead;
        circleImageViewUserHead = helper.getView(R.id.civ_user_pic);
        RequestOptions options = new RequestOptions();
        mOptions = options.error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // Glide.with(itemView) ties the avatar request to the row view, and into() replaces any
        // request still pending on this view from its previous item; a failed load shows the
        // default avatar.
        Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQuserPic())).apply(mOptions).into(circleImageViewUserHead);
        ImageView ivQPic1 = helper.getView(R.id.iv_qpic1);
        ImageView ivQPic2 = helper.getView(R.id.iv_qpic2);
        ImageView ivQPic3 = helper.getView(R.id.iv_qpic3);

        if (StringUtils.isEmpty(item.getQpic1())
                && StringUtils.isEmpty(item.getQpic2())
                && StringUtils.isEmpty(item.getQpic3())) {
            // When all three picture paths are null or empty, the whole picture strip leaves the
            // layout, so the single views need no update here.
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            RequestOptions options1 = new RequestOptions();
            options1 = options1.error(R.drawable.icon_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
            // Reset to visible because a recycled row may have been hidden by the all-empty
            // branch.
            helper.getView(R.id.ll_qpic).setVisibility(View.VISIBLE);
            // Each picture view is shown when its own path is non-empty and hidden otherwise.
            if (!StringUtils.isEmpty(item.getQpic1())) {
                ivQPic1.setVisibility(View.VISIBLE);
                //加载图片
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic1())).apply(options1).into(ivQPic1);
            } else {
                ivQPic1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                ivQPic2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic2())).apply(options1).into(ivQPic2);
            } else {
                ivQPic2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                ivQPic3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView).load(BaseImageUtils.getImageUrlHead(item.getQpic3())).apply(options1).into(ivQPic3);
            } else {
                ivQPic3.setVisibility(View.GONE);
            }
        }


    }
}
