/*
 * Embeds the same two-pane course-category screen as CourseSortsActivity in a fragment, with the
 * same CourseSortsPresenter, request order and selection handling. Views are looked up on the root
 * view passed in, layout managers use mContext from BaseFragment, the title is always the fixed
 * category heading and the back icon is hidden, so there is no click handling.
 */
package com.example.bg.ui.main.home_inner.course_sorts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.model.AgencyTypeBean;
import com.example.bg.ui.adapter.CourseSortsLeftAdapter;
import com.example.bg.ui.adapter.CourseSortsRightTitleAdapter;

public class CourseSortsFragment extends BaseFragment<CourseSortsContract.Presenter> implements CourseSortsContract.View {
    private CourseSortsLeftAdapter mCourseSortsLeftAdapter;
    private CourseSortsRightTitleAdapter mCourseSortsRightTitleAdapter;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerViewLeft;
    protected RecyclerView mRecyclerViewRight;

    @Override
    protected CourseSortsContract.Presenter initPresenter() {
        return new CourseSortsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_sorts;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mTvCenterTitle = view.findViewById(R.id.tv_center_title);
        mIvSubtitle = view.findViewById(R.id.iv_subtitle);
        mTvSubtitle = view.findViewById(R.id.tv_subtitle);
        mLlSubtitle = view.findViewById(R.id.ll_subtitle);
        mLlTitleBar = view.findViewById(R.id.ll_title_bar);
        mRecyclerViewLeft = view.findViewById(R.id.recycler_view_left);
        mRecyclerViewRight = view.findViewById(R.id.recycler_view_right);
    }

    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        mTvCenterTitle.setText("课程分类");
        // INVISIBLE still reserves the icon's space in the title bar; no click listener is set on
        // it.
        mIvBack.setVisibility(View.INVISIBLE);
        // The callbacks below use both adapters, which are built right after this request is
        // issued, so the response has to arrive after initView finishes.
        mPresenter.getAgencyType(SPStaticUtils.getString("userAgencyId"));
        initRecyclerViewLeft();
        initRecyclerViewRight();
    }

    private void initRecyclerViewLeft() {
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        // Empty until setNewData in getAgencyType supplies rows.
        mCourseSortsLeftAdapter = new CourseSortsLeftAdapter(R.layout.item_course_sorts_left, null);
        mRecyclerViewLeft.setAdapter(mCourseSortsLeftAdapter);
    }

    private void initRecyclerViewRight() {
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseSortsRightTitleAdapter = new CourseSortsRightTitleAdapter(R.layout.item_course_sorts_right_title, null);
        mRecyclerViewRight.setAdapter(mCourseSortsRightTitleAdapter);
    }

    @Override
    public void getAgencyType(AgencyTypeBean bean) {
        mCourseSortsLeftAdapter.setNewData(bean.getData());
        // Only a non-empty type list triggers the first-type label request and the left click
        // listener; an empty one leaves the right pane as it was.
        if (bean.getData().size() > 0) {
            mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"), bean.getData().get(0).getId());
            mCourseSortsLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping row 1, for example, stores position 1, redraws all rows to move the
                    // highlight and requests labels for the second type's id.
                    mCourseSortsLeftAdapter.setPosition(position);
                    mCourseSortsLeftAdapter.notifyDataSetChanged();
                    mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"), bean.getData().get(position).getId());
                }
            });
        }
    }

    @Override
    public void getAgencyLable(AgencyLableBean bean) {
        mCourseSortsRightTitleAdapter.setNewData(bean.getData());
        // Re-registered on each label response, replacing the earlier listener; right-hand taps
        // only move the highlight and send no request.
        mCourseSortsRightTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCourseSortsRightTitleAdapter.setPosition(position);
                mCourseSortsRightTitleAdapter.notifyDataSetChanged();
            }
        });
    }
}
