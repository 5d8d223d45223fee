/*
 * Shows one question from the serialized QuestionBean.ResultsBean passed in the launching Intent,
 * lets the user post replies, like the question or a reply, delete their own question or reply,
 * and open the question's source. Each action goes through the presenter, which answers on the
 * matching View callback. Most callbacks re-request the question detail so the reply list is
 * rebuilt from the server. mMyQuestionBean is filled once in initView and read by every later
 * handler; mTeacherType is derived from it there and sent with new replies and follow-up
 * questions. Opening a video source takes two requests in order: getpptfilepath, then
 * getPlayToken.
 */
package com.example.bg.ui.user_question;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.example.bg.ui.question.QuestionPublishAskActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.MyFoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's View callbacks and is also the single click listener for the header
 * widgets registered in bindingLayoutViewId.
 */
public class UserQuestionDetailsActivity extends BaseActivity<UserQuestionContract.Presenter> implements UserQuestionContract.View, View.OnClickListener {
    private QuestionDetailsListAdapter mQuestionDetailsListAdapter;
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
    protected ImageView mIvReply;
    protected TextView mTvCommentCount;
    protected TextView mTvQtimeDiff;
    protected MyFoldTextView mTvTitle;
    protected ImageView mIvQpic1;
    protected ImageView mIvQpic2;
    protected ImageView mIvQpic3;
    protected LinearLayout mLlQpic;
    protected TextView mTvFromPosition;
    protected TextView mTvQuestion;
    protected TextView mTvArea;
    protected RecyclerView mRecyclerView;
    protected EditText mEtContent;
    protected TextView mTvPost;
    protected ImageView mIvAi;
    private RequestOptions mOptions;
    /**
     * Question taken from the "myQuestionBean" Intent extra in initView. When the extra is missing
     * it stays null, and most handlers skip their request.
     */
    private QuestionBean.ResultsBean mMyQuestionBean;
    /**
     * Sent as the reply's teacher type in saveusercomment and passed to
     * QuestionPublishAskActivity. It stays "2" unless the question's quesTeacherType differs from
     * 2; for example, a type of 3 makes it "1".
     */
    private String mTeacherType = "2";
    /**
     * Holds the video id between the getpptfilepath and getPlayToken callbacks, because the token
     * response does not carry the id.
     */
    private String mVideoId;

    @Override
    protected UserQuestionContract.Presenter initPresenter() {
        return new UserQuestionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_question_details;
    }

