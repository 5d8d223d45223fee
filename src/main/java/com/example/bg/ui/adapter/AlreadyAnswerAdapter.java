/*
 * Binds one teacher-comment result to a list row. The question content goes through
 * BaseUtils.setLatex, and the text fields get the name, time difference, source, like count and
 * comment count. Clicks on the content, the like area and the three picture views are registered
 * as child clicks, so the screen that owns the adapter handles them. The like icon depends on
 * whether the item's guserId matches the "userId" string in shared preferences. The avatar and up
 * to three question pictures load through Glide with disk caching turned off, and an error
 * drawable shows if a load fails.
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
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AlreadyAnswerAdapter extends BaseQuickAdapter<TeacherCommentListBean.ResultsBean, BaseViewHolder> {

    /**
     * Rebuilt on every convert call, so it only holds the avatar options from the most recent
     * bind.
     */
    private RequestOptions mOptions;

    public AlreadyAnswerAdapter(int layoutResId, List<TeacherCommentListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentListBean.ResultsBean item) {
        TextView tvQContent = helper.getView(R.id.tv_qcontent);

        // The raw question content is passed to BaseUtils.setLatex instead of setText, so that
        // helper decides how the text view shows it.
        BaseUtils.setLatex(tvQContent, item.getQcontent());
        helper.setText(R.id.tv_quser_name, item.getQuserName())
                .setText(R.id.tv_qtime_diff, item.getQtimeDiff())
                .setText(R.id.tv_from_position, "来源：" + item.getFromPosition())
                .setText(R.id.tv_good_num, item.getGoodNum() + "")   //评论点赞数
                .setText(R.id.tv_comment_count, item.getCommentCount() + "")   //评论条数
                .addOnClickListener(R.id.tv_qcontent)
                .addOnClickListener(R.id.ll_answer_good)
                .addOnClickListener(R.id.iv_qpic1)
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);

        // equals is called on getGuserId(), so that value must not be null. The selected icon
        // shows only when it equals the stored "userId" string exactly.
        if(item.getGuserId().equals(SPStaticUtils.getString("userId"))) {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_selected);
        } else {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_unselected);
        }

        CircleImageView userImage = (CircleImageView) helper.getView(R.id.civ_quser_pic);
        // The avatar falls back to the default avatar drawable when Glide fails. Turning off the
        // disk cache means each bind fetches the image again rather than reading a cached file.
        mOptions = new RequestOptions().error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getQuserPic()))
                .apply(mOptions)
                .into(userImage);

        // 加载图片
        ImageView qpicImage1 = (ImageView) helper.getView(R.id.iv_qpic1);
        ImageView qpicImage2 = (ImageView) helper.getView(R.id.iv_qpic2);
        ImageView qpicImage3 = (ImageView) helper.getView(R.id.iv_qpic3);

        // The whole picture row is hidden only when all three picture strings are empty. Otherwise
        // each view gets its visibility set on its own, so a recycled row never keeps a picture
        // slot shown by the item it displayed before.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item.getQpic3())) {
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            // The question pictures use icon_add_img as their error drawable, which is different
            // from the avatar fallback.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.icon_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_qpic).setVisibility(View.VISIBLE);
            // Each slot is checked on its own, so a gap is allowed. For example, with pic1 empty
            // and pic2 set, the first view is hidden and the second is shown.
            if (!StringUtils.isEmpty(item.getQpic1())) {
                qpicImage1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic1()))
                        .apply(requestOptions)
                        .into(qpicImage1);
            } else {
                qpicImage1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                qpicImage2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic2()))
                        .apply(requestOptions)
                        .into(qpicImage2);
            } else {
                qpicImage2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                qpicImage3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic3()))
                        .apply(requestOptions)
                        .into(qpicImage3);
            } else {
                qpicImage3.setVisibility(View.GONE);
            }
        }
    }
}
