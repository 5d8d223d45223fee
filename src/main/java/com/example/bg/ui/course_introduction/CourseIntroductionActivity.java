/*
 * Loads and shows one course's introduction screen. initView asks the presenter for the course
 * using the courseId and userId held in SPStaticUtils, then builds four lists with empty adapters.
 * When the presenter calls getusercoursepresentation back, the bean is kept in mCourseDetailBean
 * and its name, number, brief, materials, teachers, PPT and practice lists are pushed into the
 * views. Tapping a material opens a centered detail popup, and tapping a teacher opens
 * TeacherInfoActivity. Tapping the examination time opens a bottom popup listing the stored exam
 * list.
 */
package com.example.bg.ui.course_introduction;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.CourseDetailBean;
import com.example.bg.ui.adapter.CourseIntroductionPptAdapter;
import com.example.bg.ui.adapter.CourseIntroductionPracAdapter;
import com.example.bg.ui.adapter.HomeExamAdapter;
import com.example.bg.ui.adapter.MatListAdapter;
import com.example.bg.ui.adapter.TeacherListAdapter;
import com.example.bg.ui.teacher.TeacherInfoActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class CourseIntroductionActivity extends BaseActivity<CourseIntroductionContract.Presenter>
        implements CourseIntroductionContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCourseName;
    protected TextView mTvExaminationTime;
    protected TextView mTvCourseNo;
    protected ExpandableTextView mTvIntro;
    protected RecyclerView mRecyclerView;
    protected TextView mTvPpt;
    protected RecyclerView mRecyclerViewPpt;
    protected TextView mTvPrac;
    protected RecyclerView mRecyclerViewPrac;
    protected RecyclerView mRecyclerViewMat;
    private com.example.bg.ui.adapter.MatListAdapter mMatListAdapter;
    private com.example.bg.ui.adapter.CourseIntroductionPptAdapter mCourseIntroductionPptAdapter;
    private com.example.bg.ui.adapter.CourseIntroductionPracAdapter mCourseIntroductionPracAdapter;
    /**
     * Built on the first tap of the examination time and kept for later taps, so the same popup
     * instance is shown again rather than rebuilt.
     */
    private XPopupBottom mXPopupBottomHomeTime;
    /**
     * Set only by the presenter callback and null until a response has been delivered; onClick
     * checks it before opening the exam popup.
     */
    private CourseDetailBean mCourseDetailBean;

    @Override
    protected CourseIntroductionContract.Presenter initPresenter() {
        return new CourseIntroductionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_introduction;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvExaminationTime = (TextView) findViewById(R.id.tv_examination_time);
        mTvCourseNo = (TextView) findViewById(R.id.tv_course_no);
        mTvIntro = (ExpandableTextView) findViewById(R.id.tv_intro);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvPpt = (TextView) findViewById(R.id.tv_ppt);
        mRecyclerViewPpt = (RecyclerView) findViewById(R.id.recycler_view_ppt);
        mTvPrac = (TextView) findViewById(R.id.tv_prac);
        mRecyclerViewPrac = (RecyclerView) findViewById(R.id.recycler_view_prac);
        // Only the back arrow and the examination-time text use this activity as click listener;
        // list taps go through adapter item listeners set when data arrives.
        mIvBack.setOnClickListener(this);
        mTvExaminationTime.setOnClickListener(this);
        mRecyclerViewMat = (RecyclerView) findViewById(R.id.recycler_view_mat);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课程介绍");
        // The request is sent before the adapters below are created, and the result callback
        // writes into those adapters, so it must not be delivered before initView returns.
        mPresenter.getusercoursepresentation(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("userId"));
        initRecyclerViewMat();
        initRecyclerView();
        initRecyclerViewPpt();
        initRecyclerViewPrac();
    }

    /**
     * Materials and teachers are horizontal lists; passing null data leaves each adapter empty
     * until setNewData is called with the response.
     */
    private void initRecyclerViewMat() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewMat.setLayoutManager(layoutManager);
        mMatListAdapter = new MatListAdapter(R.layout.item_mat_list, null);
        mRecyclerViewMat.setAdapter(mMatListAdapter);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTeacherListAdapter = new TeacherListAdapter(R.layout.item_teacher_list, null);
        mRecyclerView.setAdapter(mTeacherListAdapter);
    }

    private void initRecyclerViewPpt() {
        // PPT and practice lists use the default vertical orientation.
        mRecyclerViewPpt.setLayoutManager(new LinearLayoutManager(this));
        mCourseIntroductionPptAdapter = new CourseIntroductionPptAdapter(R.layout.item_course_introduction_ppt, null);
        mRecyclerViewPpt.setAdapter(mCourseIntroductionPptAdapter);
    }

    private void initRecyclerViewPrac() {
        mRecyclerViewPrac.setLayoutManager(new LinearLayoutManager(this));
        mCourseIntroductionPracAdapter = new CourseIntroductionPracAdapter(R.layout.item_course_introduction_prac, null);
        mRecyclerViewPrac.setAdapter(mCourseIntroductionPracAdapter);
    }

    /**
     * A new centered popup is built on every tap, unlike the exam popup, so each tapped material
     * is bound fresh when its popup is created.
     */
    private void showXPopupMat(CourseDetailBean.ResultsBean.TchMaterialListBean bean) {
        new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                initXPopupMat(popupView, bean);
            }

            @Override
            public void onShow(BasePopupView popupView) {
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
            }
        }).asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_mat)).show();
    }

    private void initXPopupMat(BasePopupView popupView, CourseDetailBean.ResultsBean.TchMaterialListBean bean) {
        ImageView ivCoverPic = (ImageView) popupView.findViewById(R.id.iv_cover_pic);
        TextView tvMatName = (TextView) popupView.findViewById(R.id.tv_mat_name);
        TextView tvWriter = (TextView) popupView.findViewById(R.id.tv_writer);
        TextView tvPubNo = (TextView) popupView.findViewById(R.id.tv_pub_no);
        TextView tvPubName = (TextView) popupView.findViewById(R.id.tv_pub_name);

        tvMatName.setText(bean.getMatName());
        tvWriter.setText("主编：" + bean.getWriter());
        tvPubNo.setText("版次：" + bean.getPubNo());
        tvPubName.setText("出版社：" + bean.getPubName());

        // Disk caching is off, so the cover is fetched again each time a popup opens; if loading
        // fails, the empty placeholder shape is shown instead.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);//关闭缓存

        Glide.with(this)
                .load(BaseImageUtils.getImageUrl(bean.getCoverPic()))
                .apply(requestOptions)
                .into(ivCoverPic);
    }

    private void showXPopupHomeTime() {
        // Built only once; later calls just show the cached popup again.
        if (mXPopupBottomHomeTime == null) {
            mXPopupBottomHomeTime = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The popup is reused, so its list is bound from mCourseDetailBean
                            // when the popup view is created, not on every show.
                            initXPopupHomeTime(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_home_time));
        }
        mXPopupBottomHomeTime.show();
    }

    private void initXPopupHomeTime(BasePopupView popupView) {
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads mCourseDetailBean directly; onClick only reaches this path after checking it is
        // non-null with a non-empty exam list.
        HomeExamAdapter homeExamAdapter = new HomeExamAdapter(R.layout.item_home_exam, mCourseDetailBean.getResults().getExamList());
        recyclerView.setAdapter(homeExamAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing hides the popup while the field keeps the instance for the next tap.
                popupView.dismiss();
            }
        });
    }

    private com.example.bg.ui.adapter.TeacherListAdapter mTeacherListAdapter;

    /**
     * Receives the loaded course from the presenter; all adapters must already exist because each
     * one is filled here.
     */
    @Override
    public void getusercoursepresentation(CourseDetailBean bean) {
        // Stored under the isShowProductValid key in SPStaticUtils; this activity does not read it
        // back.
        SPStaticUtils.put("isShowProductValid", bean.getResults().getIsShowProductValid());

        mCourseDetailBean = bean;
        mTvCourseName.setText(bean.getResults().getCourseName());
        mTvCourseNo.setText(bean.getResults().getCourseNo());
        mTvIntro.setText("课程简介：" + bean.getResults().getBrief());
        // The check uses the raw brief rather than the view text, which always carries the label
        // prefix; an empty brief hides the whole intro view.
        if (StringUtils.isEmpty(bean.getResults().getBrief())) {
            mTvIntro.setVisibility(View.GONE);
        }
        mMatListAdapter.setNewData(bean.getResults().getTchMaterialList());
        mMatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the same material list that was handed to the adapter, so the position
                // maps straight to the tapped item.
                showXPopupMat(bean.getResults().getTchMaterialList().get(position));
            }
        });

        // When the teacher list is null or empty, neither a listener nor data is set, and the
        // teacher row stays empty.
        if (bean.getResults().getTeacherList() != null && bean.getResults().getTeacherList().size() > 0) {
            // With exactly one teacher, that entry's picture and name are overwritten by the
            // course-level pic and tchName before display; with two or more, each entry keeps its
            // own values.
            if (bean.getResults().getTeacherList().size() == 1) {
                bean.getResults().getTeacherList().get(0).setPic1(bean.getResults().getPic());
                bean.getResults().getTeacherList().get(0).setTchName(bean.getResults().getTchName());
            }
            mTeacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CourseIntroductionActivity.this, TeacherInfoActivity.class);
                    // TeacherInfoActivity receives the tapped teacher's id under the teacherId
                    // extra.
                    intent.putExtra("teacherId", bean.getResults().getTeacherList().get(position).getTeacherId());
                    startActivity(intent);
                }
            });
            mTeacherListAdapter.setNewData(bean.getResults().getTeacherList());
        }
        // Only the section title is toggled; the adapter is given the list either way, so an empty
        // list shows no header and no rows.
        if (!bean.getResults().getPptList().isEmpty()) {
            mTvPpt.setVisibility(View.VISIBLE);
        } else {
            mTvPpt.setVisibility(View.GONE);
        }
        mCourseIntroductionPptAdapter.setNewData(bean.getResults().getPptList());

        if (!bean.getResults().getPracList().isEmpty()) {
            mTvPrac.setVisibility(View.VISIBLE);
        } else {
            mTvPrac.setVisibility(View.GONE);
        }
        mCourseIntroductionPracAdapter.setNewData(bean.getResults().getPracList());
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the examination time are registered here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_examination_time:
                // Before any response arrives, taps do nothing; with an empty exam list, a toast
                // is shown instead of the popup.
                if (mCourseDetailBean != null) {
                    if (mCourseDetailBean.getResults().getExamList().isEmpty()) {
                        BaseUtils.showToast("亲！暂时没有公布考试时间哟");
                        return;
                    }
                    showXPopupHomeTime();
                }
                break;
        }
    }
}
