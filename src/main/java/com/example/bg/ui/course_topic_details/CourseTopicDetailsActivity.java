/*
 * Shows the details of a single question. initView reads exerId, pptId and qid from the intent and
 * asks the presenter to fetch them with the stored userId. The presenter calls back getexerpptinfo
 * with the result, which fills the text views, computes the correct rate and switches the layout
 * by question type. Both the back and confirm buttons close the screen.
 */
package com.example.bg.ui.course_topic_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.TitleDetailsBean;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.MyFoldTextView;

/**
 * Desc 课程详情页-试题详情页.
 */
public class CourseTopicDetailsActivity extends BaseActivity<CourseTopicDetailsContract.Presenter> implements CourseTopicDetailsContract.View, View.OnClickListener {
    /**
     * Views are assigned in bindingLayoutViewId; code that touches them must run after that
     * binding.
     */
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected MyFoldTextView mTvTopic;
    protected TextView mBtnA;
    protected TextView mTvA;
    protected LinearLayout mLlA;
    protected TextView mBtnB;
    protected TextView mTvB;
    protected LinearLayout mLlB;
    protected TextView mBtnC;
    protected TextView mTvC;
    protected LinearLayout mLlC;
    protected TextView mBtnD;
    protected TextView mTvD;
    protected LinearLayout mLlD;
    protected TextView mBtnE;
    protected TextView mTvE;
    protected LinearLayout mLlE;
    protected TextView mBtnF;
    protected TextView mTvF;
    protected LinearLayout mLlF;
    protected TextView mBtnG;
    protected TextView mTvG;
    protected LinearLayout mLlG;
    protected TextView mBtnH;
    protected TextView mTvH;
    protected LinearLayout mLlH;
    protected LinearLayout mLlPage1;
    protected EditText mEtContentZg;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected LinearLayout mLlPic;
    protected LinearLayout mLlPage2;
    protected MyFoldTextView mTvAnalyze;
    protected TextView mTvDoRight;
    protected TextView mTvConfirm;
    protected TextView mTvRightKey;
    /**
     * Holds the last fetched result and stays null until getexerpptinfo runs, which is why
     * initOption is only called from there.
     */
    private TitleDetailsBean.ResultsBean mTitleDetailsBean;

