/*
 * Shows one question that arrives as a serialized TeacherCommentListBean.ResultsBean in the
 * intent, then loads its comment list through the presenter. From here the user can like the
 * question or a comment, open pictures, post a comment, open the answers screen, or jump to the
 * question's source. mTeacherCommentListBean, set once in initView, is the shared state that every
 * click handler and every reload reads. The details list is fetched again on onRestart, after
 * saving a comment and after liking a comment. The video path runs in order: getpptfilepath stores
 * mVideoId, then getPlayToken reads it to start the player.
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
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.TeacherCommentListBean;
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

public class TeacherAnswerDetailsActivity extends BaseActivity<TeacherAnswerDetailsContract.Presenter> implements TeacherAnswerDetailsContract.View, View.OnClickListener {

    protected LinearLayout mLlTitleBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected TextView mTvSubtitle;
    protected ImageView mIvSubtitle;
    protected CircleImageView mCivQuserPic;
    protected TextView mTvQuserName;
    protected ImageView mIvAnswerGood;
    protected TextView mTvGoodNum;
    protected LinearLayout mLlAnswerGood;
    protected TextView mTvCommentCount;
    protected TextView mTvQtimeDiff;
    protected TextView mTvTitle;
    protected ImageView mIvQpic1;
    protected ImageView mIvQpic2;
    protected ImageView mIvQpic3;
    protected LinearLayout mLlQpic;
    protected TextView mTvFromPosition;
    protected TextView mTvAnswer;
    protected TextView mTvArea;
    protected RecyclerView mRecyclerView;
    protected EditText mEtContent;
    protected TextView mTvPost;

    /**
     * Built in initView only when the question bean is present. It shows the default avatar when a
     * load fails and skips Glide's disk cache.
     */
    private RequestOptions mOptions;
    /**
     * Holds the question read from the "teacherCommentListBean" extra. It stays null when that
     * extra is missing, and then the header stays empty and no detail request is made.
     */
    private TeacherCommentListBean.ResultsBean mTeacherCommentListBean;
    private QuestionDetailsListAdapter mQuestionDetailsListAdapter;
    /**
     * Set in getpptfilepath before the token request and parsed as a long in getPlayToken, because
     * the token response does not carry the id.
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
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCivQuserPic = (CircleImageView) findViewById(R.id.civ_quser_pic);
        mTvQuserName = (TextView) findViewById(R.id.tv_quser_name);
        mIvAnswerGood = (ImageView) findViewById(R.id.iv_answer_good);
        mTvGoodNum = (TextView) findViewById(R.id.tv_good_num);
        mLlAnswerGood = (LinearLayout) findViewById(R.id.ll_answer_good);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mTvQtimeDiff = (TextView) findViewById(R.id.tv_qtime_diff);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvQpic1 = (ImageView) findViewById(R.id.iv_qpic1);
        mIvQpic2 = (ImageView) findViewById(R.id.iv_qpic2);
        mIvQpic3 = (ImageView) findViewById(R.id.iv_qpic3);
        mLlQpic = (LinearLayout) findViewById(R.id.ll_qpic);
        mTvFromPosition = (TextView) findViewById(R.id.tv_from_position);
        mTvAnswer = (TextView) findViewById(R.id.tv_answer);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvPost = (TextView) findViewById(R.id.tv_post);

        mIvBack.setOnClickListener(this);
        mLlAnswerGood.setOnClickListener(this);
        mIvQpic1.setOnClickListener(this);
        mIvQpic2.setOnClickListener(this);
        mIvQpic3.setOnClickListener(this);
        mTvAnswer.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, getColor(R.color.white));
        mTvCenterTitle.setText("提问详情");

        mTeacherCommentListBean = (TeacherCommentListBean.ResultsBean) getIntent().getSerializableExtra("teacherCommentListBean");

        if (mTeacherCommentListBean != null) {
            mTvQuserName.setText(mTeacherCommentListBean.getQuserName());
            mTvCommentCount.setText(mTeacherCommentListBean.getCommentCount() + "");
            // The good count is numeric, since saveusergoodnum adds to it and subtracts from it,
            // so appending "" makes the view show the number as text.
            mTvGoodNum.setText(mTeacherCommentListBean.getGoodNum() + "");
            BaseUtils.setLatex(mTvTitle, mTeacherCommentListBean.getTitle());
            mTvQtimeDiff.setText(mTeacherCommentListBean.getQtimeDiff());
            mTvFromPosition.setText("来源：" + mTeacherCommentListBean.getFromPosition());
            mTvFromPosition.setOnClickListener(this);

            // The like icon starts as selected only when guserId equals the userId stored in
            // SPStaticUtils.
            if (mTeacherCommentListBean.getGuserId().equals(SPStaticUtils.getString("userId"))) {
                mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            } else {
                mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            }

            mOptions = new RequestOptions()
                    .error(R.drawable.icon_me_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQuserPic()))
                    .apply(mOptions)
                    .into(mCivQuserPic);

            // The picture row is hidden only when all three pictures are empty. Otherwise each
            // non-empty picture is made visible and loaded on its own, and empty ones keep their
            // layout visibility. For example, if only qpic2 is set, the row and mIvQpic2 are
            // shown.
            if (StringUtils.isEmpty(mTeacherCommentListBean.getQpic1()) && StringUtils.isEmpty(mTeacherCommentListBean.getQpic2()) && StringUtils.isEmpty(mTeacherCommentListBean.getQpic3())) {
                mLlQpic.setVisibility(View.GONE);
            } else {
                mLlQpic.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic1())) {
                    mIvQpic1.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic1()))
                            .apply(mOptions)
                            .into(mIvQpic1);
                }

                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic2())) {
                    mIvQpic2.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic2()))
                            .apply(mOptions)
                            .into(mIvQpic2);
                }

                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic3())) {
                    mIvQpic3.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic3()))
                            .apply(mOptions)
                            .into(mIvQpic3);
                }
            }

            // Sends the question's userId and qid, a fixed "0", and the stored isTeacher int
            // converted to a string.
            mPresenter.getquestiondetail(mTeacherCommentListBean.getUserId(), mTeacherCommentListBean.getQid(), "0", SPStaticUtils.getInt("isTeacher") + "");
        }

        // Runs whether or not the bean is present, so the list always has an adapter.
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen, for example from the answers screen or the video player,
        // fetches the details again so new comments appear.
        super.onRestart();
        if (mTeacherCommentListBean != null) {
            mPresenter.getquestiondetail(mTeacherCommentListBean.getUserId(), mTeacherCommentListBean.getQid(), "0", SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getquestiondetail fills it through setNewData.
        mQuestionDetailsListAdapter = new QuestionDetailsListAdapter(R.layout.item_question_details_list, null);
        mRecyclerView.setAdapter(mQuestionDetailsListAdapter);
    }

    @Override
    public void saveusercomment(BaseBean result) {
        // The result content is not checked. The keyboard is hidden, the input is cleared and the
        // details are fetched again so the new comment shows.
        KeyboardUtils.hideSoftInput(mEtContent);
        mEtContent.setText("");

        if (mTeacherCommentListBean != null) {
            mPresenter.getquestiondetail(mTeacherCommentListBean.getUserId(), mTeacherCommentListBean.getQid(), "0", SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    @Override
    public void saveusergoodnum(BaseBean result) {
        // A result of "0" means the like was removed; any other value means it was added. Only the
        // local count and icon change, with no reload: for example, a count of 5 becomes 4 on "0"
        // and 6 otherwise.
        if (result.getResults().equals("0")) {
            mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            mTeacherCommentListBean.setGoodNum(mTeacherCommentListBean.getGoodNum() - 1);
            mTvGoodNum.setText(mTeacherCommentListBean.getGoodNum() + "");
        } else {
            mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            mTeacherCommentListBean.setGoodNum(mTeacherCommentListBean.getGoodNum() + 1);
            mTvGoodNum.setText(mTeacherCommentListBean.getGoodNum() + "");
        }
    }

    @Override
    public void savecommentgoodnum(BaseBean result) {
        // Liking a comment triggers a full reload of the details instead of a local update.
        if (mTeacherCommentListBean != null) {
            mPresenter.getquestiondetail(mTeacherCommentListBean.getUserId(), mTeacherCommentListBean.getQid(), "0", SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    @Override
    public void getquestiondetail(QuestionDetailBean questionDetailBean) {
        // The header count changes only when there are more than one results, and it counts every
        // result, including the ones filtered out below. For example, 3 results with one empty
        // title show 3 in the header but 2 rows in the list.
        if (questionDetailBean.getResults().size() > 1) {
            mTvArea.setText("答疑区" + "(" + questionDetailBean.getResults().size() + ")");
        }

        // only entries with a comment title are shown in the list
        List<QuestionDetailBean.ResultsBean> results = new ArrayList<>();
        for (int i = 0; i < questionDetailBean.getResults().size(); i++) {
            if (!StringUtils.isEmpty(questionDetailBean.getResults().get(i).getCommentTitle())) {
                results.add(questionDetailBean.getResults().get(i));
            }
        }

        mQuestionDetailsListAdapter.setNewData(results);

        // The listener is registered again on each reload and captures this call's results list,
        // so adapter positions index the data that was just set.
        mQuestionDetailsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_answer_good) {
                    // Likes the tapped comment as the current user; the savecommentgoodnum
                    // callback then reloads the list.
                    mPresenter.savecommentgoodnum(results.get(position).getCommentId(), SPStaticUtils.getString("userId"));
                } else if (view.getId() == R.id.tv_answer_delete) {
                    BaseOldDialog.showDialog("您是否要删除这条回复？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                        }
                    });
                } else if (view.getId() == R.id.iv_qpic1) {
                    // A tap on a comment picture opens the XPopup viewer only when that picture's
                    // stored value is non-empty.
                    if (!StringUtils.isEmpty(results.get(position).getCommentPic1())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(results.get(position).getCommentPic1()));
                    }
                } else if (view.getId() == R.id.iv_qpic2) {
                    if (!StringUtils.isEmpty(results.get(position).getCommentPic2())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(results.get(position).getCommentPic2()));
                    }
                } else if (view.getId() == R.id.iv_qpic3) {
                    if (!StringUtils.isEmpty(results.get(position).getCommentPic3())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(results.get(position).getCommentPic3()));
                    }
                }
            }
        });
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
        // A null result and an empty video id get the same toast and return, so a play token is
        // never requested without an id.
        if (pptFilePathBean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(pptFilePathBean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        // The id is kept here because getPlayToken needs it and the token response does not
        // include it.
        mVideoId = pptFilePathBean.getResults().getbVideoId();
        mPresenter.getPlayToken(pptFilePathBean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            // The response data is decrypted with RSAUtils.decryptPrivateKey and passed with the
            // numeric video id to the player. Any failure, including a failed parse or decrypt, is
            // rethrown unchecked.
            PBRoomUI.startPlayVideo(TeacherAnswerDetailsActivity.this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_answer_good) {
            if (mTeacherCommentListBean != null) {
                // The server's result, handled in saveusergoodnum, decides whether this tap adds
                // or removes the like.
                mPresenter.saveusergoodnum(mTeacherCommentListBean.getQid(), SPStaticUtils.getString("userId"));
            }
        } else if (v.getId() == R.id.iv_qpic1) {
            // A picture tap does nothing when the bean is null or that picture is empty.
            if (mTeacherCommentListBean != null && !StringUtils.isEmpty(mTeacherCommentListBean.getQpic1())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic1()));
            }
        } else if (v.getId() == R.id.iv_qpic2) {
            if (mTeacherCommentListBean != null && !StringUtils.isEmpty(mTeacherCommentListBean.getQpic2())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic2()));
            }
        } else if (v.getId() == R.id.iv_qpic3) {
            if (mTeacherCommentListBean != null && !StringUtils.isEmpty(mTeacherCommentListBean.getQpic3())) {
                BaseXPopup.showXPopupImage((ImageView) v, BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic3()));
            }
        } else if (v.getId() == R.id.tv_from_position) {
            // A pptId of "0" marks a question from an exercise, which opens
            // CourseTopicDetailsActivity with exerId, pptId and qid. Any other pptId starts the
            // courseware chain: getpptfilepath, then getPlayToken, then the player.
            if (mTeacherCommentListBean.getPptId().equals("0")) {
                //跳转作业
                Intent intent = new Intent(this, CourseTopicDetailsActivity.class);
                intent.putExtra("exerId", mTeacherCommentListBean.getExerId());
                intent.putExtra("pptId", mTeacherCommentListBean.getPptId());
                intent.putExtra("qid", mTeacherCommentListBean.getQid());
                startActivity(intent);
            } else {
                //跳转视频课件
                mPresenter.getpptfilepath(mTeacherCommentListBean.getPptId());
            }
        } else if (v.getId() == R.id.tv_answer) {
            //跳转到我的回答
            Intent intent = new Intent(this, TeacherAnswersActivity.class);
            // Passes the same bean on under the same key that this screen reads in initView.
            intent.putExtra("teacherCommentListBean", mTeacherCommentListBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_post) {
            // Input that is empty or only whitespace is rejected with a toast before any request
            // is made.
            if (StringUtils.isEmpty(mEtContent.getText().toString().trim())) {
                BaseUtils.showToast("请输入评论");
                return;
            }

            if (mTeacherCommentListBean != null) {
                // Arguments in order: qid, the current userId, umcId, commentId as pId, the
                // asker's name through GBKToUTF8, fromPosition, the literal string "null" for each
                // of the three picture slots, the untrimmed content through GBKToUTF8, and type
                // "true".
                mPresenter.saveusercomment(mTeacherCommentListBean.getQid(), SPStaticUtils.getString("userId"), mTeacherCommentListBean.getUmcId(), mTeacherCommentListBean.getCommentId(), BaseUtils.GBKToUTF8(mTeacherCommentListBean.getQuserName()), mTeacherCommentListBean.getFromPosition(), "null", "null", "null", BaseUtils.GBKToUTF8(mEtContent.getText().toString()), "true");
            }
        }
    }
}
