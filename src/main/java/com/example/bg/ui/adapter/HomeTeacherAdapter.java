/*
 * Binds one teacher card on the home page: an avatar from getPic1(), plus name, course name,
 * academy and achievement texts, with the academy line hidden when it is empty.
 */
package com.example.bg.ui.adapter;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.HomePageDataBean;

import java.util.List;

//首页讲师适配器
public class HomeTeacherAdapter extends BaseQuickAdapter<HomePageDataBean.Data.ShowData
        , BaseViewHolder> {

    public HomeTeacherAdapter(int layoutResId, List<HomePageDataBean.Data.ShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {

        YLCircleImageView iv_teacher_head = (YLCircleImageView) helper.getView(R.id.iv_teacher_head);
        // A failed avatar load shows icon_me_default_avatar, and nothing is written to Glide's
        // disk cache. Unlike the nested teacher row, no CircleCrop transform is applied here.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getPic1()).apply(options).into(iv_teacher_head);

        helper.setText(R.id.tv_teacher_name, item.getTchName())
                .setText(R.id.tv_courses, item.getCourseName())
                .setText(R.id.tv_teacher_academy, item.getAcademy())
                .setText(R.id.tv_teacher_achievement, item.getAchievement());

        // Both branches set visibility because holders are recycled: a holder hidden for an empty
        // academy must be shown again when the next item has one.
        if (StringUtils.isEmpty(item.getAcademy())) {
            helper.setVisible(R.id.tv_teacher_academy, false);
        } else {
            helper.setVisible(R.id.tv_teacher_academy, true);
        }
    }
}