    @Override
    protected CourseTopicDetailsContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so fetched data comes back through
        // getexerpptinfo below.
        return new CourseTopicDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_topic_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Each cast must match the widget type in activity_course_topic_details, or the app throws
        // ClassCastException at runtime.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvKeyType = (TextView) findViewById(R.id.tv_key_type);
        mTvTitleScore = (TextView) findViewById(R.id.tv_title_score);
        mTvTopic = (MyFoldTextView) findViewById(R.id.tv_topic);
        mBtnA = (TextView) findViewById(R.id.btn_a);
        mTvA = (TextView) findViewById(R.id.tv_a);
        mLlA = (LinearLayout) findViewById(R.id.ll_a);
        mBtnB = (TextView) findViewById(R.id.btn_b);
        mTvB = (TextView) findViewById(R.id.tv_b);
        mLlB = (LinearLayout) findViewById(R.id.ll_b);
        mBtnC = (TextView) findViewById(R.id.btn_c);
        mTvC = (TextView) findViewById(R.id.tv_c);
        mLlC = (LinearLayout) findViewById(R.id.ll_c);
        mBtnD = (TextView) findViewById(R.id.btn_d);
        mTvD = (TextView) findViewById(R.id.tv_d);
        mLlD = (LinearLayout) findViewById(R.id.ll_d);
        mBtnE = (TextView) findViewById(R.id.btn_e);
        mTvE = (TextView) findViewById(R.id.tv_e);
        mLlE = (LinearLayout) findViewById(R.id.ll_e);
        mBtnF = (TextView) findViewById(R.id.btn_f);
        mTvF = (TextView) findViewById(R.id.tv_f);
        mLlF = (LinearLayout) findViewById(R.id.ll_f);
        mBtnG = (TextView) findViewById(R.id.btn_g);
        mTvG = (TextView) findViewById(R.id.tv_g);
        mLlG = (LinearLayout) findViewById(R.id.ll_g);
        mBtnH = (TextView) findViewById(R.id.btn_h);
        mTvH = (TextView) findViewById(R.id.tv_h);
        mLlH = (LinearLayout) findViewById(R.id.ll_h);
        mLlPage1 = (LinearLayout) findViewById(R.id.ll_page_1);
        mEtContentZg = (EditText) findViewById(R.id.et_content_zg);
        mIvPic1 = (ImageView) findViewById(R.id.iv_pic1);
        mIvPic2 = (ImageView) findViewById(R.id.iv_pic2);
        mIvPic3 = (ImageView) findViewById(R.id.iv_pic3);
        mIvAddPic = (ImageView) findViewById(R.id.iv_add_pic);
        mLlPic = (LinearLayout) findViewById(R.id.ll_pic);
        mLlPage2 = (LinearLayout) findViewById(R.id.ll_page_2);
        mTvRightKey = (TextView) findViewById(R.id.tv_right_key);
        mTvAnalyze = (MyFoldTextView) findViewById(R.id.tv_analyze);
        mTvDoRight = (TextView) findViewById(R.id.tv_do_right);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Only back and confirm get listeners; the option rows and picture views are display-only
        // on this screen.
        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("题目详情");
        // The score label is hidden on this detail screen.
        mTvTitleScore.setVisibility(View.GONE);
        // If an extra is absent, getStringExtra returns null, and that null is passed on to the
        // request.
        String exerId = getIntent().getStringExtra("exerId");
        String pptId = getIntent().getStringExtra("pptId");
        String qid = getIntent().getStringExtra("qid");
        mPresenter.getexerpptinfo(SPStaticUtils.getString("userId"), exerId, pptId, qid);
    }

    /**
     * Each of the eight option rows is hidden when its text is empty and otherwise filled through
     * BaseUtils.setLatex. Row A uses INVISIBLE and so keeps its space, while rows B to H use GONE
     * and collapse.
     */
    private void initOption() {
        if (StringUtils.isEmpty(mTitleDetailsBean.getA()))
            mLlA.setVisibility(View.INVISIBLE);
        else
            BaseUtils.setLatex(mTvA, mTitleDetailsBean.getA());

        if (StringUtils.isEmpty(mTitleDetailsBean.getB()))
            mLlB.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvB, mTitleDetailsBean.getB());

        if (StringUtils.isEmpty(mTitleDetailsBean.getC()))
            mLlC.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvC, mTitleDetailsBean.getC());

        if (StringUtils.isEmpty(mTitleDetailsBean.getD()))
            mLlD.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvD, mTitleDetailsBean.getD());

        if (StringUtils.isEmpty(mTitleDetailsBean.getE()))
            mLlE.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvE, mTitleDetailsBean.getE());

        if (StringUtils.isEmpty(mTitleDetailsBean.getF()))
            mLlF.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvF, mTitleDetailsBean.getF());

        if (StringUtils.isEmpty(mTitleDetailsBean.getG()))
            mLlG.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvG, mTitleDetailsBean.getG());

        if (StringUtils.isEmpty(mTitleDetailsBean.getH()))
            mLlH.setVisibility(View.GONE);
        else
            BaseUtils.setLatex(mTvH, mTitleDetailsBean.getH());
    }

    @Override
    public void getexerpptinfo(TitleDetailsBean bean) {
        // Stores the results so initOption can read the option texts afterwards.
        mTitleDetailsBean = bean.getResults();
        mTvKeyType.setText(mTitleDetailsBean.getKeyType());
        //组装标题
        mTvTopic.setText(mTitleDetailsBean.getEcontent() + mTitleDetailsBean.getTitle());

        //组装解析
        mTvAnalyze.setText(mTitleDetailsBean.getJcontent() + mTitleDetailsBean.getAnalyze());

        //答对率
        if (mTitleDetailsBean.getPracTimesAmount() == 0 || mTitleDetailsBean.getCorrectTimesAmount() == 0) {
            mTvDoRight.setText("0");
        } else {
            // Multiplying before dividing keeps precision. For 7 correct out of 9, 700 / 9 gives
            // 77, while 7 / 9 * 100 would give 0.
            mTvDoRight.setText("" + mTitleDetailsBean.getCorrectTimesAmount() * 100 / mTitleDetailsBean.getPracTimesAmount());
        }

        //显示哪个版本的页面
        //类型：1单选题，2多选题，3简答题
        switch (mTitleDetailsBean.getQuestionType()) {
            case 1:
            case 2:
                mLlPage1.setVisibility(View.VISIBLE);
                mLlPage2.setVisibility(View.GONE);

                mTvRightKey.setVisibility(View.VISIBLE);
                // The correct answer is shown only for choice questions; the written-answer case
                // hides it.
                mTvRightKey.setText("正确答案：" + mTitleDetailsBean.getRightKey());

                initOption();

                break;
            case 3:
                mLlPage1.setVisibility(View.GONE);
                mLlPage2.setVisibility(View.VISIBLE);

                mTvRightKey.setVisibility(View.GONE);
                // Turning off focus makes the field a read-only display of the user's own answer.
                mEtContentZg.setFocusable(false);
                mEtContentZg.setText(mTitleDetailsBean.getUserKey());

                // All three picture slots are hidden, so no images are shown for the answer here.
                mIvPic1.setVisibility(View.GONE);
                mIvPic2.setVisibility(View.GONE);
                mIvPic3.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Back and confirm both just finish the activity; nothing is saved.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
