/*
 * Binds the answer rows under a question. Each row shows the answerer's avatar and name, the group
 * name or the like controls depending on whether the answer is a teacher's, the answer text, like
 * count, time, and up to three attached pictures. Clicks on the like area, delete, tv_ai and the
 * picture views are registered so the hosting screen gets them through the child click listener.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionDetailsListAdapter extends BaseQuickAdapter<QuestionDetailBean.ResultsBean, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so it holds only the avatar options for the row being
     * bound; the picture options use a local instead.
     */
    private RequestOptions mOptions;

    public QuestionDetailsListAdapter(int layoutResId, List<QuestionDetailBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailBean.ResultsBean item) {
        TextView tv_ai = helper.getView(R.id.tv_ai);
        tv_ai.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);

        CircleImageView civ_quser_pic = helper.getView(R.id.civ_quser_pic);
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Teacher rows still load the avatar but hide it with INVISIBLE, which keeps its layout
        // space, unlike GONE.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getQuserPic()))
                .apply(mOptions)
                .into(civ_quser_pic);
        civ_quser_pic.setVisibility(item.isTeacher() ? View.INVISIBLE : View.VISIBLE);

        // Teacher answers swap the like area for the tv_ug_name label; other answers show likes
        // and hide that label.
        if (item.isTeacher()) {
            helper.setVisible(R.id.ll_answer_good, false);
            helper.setVisible(R.id.tv_ug_name, true);
        } else {
            helper.setVisible(R.id.ll_answer_good, true);
            helper.setVisible(R.id.tv_ug_name, false);
        }
        ImageView iv_qpic1 = helper.getView(R.id.iv_qpic1);
        ImageView iv_qpic2 = helper.getView(R.id.iv_qpic2);
        ImageView iv_qpic3 = helper.getView(R.id.iv_qpic3);

        TextView tv_comment_content = helper.getView(R.id.tv_comment_content);
        BaseUtils.setLatex(tv_comment_content, item.getCommentContent());

        // The like count is prefixed with "" to pass a String, because setText given a bare int
        // would read it as a string resource id.
        helper.setText(R.id.tv_quser_name, item.getCuserName())
                .setText(R.id.tv_ug_name, item.getUgName())
                .setText(R.id.tv_good_num, "" + item.getCgoodNum())
                .setText(R.id.tv_qtime_diff, item.getCtimeDiff())
                .addOnClickListener(R.id.ll_answer_good)
                .addOnClickListener(R.id.tv_answer_delete)
                .addOnClickListener(R.id.tv_ai)
                .addOnClickListener(R.id.iv_qpic1)
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);

        // The like icon is selected when gcuserId matches the stored userId. gcuserId must not be
        // null, since equals is called on it.
        if (item.getGcuserId().equals(SPStaticUtils.getString("userId"))) {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_selected);
        } else {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_unselected);
        }
        // If all three picture fields are empty, the whole ll_qpic block is hidden. Otherwise each
        // slot is shown and loaded only when its own path is non-empty, so an answer with only
        // pictures 1 and 3 shows two images with slot 2 GONE. The loads share one options object
        // with icon_add_img as the error image.
        if (StringUtils.isEmpty(item.getCommentPic1()) && StringUtils.isEmpty(item.getCommentPic2()) && StringUtils.isEmpty(item.getCommentPic3())) {
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_qpic).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getCommentPic1())) {
                iv_qpic1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic1()))
                        .apply(options)
                        .into(iv_qpic1);
            } else {
                iv_qpic1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getCommentPic2())) {
                iv_qpic2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic2()))
                        .apply(options)
                        .into(iv_qpic2);
            } else {
                iv_qpic2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getCommentPic3())) {
                iv_qpic3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getCommentPic3()))
                        .apply(options)
                        .into(iv_qpic3);
            } else {
                iv_qpic3.setVisibility(View.GONE);
            }
        }
    }

}
