/*
 * Shows the questions attached to either one exercise or one courseware part, whichever bean
 * arrived in the launching Intent, and lets the user open a question, like it, enlarge its
 * pictures, or go to publish a new one. Requests go out through the presenter and results come
 * back through the View callbacks below. Each list callback replaces the adapter data and rebinds
 * the click listeners to the newly delivered QuestionBean. The two beans are checked
 * independently, so if both extras were supplied both lists are requested and whichever answer
 * arrives last is shown. mVideoId links two callbacks: getpptfilepath must store it before
 * getPlayToken can start playback.
 */
package com.example.bg.ui.question;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.QuestionListAdapter;
import com.example.bg.ui.user_question.UserQuestionDetailsActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionListActivity  extends BaseActivity<QuestionListContract.Presenter> implements QuestionListContract.View, View.OnClickListener {

    /**
     * View references stay null until bindingLayoutViewId assigns them from
     * R.layout.activity_question_list.
     */
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected CircleImageView mCivHead;
    protected LinearLayout mLlGoPublish;

    @Override
    protected QuestionListContract.Presenter initPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mCivHead = findViewById(R.id.civ_head);
        mLlGoPublish = findViewById(R.id.ll_go_publish);

        // Only back and publish go through this class's onClick; taps on list rows are handled by
        // the adapter listeners set in the data callbacks.
        mIvBack.setOnClickListener(this);
        mLlGoPublish.setOnClickListener(this);
    }

    /**
     * Avatar load options: the default avatar drawable is shown if loading fails, and Glide's disk
     * cache is neither read nor written for this image.
     */
    private RequestOptions mOptions;

    @Override
    protected void initView() {
        mTvCenterTitle.setText("答疑");
        // Either extra may be absent, in which case getSerializableExtra returns null; the null
        // checks below then decide which list is loaded.
        mBasePracticeBean = (BasePracticeBean.ResultsBean) getIntent().getSerializableExtra("basePracticeBean");
        mCatiPartBean = (CatiPartBean.ResultsBean) getIntent().getSerializableExtra("catiPartBean");

        if (mBasePracticeBean != null) {
            // Every load in this class passes page index "0", so each request fetches the first
            // page and its result replaces the whole list.
            mPresenter.getexerquestions(SPStaticUtils.getString("userId"), mBasePracticeBean.getExerId(), "0");
        }
        if (mCatiPartBean != null) {
            mPresenter.getpptquestions(SPStaticUtils.getString("userId"), mCatiPartBean.getPptId() + "", "0");
        }

        // Pull-to-refresh tells the header to close after 1500 ms and reloads the first page; the
        // data callbacks call finishRefresh() again as soon as results arrive.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh(1500);

                if (mBasePracticeBean != null) {
                    mPresenter.getexerquestions(SPStaticUtils.getString("userId"), mBasePracticeBean.getExerId() + "", "0");
                }
                if (mCatiPartBean != null) {
                    mPresenter.getpptquestions(SPStaticUtils.getString("userId"), mCatiPartBean.getPptId() + "", "0");
                }
            }
        });
        // Load-more requests nothing; it only closes the footer, so the list never grows past the
        // first page.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                mSmartRefreshLayout.finishLoadMore(800);
            }
        });


        initRecyclerView();

        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The avatar URL is read from the userHead preference; if that load fails, the error
        // drawable from mOptions is shown instead.
        Glide.with(this).load(SPStaticUtils.getString("userHead")).apply(mOptions).into(mCivHead);
    }

    /**
     * Runs when the activity returns after being stopped, for example after a detail or publish
     * screen closes, and reloads the first page so new questions and like counts show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mBasePracticeBean != null) {
            mPresenter.getexerquestions(SPStaticUtils.getString("userId"), mBasePracticeBean.getExerId() + "", "0");
        }
        if (mCatiPartBean != null) {
            mPresenter.getpptquestions(SPStaticUtils.getString("userId"), mCatiPartBean.getPptId() + "", "0");
        }
    }

    private QuestionListAdapter mQuestionListAdapter;

    /**
     * The adapter starts with null data, so the empty view built here is displayed until a
     * callback delivers results.
     */
    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mQuestionListAdapter = new QuestionListAdapter(R.layout.item_question_list, null);
        mRecyclerView.setAdapter(mQuestionListAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list5);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无答疑");
        mQuestionListAdapter.setEmptyView(emptyView);
    }

    /**
     * Whichever of these is non-null decides the endpoint used on every reload and the extra
     * forwarded to QuestionPublishActivity.
     */
    private BasePracticeBean.ResultsBean mBasePracticeBean;
    private CatiPartBean.ResultsBean mCatiPartBean;

    @Override
    public void delmycomment(BaseBean bean) {

    }

    @Override
    public void delmyquestion(BaseBean bean) {

    }

    /**
     * Replaces the list with the new results, then rebinds both listeners so they capture this
     * bean; click positions index bean.getResults(), the same list just passed to setNewData.
     */
    @Override
    public void getexerquestions(QuestionBean bean) {
        // Closes the refresh header at once rather than waiting for the 1500 ms delay set in
        // onRefresh.
        mSmartRefreshLayout.finishRefresh();

        mQuestionListAdapter.setNewData(bean.getResults());

        mQuestionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the detail screen and passes the tapped result as the
                // myQuestionBean extra.
                Intent intent = new Intent(mActivity, UserQuestionDetailsActivity.class);
                intent.putExtra("myQuestionBean",bean.getResults().get(position));
                startActivity(intent);
            }
        });
        mQuestionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are dispatched by view id; a tap on the question text opens the
                // details just as a row tap does.
                switch (view.getId()) {
                    case R.id.tv_qcontent:
                        Intent intent = new Intent(mActivity, UserQuestionDetailsActivity.class);
                        intent.putExtra("myQuestionBean",bean.getResults().get(position));
                        startActivity(intent);
                        break;
                    case R.id.ll_answer_good:
                        // A like sends the question's qid with the current user id; once the
                        // server answers, saveusergoodnum reloads the list.
                        mPresenter.saveusergoodnum(bean.getResults().get(position).getQid(),SPStaticUtils.getString("userId"));
                        break;
                    case R.id.iv_qpic1:
                        // Empty picture fields are skipped, so tapping a blank thumbnail does
                        // nothing; otherwise BaseImageUtils.getImageUrlHead turns the stored path
                        // into a full URL, which is shown in a popup anchored on the tapped
                        // ImageView.
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic1())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic1()));
                        }
                        break;
                    case R.id.iv_qpic2:
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic2())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic2()));
                        }
                        break;
                    case R.id.iv_qpic3:
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic3())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic3()));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Works like getexerquestions except that tv_qcontent has no case here, so for courseware
     * questions only a row tap opens the details.
     */
    @Override
    public void getpptquestions(QuestionBean bean) {
        mSmartRefreshLayout.finishRefresh();

        mQuestionListAdapter.setNewData(bean.getResults());

        mQuestionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, UserQuestionDetailsActivity.class);
                intent.putExtra("myQuestionBean",bean.getResults().get(position));
                startActivity(intent);
            }
        });
        mQuestionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_answer_good:
                        mPresenter.saveusergoodnum(bean.getResults().get(position).getQid(),SPStaticUtils.getString("userId"));
                        break;
                    case R.id.iv_qpic1:
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic1())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic1()));
                        }
                        break;
                    case R.id.iv_qpic2:
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic2())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic2()));
                        }
                        break;
                    case R.id.iv_qpic3:
                        if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic3())) {
                            BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic3()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void getquestiondetail(QuestionDetailBean bean) {

    }

    @Override
    public void saveusercomment(BaseBean bean) {

    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {

    }

    /**
     * The response body is not read; the first page is reloaded so the like counts shown come from
     * the server.
     */
    @Override
    public void saveusergoodnum(BaseBean bean) {

        if (mBasePracticeBean != null) {
            mPresenter.getexerquestions(SPStaticUtils.getString("userId"), mBasePracticeBean.getExerId() + "", "0");
        }
        if (mCatiPartBean != null) {
            mPresenter.getpptquestions(SPStaticUtils.getString("userId"), mCatiPartBean.getPptId() + "", "0");
        }
    }

    /**
     * Set by getpptfilepath and read by getPlayToken; it stays null until a file path with a
     * non-empty video id arrives.
     */
    private String mVideoId;

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // A missing results object and an empty video id both show the same toast and return
        // before any token is requested.
        if(bean.getResults()==null){
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(bean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        mVideoId = bean.getResults().getbVideoId();
        // The token is requested for the id just stored, so getPlayToken can pair the returned
        // token with mVideoId.
        mPresenter.getPlayToken(bean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            // mVideoId must parse as a long, and the token in bean.getData() is decrypted with
            // RSAUtils.decryptPrivateKey before playback starts; any exception from either step is
            // rethrown wrapped in a RuntimeException.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_go_publish:
                // Publishing is offered only when the isTeacher preference is not 1; for a teacher
                // the tap does nothing.
                if (SPStaticUtils.getInt("isTeacher") != 1) {
                    if (mBasePracticeBean != null) {
                        // The bean is forwarded under the same key it arrived with, so the publish
                        // screen receives the same exercise or courseware part.
                        Intent intent = new Intent(this, QuestionPublishActivity.class);
                        intent.putExtra("basePracticeBean", mBasePracticeBean);
                        startActivity(intent);
                    }
                    if (mCatiPartBean != null) {
                        Intent intent = new Intent(this, QuestionPublishActivity.class);
                        intent.putExtra("catiPartBean", mCatiPartBean);
                        startActivity(intent);
                    }
                }
                break;

        }
    }
}
