/*
 * Runs a chapter practice session: it loads the chapter's questions through the presenter, shows
 * one question per ViewPager2 page, and lets the user answer, view answers, rate open answers with
 * stars (by hand, or by an AI scoring request when scoringMethod is 4), bookmark questions, browse
 * an answer sheet, and finally submit or save. The intent's Level1Item supplies the chapter id,
 * name, resume position and scoring method. The genpracallbycatidbychapter callback stores
 * mBasePracticeBean, and nearly every handler reads that shared list at index mPosition, which the
 * pager callback keeps current. Submitting (calculationResults) and saving (the back-key dialog)
 * both encode every question into pipe-joined strings and start the image-upload chain through
 * obsKey. EventBus is registered in initView and unregistered in onDestroy, so the two @Subscribe
 * handlers only run between those calls.
 */
package com.example.bg.ui.course_chapter_exercise;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.event_bus.AnswerSheetEventBus;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.BaseAnswerSheetAdapter;
import com.example.bg.ui.adapter.BaseAnswerSheetHeadAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.MyFoldTextView;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, View.OnClickListener {
    /**
     * Index of the question on screen. onPageScrolled keeps it current, and almost every handler
     * uses it to index getResults(). It is 0 until the first page callback arrives.
     */
    private int mPosition = 0;
    /**
     * Copy of mPosition taken when a bookmark toggle is sent. The editmycollectionexer reply
     * therefore updates the question that was toggled, even if the user swiped to another page
     * while the request was in flight.
     */
    private int mCollectionPosition = 0;
    /**
     * Index of the question an AI rating was last requested for, read by the scoringMethod
     * callback.
     */
    private int mRatingPosition = 0;
    /**
     * Running count of questions scored as correct. The submit loop and the save loop both add one
     * for each objective question whose key matches and for each rated question with more than
     * three stars.
     */
    private float resultQuantity = 0;
    /**
     * ueidset through starcounts each hold one field per question, in list order, joined by "|".
     * They are rebuilt from empty on every submit or save, so three questions with ueIds 7, 8 and
     * 9 give "7|8|9".
     */
    private String ueidset = "";
    private String userkeyset = "";
    private String userimgkeyset = "";
    private String resultset = "";
    private String starcounts = "";
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected TextView mTvPrompt;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected ImageView mIvCollectionPractice;
    protected TextView mTvCollectionPractice;
    protected LinearLayout mLlCollectionPractice;
    protected LinearLayout mLlAnswerSheet;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlStuQuestion;
    protected TextView mTvNext;
    protected RelativeLayout mRlNext;
    /**
     * Page adapter for the questions. It is created with no data in initViewPager and filled by
     * setNewData once the question list arrives.
     */
    private BasePracticeAdapter mBasePracticeAdapter;
    //    以下数据为上一界面传递
    private String mCatId;//章节id
    /**
     * The chapter name is used as the title, is shown in a toast when the title is tapped, and is
     * passed to the result screen as "testPaper".
     */
    private String mCatName;//章节名
    private int mLastPosition;//上一次做到第几题
    private String mLastPracDatetime;//上一次练习时间
    private int scoringMethod;//评分方式
    /**
     * The answer-sheet popup is built on first use and then reused. The answerSheet event also
     * dismisses it when the user jumps to a question.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private XPopupPartShadow mXPopupPartShadowAnswer1;//客观题答案显示面板
    private XPopupPartShadow mXPopupPartShadowAnswer2;//评星答案显示面板
    /**
     * Null until the first genpracallbycatidbychapter reply. The click handlers check for null, so
     * taps made before loading finishes do nothing.
     */
    private BasePracticeBean mBasePracticeBean;
    /**
     * Kept whole so it can be forwarded unchanged to the result screen after submission.
     */
    private Level1Item mLevel1Item;
    /**
     * Holds the video id between getpptfilepath and getPlayToken, because the token reply does not
     * carry the id and the player needs it as a long.
     */
    private String mVideoId;//课件视频ID
    /**
     * When true, genpracallbycatidbychapter clears the saved answers and does not jump to
     * mLastPosition, so the restarted session opens at the first question.
     */
    private boolean mIsAgain = false;//是否点了重新做

    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise;
    }

    /**
     * Every clickable control registered here goes to the single onClick(View) at the bottom of
     * the class, which dispatches on the view id. A new button needs both a listener here and a
     * branch there.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mIvLookAnswer = (ImageView) findViewById(R.id.iv_look_answer);
        mTvLookAnswer = (TextView) findViewById(R.id.tv_look_answer);
        mLlLookAnswer = (LinearLayout) findViewById(R.id.ll_look_answer);
        mIvCollectionPractice = (ImageView) findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = (TextView) findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = (LinearLayout) findViewById(R.id.ll_collection_practice);
        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = (TextView) findViewById(R.id.tv_stu_question);
        mLlStuQuestion = (LinearLayout) findViewById(R.id.ll_stu_question);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mRlNext = (RelativeLayout) findViewById(R.id.rl_next);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionPractice.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlStuQuestion.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The intent must carry a Serializable Level1Item under "level1Item". Its fields are
        // dereferenced immediately, so a missing extra throws before any request is made.
        mLevel1Item = (Level1Item) getIntent().getSerializableExtra("level1Item");
        mCatId = mLevel1Item.catId;
        mCatName = mLevel1Item.catName;
        mLastPosition = mLevel1Item.lastPosition;
        mLastPracDatetime = mLevel1Item.lastPracDatetime;
        scoringMethod = mLevel1Item.scoringMethod;
        mTvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setTextColor(getColor(R.color.orange));
        mTvSubtitle.setText("学习");
        mIvSubtitle.setImageResource(R.drawable.icon_practice_video);
        // The video-lesson shortcut in the title bar appears only when the stored "entryWay" flag
        // is true. Otherwise it stays hidden for the whole session.
        if (SPStaticUtils.getBoolean("entryWay")) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        // Loading happens at once unless the chapter has a saved position and no "testingOnce"
        // extra is present. In that case the resume dialog decides first. For example,
        // lastPosition 5 without testingOnce shows the dialog, while lastPosition 5 with
        // testingOnce loads at once, and the loaded answers are then cleared.
        if (mLastPosition > 0) {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("testingOnce"))) {
                mPresenter.genpracallbycatidbychapter(SPStaticUtils.getString("umcId"), mCatId, "1");
            } else {
                //之前练习存有记录
                initTimeDialog();
            }
        } else {
            //之前没有存过练习记录
            mPresenter.genpracallbycatidbychapter(SPStaticUtils.getString("umcId"), mCatId, "1");
        }
        mTvCenterTitle.setText(mCatName);
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(mCatName);
            }
        });

        // Teachers (isTeacher == 1) always see the button relabelled for error reports. Other
        // users see the Q&A label, and the button is shown only when the stored isQa flag is true.
        if (SPStaticUtils.getInt("isTeacher") == 1) {
            mTvStuQuestion.setText("我要报错");
        } else {
            mTvStuQuestion.setText("学生答疑");
            if (SPStaticUtils.getBoolean("isQa")) {
                mLlStuQuestion.setVisibility(View.VISIBLE);
            } else {
                mLlStuQuestion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initView. Without it, the bus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts only to AnswerSheetEventBus messages whose type is "answerSheet": it closes the
     * answer sheet if one was built and smooth-scrolls the pager to event.position. Messages of
     * any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswerSheet(AnswerSheetEventBus event) {
        if (event.type.equals("answerSheet")) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(event.position, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswer(BaseEventBusMessage event) {
        // Any BaseEventBusMessage is treated as an answer, and its type string is compared with
        // the current question's rightKey. A match advances under the same rule as the Next
        // button: objective types 1 and 2, blank answers, already-rated answers and scoring method
        // 4 move on. An answered but unrated open question instead opens the star panel so it gets
        // rated first. A mismatch opens the objective answer panel.
        if (event.type.equals(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            //答对之后的逻辑
            if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2 || StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey()) || mBasePracticeBean.getResults().get(mPosition).getStarCount() != 0 || scoringMethod == 4) {
                // The label is set ahead of time so that "交卷" shows while the user moves onto the
                // final question.
                if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                    mTvNext.setText("交卷");
                } else {
                    mTvNext.setText("下一题");
                }
                // ViewPager2 clamps setCurrentItem to its last page, so on the final question this
                // call stays put. Submitting from there goes only through the Next button.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
            } else {
                showXPopupAnswer2(mLlLookAnswer);
            }
        } else {
            //答错之后的逻辑
            showXPopupAnswer1(mLlLookAnswer);
        }
    }

    /**
     * Creates the page adapter with no data, then registers the callback that keeps mPosition and
     * the bottom toolbar in sync with the visible page. It runs on every question-list reply,
     * before the empty check, so the pager always has an adapter.
     */
    private void initViewPager() {
        mBasePracticeAdapter = new BasePracticeAdapter(R.layout.item_base_practice, null, scoringMethod);
        mViewPager.setAdapter(mBasePracticeAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    // A myCollectionId of "0" means the question is not bookmarked. Any other
                    // value, including those stored by editmycollectionexer, shows the
                    // remove-bookmark state.
                    if (mBasePracticeBean.getResults().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    // Types 1 and 2 are handled as objective questions in this class, and the
                    // prompt text appears only for the other, star-rated types.
                    if (mBasePracticeBean.getResults().get(position).getQuestionType() == 1 || mBasePracticeBean.getResults().get(position).getQuestionType() == 2) {
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mTvPrompt.setVisibility(View.VISIBLE);
                    }
                    // Compares the 1-based page number with the list size. With 10 questions,
                    // position 9 gives 10 == 10, so the Next button reads "交卷".
                    if (position + 1 == mBasePracticeBean.getResults().size()) {
                        mTvNext.setText("交卷");
                    } else {
                        mTvNext.setText("下一题");
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                    mBasePracticeBean.getResults().get(i).setSelected(i == position);
                }
                // The rebind of the selected page runs 300 ms later on the UI thread. It uses the
                // position captured at selection time, so later swipes do not change which item is
                // refreshed.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePracticeAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Builds the submission for the whole chapter and sends it with newpostexerrecbychapter. Take
     * two questions: Q1, type 1, ueId 11, answer "A", right key "A", 0 stars; Q2, type 3, ueId 12,
     * answer "t", 4 stars, one new upload. They give ueidset "11|12", userkeyset "A|t", starcounts
     * "0|4", resultset "1|1" and userimgkeyset "|url". The server reply opens the result screen.
     */
    private void calculationResults() {
        //循环得到参数
        ueidset = "";
        userkeyset = "";
        userimgkeyset = "";
        resultset = "";
        starcounts = "";
        // Requests upload credentials. The obsKey callback then uploads every newly picked image.
        // The URLs written into userimgkeyset are derived from the upload object keys, so building
        // them does not wait for that reply.
        mPresenter.obsKey();
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
            starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
            // A null answer still adds an empty field, so the n-th field of every string refers to
            // the same question.
            if (mBasePracticeBean.getResults().get(i).getUserKey() == null) {
                userkeyset = userkeyset + "|";
            } else {
                userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
            }
            // Objective types 1 and 2 count as correct only when the answer equals rightKey
            // exactly, and they never carry images. Every other type is judged by its star count
            // instead.
            if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1 || mBasePracticeBean.getResults().get(i).getQuestionType() == 2) {
                userimgkeyset = userimgkeyset + "|";
                if (mBasePracticeBean.getResults().get(i).getUserKey() != null && mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                    resultQuantity++;
                    resultset = resultset + "|" + "1";
                } else {
                    resultset = resultset + "|" + "0";
                }
            } else {
                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())) {
                    // Each slot takes the newly picked upload (turned into a URL) and falls back
                    // to the saved userKeyImg value otherwise, as in the save path. Slots are
                    // comma-joined up to three, e.g. "url1,url2".
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getUserKeyImg2()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getUserKeyImg3());
                } else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())) {
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getUserKeyImg2());
                } else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())) {
                    userimgkeyset = userimgkeyset + "|" + imageSlot(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getUserKeyImg1());
                } else {
                    userimgkeyset = userimgkeyset + "|";
                }
                // More than three stars, so 4 or 5, counts as correct. This matches the star
                // panel, which shows 4 and 5 as right and 1 to 3 as wrong.
                if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                    resultQuantity++;
                    resultset = resultset + "|" + "1";
                } else {
                    resultset = resultset + "|" + "0";
                }
            }
        }
        // Each append begins with "|", so dropping the first character leaves exactly one
        // separator between fields. For example, "|11|12" becomes "11|12".
        ueidset = ueidset.substring(1);
        userkeyset = userkeyset.substring(1);
        resultset = resultset.substring(1);
        starcounts = starcounts.substring(1);
        userimgkeyset = userimgkeyset.substring(1);
        Map<String, String> stringMap = new HashMap<>();
        if (!mBasePracticeBean.getResults().isEmpty()) {
            // The practice-record id is read from the first question, so every question in one
            // chapter load is assumed to share the same prId.
            stringMap.put("prid", mBasePracticeBean.getResults().get(0).getPrId());
            stringMap.put("catid", mCatId);
            stringMap.put("umcid", SPStaticUtils.getString("umcId"));
            stringMap.put("ueidset", ueidset);
            stringMap.put("userkeyset", userkeyset);
            stringMap.put("userImgkeySet", userimgkeyset);
            stringMap.put("resultset", resultset);
            stringMap.put("starcounts", starcounts);
            stringMap.put("scoringmethod", "" + scoringMethod);
        }
        // The request is sent whether or not parameters were added. Its reply goes to
        // newpostexerrecbychapter.
        mPresenter.newpostexerrecbychapter(stringMap);
    }

    /**
     * Picks the value for one image slot. A newly picked upload key is turned into a full URL with
     * BaseImageUtils.getImageUrlHead. Otherwise the previously saved value is returned as is, so
     * an empty upload key with a saved "a.png" yields "a.png".
     */
    private String imageSlot(String uploadObject, String savedKey) {
        return !StringUtils.isEmpty(uploadObject) ? BaseImageUtils.getImageUrlHead(uploadObject) : savedKey;
    }

    /**
     * Asks whether to resume the saved session. Both buttons send the same load request. Only the
     * restart button sets mIsAgain, which makes the reply clear the old answers and stay on the
     * first question instead of jumping to mLastPosition.
     */
    private void initTimeDialog() {
        BaseOldDialog.showDialogType3(false, "提示", "您在" + mLastPracDatetime + "有未完成的练习，是否继续上次练习?", "继续", "重新做", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                mPresenter.genpracallbycatidbychapter(SPStaticUtils.getString("umcId"), mCatId, "1");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                mIsAgain = true;
                mPresenter.genpracallbycatidbychapter(SPStaticUtils.getString("umcId"), mCatId, "1");
            }
        });
    }

    /**
     * Confirmation shown on back. "Save" encodes the partial session with newsavechapterpracrec,
     * and the reply closes the screen. "Don't save" closes at once.
     */
    private void initDialog() {
        BaseOldDialog.showDialogType3("提示", "本次练习没有完成，是否保存本次练习?", "保存", "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                //保存功能
                //做了章节练习但是没有做完
                if (mBasePracticeBean == null) {
                    // Nothing has loaded yet, so there is nothing to save and the screen just
                    // closes.
                    finish();
                    return;
                }
                //循环得到参数
                ueidset = "";
                userkeyset = "";
                userimgkeyset = "";
                resultset = "";
                starcounts = "";
                // Starts the same credentials-then-upload chain as submission, so images picked in
                // this session are uploaded even when the session is only saved.
                mPresenter.obsKey();
                Map<String, String> stringMap = new HashMap<>();
                if (!mBasePracticeBean.getResults().isEmpty()) {
                    for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                        ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
                        starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
                        if (mBasePracticeBean.getResults().get(i).getUserKey() == null) {
                            userkeyset = userkeyset + "|";
                        } else {
                            userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
                        }
                        if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1 || mBasePracticeBean.getResults().get(i).getQuestionType() == 2) {
                            userimgkeyset = userimgkeyset + "|";
                            if (mBasePracticeBean.getResults().get(i).getUserKey() != null && mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())) {
                                resultQuantity++;
                                resultset = resultset + "|" + "1";
                            } else {
                                resultset = resultset + "|" + "0";
                            }
                        } else {
                            // These nested checks use the same rule as imageSlot in
                            // calculationResults: the highest filled slot decides how many
                            // comma-joined values are written. Slot 2 filled with slot 3 empty
                            // gives "s1,s2", and no slot filled gives an empty field.
                            if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())) {
                                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())) {
                                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())) {
                                        userimgkeyset = userimgkeyset + "|";
                                    } else {
                                        String str1 = "";
                                        if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())) {
                                            str1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                                        } else {
                                            str1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                        }
                                        userimgkeyset = userimgkeyset + "|" + str1;
                                    }
                                } else {
                                    String str1 = "";
                                    if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())) {
                                        str1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                                    } else {
                                        str1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                    }
                                    String str2 = "";
                                    if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2())) {
                                        str2 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2());
                                    } else {
                                        str2 = mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                                    }
                                    userimgkeyset = userimgkeyset + "|" + str1 + "," + str2;
                                }
                            } else {
                                String str1 = "";
                                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())) {
                                    str1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                                } else {
                                    str1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                                }
                                String str2 = "";
                                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2())) {
                                    str2 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2());
                                } else {
                                    str2 = mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                                }
                                String str3 = "";
                                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3())) {
                                    str3 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject3());
                                } else {
                                    str3 = mBasePracticeBean.getResults().get(i).getUserKeyImg3();
                                }
                                userimgkeyset = userimgkeyset + "|" + str1 + "," + str2 + "," + str3;
                            }
                            if (mBasePracticeBean.getResults().get(i).getStarCount() > 3) {
                                resultQuantity++;
                                resultset = resultset + "|" + "1";
                            } else {
                                resultset = resultset + "|" + "0";
                            }
                        }
                    }
                    ueidset = ueidset.substring(1);
                    userkeyset = userkeyset.substring(1);
                    resultset = resultset.substring(1);
                    starcounts = starcounts.substring(1);
                    userimgkeyset = userimgkeyset.substring(1);

                    stringMap.put("prid", mBasePracticeBean.getResults().get(0).getPrId());
                    // Unlike the submit map, this one sends mPosition as lastposition so the
                    // record stores where the user stopped. It also uses the keys "umcId" and
                    // "catId" rather than the lowercase forms used by submission.
                    stringMap.put("time", "0");
                    stringMap.put("ueidset", ueidset);
                    stringMap.put("userkeyset", userkeyset);
                    stringMap.put("userImgkeySet", userimgkeyset);
                    stringMap.put("lastposition", mPosition + "");
                    stringMap.put("starcounts", starcounts);
                    stringMap.put("umcId", SPStaticUtils.getString("umcId"));
                    stringMap.put("catId", mCatId);
                }
                // Sent even when the question list is empty, in which case the map has no entries.
                // newsavechapterpracrec closes the screen whatever the reply holds.
                mPresenter.newsavechapterpracrec(stringMap);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * The back key opens the save dialog instead of leaving, and the dialog's buttons decide
     * whether to finish. super is not called, so the base Activity does not begin its own back
     * handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initDialog();
        }
        return false;
    }

    /**
     * The popup is built once and reused. Both onCreated and onShow refill its contents from the
     * shared question list, so each opening reflects the current answers. The stored
     * "exerSortType" value 1 selects the grouped-by-type layout, and any other value selects a
     * flat grid.
     */
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    if (SPStaticUtils.getInt("exerSortType", 0) == 1) {
                        initXPopupAnswerSheetQuestionType(popupView);
                    } else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    if (SPStaticUtils.getInt("exerSortType", 0) == 1) {
                        initXPopupAnswerSheetQuestionType(popupView);
                    } else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Fills the flat answer sheet: a 7-column grid over the live question list, scrolled to the
     * current question. Tapping a cell closes the sheet and jumps there. The submit button closes
     * the sheet and runs calculationResults. A new adapter is built on every fill.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        TextView tvCountdown = popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        // Under scoring method 4 the "not rated" legend is hidden. The other methods show it,
        // using the same label as the star panel's unrated state.
        if (scoringMethod == 4) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        tvNot.setText("未评星");
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView rvXPopup = popupView.findViewById(R.id.recycler_view);
        rvXPopup.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetAdapter baseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, mBasePracticeBean.getResults(), scoringMethod);
        rvXPopup.setAdapter(baseAnswerSheetAdapter);
        rvXPopup.scrollToPosition(mPosition);

        baseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                mViewPager.setCurrentItem(position, true);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                calculationResults();
            }
        });
    }

    /**
     * Fills the grouped answer sheet: one header row per distinct question type, with the
     * questions listed beneath by BaseAnswerSheetHeadAdapter. The submit and close buttons behave
     * as in the flat sheet.
     */
    private void initXPopupAnswerSheetQuestionType(BasePopupView popupView) {
        //获取全题型的列表
        List<Integer> listType = new ArrayList<>();
        // The types are taken in question order and then passed to BaseUtils.removeDuplicate. Its
        // return value is ignored, so the adapter receives whatever that call leaves in listType.
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            listType.add(mBasePracticeBean.getResults().get(i).getQuestionType());
        }
        //去重
        BaseUtils.removeDuplicate(listType);

        TextView tvCountdown = popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        if (scoringMethod == 4) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        tvNot.setText("未评星");
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView rvXPopup = popupView.findViewById(R.id.recycler_view);
        rvXPopup.setLayoutManager(new LinearLayoutManager(this));
        BaseAnswerSheetHeadAdapter baseAnswerSheetHeadAdapter = new BaseAnswerSheetHeadAdapter(R.layout.item_answer_sheet_head, listType, mBasePracticeBean.getResults(), scoringMethod);
        rvXPopup.setAdapter(baseAnswerSheetHeadAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                calculationResults();
            }
        });
    }

    /**
     * Opens the objective answer panel anchored above the given view, capped at half the screen
     * height, with touches passed through to the page beneath. It is built once and refilled on
     * every show, and closing it restores the button label.
     */
    private void showXPopupAnswer1(View view) {
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer1 == null) {
            mXPopupPartShadowAnswer1 = (XPopupPartShadow) new XPopup.Builder(mActivity).atView(view).isClickThrough(true).popupPosition(PopupPosition.Top).maxHeight(ScreenUtils.getScreenHeight() / 2).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupAnswer1(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupAnswer1(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    mTvLookAnswer.setText("查看答案");
                }
            }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer1));
        }
        mXPopupPartShadowAnswer1.show();
    }

    /**
     * Fills the objective panel for the current question. A blank answer shows the unanswered
     * status, an exact match with rightKey shows the correct status, and anything else shows the
     * wrong status. Empty rightKey or analysis fields show placeholder text.
     */
    private void initXPopupAnswer1(BasePopupView popupView) {
        ImageView ivStatus = popupView.findViewById(R.id.iv_status);
        TextView tvRightKey = popupView.findViewById(R.id.tv_right_key);
        TextView tvUserKey = popupView.findViewById(R.id.tv_user_key);
        TextView tvIsRight = popupView.findViewById(R.id.tv_is_right);
        MyFoldTextView tvAnswer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = popupView.findViewById(R.id.tv_do_right);
        tvRightKey.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        tvUserKey.setText(mBasePracticeBean.getResults().get(mPosition).getUserKey());
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
            tvIsRight.setText("您未作答");
            ivStatus.setImageResource(R.drawable.icon_practice_status3);
        } else {
            if (mBasePracticeBean.getResults().get(mPosition).getRightKey().equals(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                tvIsRight.setText("恭喜你，答对了！");
                ivStatus.setImageResource(R.drawable.icon_practice_status1);
            } else {
                tvIsRight.setText("回答错误！");
                ivStatus.setImageResource(R.drawable.icon_practice_status2);
            }
        }

        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }
        // The correct rate is the ceiling of correct * 100 / attempts: 2 correct out of 3 gives
        // 66.67, shown as 67. A zero in either count shows "0", which also avoids dividing by
        // zero.
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 || mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText("" + (int) Math.ceil((mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount())));
        }
    }

    /**
     * Same lazy build-and-refill pattern as showXPopupAnswer1, but for the star-rating panel that
     * open questions use. It is also called from scoringMethod to show an AI result.
     */
    private void showXPopupAnswer2(View view) {
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null) {
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity).atView(view).isClickThrough(true).popupPosition(PopupPosition.Top).maxHeight(ScreenUtils.getScreenHeight() / 2).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupAnswer2(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupAnswer2(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    mTvLookAnswer.setText("查看答案");
                }
            }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_look_answer2));
        }
        mXPopupPartShadowAnswer2.show();
    }

    /**
     * Fills the star panel for the current question. Under scoring method 4 it also wires the AI
     * button. Star taps write starCount straight into the shared bean, which later becomes the
     * question's starcounts and resultset fields. The listeners are replaced on every fill and
     * read mPosition at tap time.
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        LinearLayout llAi = popupView.findViewById(R.id.ll_ai);
        TextView tvAI = popupView.findViewById(R.id.tv_ai);
        TextView tvAiTitle = popupView.findViewById(R.id.tv_ai_title);
        TextView tvStudentTitle = popupView.findViewById(R.id.tv_student_title);
        TextView tvIsRight = popupView.findViewById(R.id.tv_is_right);
        TextView tvStar = popupView.findViewById(R.id.tv_star);
        ImageView ivStar1 = popupView.findViewById(R.id.iv_star_1);
        ImageView ivStar2 = popupView.findViewById(R.id.iv_star_2);
        ImageView ivStar3 = popupView.findViewById(R.id.iv_star_3);
        ImageView ivStar4 = popupView.findViewById(R.id.iv_star_4);
        ImageView ivStar5 = popupView.findViewById(R.id.iv_star_5);
        ImageView iv_ai_star_1 = popupView.findViewById(R.id.iv_ai_star_1);
        ImageView iv_ai_star_2 = popupView.findViewById(R.id.iv_ai_star_2);
        ImageView iv_ai_star_3 = popupView.findViewById(R.id.iv_ai_star_3);
        ImageView iv_ai_star_4 = popupView.findViewById(R.id.iv_ai_star_4);
        ImageView iv_ai_star_5 = popupView.findViewById(R.id.iv_ai_star_5);
        MyFoldTextView tvAnswer = popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = popupView.findViewById(R.id.tv_do_right);
        // Under method 4, a question already rated by the AI (isRating) shows the AI title. A
        // question rated by hand or not yet rated shows the AI button with the student title
        // instead. The other methods hide all three views.
        if (scoringMethod == 4) {
            if (mBasePracticeBean.getResults().get(mPosition).isRating()) {
                tvAI.setVisibility(View.GONE);
                tvAiTitle.setVisibility(View.VISIBLE);
                tvStudentTitle.setVisibility(View.GONE);
            } else {
                tvAI.setVisibility(View.VISIBLE);
                tvAiTitle.setVisibility(View.GONE);
                tvStudentTitle.setVisibility(View.VISIBLE);
            }
            tvAI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rating2 marks that this request came from inside the open panel.
                    // scoringMethod then refills the panel in place instead of opening it again.
                    // mRatingPosition pins the reply to this question even if the page changes.
                    mBasePracticeBean.getResults().get(mPosition).setRating2(true);
                    mRatingPosition = mPosition;
                    tvAI.setVisibility(View.GONE);
                    tvAiTitle.setVisibility(View.VISIBLE);
                    tvStudentTitle.setVisibility(View.GONE);
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("courseId", SPStaticUtils.getString("courseId"));
                    stringMap.put("title", mBasePracticeBean.getResults().get(mPosition).getTitle());
                    // With no reference answer, the analysis and explanation text are sent in its
                    // place. The request is skipped entirely when the user has not answered.
                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
                        stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                    } else {
                        stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getRightKey());
                    }
                    stringMap.put("userkey", mBasePracticeBean.getResults().get(mPosition).getUserKey());
                    stringMap.put("score", "5");
                    if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                        mPresenter.scoringMethod(stringMap);
                    }
                }
            });
        } else {
            tvAI.setVisibility(View.GONE);
            tvAiTitle.setVisibility(View.GONE);
            tvStudentTitle.setVisibility(View.GONE);
        }
        // Stars 1 to 3 read as wrong (red) and 4 or 5 as right (blue), matching the
        // greater-than-three rule used when submitting. A count outside 0 to 5 matches no branch,
        // so the reused popup keeps whatever the previous fill showed.
        if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 0) {
            tvIsRight.setText("您答错了！");
            tvIsRight.setTextColor(getColor(R.color.red));
            tvStar.setText("【未评】");
            ivStar1.setImageResource(R.drawable.icon_star_gray);
            ivStar2.setImageResource(R.drawable.icon_star_gray);
            ivStar3.setImageResource(R.drawable.icon_star_gray);
            ivStar4.setImageResource(R.drawable.icon_star_gray);
            ivStar5.setImageResource(R.drawable.icon_star_gray);
        } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 1) {
            tvIsRight.setText("您答错了！");
            tvIsRight.setTextColor(getColor(R.color.red));
            tvStar.setText("【了解】");
            ivStar1.setImageResource(R.drawable.icon_star_yellow);
            ivStar2.setImageResource(R.drawable.icon_star_gray);
            ivStar3.setImageResource(R.drawable.icon_star_gray);
            ivStar4.setImageResource(R.drawable.icon_star_gray);
            ivStar5.setImageResource(R.drawable.icon_star_gray);
        } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 2) {
            tvIsRight.setText("您答错了！");
            tvIsRight.setTextColor(getColor(R.color.red));
            tvStar.setText("【熟悉】");
            ivStar1.setImageResource(R.drawable.icon_star_yellow);
            ivStar2.setImageResource(R.drawable.icon_star_yellow);
            ivStar3.setImageResource(R.drawable.icon_star_gray);
            ivStar4.setImageResource(R.drawable.icon_star_gray);
            ivStar5.setImageResource(R.drawable.icon_star_gray);
        } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 3) {
            tvIsRight.setText("您答错了！");
            tvIsRight.setTextColor(getColor(R.color.red));
            tvStar.setText("【掌握】");
            ivStar1.setImageResource(R.drawable.icon_star_yellow);
            ivStar2.setImageResource(R.drawable.icon_star_yellow);
            ivStar3.setImageResource(R.drawable.icon_star_yellow);
            ivStar4.setImageResource(R.drawable.icon_star_gray);
            ivStar5.setImageResource(R.drawable.icon_star_gray);
        } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 4) {
            tvIsRight.setText("您答对了！");
            tvIsRight.setTextColor(getColor(R.color.blue));
            tvStar.setText("【精通】");
            ivStar1.setImageResource(R.drawable.icon_star_yellow);
            ivStar2.setImageResource(R.drawable.icon_star_yellow);
            ivStar3.setImageResource(R.drawable.icon_star_yellow);
            ivStar4.setImageResource(R.drawable.icon_star_yellow);
            ivStar5.setImageResource(R.drawable.icon_star_gray);
        } else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 5) {
            tvIsRight.setText("您答对了！");
            tvIsRight.setTextColor(getColor(R.color.blue));
            tvStar.setText("【学霸】");
            ivStar1.setImageResource(R.drawable.icon_star_yellow);
            ivStar2.setImageResource(R.drawable.icon_star_yellow);
            ivStar3.setImageResource(R.drawable.icon_star_yellow);
            ivStar4.setImageResource(R.drawable.icon_star_yellow);
            ivStar5.setImageResource(R.drawable.icon_star_yellow);
        }

        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
            tvAnswer.setText("暂无答案");
        } else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }
        // Each star tap sets the shared starCount to the tapped value and repaints all five stars.
        // Under method 4 it clears isRating and brings back the AI button, so a manual rating can
        // later be replaced by a new AI request.
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【了解】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(1);
                if (scoringMethod == 4) {
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【熟悉】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(2);
                if (scoringMethod == 4) {
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【掌握】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(3);
                if (scoringMethod == 4) {
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【精通】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(4);
                if (scoringMethod == 4) {
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_yellow);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【学霸】");
                mBasePracticeBean.getResults().get(mPosition).setStarCount(5);
                if (scoringMethod == 4) {
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 || mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0) {
            tvDoRight.setText("0");
        } else {
            tvDoRight.setText("" + (int) Math.ceil((mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount())));
        }
    }

    /**
     * Stores the loaded questions and prepares them. Answers, images and stars are cleared unless
     * the user is resuming a saved session. An empty list shows a notice and closes the screen.
     * Otherwise each question gets a 1-based number and setAnalyze(false) before being handed to
     * the adapter.
     */
    @Override
    public void genpracallbycatidbychapter(BasePracticeBean basePracticeBean) {
        mBasePracticeBean = basePracticeBean;
        // Clearing happens for a one-off test run, for a chapter with no saved position and after
        // a restart. Only the resume case keeps the server's saved answers and star counts.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("testingOnce")) || mLastPosition == 0 || mIsAgain) {//不是继续上次练习时，置空之前所有答案
            for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
                basePracticeBean.getResults().get(i).setUserKey("");
                basePracticeBean.getResults().get(i).setUserKeyImg1("");
                basePracticeBean.getResults().get(i).setUserKeyImg2("");
                basePracticeBean.getResults().get(i).setUserKeyImg3("");
                basePracticeBean.getResults().get(i).setStarCount(0);
            }
        }
        // The adapter is created before the empty check, so the pager has an adapter even when the
        // list is empty.
        initViewPager();
        if (basePracticeBean.getResults().isEmpty()) {
            BaseOldDialog.showDialogSingle("该章节没有练习题", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    finish();
                }
            });
            return;
        }

        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            mBasePracticeBean.getResults().get(i).setPosition(i + 1);
            mBasePracticeBean.getResults().get(i).setAnalyze(false);
        }
        mBasePracticeAdapter.setNewData(basePracticeBean.getResults());
        // When resuming, jumps to the saved 0-based index: a saved position of 4 opens the fifth
        // question. When mLastPosition is 0, this jump is to the page already shown.
        if (StringUtils.isEmpty(getIntent().getStringExtra("testingOnce")) && !mIsAgain) {//继续上次练习时跳到上次的题目
            mViewPager.setCurrentItem(mLastPosition, true);
        }
    }

    @Override
    public void newsavechapterpracrec(BaseBean baseBean) {
        // The screen closes whatever the save request returned.
        finish();
    }

    @Override
    public void editmycollectionexer(BaseBean baseBean) {
        //返回0为取消收藏，1为收藏成功
        switch (baseBean.getResults()) {
            // The reply string is both the status and the new myCollectionId: "0" means removed
            // and "1" means added. Either value is stored on the question at mCollectionPosition,
            // and the toolbar changes only if that question is still on screen. "-1" only shows a
            // toast, and any other value does nothing.
            case "-1":
                BaseUtils.showToast("找不到该练习");
                break;
            case "0":
                BaseUtils.showToast("取消收藏");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(baseBean.getResults());
                break;
            case "1":
                BaseUtils.showToast("收藏成功");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionPractice.setText("取消收藏");
                    mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(baseBean.getResults());
                break;
        }
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
        // A missing result and a blank video id get the same toast, and the play-token request is
        // made only when both are present.
        if (pptFilePathBean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(pptFilePathBean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        // The id is stored before requesting the token, because getPlayToken reads it back from
        // this field.
        mVideoId = pptFilePathBean.getResults().getbVideoId();
        mPresenter.getPlayToken(pptFilePathBean.getResults().getbVideoId());
    }

    @Override
    public void newpostexerrecbychapter(QuestionResultBean questionResultBean) {
        // Copies the server's star counts into the questions by index, so starsList must have at
        // least as many entries as there are questions, each a decimal integer. The updated beans
        // then go to the result screen.
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            mBasePracticeBean.getResults().get(i).setStarCount(Integer.parseInt(questionResultBean.getResults().getStarsList().get(i)));
        }
        // finish() is called before the result screen starts; the extras already hold the chapter
        // name, result data, scored questions and the original Level1Item.
        finish();
        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
        intent.putExtra("testPaper", mCatName);
        intent.putExtra("questionResultBean", questionResultBean.getResults());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("level1Item", mLevel1Item);
        startActivity(intent);
    }

    @Override
    public void scoringMethod(BaseBean baseBean) {
        //AI评星成功
        mBasePracticeBean.getResults().get(mRatingPosition).setRating(true);
        // The AI score arrives as a decimal string and is stored on the question that was rated,
        // not on the one now shown. isRating makes the panel show the AI title.
        mBasePracticeBean.getResults().get(mRatingPosition).setStarCount(Integer.parseInt(baseBean.getResults()));
        // rating2 is set only by the AI button inside the star panel, so that panel already exists
        // and is refilled in place. Requests from the look-answer button leave it false, so the
        // panel is opened instead.
        if (mBasePracticeBean.getResults().get(mRatingPosition).isRating2()) {
            initXPopupAnswer2(mXPopupPartShadowAnswer2);
            mBasePracticeBean.getResults().get(mRatingPosition).setRating2(false);
        } else {
            showXPopupAnswer2(mLlLookAnswer);
        }
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token payload is decrypted with RSAUtils.decryptPrivateKey and handed to the
            // player together with the stored video id. A non-numeric id or a failed decryption is
            // rethrown as an unchecked RuntimeException.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId),
                    RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores the external domain, then sends each question's picked files. When isBackendUpload is
     * false, each non-null file goes directly to OBS under its upload key. Otherwise up to three
     * multipart "file" parts (image/png, named by upload key) are sent as one uploadImgList
     * request per question that has any.
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (!obsDomainBean.getResults().isBackendUpload()) {//OBS上传
                if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getFile1());
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getFile2());
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getFile3());
                }
            } else {//后台服务器上传
                List<MultipartBody.Part> bodyList = new ArrayList<>();
                if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile1(), MediaType.parse("image/png"));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject1(), requestBody);
                    bodyList.add(multipartBody);
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile2(), MediaType.parse("image/png"));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject2(), requestBody);
                    bodyList.add(multipartBody);
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                    RequestBody requestBody = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile3(), MediaType.parse("image/png"));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject3(), requestBody);
                    bodyList.add(multipartBody);
                }
                if (!bodyList.isEmpty()) {
                    // Each question's list is captured by its own Runnable, so every posted
                    // request sends only that question's files.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.uploadImgList(bodyList);
                        }
                    });
                }
            }
        }
    }

    /**
     * Reply to the credentials request made on submit or save. initOBS must run before the uploads
     * below, which send every non-null file slot under its upload object key, the same key whose
     * URL went into userimgkeyset.
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        SPStaticUtils.put("obsDomain", obsKeyBean.getResults().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getResults());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (mBasePracticeBean.getResults().get(i).getFile1() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(), mBasePracticeBean.getResults().get(i).getFile1());
            }
            if (mBasePracticeBean.getResults().get(i).getFile2() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(), mBasePracticeBean.getResults().get(i).getFile2());
            }
            if (mBasePracticeBean.getResults().get(i).getFile3() != null) {
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(), mBasePracticeBean.getResults().get(i).getFile3());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the toolbar buttons registered in bindingLayoutViewId. Every branch except
        // back does nothing until the question list has loaded.
        int id = v.getId();
        if (id == R.id.iv_back) {
            initDialog();
        } else if (id == R.id.rl_next) {
            if (mBasePracticeBean != null) {
                // Same advance rule as onMessageEventAnswer. An open question under scoring
                // methods other than 4 that has an answer but no stars must be rated first, so the
                // star panel opens instead of moving on. On the last question, passing this rule
                // submits the chapter.
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2 || StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey()) || mBasePracticeBean.getResults().get(mPosition).getStarCount() != 0 || scoringMethod == 4) {
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()) {
                        mTvNext.setText("交卷");
                        calculationResults();
                    } else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                } else {
                    showXPopupAnswer2(mLlLookAnswer);
                }
            }
        } else if (id == R.id.ll_look_answer) {
            if (mBasePracticeBean != null) {
                // Objective types 1 and 2 show the key comparison panel. Other types show the star
                // panel directly, except under method 4, where an AI rating may be requested
                // first.
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2) {
                    showXPopupAnswer1(mLlLookAnswer);
                } else {
                    if (scoringMethod == 4) {
                        // rating2 is cleared so the AI reply opens the panel instead of refreshing
                        // it.
                        mBasePracticeBean.getResults().get(mPosition).setRating2(false);
                        mRatingPosition = mPosition;
                        // userKeyRecord remembers the answer last sent for AI rating. The first
                        // tap records and sends it. A tap with the same answer reuses existing
                        // stars or retries if none came back. A changed answer is re-recorded and
                        // re-sent. For example, after "abc" has scored 4, a second tap shows the
                        // panel without a request, while editing to "abcd" sends a new one.
                        if (mBasePracticeBean.getResults().get(mPosition).getUserKeyRecord() == null) {//首次请求AI评星
                            mBasePracticeBean.getResults().get(mPosition).setUserKeyRecord(mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            Map<String, String> stringMap = new HashMap<>();
                            stringMap.put("courseId", SPStaticUtils.getString("courseId"));
                            stringMap.put("title", mBasePracticeBean.getResults().get(mPosition).getTitle());
                            if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
                                stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                            } else {
                                stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getRightKey());
                            }
                            stringMap.put("userkey", mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            stringMap.put("score", "5");
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                                mPresenter.scoringMethod(stringMap);
                            }
                        } else if (mBasePracticeBean.getResults().get(mPosition).getUserKeyRecord().equals(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {//答案未更改
                            if (mBasePracticeBean.getResults().get(mPosition).getStarCount() > 0) {//已有评星
                                showXPopupAnswer2(mLlLookAnswer);
                            } else {//尚未评星
                                Map<String, String> stringMap = new HashMap<>();
                                stringMap.put("courseId", SPStaticUtils.getString("courseId"));
                                stringMap.put("title", mBasePracticeBean.getResults().get(mPosition).getTitle());
                                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
                                    stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                                } else {
                                    stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getRightKey());
                                }
                                stringMap.put("userkey", mBasePracticeBean.getResults().get(mPosition).getUserKey());
                                stringMap.put("score", "5");
                                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                                    mPresenter.scoringMethod(stringMap);
                                }
                            }
                        } else {//用户更改答案后点击评星
                            mBasePracticeBean.getResults().get(mPosition).setUserKeyRecord(mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            Map<String, String> stringMap = new HashMap<>();
                            stringMap.put("courseId", SPStaticUtils.getString("courseId"));
                            stringMap.put("title", mBasePracticeBean.getResults().get(mPosition).getTitle());
                            if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())) {
                                stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                            } else {
                                stringMap.put("rightkey", mBasePracticeBean.getResults().get(mPosition).getRightKey());
                            }
                            stringMap.put("userkey", mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            stringMap.put("score", "5");
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())) {
                                mPresenter.scoringMethod(stringMap);
                            }
                        }
                    } else {
                        // Methods other than 4 rely on the user's own star rating, so the panel
                        // opens straight away.
                        showXPopupAnswer2(mLlLookAnswer);
                    }
                }
            }
        } else if (id == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                // The position is copied so that the asynchronous reply updates the question that
                // was tapped.
                mCollectionPosition = mPosition;
                mPresenter.editmycollectionexer(SPStaticUtils.getString("umcId"), mBasePracticeBean.getResults().get(mPosition).getExerId());
            }
        } else if (id == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_subtitle) {
            if (mBasePracticeBean != null) {
                // Starts the video chain for the current question: getpptfilepath resolves the
                // lesson's video id, and getPlayToken opens the player with it.
                mPresenter.getpptfilepath(mBasePracticeBean.getResults().get(mPosition).getPptId());
            }
        } else if (id == R.id.ll_stu_question) {
            if (mBasePracticeBean != null && !mBasePracticeBean.getResults().isEmpty()) {
                // Teachers go to the error-report screen with the question's ids and a label such
                // as the practice name plus "第3题" for index 2. Other users go to the Q&A list with
                // the current question passed as a Serializable.
                if (SPStaticUtils.getInt("isTeacher") == 1) {
                    Intent intent = new Intent(this, CourseReportErrorActivity.class);
                    intent.putExtra("exerId", mBasePracticeBean.getResults().get(mPosition).getExerId());
                    intent.putExtra("pptId", mBasePracticeBean.getResults().get(mPosition).getPptId());
                    intent.putExtra("fromPosition", mBasePracticeBean.getResults().get(mPosition).getPrName() + "第" + (mPosition + 1) + "题");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, QuestionListActivity.class);
                    intent.putExtra("basePracticeBean", (Serializable) mBasePracticeBean.getResults().get(mPosition));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The backend upload reply is accepted and not acted on, so the submit and save flows never
     * wait on it.
     */
    @Override
    public void uploadImgList(UploadImageBean uploadImgBean) {
    }
}
