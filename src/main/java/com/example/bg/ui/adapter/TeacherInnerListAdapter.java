/*
 * Fills each row of the more-teachers list on a detail page with a teacher's name, academy,
 * achievement and avatar.
 */
package com.example.bg.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.MoreTeacherBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 详情页更多教师
 */
public class TeacherInnerListAdapter extends BaseQuickAdapter<MoreTeacherBean.Data, BaseViewHolder> {

    public TeacherInnerListAdapter(int layoutResId, List<MoreTeacherBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreTeacherBean.Data item) {
        helper.setText(R.id.tv_teacher_name, item.getTchName())
                .setText(R.id.tv_teacher_academy, item.getAcademy())
                .setText(R.id.tv_achievement, item.getAchievement());
        // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so a null or empty
        // academy hides the text but keeps its space; both branches run so that a recycled row
        // gets its text back.
        if (StringUtils.isEmpty(item.getAcademy()))
            helper.setVisible(R.id.tv_teacher_academy, false);
        else helper.setVisible(R.id.tv_teacher_academy, true);

        //老师头像
        CircleImageView circleImageView = helper.getView(R.id.civ_teacher);
        RequestOptions options = new RequestOptions();
        options = options.error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存;
        // The avatar source goes to Glide exactly as getPic1 returns it, with no BaseImageUtils
        // URL helper; a failed load shows the default avatar.
        Glide.with(helper.itemView).load(item.getPic1()).apply(options).into(circleImageView);
    }
}
