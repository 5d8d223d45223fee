/*
 * Binds one asked question per list row. A row whose teacher type is 3 gets an extra icon, the
 * question text is rendered through BaseUtils.setLatex, and the user name, time and source are
 * filled in. Child clicks are registered for the text and the three picture slots. The answer
 * state sets a label, its colour, an icon and an unread marker. The avatar and up to three
 * question pictures are loaded with Glide without disk caching, and a bottom placeholder shows
 * only on the final row.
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
import com.example.bg.model.QuestionBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserQuestionAdapter extends BaseQuickAdapter<QuestionBean.ResultsBean, BaseViewHolder> {

    /**
     * Rebuilt on every bind for the avatar request, so it only ever holds the options from the
     * most recent row.
     */
    private RequestOptions mOptions;

    public UserQuestionAdapter(int layoutResId, List<QuestionBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each row as it is bound, including rows whose holder is being reused. Every view
     * touched here is therefore set in both branches, or an earlier item's state would stay
     * visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.ResultsBean item) {

        //ai
        ImageView aiImageView = helper.getView(R.id.iv_ai);
        // 条件判断
        if (item.getQuesTeacherType() == 3) {
            // QuesTeacherType 为 3，设置 ImageView 可见
            aiImageView.setVisibility(View.VISIBLE);
        } else {
            // 其他情况，设置 ImageView 不可见
            aiImageView.setVisibility(View.GONE);
        }


        //设置LaTeX
        TextView latexView = helper.getView(R.id.tv_qcontent);
        // The question text goes through BaseUtils.setLatex rather than setText, so that helper
        // handles its LaTeX markup.
        BaseUtils.setLatex(latexView,item.getQcontent());

        // The registered ids are reported to whatever child click listener the owning screen sets
        // on the adapter. The source text gets a fixed label prefix.
        helper.setText(R.id.tv_quser_name, item.getQuserName())
                .setText(R.id.tv_qtime_diff, item.getQtimeDiff())
                .setText(R.id.tv_from_position, "来源："+item.getFromPosition())
                .addOnClickListener(R.id.tv_qcontent)
                .addOnClickListener(R.id.iv_qpic1)
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);
        // Resolved questions get the grey label and the answered icon. The unread marker tv_read
        // appears only when a resolved question is not yet read; unresolved rows always hide it,
        // so isRead has no effect for them.
        if (item.isResolved()) {
            helper.setText(R.id.tv_reply, "已回答")
                    .setTextColor(R.id.tv_reply, mContext.getColor(R.color.gray));
            helper.setImageResource(R.id.iv_reply, R.drawable.icon_question_answered);
            if (item.isRead()) {
                helper.setVisible(R.id.tv_read, false);
            } else {
                helper.setVisible(R.id.tv_read, true);
            }
        } else {
            helper.setText(R.id.tv_reply, "未回答")
                    .setTextColor(R.id.tv_reply, mContext.getColor(R.color.orange));
            helper.setImageResource(R.id.iv_reply, R.drawable.icon_question_unanswered);
            helper.setVisible(R.id.tv_read, false);
        }
        //图片
        CircleImageView userPicImageView = helper.getView(R.id.civ_user_pic);
        // A failed avatar load falls back to the default avatar drawable. NONE stops Glide writing
        // the image to its disk cache.
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide.with(itemView) ties the request to the row view. A reused row's new request
        // therefore replaces the earlier one aimed at the same ImageView.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getUserPic()))
                .apply(mOptions)
                .into(userPicImageView);

        //图片
        ImageView qPic1ImageView = helper.getView(R.id.iv_qpic1);
        ImageView qPic2ImageView = helper.getView(R.id.iv_qpic2);
        ImageView qPic3ImageView = helper.getView(R.id.iv_qpic3);
        // The picture strip ll_qpic is hidden only when all three fields are empty;
        // StringUtils.isEmpty counts null as empty. If any field is set, each slot is decided on
        // its own: with pic1 and pic3 set, slots 1 and 3 show and slot 2 is gone.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item.getQpic3())) {
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            // Shared by the three picture requests. Unlike the avatar, a failed load here shows
            // the add-image drawable.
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

        //仅在最后一项显示占位view
        View placeholderView = helper.getView(R.id.view_placeholder);
        // Compares the holder's position with the last index of the data list; with five items,
        // only position 4 shows the placeholder. This runs on every bind because which row is last
        // changes as items are added.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            placeholderView.setVisibility(View.GONE);
        }

    }

}
