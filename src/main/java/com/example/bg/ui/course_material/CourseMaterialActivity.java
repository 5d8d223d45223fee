/*
 * Displays a downloaded PDF with the title bar text taken from the intent.
 * CourseMaterialListActivity starts it with a "title" extra and a "filePath" extra that points at
 * the local file. initView loads that file into the PDFView. The screen makes no server calls, so
 * a plain BasePresenter is supplied.
 */
package com.example.bg.ui.course_material;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * @DESC 课程资料-课程资料预览页面
 */
public class CourseMaterialActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected PDFView mPdfView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mPdfView = findViewById(R.id.pdf_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        String filePath = getIntent().getStringExtra("filePath");
        // filePath is required: a null extra makes the File constructor throw
        // NullPointerException.
        File file = new File(filePath);
        mPdfView.fromFile(file)
                .load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
