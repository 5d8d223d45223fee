/*
 * Shows the mock exams whose isOpened flag is 0 in a list and opens the detail screen for a tapped
 * item. The data comes from the static holder in CourseMockExamListActivity: initView clears the
 * local list, builds the adapter, filters the shared results into mBeanList and hands that list to
 * the adapter. The fragment uses a plain BasePresenter and makes no requests of its own.
 */
package com.example.bg.ui.course_mock_exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BaseFragment;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.MockExamListBean;
import com.example.bg.ui.adapter.CourseMockExamListAdapter;
import com.example.bg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程模拟考试-未开考fragment
 */
public class CourseMockExamUnOpenFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    private CourseMockExamListAdapter mCourseMockExamListAdapter;
    /**
     * Filtered rows shown by the adapter; item clicks index into this list, so it must stay in the
     * same order as the adapter's data.
     */
    private List<MockExamListBean.ResultsBean> mBeanList = new ArrayList<>();
    /**
     * Shared list read from CourseMockExamListActivity; may be null, in which case no rows are
     * added.
     */
    private MockExamListBean mMockExamListBean;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A bare BasePresenter is enough since this screen only filters data that is already
        // loaded.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_mock_exam_open;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Clearing first keeps a repeated initView from adding the same exams twice.
        mBeanList.clear();
        mMockExamListBean = CourseMockExamListActivity.getMockTestListBean();
        // The adapter is created inside initRecyclerView, so this call must come before setNewData
        // below.
        initRecyclerView();
        if (mMockExamListBean != null) {
            for (int i = 0; i < mMockExamListBean.getResults().size(); i++) {
                // Keeps only entries with isOpened 0; for results flagged 0, 1, 0 the list gets
                // the first and third entries.
                if (mMockExamListBean.getResults().get(i).getIsOpened() == 0) {
                    mBeanList.add(mMockExamListBean.getResults().get(i));
                }
            }
        }
        // An empty list, including when the shared bean is null, makes the adapter show the empty
        // view set up in initRecyclerView.
        mCourseMockExamListAdapter.setNewData(mBeanList);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseMockExamListAdapter = new CourseMockExamListAdapter(R.layout.item_course_mock_exam_list, null);
        mRecyclerView.setAdapter(mCourseMockExamListAdapter);
        mCourseMockExamListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseMockExamListAdapter.isFirstOnly(false);
        //空视图
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list8);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseMockExamListAdapter.setEmptyView(emptyView);
        mCourseMockExamListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CourseMockExamDetailsActivity.class);
                // The tapped exam is passed to the detail screen under the key "mockTestListBean".
                intent.putExtra("mockTestListBean", mBeanList.get(position));
                startActivity(intent);
            }
        });
    }

}
