/*
 * Runs a review practice session: the question group passed in the intent is loaded through the
 * presenter, shown one question per ViewPager2 page, and ended either by submitting graded results
 * or by saving progress for later. The page callback keeps mPosition and the bottom bar in step
 * with the visible question, and nearly every click handler, popup filler and EventBus subscriber
 * reads the question at mPosition from mBasePracticeBean, which stays null until genreviewprac
 * delivers it. Objective questions (types 1 and 2) are graded by comparing userKey with rightKey;
 * other questions are graded by a 0 to 5 star count set by the user or, when scoringMethod is 4,
 * by a scoring request. Submitting and saving both flatten all questions into '|'-joined strings
 * with one slot per question, and the presenter's replies come back through the View callbacks
 * further down. EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.example.bg.ui.course_construe_rhyme;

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
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.BaseAnswerSheetAdapter;
import com.example.bg.ui.adapter.BaseAnswerSheetHeadAdapter;
import com.example.bg.ui.adapter.BasePracticeAdapter;
import com.example.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.question.QuestionListActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.OBSUtils;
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

/**
 * 串讲练习界面
 */
public class CourseConstrueRhymeActivity extends BaseActivity<CourseConstrueRhymeContract.Presenter> implements CourseConstrueRhymeContract.View,View.OnClickListener{
    /**
     * Views of the title bar, pager and bottom bar, looked up once in bindingLayoutViewId; the
     * clickable ones all route to onClick, which dispatches by view id.
     */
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
    protected ImageView mIvCollectionExercise;
    protected TextView mTvCollectionExercise;
    protected LinearLayout mLlCollectionExercise;
    protected LinearLayout mLlAnswerSheet;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlAnswer;
    protected TextView mTvNext;
    protected RelativeLayout mRlNext;
    /**
     * Question group passed by the previous screen as the "stringYaTiListBean" extra; it supplies
     * scoringMethod, the title, the ids for the load request and getLastPosition, and it is
     * dereferenced again when the questions arrive and when the result screen is opened.
     */
    private StringYaTiListBean.ResultsBean mStringYaTiListBean;
    /**
     * Loaded questions, null until genreviewprac runs. Its result items hold the answers, image
     * names, star counts, collection ids and selection flags that the pages, popups and submit
     * code read and write.
     */
    private BasePracticeBean mBasePracticeBean;
    private BasePracticeAdapter mBasePracticeAdapter;
    /**
     * Answer sheet popup, built on its first opening and reused after that; the two part-shadow
     * popups below work the same way, the first for objective answers and the second for
     * subjective answers with stars.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private XPopupPartShadow mXPopupPartShadowAnswer1;
    private XPopupPartShadow mXPopupPartShadowAnswer2;
    /**
     * Index of the page in view, updated from onPageScrolled; the bottom-bar handlers, popups and
     * EventBus subscribers act on the question at this index.
     */
    private int mPosition = 0;
    /**
     * Index captured when the collect button is pressed, so the reply in editmycollectionexer
     * updates that question even if the user has paged away in the meantime.
     */
    private int mCollectionPosition = 0;
    /**
     * Index of the question an AI rating was last requested for, read by the scoringMethod
     * callback.
     */
    private int mRatingPosition = 0;
    /**
     * Scoring mode copied from the intent bean. The value 4 turns on the scoring request path for
     * subjective questions, hides the not-rated legend on the answer sheet and skips the forced
     * star popup when advancing.
     */
    private int scoringMethod;
    /**
     * Incremented by one for each question counted correct while the result strings are built,
     * both in calculationResults and in the save dialog.
     */
    private float resultQuantity = 0;
    /**
     * These five strings are rebuilt from empty on each submit or save. Each holds one
     * '|'-separated slot per question in list order, so slot i in every string belongs to the same
     * question.
     */
    private String ueidset = "";
    private String userkeyset = "";
    private String userimgkeyset = "";
    private String resultset = "";
    private String starcounts = "";

