/*
 * Binds the right column. Each row shows a label name and a flow of tags, one per major in
 * item.getMajorList(). A new TagAdapter is built on every bind, and each tag inflates its own
 * TextView. Tapping a tag starts WebViewActivity with status "9", the major's name as the title,
 * and its id as majorid.
 */
package com.example.bg.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.ui.javascript.WebViewActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CourseSortsRightTitleAdapter extends BaseQuickAdapter<AgencyLableBean.Data, BaseViewHolder> {
    private int mPosition = 0;

    public CourseSortsRightTitleAdapter(int layoutResId, List<AgencyLableBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyLableBean.Data item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getLablename());
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        // The adapter and the click listener are both replaced on each bind, so a recycled
        // holder's tags belong to the current item. The listener looks up the same list by the
        // tapped position, so tag order and list order match.
        TagAdapter myTagAdapter = new TagAdapter<AgencyLableBean.Data.MajorList>(item.getMajorList()) {
            @Override
            public View getView(FlowLayout parent, int position, AgencyLableBean.Data.MajorList s) {
                // Inflated against the flow layout without attaching it, so the layout params come
                // from that parent and the returned view is added by the flow layout.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_course_sorts_right, tagFlowLayout, false);
                tv.setText(s.getMajorname());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(myTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("status", "9");
                intent.putExtra("title", item.getMajorList().get(position).getMajorname());
                intent.putExtra("majorid", item.getMajorList().get(position).getMajorid());
                mContext.startActivity(intent);
                // Returning true marks the tap as handled.
                return true;
            }
        });


    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

}
