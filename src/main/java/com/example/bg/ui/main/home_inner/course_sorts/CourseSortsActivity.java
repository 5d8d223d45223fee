/*
 * Shows a two-pane course-category screen: agency types in the left list and the labels of the
 * selected type in the right list. initView sets the title, requests types for the stored
 * userAgencyId and builds both adapters; the getAgencyType callback fills the left list and
 * immediately requests labels for the first type, and tapping a left row requests labels for that
 * row. The getAgencyLable callback fills the right list, where taps only move the highlight. The
 * back icon closes the activity.
 */
package com.example.bg.ui.main.home_inner.course_sorts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.model.AgencyTypeBean;
import com.example.bg.ui.adapter.CourseSortsLeftAdapter;
import com.example.bg.ui.adapter.CourseSortsRightTitleAdapter;

public class CourseSortsActivity extends BaseActivity<CourseSortsContract.Presenter> implements CourseSortsContract.View,View.OnClickListener {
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
    protected int setActivityLayoutId() {
        return R.layout.activity_course_sorts;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerViewLeft = findViewById(R.id.recycler_view_left);
        mRecyclerViewRight = findViewById(R.id.recycler_view_right);
        // Only the back icon is wired to onClick, so the switch there needs just one case.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A "title" intent extra overrides the heading; without it the fixed category title is
        // shown.
        if (getIntent().getStringExtra("title") != null){
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        }else {
            mTvCenterTitle.setText("课程分类");
        }
        // Both callbacks dereference the adapters created just below, so they rely on the response
        // arriving after initRecyclerViewLeft and initRecyclerViewRight have run.
        mPresenter.getAgencyType(SPStaticUtils.getString("userAgencyId"));
        initRecyclerViewLeft();
        initRecyclerViewRight();
    }

    private void initRecyclerViewLeft() {
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; setNewData in getAgencyType supplies them.
        mCourseSortsLeftAdapter = new CourseSortsLeftAdapter(R.layout.item_course_sorts_left, null);
        mRecyclerViewLeft.setAdapter(mCourseSortsLeftAdapter);
    }

    private void initRecyclerViewRight() {
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        mCourseSortsRightTitleAdapter = new CourseSortsRightTitleAdapter(R.layout.item_course_sorts_right_title, null);
        mRecyclerViewRight.setAdapter(mCourseSortsRightTitleAdapter);
    }

    @Override
    public void getAgencyType(AgencyTypeBean bean) {
        mCourseSortsLeftAdapter.setNewData(bean.getData());
        // With an empty type list no labels are requested and no click listener is set, so the
        // right pane keeps whatever it already showed.
        if (bean.getData().size() > 0) {
            mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"), bean.getData().get(0).getId());
            mCourseSortsLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping row 2 of three, for example, stores position 2 in the adapter,
                    // redraws every row so the highlight moves, and requests labels for the id of
                    // data.get(2) from the bean captured by this callback.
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
        // The listener is set again on every label response, replacing the previous one; taps only
        // update the highlighted position and send no request.
        mCourseSortsRightTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCourseSortsRightTitleAdapter.setPosition(position);
                mCourseSortsRightTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }
}
