/*
 * Lists contact numbers, one string per row, with a label prefix chosen from the stored
 * sidebarQQType and a dotted separator on every row but the first.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

public class QQListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QQListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A stored type of "5" labels the number as a WeChat ID; any other value labels it QQ.
        if (SPStaticUtils.getString("sidebarQQType").equals("5")) {
            helper.setText(R.id.tv_qq, "微信：" + item);
        } else {
            helper.setText(R.id.tv_qq, "QQ：" + item);
        }
        TextView tv_dotted_line = helper.getView(R.id.tv_dotted_line);
        // Position 0 hides the separator, so the line appears only between rows.
        if (helper.getBindingAdapterPosition() == 0) {
            tv_dotted_line.setVisibility(View.GONE);
        } else {
            tv_dotted_line.setVisibility(View.VISIBLE);
        }
    }
}
