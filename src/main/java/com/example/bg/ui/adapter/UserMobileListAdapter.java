/*
 * Lists phone numbers as rows labelled 电话：, with a dotted separator on each row after the first.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

/**
 * 电话列表适配器
 */
public class UserMobileListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserMobileListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_qq, "电话：" + item);

        TextView textView = helper.getView(R.id.tv_dotted_line);
        // The first row has no separator; when a non-empty adminMobile value is stored in
        // SPStaticUtils it gets the 招生老师： label instead, which overrides the text set above.
        if (helper.getBindingAdapterPosition() == 0) {
            textView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(SPStaticUtils.getString("adminMobile")))
                helper.setText(R.id.tv_qq, "招生老师：" + item);
            else helper.setText(R.id.tv_qq, "电话：" + item);
        } else textView.setVisibility(View.VISIBLE);
    }
}