    @Override
    protected CourseConstrueRhymeContract.Presenter initPresenter() {
        return new CourseConstrueRhymePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_construe_rhyme;
    }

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
        mIvCollectionExercise = (ImageView) findViewById(R.id.iv_collection_exercise);
        mTvCollectionExercise = (TextView) findViewById(R.id.tv_collection_exercise);
        mLlCollectionExercise = (LinearLayout) findViewById(R.id.ll_collection_exercise);
        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answer_sheet);
        mTvStuQuestion = (TextView) findViewById(R.id.tv_stu_question);
        mLlAnswer = (LinearLayout) findViewById(R.id.ll_answer);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mRlNext = (RelativeLayout) findViewById(R.id.rl_next);
        //监听
        mIvBack.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionExercise.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlAnswer.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //绑定订阅者
        EventBus.getDefault().register(this);
        /**
         * 上个界面传过来的数据
         */
        mStringYaTiListBean = (StringYaTiListBean.ResultsBean) getIntent().getSerializableExtra("stringYaTiListBean");
        if (mStringYaTiListBean != null){
            // Set before genreviewprac runs, because initViewPager and the popups read
            // scoringMethod when they build the adapter and views.
            scoringMethod = mStringYaTiListBean.getScoringMethod();
            mTvCenterTitle.setText(mStringYaTiListBean.getReviewExerGroupName());
            // Tapping the title shows the full group name in a long toast.
            mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLong(mStringYaTiListBean.getReviewExerGroupName());
                }
            });
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setTextSize(12);
            // The reply arrives in genreviewprac, which prepares the questions and builds the
            // pager.
            mPresenter.genreviewprac(mStringYaTiListBean.getUmcrId(),mStringYaTiListBean.getReviewExerGroupId(),"-2");
        }
        // An "isTeacher" value of 1 turns the ll_answer button into the report-error entry, which
        // onClick routes to CourseReportErrorActivity. For students the button opens
        // QuestionListActivity and is shown only when "isQa" is true; the teacher branch leaves
        // its visibility as the layout sets it.
        if (SPStaticUtils.getInt("isTeacher") == 1){
            //用户是老师,组件文字更改
            mTvStuQuestion.setText("我要报错");
        }else {
            //用户是学生,组件文字更改
            mTvStuQuestion.setText("学生答疑");
            if (SPStaticUtils.getBoolean("isQa")){
                mLlAnswer.setVisibility(View.VISIBLE);
            }else {
                mLlAnswer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 界面销毁防止出现界面泄漏移除订阅者
     */
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later posts from reaching a destroyed
        // activity and lets EventBus drop its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 答题卡跳转题目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswerSheet(AnswerSheetEventBus answerSheetEvent) {
        // Only events typed "answerSheet" act here: the sheet is closed first, then the pager
        // scrolls smoothly to the posted index and the page callback updates mPosition.
        if (answerSheetEvent.type.equals("answerSheet")) {
            if (mXPopupBottomAnswerSheet != null){
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null){
                mViewPager.setCurrentItem(answerSheetEvent.position,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAnswer(BaseEventBusMessage baseEventBusMessage){
        // The posted type string is compared with the current question's rightKey. A match runs
        // the same advance logic as the next button in onClick; anything else opens the objective
        // answer popup. mBasePracticeBean must already be loaded when a post arrives.
        if (baseEventBusMessage.type.equals(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
            // Objective types 1 and 2 advance without any further check.
            if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2){
                // On the last question the label turns to the submit text and the results are
                // submitted. For example, with 10 questions and mPosition 9, 9 + 1 == 10 triggers
                // submission.
                if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                    mTvNext.setText("交卷");
                    calculationResults();
                }else {
                    mTvNext.setText("下一题");
                }
                mViewPager.setCurrentItem(mPosition + 1,true);
                // Rebinds the page being moved to so it redraws from its current result item.
                mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
            }else {
                // Subjective question: an empty answer advances; an answer with zero stars outside
                // scoringMethod 4 opens the star popup instead of advancing, so it gets rated
                // first; any other case advances.
                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                        mTvNext.setText("交卷");
                        calculationResults();
                    }else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1,true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                }else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 0 && scoringMethod != 4){
                    showXPopupAnswer2(mLlLookAnswer);
                }else {
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                        mTvNext.setText("交卷");
                        calculationResults();
                    }else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1,true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        }else {
            showXPopupAnswer1(mLlLookAnswer);
        }
    }

    private void initViewPager(){
        // The adapter starts with no data and receives the results list after the page callback is
        // registered; scoringMethod is fixed into the adapter when it is constructed.
        mBasePracticeAdapter = new BasePracticeAdapter(R.layout.item_base_practice,null,scoringMethod);
        mViewPager.setAdapter(mBasePracticeAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the first page in view, so during a drag the counter, the
                // buttons and mPosition follow that page, not only the settled one. The null check
                // covers callbacks that fire before the questions are loaded.
                if (mBasePracticeBean != null){
                    // Counter text is the 1-based index over the total; position 2 of 10 questions
                    // shows "(3/10)".
                    mTvSubtitle.setText("("+ (position + 1) + "/" + mBasePracticeBean.getResults().size() +")");
                    mPosition = position;
                    // The prompt is hidden for objective types 1 and 2 and shown for every other
                    // type.
                    if (mBasePracticeBean.getResults().get(position).getQuestionType() == 1 || mBasePracticeBean.getResults().get(position).getQuestionType() == 2){
                        mTvPrompt.setVisibility(View.GONE);
                    }else {
                        mTvPrompt.setVisibility(View.VISIBLE);
                    }
                    // A collection id of "0" means not collected; editmycollectionexer writes the
                    // server's "1" or "0" back into this field.
                    if (mBasePracticeBean.getResults().get(position).getMyCollectionId().equals("0")){
                        mTvCollectionExercise.setText("收藏");
                        mIvCollectionExercise.setImageResource(R.drawable.icon_collection_unselected);
                    }else {
                        mTvCollectionExercise.setText("取消收藏");
                        mIvCollectionExercise.setImageResource(R.drawable.icon_collection_selected);
                    }
                    // The next button reads as the submit text on the last page and as the
                    // next-question text on every other page.
                    if ((position + 1) == mBasePracticeBean.getResults().size()){
                        mTvNext.setText("交卷");
                    }else {
                        mTvNext.setText("下一题");
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one result item is flagged selected, the one at the new page index;
                // every other item is cleared.
                for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                    if (i == position){
                        mBasePracticeBean.getResults().get(i).setSelected(true);
                    }else {
                        mBasePracticeBean.getResults().get(i).setSelected(false);
                    }
                }
                // Only the selected page is rebound, 300 ms later on the UI thread.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePracticeAdapter.notifyItemChanged(position);
                    }
                },300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // calculationResults later reads answers, images and stars from the result items of
        // mBasePracticeBean, the same list handed over here.
        mBasePracticeAdapter.setNewData(mBasePracticeBean.getResults());
    }

    /**
     * 答完全部题目提交结果
     */
    private void calculationResults(){
        // Clearing the five strings first keeps a second submission from appending to the slots of
        // an earlier one.
        ueidset = "";
        userkeyset = "";
        userimgkeyset = "";
        resultset = "";
        starcounts = "";
        // Requests storage keys; local image files are uploaded in the obsKey callback under their
        // upload object names, while the URLs written below are derived from those same names
        // without waiting for that callback.
        mPresenter.obsKey();
        // Every string gets a leading "|" per question and the first character is cut off after
        // the loop. For three questions with ueIds 11, 12 and 13, ueidset grows to "|11|12|13" and
        // becomes "11|12|13".
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
            starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
            // A null answer still gets an empty slot, so the slot positions stay aligned with
            // ueidset.
            if (mBasePracticeBean.getResults().get(i).getUserKey() == null){
                userkeyset = userkeyset + "|";
            }else {
                userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
            }
            // Types 1 and 2 add an empty image slot and count as correct only when userKey equals
            // rightKey exactly as a string.
            if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1 || mBasePracticeBean.getResults().get(i).getQuestionType() == 2){
                userimgkeyset = userimgkeyset + "|";
                if (mBasePracticeBean.getResults().get(i).getUserKey() != null && mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())){
                    resultQuantity = resultQuantity + 1;
                    resultset = resultset + "|1";
                }else {
                    resultset = resultset + "|0";
                }
            }else {
                // The highest-numbered non-empty upload object or stored image decides how many
                // image URLs go into this slot. URLs are comma-separated inside the slot. For
                // example, two uploads give "url1,url2" for that question.
                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())){
                    userimgkeyset = userimgkeyset + "|" + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject1(),mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject2(),mBasePracticeBean.getResults().get(i).getUserKeyImg2()) + "," + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject3(),mBasePracticeBean.getResults().get(i).getUserKeyImg3());
                }else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())){
                    userimgkeyset = userimgkeyset + "|" + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject1(),mBasePracticeBean.getResults().get(i).getUserKeyImg1()) + "," + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject2(),mBasePracticeBean.getResults().get(i).getUserKeyImg2());
                }else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())){
                    userimgkeyset = userimgkeyset + "|" + imageUrl(mBasePracticeBean.getResults().get(i).getUploadObject1(),mBasePracticeBean.getResults().get(i).getUserKeyImg1());
                }else {
                    userimgkeyset = userimgkeyset + "|";
                }
                // Subjective answers count as correct only at 4 or 5 stars, the same split the
                // star popup uses to label an answer right or wrong. For example, star counts 5, 3
                // and 0 give resultset "1|0|0".
                if (mBasePracticeBean.getResults().get(i).getStarCount() > 3){
                    resultQuantity = resultQuantity + 1;
                    resultset = resultset + "|1";
                }else {
                    resultset = resultset + "|0";
                }
            }
        }
        Map<String,String> map = new HashMap<>();
        // With no questions the strings are still empty and substring(1) on an empty string
        // throws, so the map is filled only when there is at least one result; otherwise an empty
        // map is posted.
        if (!mBasePracticeBean.getResults().isEmpty()){
            ueidset = ueidset.substring(1);
            userkeyset = userkeyset.substring(1);
            userimgkeyset = userimgkeyset.substring(1);
            resultset = resultset.substring(1);
            starcounts = starcounts.substring(1);
            map.put("umcid",SPStaticUtils.getString("umcId"));
            // All questions are submitted under the rrid of the first result item.
            map.put("rrid",mBasePracticeBean.getResults().get(0).getReviewExerGroupRecId());
            map.put("ueidset",ueidset);
            map.put("userkeyset",userkeyset);
            map.put("userImgkeySet",userimgkeyset);
            map.put("resultset",resultset);
            map.put("starcounts",starcounts);
            map.put("scoringmethod",scoringMethod + "");
        }
        // The reply arrives in newpostexerrecbyreview, which copies the server's star counts back
        // and opens the result screen.
        mPresenter.newpostexerrecbyreview(map);
    }

    /**
     * Returns the URL for one image slot: a non-empty upload object name is turned into a full URL
     * by BaseImageUtils.getImageUrlHead; otherwise the stored image is returned as it is, which
     * may itself be empty or null.
     */
    private String imageUrl(String uploadObject, String storedImage){
        return StringUtils.isEmpty(uploadObject) ? storedImage : BaseImageUtils.getImageUrlHead(uploadObject);
    }

    /**
     * 弹出警告
     */
    private void initDialog(){
        // Shown on back: the save button records progress without grading, the other button just
        // closes the screen.
        BaseOldDialog.showDialogType3("提示", "本次串讲练习没有完成，是否保存本次串讲练习?", "保存", "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                // With no questions loaded there is nothing to save, so the screen simply closes.
                if (mBasePracticeBean == null){
                    finish();
                    return;
                }
                ueidset = "";
                userkeyset = "";
                userimgkeyset = "";
                resultset = "";
                starcounts = "";
                // Same upload trigger as in calculationResults.
                mPresenter.obsKey();
                Map<String,String> map = new HashMap<>();
                // Each question is encoded slot by slot as in calculationResults, with the image
                // URLs written out inline. The map sent on save carries lastposition, the current
                // page index, which a later load reads back through getLastPosition in
                // genreviewprac to reopen on that question.
                if (!mBasePracticeBean.getResults().isEmpty()){
                    for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
                        ueidset = ueidset + "|" + mBasePracticeBean.getResults().get(i).getUeId();
                        starcounts = starcounts + "|" + mBasePracticeBean.getResults().get(i).getStarCount();
                        if (mBasePracticeBean.getResults().get(i).getUserKey() == null){
                            userkeyset = userkeyset + "|";
                        }else {
                            userkeyset = userkeyset + "|" + mBasePracticeBean.getResults().get(i).getUserKey();
                        }
                        if (mBasePracticeBean.getResults().get(i).getQuestionType() == 1 || mBasePracticeBean.getResults().get(i).getQuestionType() == 2){
                            userimgkeyset = userimgkeyset + "|";
                            if (mBasePracticeBean.getResults().get(i).getUserKey() != null && mBasePracticeBean.getResults().get(i).getUserKey().equals(mBasePracticeBean.getResults().get(i).getRightKey())){
                                resultQuantity = resultQuantity + 1;
                                resultset = resultset + "|1";
                            }else {
                                resultset = resultset + "|0";
                            }
                        }else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg3())){
                            String url1 = "";
                            String url2 = "";
                            String url3 = "";
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())){
                                url1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                            }else {
                                url1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                            }
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2())){
                                url2 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2());
                            }else {
                                url2 = mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                            }
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject3())){
                                url3 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject3());
                            }else {
                                url3 = mBasePracticeBean.getResults().get(i).getUserKeyImg3();
                            }
                            userimgkeyset = userimgkeyset + "|" + url1 + "," + url2 + "," + url3;
                            if (mBasePracticeBean.getResults().get(i).getStarCount() > 3){
                                resultQuantity = resultQuantity + 1;
                                resultset = resultset + "|1";
                            }else {
                                resultset = resultset + "|0";
                            }
                        }else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg2())){
                            String url1 = "";
                            String url2 = "";
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())){
                                url1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                            }else {
                                url1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                            }
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject2())){
                                url2 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject2());
                            }else {
                                url2 = mBasePracticeBean.getResults().get(i).getUserKeyImg2();
                            }
                            userimgkeyset = userimgkeyset + "|" + url1 + "," + url2;
                            if (mBasePracticeBean.getResults().get(i).getStarCount() > 3){
                                resultQuantity = resultQuantity + 1;
                                resultset = resultset + "|1";
                            }else {
                                resultset = resultset + "|0";
                            }
                        }else if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1()) || !StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUserKeyImg1())){
                            String url1 = "";
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(i).getUploadObject1())){
                                url1 = BaseImageUtils.getImageUrlHead(mBasePracticeBean.getResults().get(i).getUploadObject1());
                            }else {
                                url1 = mBasePracticeBean.getResults().get(i).getUserKeyImg1();
                            }
                            userimgkeyset = userimgkeyset + "|" + url1;
                            if (mBasePracticeBean.getResults().get(i).getStarCount() > 3){
                                resultQuantity = resultQuantity + 1;
                                resultset = resultset + "|1";
                            }else {
                                resultset = resultset + "|0";
                            }
                        }else {
                            userimgkeyset = userimgkeyset + "|";
                            if (mBasePracticeBean.getResults().get(i).getStarCount() > 3){
                                resultQuantity = resultQuantity + 1;
                                resultset = resultset + "|1";
                            }else {
                                resultset = resultset + "|0";
                            }
                        }
                    }
                    // The enclosing non-empty check guarantees each string starts with "|" here,
                    // so substring(1) only drops that first separator.
                    ueidset = ueidset.substring(1);
                    userkeyset = userkeyset.substring(1);
                    userimgkeyset = userimgkeyset.substring(1);
                    starcounts = starcounts.substring(1);
                    map.put("rrid",mBasePracticeBean.getResults().get(0).getReviewExerGroupRecId());
                    map.put("ueidset",ueidset);
                    map.put("userkeyset",userkeyset);
                    map.put("userImgkeySet",userimgkeyset);
                    map.put("lastposition",mPosition + "");
                    map.put("starcounts",starcounts);
                }
                // The reply arrives in newsavereviewpracrec, which closes the screen.
                mPresenter.newsavereviewpracrec(map);
            }
        }, new View.OnClickListener() {
            // Discard path: the screen closes without any request.
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //让KEYCODE_BACK返回键失效
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens the save dialog instead of closing the screen. super.onKeyDown is
            // never called and false is returned for every key, so the Activity's default back
            // handling does not run and leaving goes through the dialog's buttons.
            initDialog();
        }
        return false;
    }

    /**
     * 显示答题卡
     */
    private void showXPopupAnswerSheet(){
        // Built once; both onCreated and onShow rebuild the content, so each opening reflects the
        // current answers and position. An "exerSortType" of 1 selects the sheet grouped by
        // question type; any other value, including the default 0, selects the flat grid.
        if (mXPopupBottomAnswerSheet == null){
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    if (SPStaticUtils.getInt("exerSortType",0) == 1){
                        initXPopupAnswerSheetQuestionType(popupView);
                    }else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    if (SPStaticUtils.getInt("exerSortType",0) == 1){
                        initXPopupAnswerSheetQuestionType(popupView);
                    }else {
                        initXPopupAnswerSheet(popupView);
                    }
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }

            }).asCustom(new XPopupBottom(mActivity,R.layout.item_popupwindow_answer_sheet));

        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * 初始化答题卡
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        // The countdown row is hidden on this screen.
        TextView tvCountdown = (TextView) popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);

        LinearLayout llNOTScore = (LinearLayout) popupView.findViewById(R.id.ll_not_score);
        // scoringMethod 4 hides the not-rated legend, in line with the next-button logic that
        // never forces a star rating in that mode.
        if (scoringMethod == 4){
            llNOTScore.setVisibility(View.GONE);
        }else {
            llNOTScore.setVisibility(View.VISIBLE);
        }
        TextView tvNOT = (TextView) popupView.findViewById(R.id.tv_not);
        tvNOT.setText("未评星");
        TextView tvFinishUpJob = (TextView) popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        // Flat grid of seven numbered cells per row, scrolled so the current question is in view.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,7));
        BaseAnswerSheetAdapter baseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet,mBasePracticeBean.getResults(),scoringMethod);
        recyclerView.setAdapter(baseAnswerSheetAdapter);
        recyclerView.scrollToPosition(mPosition);
        // A tapped cell closes the sheet and pages to that question; the page callback then
        // updates mPosition.
        baseAnswerSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupView.dismiss();
                mViewPager.setCurrentItem(position,true);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // The finish button submits from any question, answered or not.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                calculationResults();
            }
        });
    }

    /**
     * 初始化按题型分组的答题卡
     */
    private void initXPopupAnswerSheetQuestionType(BasePopupView popupView) {
        // One entry per question's type, then reduced by BaseUtils.removeDuplicate; the head
        // adapter gets this list plus all results to lay out one group per type.
        List<Integer> questionType = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            questionType.add(mBasePracticeBean.getResults().get(i).getQuestionType());
        }
        BaseUtils.removeDuplicate(questionType);
        TextView tvCountdown = (TextView) popupView.findViewById(R.id.tv_countdown);
        tvCountdown.setVisibility(View.GONE);

        LinearLayout llNOTScore = (LinearLayout) popupView.findViewById(R.id.ll_not_score);
        if (scoringMethod == 4){
            llNOTScore.setVisibility(View.GONE);
        }else {
            llNOTScore.setVisibility(View.VISIBLE);
        }
        TextView tvNOT = (TextView) popupView.findViewById(R.id.tv_not);
        tvNOT.setText("未评星");
        TextView tvFinishUpJob = (TextView) popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        // Vertical list of type groups in place of the flat grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseAnswerSheetHeadAdapter baseAnswerSheetHeadAdapter = new BaseAnswerSheetHeadAdapter(R.layout.item_answer_sheet_head,questionType,mBasePracticeBean.getResults(),scoringMethod);
        recyclerView.setAdapter(baseAnswerSheetHeadAdapter);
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
     * 弹出查看答案解析简易
     */
    private void showXPopupAnswer1(View atView){
        // The label switches to the hide text while the popup is up and back to the look text in
        // onDismiss.
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer1 == null){
            // Anchored above ll_look_answer, at most half the screen high, and click-through so
            // the page and buttons stay usable. Both onCreated and onShow refill it, so the reused
            // popup always shows the question at mPosition.
            mXPopupPartShadowAnswer1 = (XPopupPartShadow) new XPopup.Builder(mActivity).atView(atView)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback(){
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
                    })
                    .asCustom(new XPopupPartShadow(mActivity,R.layout.item_popupwindow_look_answer1));
        }
        mXPopupPartShadowAnswer1.show();
    }

    /**
     * 选择题答案与解析
     */
    private void initXPopupAnswer1(BasePopupView popupView) {
        ImageView ivStatus = (ImageView) popupView.findViewById(R.id.iv_status);
        TextView tvRightKey = (TextView) popupView.findViewById(R.id.tv_right_key);
        TextView tvUserKey = (TextView) popupView.findViewById(R.id.tv_user_key);
        TextView tvIsRight = (TextView) popupView.findViewById(R.id.tv_is_right);
        MyFoldTextView tvAnalyze = (MyFoldTextView) popupView.findViewById(R.id.tv_analyze);
        MyFoldTextView tvAnswer = (MyFoldTextView) popupView.findViewById(R.id.tv_answer);
        TextView tvDoRight = (TextView) popupView.findViewById(R.id.tv_do_right);
        tvRightKey.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        tvUserKey.setText(mBasePracticeBean.getResults().get(mPosition).getUserKey());
        // An empty answer shows the not-answered state; otherwise exact string equality with
        // rightKey chooses the right or the wrong icon and text.
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
            tvIsRight.setText("您未作答");
            ivStatus.setImageResource(R.drawable.icon_practice_status3);
        }else {
            if (mBasePracticeBean.getResults().get(mPosition).getRightKey().equals(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                tvIsRight.setText("恭喜你，答对了！");
                ivStatus.setImageResource(R.drawable.icon_practice_status1);
            }else {
                tvIsRight.setText("回答错误！");
                ivStatus.setImageResource(R.drawable.icon_practice_status2);
            }
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
            tvAnswer.setText("暂无答案");
        }else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }
        // The analysis shows jcontent followed by analyze, and the placeholder appears only when
        // both are empty.
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())){
            tvAnalyze.setText("暂无解析");
        }else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }
        // Correct rate in percent, rounded up. For 7 correct out of 9 attempts, 700 / 9 = 77.8
        // becomes 78. A zero attempt count or zero correct count shows "0" directly, which also
        // keeps the division from running with a zero divisor.
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 ||
                mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0){
            tvDoRight.setText("0");
        }else {
            tvDoRight.setText((int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()) + "");
        }
    }

    /**
     * 弹出评分评星等
     */
    private void showXPopupAnswer2(View atView){
        // Same reused, anchored popup as showXPopupAnswer1, here for subjective questions with
        // star rating.
        mTvLookAnswer.setText("隐藏答案");
        if (mXPopupPartShadowAnswer2 == null){
            mXPopupPartShadowAnswer2 = (XPopupPartShadow) new XPopup.Builder(mActivity).atView(atView)
                    .isClickThrough(true)
                    .popupPosition(PopupPosition.Top)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback(){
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
                    })
                    .asCustom(new XPopupPartShadow(mActivity,R.layout.item_popupwindow_look_answer2));
        }
        mXPopupPartShadowAnswer2.show();
    }

    /**
     * 主观题答案、解析与评星
     */
    private void initXPopupAnswer2(BasePopupView popupView) {
        LinearLayout llAI = (LinearLayout) popupView.findViewById(R.id.ll_ai);
        TextView tvAI = (TextView) popupView.findViewById(R.id.tv_ai);
        TextView tvAiTitle = (TextView) popupView.findViewById(R.id.tv_ai_title);
        TextView tvStudentTitle = (TextView) popupView.findViewById(R.id.tv_student_title);
        TextView tvIsRight = (TextView) popupView.findViewById(R.id.tv_is_right);
        TextView tvStar = (TextView) popupView.findViewById(R.id.tv_star);
        ImageView ivStar1 = (ImageView) popupView.findViewById(R.id.iv_star_1);
        ImageView ivStar2 = (ImageView) popupView.findViewById(R.id.iv_star_2);
        ImageView ivStar3 = (ImageView) popupView.findViewById(R.id.iv_star_3);
        ImageView ivStar4 = (ImageView) popupView.findViewById(R.id.iv_star_4);
        ImageView ivStar5 = (ImageView) popupView.findViewById(R.id.iv_star_5);
        ImageView iv1Star = (ImageView) popupView.findViewById(R.id.iv_ai_star_1);
        ImageView iv2Star = (ImageView) popupView.findViewById(R.id.iv_ai_star_2);
        ImageView iv3Star = (ImageView) popupView.findViewById(R.id.iv_ai_star_3);
        ImageView iv4Star = (ImageView) popupView.findViewById(R.id.iv_ai_star_4);
        ImageView iv5Star = (ImageView) popupView.findViewById(R.id.iv_ai_star_5);
        MyFoldTextView tvAnswer = (MyFoldTextView) popupView.findViewById(R.id.tv_answer);
        MyFoldTextView tvAnalyze = (MyFoldTextView) popupView.findViewById(R.id.tv_analyze);
        TextView tvDoRight = (TextView) popupView.findViewById(R.id.tv_do_right);
        // In scoringMethod 4 the AI button shows while the question has no scored rating, and the
        // AI title replaces it once isRating is true; in other modes all three views are hidden.
        if (scoringMethod == 4){
            if (mBasePracticeBean.getResults().get(mPosition).isRating()){
                tvAI.setVisibility(View.GONE);
                tvAiTitle.setVisibility(View.VISIBLE);
                tvStudentTitle.setVisibility(View.GONE);
            }else {
                tvAI.setVisibility(View.VISIBLE);
                tvAiTitle.setVisibility(View.GONE);
                tvStudentTitle.setVisibility(View.VISIBLE);
            }
            tvAI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rating2 marks that the request came from inside this popup, so the
                    // scoringMethod callback refills the open popup instead of showing it again;
                    // mRatingPosition pins the reply to this question.
                    mBasePracticeBean.getResults().get(mPosition).setRating2(true);
                    mRatingPosition = mPosition;
                    tvAI.setVisibility(View.GONE);
                    tvAiTitle.setVisibility(View.VISIBLE);
                    tvStudentTitle.setVisibility(View.GONE);
                    Map<String,String> map = new HashMap<>();
                    map.put("courseId",SPStaticUtils.getString("courseId"));
                    map.put("title",mBasePracticeBean.getResults().get(mPosition).getTitle());
                    // Without a rightKey, analyze followed by jcontent is sent as the reference
                    // answer, and "5" is sent as the score. No request goes out for an empty
                    // answer, although the button has already been hidden.
                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
                        map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                    }else {
                        map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getRightKey());
                    }
                    map.put("userkey",mBasePracticeBean.getResults().get(mPosition).getUserKey());
                    map.put("score","5");
                    if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                        mPresenter.scoringMethod(map);
                    }
                }
            });
        }else {
            tvAI.setVisibility(View.GONE);
            tvAiTitle.setVisibility(View.GONE);
            tvStudentTitle.setVisibility(View.GONE);
        }
        // Zero stars shows all grey and the not-rated label; 1 to 3 stars show the wrong-answer
        // text in red; 4 and 5 show the right-answer text in blue. Values outside 0 to 5 leave the
        // views as they were.
        switch (mBasePracticeBean.getResults().get(mPosition).getStarCount()){
            case 0:
                ivStar1.setImageResource(R.drawable.icon_star_gray);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【未评】");
                break;
            case 1:
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【了解】");
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_gray);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                break;
            case 2:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_gray);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【熟悉】");
                break;
            case 3:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_gray);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答错了！");
                tvIsRight.setTextColor(getColor(R.color.red));
                tvStar.setText("【掌握】");
                break;
            case 4:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_gray);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【精通】");
                break;
            case 5:
                ivStar1.setImageResource(R.drawable.icon_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_star_yellow);
                tvIsRight.setText("您答对了！");
                tvIsRight.setTextColor(getColor(R.color.blue));
                tvStar.setText("【学霸】");
                break;
            default:
                break;
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
            tvAnswer.setText("暂无答案");
        }else {
            tvAnswer.setText(mBasePracticeBean.getResults().get(mPosition).getRightKey());
        }
        if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getAnalyze()) && StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getJcontent())){
            tvAnalyze.setText("暂无解析");
        }else {
            tvAnalyze.setText(mBasePracticeBean.getResults().get(mPosition).getJcontent() + mBasePracticeBean.getResults().get(mPosition).getAnalyze());
        }
        // Each star sets the count to its own number and redraws the row. In scoringMethod 4 a
        // manual rating clears isRating and shows the AI button again, so a new scoring request
        // can replace the manual stars.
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
                if (scoringMethod == 4){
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
                if (scoringMethod == 4){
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
                if (scoringMethod == 4){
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
                if (scoringMethod == 4){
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
                if (scoringMethod == 4){
                    mBasePracticeBean.getResults().get(mPosition).setRating(false);
                    tvAI.setVisibility(View.VISIBLE);
                    tvAiTitle.setVisibility(View.GONE);
                    tvStudentTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        if (mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount() == 0 ||
                mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() == 0){
            tvDoRight.setText("0");
        }else {
            tvDoRight.setText((int) Math.ceil(mBasePracticeBean.getResults().get(mPosition).getCorrectTimesAmount() * 100.0 / mBasePracticeBean.getResults().get(mPosition).getPracTimesAmount()) + "");
        }
    }

    @Override
    public void genreviewprac(BasePracticeBean basePracticeBean) {
        // Each question gets a 1-based display number and its analyze flag reset. A lastPosition
        // of -1 marks a fresh attempt, so saved answers, images and stars are cleared; any other
        // value keeps them.
        mBasePracticeBean = basePracticeBean;
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            mBasePracticeBean.getResults().get(i).setPosition(i + 1);
            mBasePracticeBean.getResults().get(i).setAnalyze(false);
            if (mStringYaTiListBean.getLastPosition() == -1){
                mBasePracticeBean.getResults().get(i).setUserKey("");
                mBasePracticeBean.getResults().get(i).setUserKeyImg1("");
                mBasePracticeBean.getResults().get(i).setUserKeyImg2("");
                mBasePracticeBean.getResults().get(i).setUserKeyImg3("");
                mBasePracticeBean.getResults().get(i).setStarCount(0);
            }
        }
        // Counter set before any page callback; 12 questions show "(1/12)".
        mTvSubtitle.setText("(1/"+ mBasePracticeBean.getResults().size() +")");
        // initViewPager needs mBasePracticeBean set here, since it hands the results list to the
        // adapter.
        initViewPager();
        // Without a "testingOnce" extra the pager scrolls to the saved lastPosition; with one it
        // stays on the first page.
        if (StringUtils.isEmpty(getIntent().getStringExtra("testingOnce"))){
            mViewPager.setCurrentItem(mStringYaTiListBean.getLastPosition(),true);
        }
    }

    @Override
    public void newpostexerrecbyreview(QuestionResultBean questionResultBean) {
        // Copies the server's per-question star counts back by index; starsList needs an entry for
        // every question and each entry must parse as an integer, or parseInt throws.
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            mBasePracticeBean.getResults().get(i).setStarCount(Integer.parseInt(questionResultBean.getResults().getStarsList().get(i)));
        }
        // The practice screen is closed and the result screen opened with the group name, the
        // server result, the questions with their updated stars and the incoming group bean.
        finish();
        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
        intent.putExtra("testPaper",mStringYaTiListBean.getReviewExerGroupName());
        intent.putExtra("questionResultBean",questionResultBean.getResults());
        intent.putExtra("basePracticeBean",mBasePracticeBean);
        intent.putExtra("stringYaTiListBean",mStringYaTiListBean);
        startActivity(intent);
    }

    @Override
    public void newsavereviewpracrec(BaseBean baseBean) {
        finish();
    }

    @Override
    public void editmycollectionexer(BaseBean baseBean) {
        // "1" means now collected and "0" means no longer collected. The button changes only when
        // the user is still on the toggled question, while the stored id at mCollectionPosition is
        // updated in both cases; "-1" only shows a toast and other values do nothing.
        switch (baseBean.getResults()){
            case "1":
                BaseUtils.showToast("收藏成功");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionExercise.setText("取消收藏");
                    mIvCollectionExercise.setImageResource(R.drawable.icon_collection_selected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(baseBean.getResults());
                break;
            case "0":
                BaseUtils.showToast("取消收藏");
                if (mCollectionPosition == mPosition) {
                    mTvCollectionExercise.setText("收藏");
                    mIvCollectionExercise.setImageResource(R.drawable.icon_collection_unselected);
                }
                mBasePracticeBean.getResults().get(mCollectionPosition).setMyCollectionId(baseBean.getResults());
                break;
            case "-1":
                BaseUtils.showToast("找不到该练习");
                break;
        }
    }

    @Override
    public void scoringMethod(BaseBean baseBean) {
        // Writes the scored star count into the question recorded in mRatingPosition, not
        // mPosition, and marks it as scored; the result must parse as an integer.
        mBasePracticeBean.getResults().get(mRatingPosition).setRating(true);
        mBasePracticeBean.getResults().get(mRatingPosition).setStarCount(Integer.parseInt(baseBean.getResults()));
        // A request from the AI button inside the open popup refills that popup in place and
        // clears the flag; a request from the look-answer button opens the popup to show the
        // score.
        if (mBasePracticeBean.getResults().get(mRatingPosition).isRating2()){
            initXPopupAnswer2(mXPopupPartShadowAnswer2);
            mBasePracticeBean.getResults().get(mRatingPosition).setRating2(false);
        }else {
            showXPopupAnswer2(mLlLookAnswer);
        }
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Stores the external domain, then for each question either uploads each local file
        // directly with OBSUtils or, when isBackendUpload is true, sends the files as multipart
        // parts.
        SPStaticUtils.put("obsDomain",obsDomainBean.getResults().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (!obsDomainBean.getResults().isBackendUpload()){
                if (mBasePracticeBean.getResults().get(i).getFile1() != null){
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(),mBasePracticeBean.getResults().get(i).getFile1());
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null){
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(),mBasePracticeBean.getResults().get(i).getFile2());
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null){
                    OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(),mBasePracticeBean.getResults().get(i).getFile3());
                }
            }else {
                // Up to three "file" parts per question, each typed as PNG and named by its upload
                // object, posted through the presenter on the UI thread only when at least one
                // file exists.
                List<MultipartBody.Part> bodyList = new ArrayList<>();
                if (mBasePracticeBean.getResults().get(i).getFile1() != null){
                    RequestBody requestFile1 = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile1(),MediaType.parse("image/png"));
                    bodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject1(), requestFile1));
                }
                if (mBasePracticeBean.getResults().get(i).getFile2() != null){
                    RequestBody requestFile2 = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile2(),MediaType.parse("image/png"));
                    bodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject2(), requestFile2));
                }
                if (mBasePracticeBean.getResults().get(i).getFile3() != null){
                    RequestBody requestFile3 = RequestBody.create(mBasePracticeBean.getResults().get(i).getFile3(),MediaType.parse("image/png"));
                    bodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getResults().get(i).getUploadObject3(), requestFile3));
                }
                if (!bodyList.isEmpty()){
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

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // Stores the domain and initializes OBSUtils with the returned keys before any upload
        // starts, then uploads every question's local files under their upload object names; slots
        // without a file are skipped.
        SPStaticUtils.put("obsDomain",obsKeyBean.getResults().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getResults());
        for (int i = 0; i < mBasePracticeBean.getResults().size(); i++) {
            if (mBasePracticeBean.getResults().get(i).getFile1() != null){
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject1(),mBasePracticeBean.getResults().get(i).getFile1());
            }
            if (mBasePracticeBean.getResults().get(i).getFile2() != null){
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject2(),mBasePracticeBean.getResults().get(i).getFile2());
            }
            if (mBasePracticeBean.getResults().get(i).getFile3() != null){
                OBSUtils.upload(mBasePracticeBean.getResults().get(i).getUploadObject3(),mBasePracticeBean.getResults().get(i).getFile3());
            }
        }
    }

    /**
     * Contract callbacks that this screen receives but does not act on.
     */
    @Override
    public void getreviewstatus(BaseListBean baseListBean) {

    }

    @Override
    public void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean) {

    }

    @Override
    public void getPractise(PractiseBean practiseBean) {

    }

    @Override
    public void onClick(View v) {
        // The back icon opens the same save dialog as the back key.
        if (v.getId() == R.id.iv_back){
            initDialog();
        }else if (v.getId() == R.id.rl_next){
            // Next button: the same decision tree as onMessageEventAnswer, without the right-key
            // check in front of it.
            if (mBasePracticeBean != null){
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2){
                    if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                        mTvNext.setText("交卷");
                        calculationResults();
                    }else {
                        mTvNext.setText("下一题");
                    }
                    mViewPager.setCurrentItem(mPosition + 1,true);
                    mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                }else {
                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                        if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                            mTvNext.setText("交卷");
                            calculationResults();
                        }else {
                            mTvNext.setText("下一题");
                        }
                        mViewPager.setCurrentItem(mPosition + 1,true);
                        mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                    }else if (mBasePracticeBean.getResults().get(mPosition).getStarCount() == 0 && scoringMethod != 4){
                        showXPopupAnswer2(mLlLookAnswer);
                    }else {
                        if (mPosition + 1 == mBasePracticeBean.getResults().size()){
                            mTvNext.setText("交卷");
                            calculationResults();
                        }else {
                            mTvNext.setText("下一题");
                        }
                        mViewPager.setCurrentItem(mPosition + 1,true);
                        mBasePracticeAdapter.notifyItemChanged(mPosition + 1);
                    }
                }
            }
        }else if (v.getId() == R.id.ll_look_answer){
            if (mBasePracticeBean != null){
                // Objective questions open the answer popup directly. Subjective ones go through
                // scoring in scoringMethod 4 and open the star popup in any other mode.
                if (mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 1 || mBasePracticeBean.getResults().get(mPosition).getQuestionType() == 2){
                    showXPopupAnswer1(mLlLookAnswer);
                }else {
                    if (scoringMethod == 4){
                        // With rating2 false the scoringMethod callback opens the popup once the
                        // score arrives.
                        mBasePracticeBean.getResults().get(mPosition).setRating2(false);
                        mRatingPosition = mPosition;
                        // userKeyRecord holds the answer last sent for scoring. On the first look
                        // the answer is recorded and sent; an unchanged answer that already has
                        // stars opens the popup without a request; an unchanged unrated answer is
                        // sent again; a changed answer is recorded and sent. An empty answer sends
                        // nothing and opens nothing.
                        if (mBasePracticeBean.getResults().get(mPosition).getUserKeyRecord() == null){
                            mBasePracticeBean.getResults().get(mPosition).setUserKeyRecord(mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            Map<String,String> map = new HashMap<>();
                            map.put("courseId",SPStaticUtils.getString("courseId"));
                            map.put("title",mBasePracticeBean.getResults().get(mPosition).getTitle());
                            if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
                                map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                            }else {
                                map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getRightKey());
                            }
                            map.put("userkey",mBasePracticeBean.getResults().get(mPosition).getUserKey());
                            map.put("score","5");
                            if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                                mPresenter.scoringMethod(map);
                            }
                        }else {
                            if (mBasePracticeBean.getResults().get(mPosition).getUserKeyRecord().equals(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                                if (mBasePracticeBean.getResults().get(mPosition).getStarCount() > 0){
                                    showXPopupAnswer2(mLlLookAnswer);
                                }else {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("courseId",SPStaticUtils.getString("courseId"));
                                    map.put("title",mBasePracticeBean.getResults().get(mPosition).getTitle());
                                    if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
                                        map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                                    }else {
                                        map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getRightKey());
                                    }
                                    map.put("userkey",mBasePracticeBean.getResults().get(mPosition).getUserKey());
                                    map.put("score","5");
                                    if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                                        mPresenter.scoringMethod(map);
                                    }
                                }
                            }else {
                                mBasePracticeBean.getResults().get(mPosition).setUserKeyRecord(mBasePracticeBean.getResults().get(mPosition).getUserKey());
                                Map<String,String> map = new HashMap<>();
                                map.put("courseId",SPStaticUtils.getString("courseId"));
                                map.put("title",mBasePracticeBean.getResults().get(mPosition).getTitle());
                                if (StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getRightKey())){
                                    map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getAnalyze() + mBasePracticeBean.getResults().get(mPosition).getJcontent());
                                }else {
                                    map.put("rightkey",mBasePracticeBean.getResults().get(mPosition).getRightKey());
                                }
                                map.put("userkey",mBasePracticeBean.getResults().get(mPosition).getUserKey());
                                map.put("score","5");
                                if (!StringUtils.isEmpty(mBasePracticeBean.getResults().get(mPosition).getUserKey())){
                                    mPresenter.scoringMethod(map);
                                }
                            }
                        }
                    }else {
                        showXPopupAnswer2(mLlLookAnswer);
                    }
                }
            }
        }else if (v.getId() == R.id.ll_collection_exercise){
            if (mBasePracticeBean != null){
                // The position is recorded before the request so the reply updates the question
                // that was toggled.
                mCollectionPosition = mPosition;
                mPresenter.editmycollectionexer(SPStaticUtils.getString("umcId"),mBasePracticeBean.getResults().get(mPosition).getExerId());
            }
        }else if (v.getId() == R.id.ll_answer_sheet){
            if (mBasePracticeBean != null){
                showXPopupAnswerSheet();
            }
        }else if (v.getId() == R.id.ll_answer){
            if (mBasePracticeBean != null && !mBasePracticeBean.getResults().isEmpty()){
                // Students go to QuestionListActivity with the current result item; teachers go to
                // CourseReportErrorActivity with exerId, pptId and a label built from prName and
                // the 1-based question number, so mPosition 2 gives prName followed by "第3题".
                if (SPStaticUtils.getInt("isTeacher") != 1){
                    Intent intent = new Intent(CourseConstrueRhymeActivity.this, QuestionListActivity.class);
                    intent.putExtra("basePracticeBean",(Serializable) mBasePracticeBean.getResults().get(mPosition));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CourseConstrueRhymeActivity.this, CourseReportErrorActivity.class);
                    //练习id
                    intent.putExtra("exerId",mBasePracticeBean.getResults().get(mPosition).getExerId());
                    intent.putExtra("pptId",mBasePracticeBean.getResults().get(mPosition).getPptId());
                    //第几个问题
                    intent.putExtra("fromPosition",mBasePracticeBean.getResults().get(mPosition).getPrName() + "第" + (mPosition + 1) + "题");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Upload replies are received here without further action.
     */
    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }
}
