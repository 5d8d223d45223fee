/*
 * Shows read-only details of one exam paper passed in the intent extra "mockTestListBean".
 * bindingLayoutViewId looks up the views and wires the back icon. initView then reads the
 * serialized ResultsBean and fills the text fields. If the extra is absent, the fields keep their
 * layout defaults. No requests are made, and a plain BasePresenter only satisfies the base class.
 */
package com.example.bg.ui.course_mock_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.MockExamListBean;

/**
 * 开放试卷的详情
 */
public class CourseMockExamDetailsActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvExamName;
    protected TextView mTvExamTime;
    protected TextView mTvExamNum;
    protected TextView mTvTotalScore;
    protected TextView mTvType;
    protected TextView mTvCourse;
    protected TextView mTvMemo;

    /**
     * Taken from the intent in initView; null when the launching intent has no such extra.
     */
    private MockExamListBean.ResultsBean mMockTestListBean;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A generic presenter bound to this activity; nothing in this screen calls it.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvExamName = findViewById(R.id.tv_exam_name);
        mTvExamTime = findViewById(R.id.tv_exam_time);
        mTvExamNum = findViewById(R.id.tv_exam_num);
        mTvTotalScore = findViewById(R.id.tv_total_score);
        mTvType = findViewById(R.id.tv_type);
        mTvCourse = findViewById(R.id.tv_course);
        mTvMemo = findViewById(R.id.tv_memo);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("试卷详情");
        // The cast assumes the extra was stored as a MockExamListBean.ResultsBean; any other
        // Serializable type throws ClassCastException here.
        mMockTestListBean = (MockExamListBean.ResultsBean) getIntent().getSerializableExtra("mockTestListBean");
        if (mMockTestListBean != null) {
            mTvExamName.setText(mMockTestListBean.getExamName());
            // Units are appended as text, so an exam time of 90 shows as "90分钟".
            mTvExamTime.setText(mMockTestListBean.getExamTime() + "分钟");
            mTvExamNum.setText(mMockTestListBean.getExerNum());
            mTvTotalScore.setText(mMockTestListBean.getTotalScore() + "分");
            mTvType.setText(mMockTestListBean.getSimType());
            mTvCourse.setText(mMockTestListBean.getExamName());
            mTvMemo.setText(mMockTestListBean.getExamDate());
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so the default branch is not reached
        // from this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
