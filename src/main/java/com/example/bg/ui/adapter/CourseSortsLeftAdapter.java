/*
 * Binds the left category column. Each row shows a name, and the row whose binding position equals
 * mPosition is drawn as selected: white background, 14sp bold black text and a visible indicator.
 * All other rows get the muted style. setPosition only stores the index, so the rows restyle on
 * their next bind.
 */
package com.example.bg.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.AgencyTypeBean;

import java.util.List;

public class CourseSortsLeftAdapter extends BaseQuickAdapter<AgencyTypeBean.Data, BaseViewHolder> {
    /**
     * Binding position of the selected row. It starts at the first row.
     */
    private int mPosition = 0;

    public CourseSortsLeftAdapter(int layoutResId, List<AgencyTypeBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTypeBean.Data item) {
        LinearLayout ll = helper.getView(R.id.ll);
        TextView tv_title = helper.getView(R.id.tv_title);
        View view = helper.getView(R.id.view);
        tv_title.setText(item.getName());
        // Every styled property is set in both branches, so a recycled holder loses the selected
        // look.
        if (helper.getBindingAdapterPosition() == mPosition) {
            ll.setBackgroundColor(mContext.getColor(R.color.white));
            tv_title.setTextSize(14);
            tv_title.setTextColor(mContext.getColor(R.color.black));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.setVisibility(View.VISIBLE);

        } else {
            ll.setBackgroundColor(mContext.getColor(R.color.activity_bg));
            tv_title.setTextSize(12);
            tv_title.setTextColor(mContext.getColor(R.color.gray));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Does not notify the adapter. The old and new rows change only after the caller refreshes
     * them, for example with notifyDataSetChanged.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

}
