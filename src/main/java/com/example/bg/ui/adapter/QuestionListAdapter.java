/*
 * Binds question rows: the question text, asker name, comment and like counts, elapsed time and
 * source, the asker's avatar, up to three pictures, and an AI marker for one teacher type. The
 * like area and picture views are registered for child clicks so the hosting screen handles them.
 * Each visibility toggle sets both states because rows are recycled.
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
import com.example.bg.model.QuestionBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionBean.ResultsBean, BaseViewHolder> {

    /**
     * Overwritten on each convert call with the avatar options; it carries nothing between rows.
     */
    private RequestOptions mOptions;

    public QuestionListAdapter(int layoutResId, List<QuestionBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.ResultsBean item) {
        ImageView iv_ai = helper.getView(R.id.iv_ai);
        // Only quesTeacherType 3 shows the iv_ai marker; every other value hides it.
        iv_ai.setVisibility(item.getQuesTeacherType() == 3 ? View.VISIBLE : View.GONE);

        TextView tv_qcontent = helper.getView(R.id.tv_qcontent);
        BaseUtils.setLatex(tv_qcontent, item.getQcontent());

        // Counts are concatenated with "" so setText gets a String rather than an int, which it
        // would read as a string resource id.
        helper.setText(R.id.tv_quser_name, item.getQuserName())
                .setText(R.id.tv_comment_count, "" + item.getCommentCount())
                .setText(R.id.tv_good_num, "" + item.getGoodNum())
                .setText(R.id.tv_qtime_diff, item.getQtimeDiff())
                .setText(R.id.tv_from_position, "来源：" + item.getFromPosition())
                .addOnClickListener(R.id.ll_answer_good)
                .addOnClickListener(R.id.iv_qpic1)
                .addOnClickListener(R.id.iv_qpic2)
                .addOnClickListener(R.id.iv_qpic3);

        // guserId equal to the stored userId marks the like icon as selected. guserId must be
        // non-null, since equals is called on it.
        if (item.getGuserId().equals(SPStaticUtils.getString("userId"))) {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_selected);
        } else {
            helper.setImageResource(R.id.iv_answer_good, R.drawable.icon_question_good_unselected);
        }

        CircleImageView civ_user_pic = helper.getView(R.id.civ_user_pic);
        // The avatar path goes through getImageUrlHead, with the default avatar shown on error and
        // Glide's disk cache turned off.
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getUserPic()))
                .apply(mOptions)
                .into(civ_user_pic);
        ImageView iv_qpic1 = helper.getView(R.id.iv_qpic1);
        ImageView iv_qpic2 = helper.getView(R.id.iv_qpic2);
        ImageView iv_qpic3 = helper.getView(R.id.iv_qpic3);
        // If no picture path is set, ll_qpic is hidden. Otherwise each of the three slots is shown
        // and loaded on its own, so a question with only qpic2 set shows one image with slots 1
        // and 3 GONE. All three loads share one options object with icon_add_img on error.
        if (StringUtils.isEmpty(item.getQpic1()) && StringUtils.isEmpty(item.getQpic2()) && StringUtils.isEmpty(item.getQpic3())) {
            helper.getView(R.id.ll_qpic).setVisibility(View.GONE);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_add_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            helper.getView(R.id.ll_qpic).setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getQpic1())) {
                iv_qpic1.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic1()))
                        .apply(options)
                        .into(iv_qpic1);
            } else {
                iv_qpic1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic2())) {
                iv_qpic2.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic2()))
                        .apply(options)
                        .into(iv_qpic2);
            } else {
                iv_qpic2.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(item.getQpic3())) {
                iv_qpic3.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView)
                        .load(BaseImageUtils.getImageUrlHead(item.getQpic3()))
                        .apply(options)
                        .into(iv_qpic3);
            } else {
                iv_qpic3.setVisibility(View.GONE);
            }
        }
    }
}