    /**
     * Looks up every view and attaches this activity as click listener. It must run before
     * initView, which writes into these fields.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mCivQuserPic = findViewById(R.id.civ_quser_pic);
        mTvQuserName = findViewById(R.id.tv_quser_name);
        mIvAnswerGood = findViewById(R.id.iv_answer_good);
        mTvGoodNum = findViewById(R.id.tv_good_num);
        mLlAnswerGood = findViewById(R.id.ll_answer_good);
        mIvReply = findViewById(R.id.iv_reply);
        mTvCommentCount = findViewById(R.id.tv_comment_count);
        mTvQtimeDiff = findViewById(R.id.tv_qtime_diff);
        mTvTitle = findViewById(R.id.tv_title);
        mIvQpic1 = findViewById(R.id.iv_qpic1);
        mIvQpic2 = findViewById(R.id.iv_qpic2);
        mIvQpic3 = findViewById(R.id.iv_qpic3);
        mLlQpic = findViewById(R.id.ll_qpic);
        mTvFromPosition = findViewById(R.id.tv_from_position);
        mTvQuestion = findViewById(R.id.tv_question);
        mTvArea = findViewById(R.id.tv_area);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEtContent = findViewById(R.id.et_content);
        mTvPost = findViewById(R.id.tv_post);
        mIvAi=findViewById(R.id.iv_ai);

        mIvBack.setOnClickListener(this);
        mIvSubtitle.setOnClickListener(this);
        mIvQpic1.setOnClickListener(this);
        mIvQpic2.setOnClickListener(this);
        mIvQpic3.setOnClickListener(this);
        mTvFromPosition.setOnClickListener(this);
        mTvQuestion.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        mLlAnswerGood.setOnClickListener(this);
    }

    /**
     * Fills the header from the Intent's question, loads images, requests the reply list and sets
     * up the RecyclerView.
     */
    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, getColor(R.color.white));
        mTvCenterTitle.setText("提问详情");

        // "isTeacher" is read from SharedPreferences. Any value other than 1, including an unset
        // key, shows the follow-up question button.
        if (SPStaticUtils.getInt("isTeacher") != 1) {
            mTvQuestion.setVisibility(View.VISIBLE);
        } else {
            mTvQuestion.setVisibility(View.GONE);
        }

        mIvSubtitle.setImageResource(R.drawable.icon_question_delete);

        mMyQuestionBean = (QuestionBean.ResultsBean) getIntent().getSerializableExtra("myQuestionBean");
        if (mMyQuestionBean != null) {
            // The delete-question icon is shown only when the stored "userId" equals the question
            // author's id.
            if (SPStaticUtils.getString("userId").equals(mMyQuestionBean.getUserId())) {
                mIvSubtitle.setVisibility(View.VISIBLE);
            } else {
                mIvSubtitle.setVisibility(View.GONE);
            }

            mTvQuserName.setText(mMyQuestionBean.getQuserName());
            mTvCommentCount.setText(mMyQuestionBean.getCommentCount() + "");
            mTvGoodNum.setText(mMyQuestionBean.getGoodNum() + "");
            mTvTitle.setText(mMyQuestionBean.getQcontent());
            mTvQtimeDiff.setText(mMyQuestionBean.getQtimeDiff());
            mTvFromPosition.setText("来源：" + mMyQuestionBean.getFromPosition());
            mIvAi.setVisibility(mMyQuestionBean.getQuesTeacherType()==3?View.VISIBLE:View.GONE);

            if (mMyQuestionBean.getQuesTeacherType() != 2) {
                mTeacherType = "1";
            }

            // The like icon starts selected when the stored user id equals the question's guserId.
            // saveusergoodnum toggles it afterwards.
            if (mMyQuestionBean.getGuserId().equals(SPStaticUtils.getString("userId"))) {
                mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            } else {
                mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            }

            if (mMyQuestionBean.isResolved()) {
                mIvReply.setImageResource(R.drawable.icon_question_answered);
            } else {
                mIvReply.setImageResource(R.drawable.icon_question_unanswered);
            }

            // One set of options is shared by the avatar and the three question pictures. Any
            // failed load shows the default avatar drawable, and DiskCacheStrategy.NONE keeps
            // Glide from writing these images to disk.
            mOptions = new RequestOptions()
                    .error(R.drawable.icon_me_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .load(BaseImageUtils.getImageUrlHead(mMyQuestionBean.getUserPic()))
                    .apply(mOptions)
                    .into(mCivQuserPic);

            // The picture row is hidden only when all three picture names are empty. Otherwise
            // each non-empty slot is made visible and loaded through the URL prefix helper.
            if (StringUtils.isEmpty(mMyQuestionBean.getQpic1()) && StringUtils.isEmpty(mMyQuestionBean.getQpic2())
                && StringUtils.isEmpty(mMyQuestionBean.getQpic3())) {
                mLlQpic.setVisibility(View.GONE);
            } else {
                mLlQpic.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mMyQuestionBean.getQpic1())) {
                    mIvQpic1.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic1()))
                            .apply(mOptions)
                            .into(mIvQpic1);
                }
                if (!StringUtils.isEmpty(mMyQuestionBean.getQpic2())) {
                    mIvQpic2.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic2()))
                            .apply(mOptions)
                            .into(mIvQpic2);
                }
                if (!StringUtils.isEmpty(mMyQuestionBean.getQpic3())) {
                    mIvQpic3.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic3()))
                            .apply(mOptions)
                            .into(mIvQpic3);
                }
            }

            // Requests the replies with a fixed "0" argument and the isTeacher flag as a string.
            // The result arrives in getquestiondetail.
            mPresenter.getquestiondetail(mMyQuestionBean.getUserId(),mMyQuestionBean.getQid(),"0",SPStaticUtils.getInt("isTeacher") + "");
        }

        // Runs even when no question was passed, so the adapter exists before any callback can
        // call setNewData.
        initRecyclerView();
    }

    /**
     * Reloads the replies whenever the activity comes back to the foreground, for example after
     * returning from QuestionPublishAskActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getquestiondetail(mMyQuestionBean.getUserId(),mMyQuestionBean.getQid(),"0",SPStaticUtils.getInt("isTeacher") + "");
    }

    /**
     * The adapter starts with no data. The inflated empty view, with its image swapped, is shown
     * until getquestiondetail supplies replies.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuestionDetailsListAdapter = new QuestionDetailsListAdapter(R.layout.item_question_details_list, null);
        mRecyclerView.setAdapter(mQuestionDetailsListAdapter);
        View emptyListLayout = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyListLayout.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list5);
        mQuestionDetailsListAdapter.setEmptyView(emptyListLayout);
    }

    /**
     * Required by the shared contract; this screen never requests the user's question list, so
     * nothing is done.
     */
    @Override
    public void getmyquestion(QuestionBean bean) {

    }

    /**
     * Rebuilds the reply list from a detail response. It is called on first load and after each
     * post, reply like or reply delete.
     */
    @Override
    public void getquestiondetail(QuestionDetailBean bean) {
        // The area title counts all results, including entries later dropped for having an empty
        // comment title. It is changed only when there are at least two results, so with one
        // result the layout's own text stays.
        if (bean.getResults().size() > 1) {
            mTvArea.setText("答疑区(" + bean.getResults().size() + ")");
        }

        // Only entries with a non-empty comment title reach the adapter. Adapter positions
        // therefore index this filtered list, not bean.getResults().
        List<QuestionDetailBean.ResultsBean> resultsBeanList = new ArrayList<>();
        for (int i = 0; i < bean.getResults().size(); i++) {
            if (!StringUtils.isEmpty(bean.getResults().get(i).getCommentTitle())) {
                resultsBeanList.add(bean.getResults().get(i));
            }
        }
        // Flag the last teacher reply of type 2, unless a reply of type 3 follows it
        int num = 0;
        // Example: entries [teacher type 2, type 3, teacher type 2] give show=true at index 0,
        // false at index 1 and true with num=2 at index 2, so entry 2 is flagged. With [teacher
        // type 2, type 3], show ends false and nothing is flagged. Entries whose quesTeacherType
        // is 4 never set the flag. The type 3 reset does not check isTeacher.
        boolean show = false;
        for (int i = 0;i < resultsBeanList.size();i++) {
            if (resultsBeanList.get(i).isTeacher() && resultsBeanList.get(i).getTeacherType() == 2 && resultsBeanList.get(i).getQuesTeacherType() != 4) {
                show = true;
                num = i;
            }
            if (resultsBeanList.get(i).getTeacherType() == 3) {
                show = false;
            }
        }
        // num defaults to 0, so the list's emptiness is checked along with show before setShow is
        // called.
        if (!resultsBeanList.isEmpty() && show) {
            resultsBeanList.get(num).setShow(show);
        }
        mQuestionDetailsListAdapter.setNewData(resultsBeanList);
        // A new listener is attached on each refresh. It captures this call's resultsBeanList, so
        // positions always match the list currently in the adapter.
        mQuestionDetailsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Liking a reply sends its commentId with the current user id. savecommentgoodnum
                // then reloads the list rather than updating the count locally.
                if (id == R.id.ll_answer_good) {
                    mPresenter.savecommentgoodnum(resultsBeanList.get(position).getCommentId(),SPStaticUtils.getString("userId"));
                } else if (id == R.id.tv_answer_delete) {
                    BaseOldDialog.showDialog("您是否要删除这条回复？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            if (mMyQuestionBean != null) {
                                mPresenter.delmycomment(resultsBeanList.get(position).getCommentId(),mMyQuestionBean.getUserId());
                            }
                        }
                    });
                } else if (id == R.id.tv_ai) {
                    Map<String,String> map=new HashMap<>();
                    map.put("userid",SPStaticUtils.getString("userId"));
                    map.put("umcid",SPStaticUtils.getString("umcId"));
                    map.put("exerid",mMyQuestionBean.getExerId());
                    map.put("pptid",mMyQuestionBean.getPptId());
                    map.put("fromposition",mMyQuestionBean.getFromPosition());
                    map.put("picfilename1",mMyQuestionBean.getQpic1());
                    map.put("picfilename2",mMyQuestionBean.getQpic2());
                    map.put("picfilename3",mMyQuestionBean.getQpic3());
                    map.put("content",mMyQuestionBean.getQcontent());
                    map.put("userkey","");
                    map.put("devinfo",AppUtils.getAppVersionName() + "," + Build.BRAND + Build.MODEL + ",Android " + Build.VERSION.RELEASE);
                    map.put("souQid",mMyQuestionBean.getQid());
                    map.put("teacherType","3");
                    mPresenter.saveUserQuestion(map);
                } else if (id == R.id.iv_qpic1) {
                    if (!StringUtils.isEmpty(resultsBeanList.get(position).getCommentPic1())) {
                        BaseXPopup.showXPopupImage(mIvQpic1,BaseImageUtils.getImageUrlHead(resultsBeanList.get(position).getCommentPic1()));
                    }
                } else if (id == R.id.iv_qpic2) {
                    if (!StringUtils.isEmpty(resultsBeanList.get(position).getCommentPic2())) {
                        BaseXPopup.showXPopupImage(mIvQpic2,BaseImageUtils.getImageUrlHead(resultsBeanList.get(position).getCommentPic2()));
                    }
                } else if (id == R.id.iv_qpic3) {
                    if (!StringUtils.isEmpty(resultsBeanList.get(position).getCommentPic3())) {
                        BaseXPopup.showXPopupImage(mIvQpic3,BaseImageUtils.getImageUrlHead(resultsBeanList.get(position).getCommentPic3()));
                    }
                }
            }
        });
    }

    /**
     * After a successful post it hides the keyboard, clears the input and reloads so the new reply
     * appears.
     */
    @Override
    public void saveusercomment(BaseBean bean) {
        KeyboardUtils.hideSoftInput(mEtContent);
        mEtContent.setText("");
        if (mMyQuestionBean != null) {
            mPresenter.getquestiondetail(mMyQuestionBean.getUserId(),mMyQuestionBean.getQid(),"0",SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    /**
     * Updates the question's like count locally instead of reloading. A result of "0" means the
     * like was removed: the icon is cleared and the count drops by one, so 5 becomes 4. Any other
     * result selects the icon and raises the count, so 5 becomes 6.
     */
    @Override
    public void saveusergoodnum(BaseBean bean) {
        if (bean.getResults().equals("0")) {
            mIvAnswerGood.setImageResource(R.drawable.icon_question_good_unselected);
            mMyQuestionBean.setGoodNum(mMyQuestionBean.getGoodNum() - 1);
            mTvGoodNum.setText(mMyQuestionBean.getGoodNum() + "");
        } else {
            mIvAnswerGood.setImageResource(R.drawable.icon_question_good_selected);
            mMyQuestionBean.setGoodNum(mMyQuestionBean.getGoodNum() + 1);
            mTvGoodNum.setText(mMyQuestionBean.getGoodNum() + "");
        }
    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {
        if (mMyQuestionBean != null) {
            mPresenter.getquestiondetail(mMyQuestionBean.getUserId(),mMyQuestionBean.getQid(),"0",SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    /**
     * The question no longer exists after deletion, so the screen shows a toast and closes instead
     * of reloading.
     */
    @Override
    public void delmyquestion(BaseBean bean) {
        BaseUtils.showToast("删除提问成功");
        finish();
    }

    @Override
    public void delmycomment(BaseBean bean) {
        BaseUtils.showToast("删除回复成功");
        if (mMyQuestionBean != null) {
            mPresenter.getquestiondetail(mMyQuestionBean.getUserId(),mMyQuestionBean.getQid(),"0",SPStaticUtils.getInt("isTeacher") + "");
        }
    }

    /**
     * Stops with a toast if the response has no results or an empty bVideoId. Otherwise it stores
     * the id and requests a play token for it.
     */
    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        if (bean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }

        if (StringUtils.isEmpty(bean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }

        mVideoId = bean.getResults().getbVideoId();
        mPresenter.getPlayToken(bean.getResults().getbVideoId());
    }

    /**
     * Decrypts the token with RSAUtils and starts the video player for the id stored by
     * getpptfilepath. The id must be numeric for Long.parseLong. Any exception is rethrown
     * unchecked.
     */
    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The question was forwarded as a new teacherType 3 question, so a long toast is shown and the
     * screen closes.
     */
    @Override
    public void saveUserQuestion(BaseBean bean) {
        ToastUtils.showLong("已转人工老师，稍后解答");
        finish();
    }

    /**
     * Handles clicks on the header widgets. Clicks on reply items go to the adapter listener set
     * in getquestiondetail.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_answer_good) {
            if (mMyQuestionBean != null) {
                // Sends the question id and current user id. The server's result decides in
                // saveusergoodnum whether the like was added or removed.
                mPresenter.saveusergoodnum(mMyQuestionBean.getQid(),SPStaticUtils.getString("userId"));
            }
        } else if (id == R.id.iv_subtitle) {
            // Deleting the question asks for confirmation first. The dialog is dismissed before
            // the request is sent.
            BaseOldDialog.showDialog("您是否要删除这条提问？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    if (mMyQuestionBean != null) {
                        mPresenter.delmyquestion(mMyQuestionBean.getQid());
                    }
                }
            });
        } else if (id == R.id.iv_qpic1) {
            if (mMyQuestionBean != null && !StringUtils.isEmpty(mMyQuestionBean.getQpic1())) {
                BaseXPopup.showXPopupImage(mIvQpic1,BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic1()));
            }
        } else if (id == R.id.iv_qpic2) {
            if (mMyQuestionBean != null && !StringUtils.isEmpty(mMyQuestionBean.getQpic2())) {
                BaseXPopup.showXPopupImage(mIvQpic2,BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic2()));
            }
        } else if (id == R.id.iv_qpic3) {
            if (mMyQuestionBean != null && !StringUtils.isEmpty(mMyQuestionBean.getQpic3())) {
                BaseXPopup.showXPopupImage(mIvQpic3,BaseImageUtils.getImageUrlHead(mMyQuestionBean.getQpic3()));
            }
        } else if (id == R.id.tv_from_position) {
            if (mMyQuestionBean != null) {
                // A pptId of "0" opens CourseTopicDetailsActivity with the exercise, ppt and
                // question ids. Any other pptId starts the getpptfilepath and getPlayToken
                // sequence that plays the linked video.
                if (mMyQuestionBean.getPptId().equals("0")) {
                    Intent intent = new Intent(this, CourseTopicDetailsActivity.class);
                    intent.putExtra("exerId", mMyQuestionBean.getExerId());
                    intent.putExtra("pptId", mMyQuestionBean.getPptId());
                    intent.putExtra("qid", mMyQuestionBean.getQid());
                    startActivity(intent);
                } else {
                    mPresenter.getpptfilepath(mMyQuestionBean.getPptId());
                }
            }
        } else if (id == R.id.tv_post) {
            // The emptiness check uses trimmed text, so whitespace-only input is rejected. The
            // text actually sent is untrimmed and goes through BaseUtils.GBKToUTF8.
            if (StringUtils.isEmpty(mEtContent.getText().toString().trim())) {
                BaseUtils.showToast("请输入评论");
                return;
            }

            if (mMyQuestionBean != null) {
                // The three picture slots are sent as the literal string "null" because replies
                // from this screen carry no pictures. The "false" argument and mTeacherType come
                // after the content.
                mPresenter.saveusercomment(mMyQuestionBean.getQid(),SPStaticUtils.getString("userId"),mMyQuestionBean.getUmcId(),mMyQuestionBean.getCommentId(),mMyQuestionBean.getQuserName(),mMyQuestionBean.getFromPosition(),
                        "null","null","null",BaseUtils.GBKToUTF8(mEtContent.getText().toString()),"false",mTeacherType);
            }
        } else if (id == R.id.tv_question) {
            // Opens QuestionPublishAskActivity with the question id, umcId, source position and
            // mTeacherType. onRestart reloads the replies when the user returns.
            if (mMyQuestionBean != null) {
                Intent intent = new Intent(this, QuestionPublishAskActivity.class);
                intent.putExtra("qId", mMyQuestionBean.getQid());
                intent.putExtra("umcId", mMyQuestionBean.getUmcId());
                intent.putExtra("fromPosition", mMyQuestionBean.getFromPosition());
                intent.putExtra("teacherType", mTeacherType);
                startActivity(intent);
            }
        }
    }
}
