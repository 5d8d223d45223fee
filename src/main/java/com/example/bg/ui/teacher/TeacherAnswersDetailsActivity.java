/*
 * Shows one question passed in through the "myQuestionBean" intent extra, along with its comment
 * list, and lets the user like the question, like comments, post a comment, preview images and
 * open the question's source. initView fills the header from that bean and asks the presenter for
 * the question detail, and the results come back through the contract's view callbacks below.
 * Posting a comment, liking a comment and returning to the screen all re-request the detail so the
 * list shows server state, while liking the question updates its count locally. Opening a source
 * that is not "0" chains getpptfilepath to getPlayToken to the player, and mVideoId carries the
 * video id between those two callbacks.
 */
package com.example.bg.ui.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.QuestionDetailsListAdapter;
import com.example.bg.ui.course_topic_details.CourseTopicDetailsActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.RSAUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherAnswersDetailsActivity extends BaseActivity<TeacherAnswerDetailsContract.Presenter> implements TeacherAnswerDetailsContract.View, View.OnClickListener {

    protected CircleImageView mCivQuserPic;
    protected EditText mEtContent;
    protected ImageView mIvAnswerGood;
    protected ImageView mIvBack;
    protected ImageView mIvQpic1;
    protected ImageView mIvQpic2;
    protected ImageView mIvQpic3;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlAnswerGood;
    protected LinearLayout mLlQpic;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected TextView mTvAnswer;
    protected TextView mTvArea;
    protected TextView mTvCenterTitle;
    protected TextView mTvCommentCount;
    protected TextView mTvFromPosition;
    protected TextView mTvGoodNum;
    protected TextView mTvPost;
    protected TextView mTvQtimeDiff;
    protected TextView mTvQuserName;
    protected TextView mTvSubtitle;
    protected TextView mTvTitle;
    /**
     * The question being shown, read once in initView; it stays null when the extra is missing,
     * and then no detail is requested and the handlers that check it do nothing.
     */
    private QuestionBean.ResultsBean mResultsBean;
    /**
     * Glide options that show the default avatar on error and skip the disk cache; they are built
     * in initView only when the bean is present and are reused for the avatar and all three
     * question images.
     */
    private RequestOptions mOptions;
    private QuestionDetailsListAdapter mQuestionDetailsListAdapter;
    /**
     * Set in getpptfilepath and read in getPlayToken, which gets only the token and must parse
     * this id as a long.
     */
    private String mVideoId;

    @Override
    protected TeacherAnswerDetailsContract.Presenter initPresenter() {
        return new TeacherAnswerDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_answer_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        this.mIvBack = findViewById(R.id.iv_back);
        this.mTvCenterTitle = findViewById(R.id.tv_center_title);
        this.mTvSubtitle = findViewById(R.id.tv_subtitle);
        this.mIvSubtitle = findViewById(R.id.iv_subtitle);
        this.mLlTitleBar = findViewById(R.id.ll_title_bar);
        this.mCivQuserPic = findViewById(R.id.civ_quser_pic);
        this.mTvQuserName = findViewById(R.id.tv_quser_name);
        this.mIvAnswerGood = findViewById(R.id.iv_answer_good);
        this.mTvGoodNum = findViewById(R.id.tv_good_num);
        this.mLlAnswerGood = findViewById(R.id.ll_answer_good);
        this.mTvCommentCount = findViewById(R.id.tv_comment_count);
        this.mTvQtimeDiff = findViewById(R.id.tv_qtime_diff);
        this.mTvTitle = findViewById(R.id.tv_title);
        this.mIvQpic1 = findViewById(R.id.iv_qpic1);
        this.mIvQpic2 = findViewById(R.id.iv_qpic2);
        this.mIvQpic3 = findViewById(R.id.iv_qpic3);
        this.mLlQpic = findViewById(R.id.ll_qpic);
        this.mTvFromPosition = findViewById(R.id.tv_from_position);
        this.mTvAnswer = findViewById(R.id.tv_answer);
        this.mTvArea = findViewById(R.id.tv_area);
        this.mRecyclerView = findViewById(R.id.recycler_view);
        this.mEtContent = findViewById(R.id.et_content);
        this.mTvPost = findViewById(R.id.tv_post);
        this.mIvBack.setOnClickListener(this);
        this.mLlAnswerGood.setOnClickListener(this);
        this.mIvQpic1.setOnClickListener(this);
        this.mIvQpic2.setOnClickListener(this);
        this.mIvQpic3.setOnClickListener(this);
        this.mTvFromPosition.setOnClickListener(this);
        this.mTvAnswer.setOnClickListener(this);
        this.mTvPost.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, getColor(R.color.white));
        this.mTvCenterTitle.setText("提问详情");
        // The bean must have been put into the intent as a Serializable of this exact type under
        // this key, or the cast fails.
        this.mResultsBean = (QuestionBean.ResultsBean) getIntent().getSerializableExtra("myQuestionBean");
        if (this.mResultsBean != null) {
            this.mTvQuserName.setText(this.mResultsBean.getQuserName());
            // Concatenating with "" turns the numeric counts into text, so setText does not treat
            // them as resource ids.
            this.mTvCommentCount.setText("" + this.mResultsBean.getCommentCount());
            this.mTvGoodNum.setText("" + this.mResultsBean.getGoodNum());
            BaseUtils.setLatex(this.mTvTitle, this.mResultsBean.getTitle());
            this.mTvQtimeDiff.setText(this.mResultsBean.getQtimeDiff());
            this.mTvFromPosition.setText("来源：" + this.mResultsBean.getFromPosition());
            // The like icon starts as selected when the bean's guser id equals the stored
            // "userId", so getGuserId must not be null here.
            if (this.mResultsBean.getGuserId().equals(SPStaticUtils.getString("userId"))) {
                this.mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            } else {
                this.mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            }
            this.mOptions = new RequestOptions().error(R.drawable.icon_me_default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(this.mResultsBean.getQuserPic())).apply(this.mOptions).into(this.mCivQuserPic);
            // The image row is hidden only when all three URLs are empty; otherwise each non-empty
            // URL makes its own view visible and loads into it, and views for empty URLs keep
            // their layout visibility.
            if (StringUtils.isEmpty(this.mResultsBean.getQpic1()) && StringUtils.isEmpty(this.mResultsBean.getQpic2()) && StringUtils.isEmpty(this.mResultsBean.getQpic3())) {
                this.mLlQpic.setVisibility(View.GONE);
            } else {
                this.mLlQpic.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(this.mResultsBean.getQpic1())) {
                    this.mIvQpic1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic1())).apply(this.mOptions).into(this.mIvQpic1);
                }
                if (!StringUtils.isEmpty(this.mResultsBean.getQpic2())) {
                    this.mIvQpic2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic2())).apply(this.mOptions).into(this.mIvQpic2);
                }
                if (!StringUtils.isEmpty(this.mResultsBean.getQpic3())) {
                    this.mIvQpic3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic3())).apply(this.mOptions).into(this.mIvQpic3);
                }
            }
            // Requests the detail with the question owner's id, the qid, a fixed "0" and the
            // stored isTeacher flag as text; this same call is repeated after every change that
            // should refresh the list.
            this.mPresenter.getquestiondetail(this.mResultsBean.getUserId(), this.mResultsBean.getQid(), "0", "" + SPStaticUtils.getInt("isTeacher"));
        }
        // Runs whether or not the bean was found, so the list and its adapter always exist before
        // any detail callback writes to them.
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.mResultsBean != null) {
            this.mPresenter.getquestiondetail(this.mResultsBean.getUserId(), this.mResultsBean.getQid(), "0", "" + SPStaticUtils.getInt("isTeacher"));
        }
    }

    private void initRecyclerView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled by getquestiondetail.
        this.mQuestionDetailsListAdapter = new QuestionDetailsListAdapter(R.layout.item_question_details_list, null);
        this.mRecyclerView.setAdapter(this.mQuestionDetailsListAdapter);
    }

    @Override
    public void saveusercomment(BaseBean baseBean) {
        KeyboardUtils.hideSoftInput(this.mEtContent);
        this.mEtContent.setText("");
        if (this.mResultsBean != null) {
            this.mPresenter.getquestiondetail(this.mResultsBean.getUserId(), this.mResultsBean.getQid(), "0", "" + SPStaticUtils.getInt("isTeacher"));
        }
    }

    @Override
    public void saveusergoodnum(BaseBean baseBean) {
        if (baseBean.getResults().equals("0")) {
            this.mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            this.mResultsBean.setGoodNum(this.mResultsBean.getGoodNum() - 1);
            this.mTvGoodNum.setText("" + this.mResultsBean.getGoodNum());
        } else {
            this.mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            this.mResultsBean.setGoodNum(this.mResultsBean.getGoodNum() + 1);
            this.mTvGoodNum.setText("" + this.mResultsBean.getGoodNum());
        }
    }

    @Override
    public void savecommentgoodnum(BaseBean baseBean) {
        if (this.mResultsBean != null) {
            this.mPresenter.getquestiondetail(this.mResultsBean.getUserId(), this.mResultsBean.getQid(), "0", "" + SPStaticUtils.getInt("isTeacher"));
        }
    }

    @Override
    public void getquestiondetail(QuestionDetailBean questionDetailBean) {
        List<QuestionDetailBean.ResultsBean> lisQuest = new ArrayList<>();
        for (int i = 0; i < questionDetailBean.getResults().size(); i++) {
            if (!StringUtils.isEmpty(questionDetailBean.getResults().get(i).getCommentTitle())) {
                lisQuest.add(questionDetailBean.getResults().get(i));
            }
        }
        this.mQuestionDetailsListAdapter.setNewData(lisQuest);
        // The listener is replaced on every reload, and it captures this call's filtered list, so
        // the position it gets indexes the same list the adapter is showing.
        this.mQuestionDetailsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.ll_answer_good) {
                    // Sends the tapped comment's id with the current user id; the result arrives
                    // in savecommentgoodnum, which reloads the list.
                    TeacherAnswersDetailsActivity.this.mPresenter.savecommentgoodnum(lisQuest.get(position).getCommentId(), SPStaticUtils.getString("userId"));
                } else if (id == R.id.tv_answer_delete) {
                    BaseOldDialog.showDialog("您是否要删除这条回复？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                        }
                    });
                } else if (id == R.id.iv_qpic1) {
                    // Each comment image opens a full-screen preview only when that comment has a
                    // non-empty URL for it.
                    if (!StringUtils.isEmpty(lisQuest.get(position).getCommentPic1())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(lisQuest.get(position).getCommentPic1()));
                    }
                } else if (id == R.id.iv_qpic2) {
                    if (!StringUtils.isEmpty(lisQuest.get(position).getCommentPic2())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(lisQuest.get(position).getCommentPic2()));
                    }
                } else if (id == R.id.iv_qpic3 && !StringUtils.isEmpty(lisQuest.get(position).getCommentPic3())) {
                    BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(lisQuest.get(position).getCommentPic3()));
                }
            }
        });
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pPTFilePathBean) {
        if (pPTFilePathBean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(pPTFilePathBean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        this.mVideoId = pPTFilePathBean.getResults().getbVideoId();
        this.mPresenter.getPlayToken(pPTFilePathBean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            PBRoomUI.startPlayVideo(this, Long.parseLong(this.mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_answer_good) {
            if (this.mResultsBean != null) {
                // Sends the like toggle for the question; the icon and count change only when
                // saveusergoodnum reports back.
                this.mPresenter.saveusergoodnum(this.mResultsBean.getQid(), SPStaticUtils.getString("userId"));
            }
        } else if (id == R.id.iv_qpic1) {
            if (this.mResultsBean != null && !StringUtils.isEmpty(this.mResultsBean.getQpic1())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic1()));
            }
        } else if (id == R.id.iv_qpic2) {
            if (this.mResultsBean != null && !StringUtils.isEmpty(this.mResultsBean.getQpic2())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic2()));
            }
        } else if (id == R.id.iv_qpic3) {
            if (this.mResultsBean != null && !StringUtils.isEmpty(this.mResultsBean.getQpic3())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(this.mResultsBean.getQpic3()));
            }
        } else if (id == R.id.tv_from_position) {
            // A pptId of "0" opens the course topic page with the exercise id, pptId and qid as
            // extras; any other pptId asks the presenter for its video so that playback can start.
            if (this.mResultsBean.getPptId().equals("0")) {
                Intent intent = new Intent(this, CourseTopicDetailsActivity.class);
                intent.putExtra("exerId", this.mResultsBean.getExerId());
                intent.putExtra("pptId", this.mResultsBean.getPptId());
                intent.putExtra("qid", this.mResultsBean.getQid());
                startActivity(intent);
            } else {
                this.mPresenter.getpptfilepath(this.mResultsBean.getPptId());
            }
        } else if (id == R.id.tv_answer) {
            // The answer text closes the screen, just as the back arrow does.
            finish();
        } else if (id == R.id.tv_post) {
            // Content that is empty or only whitespace is refused with a toast; the check uses the
            // trimmed text, but the untrimmed text is what gets sent.
            if (StringUtils.isEmpty(this.mEtContent.getText().toString().trim())) {
                BaseUtils.showToast("请输入评论");
            } else if (this.mResultsBean != null) {
                // Passes the qid, the current user id, the bean's umc and comment ids, the name
                // converted by GBKToUTF8, the source, three literal "null" strings, the converted
                // content and "true"; the order must match the presenter's parameters.
                this.mPresenter.saveusercomment(this.mResultsBean.getQid(), SPStaticUtils.getString("userId"), this.mResultsBean.getUmcId(), this.mResultsBean.getCommentId(), BaseUtils.GBKToUTF8(this.mResultsBean.getQuserName()), this.mResultsBean.getFromPosition(), "null", "null", "null", BaseUtils.GBKToUTF8(this.mEtContent.getText().toString()), "true");
            }
        }
    }
}
