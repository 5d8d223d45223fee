/*
 * Shows a teacher's profile and the list of their courses for the "teacherId" intent extra.
 * initView builds the list with a header and an empty view, requests the profile, and adds a
 * long-press preview on the photo. The getteacherinfo callback fills the name, degree, achievement
 * text and photo from the first result, then gives the whole result list to the adapter.
 * mTeacherImageUrl links that callback to the long-press listener.
 */
package com.example.bg.ui.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.TeacherInfoBean;
import com.example.bg.ui.adapter.TeacherInfoAdapter;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseXPopup;

public class TeacherInfoActivity extends BaseActivity<TeacherInfoContract.Presenter> implements TeacherInfoContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected YLCircleImageView mIvTeacher;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected ExpandableTextView mTvAbout;
    protected TextView mTvCenterTitle;
    protected TextView mTvSubtitle;
    protected TextView mTvTeacherDegree;
    protected TextView mTvTeacherName;
    private TeacherInfoAdapter mTeacherInfoAdapter;
    private RequestOptions mOptions;
    /**
     * Starts empty and is set only when results arrive, so a long press before that shows nothing.
     */
    private String mTeacherImageUrl = "";

    @Override
    protected TeacherInfoContract.Presenter initPresenter() {
        return new TeacherInfoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected void bindingLayoutViewId() {
        this.mIvBack = findViewById(R.id.iv_back);
        this.mTvCenterTitle = findViewById(R.id.tv_center_title);
        this.mIvSubtitle = findViewById(R.id.iv_subtitle);
        this.mTvSubtitle = findViewById(R.id.tv_subtitle);
        this.mLlSubtitle = findViewById(R.id.ll_subtitle);
        this.mLlTitleBar = findViewById(R.id.ll_title_bar);
        this.mIvTeacher = findViewById(R.id.iv_teacher);
        this.mTvTeacherName = findViewById(R.id.tv_teacher_name);
        this.mTvTeacherDegree = findViewById(R.id.tv_teacher_degree);
        this.mTvAbout = findViewById(R.id.tv_about);
        this.mRecyclerView = findViewById(R.id.recycler_view);
        this.mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        this.mTvCenterTitle.setText("");
        String teacherId = getIntent().getStringExtra("teacherId");
        // The adapter is created before the request because the callback writes its results into
        // it.
        initRecyclerView();
        this.mPresenter.getteacherinfo(teacherId);
        this.mIvTeacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!StringUtils.isEmpty(TeacherInfoActivity.this.mTeacherImageUrl)) {
                    BaseXPopup.showXPopupImage((ImageView) v, TeacherInfoActivity.this.mTeacherImageUrl);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    private void initRecyclerView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mTeacherInfoAdapter = new TeacherInfoAdapter(R.layout.item_teacher_info, null);
        this.mRecyclerView.setAdapter(this.mTeacherInfoAdapter);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View headView = inflater.inflate(R.layout.item_teacher_head, null);
        ((TextView) headView.findViewById(R.id.tv_title)).setText("主讲课程");
        this.mTeacherInfoAdapter.setHeaderView(headView);
        View emptyView = inflater.inflate(R.layout.item_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list14);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无主讲课程");
        // The empty view with its own image and text shows when the course list has no items.
        this.mTeacherInfoAdapter.setEmptyView(emptyView);
    }

    @Override
    public void getteacherinfo(TeacherInfoBean teacherInfoBean) {
        // The profile fields come only from the first result; with an empty list they keep their
        // layout text, but the adapter still gets the empty list. getResults must not be null.
        if (!teacherInfoBean.getResults().isEmpty()) {
            this.mTvTeacherName.setText(teacherInfoBean.getResults().get(0).getTchName());
            this.mTvTeacherDegree.setText(teacherInfoBean.getResults().get(0).getDegree());
            this.mTvAbout.setText(teacherInfoBean.getResults().get(0).getAchievement());
            this.mOptions = new RequestOptions().error(R.drawable.icon_me_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE);
            // Uses getImageUrl rather than the getImageUrlHead used on the question screen, and
            // stores the same URL for the long-press preview.
            Glide.with(this).load(BaseImageUtils.getImageUrl(teacherInfoBean.getResults().get(0).getPic1())).apply(this.mOptions).into(this.mIvTeacher);
            this.mTeacherImageUrl = BaseImageUtils.getImageUrl(teacherInfoBean.getResults().get(0).getPic1());
        }
        // The whole result list, first entry included, becomes the course rows.
        this.mTeacherInfoAdapter.setNewData(teacherInfoBean.getResults());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
