/*
 * Shows one student question passed in the intent, lists related questions loaded by exercise or
 * courseware id, and lets a teacher reply with text and up to three images. Tapping an image slot
 * stores its index in mType and opens a camera/gallery popup, and onActivityResult then fills that
 * slot's path, file and upload name. Tapping reply requests an OBS key; the obsKey callback
 * uploads the chosen files and saves the comment, after which saveusercomment closes the screen.
 * Tapping the source line opens the exercise details, or for courseware fetches a video id and
 * play token and starts playback.
 */
package com.example.bg.ui.teacher;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.TeacherAnswerAdapter;
import com.example.bg.ui.course_topic_details.CourseTopicDetailsActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.CameraUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.util.RSAUtils;
import com.example.bg.widget.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the View of TeacherAnswerContract, so methods such as getexerquestions, getpptfilepath
 * and obsKey below receive the results of the presenter requests with the same names made from
 * this class. It is also the single click listener for the back button, source line, image slots,
 * add button and reply button, and onClick tells them apart by view id.
 */
public class TeacherAnswersActivity extends BaseActivity<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mCivUserPic;
    protected TextView mTvQuserName;
    protected TextView mTvResolved;
    protected TextView mTvQuestionTime;
    protected TextView mTvQcontent;
    protected ImageView mIvQpic1;
    protected ImageView mIvQpic2;
    protected ImageView mIvQpic3;
    protected LinearLayout mLlQpic;
    protected TextView mTvFromPosition;
    protected LinearLayout mLinearLayout;
    protected EditText mEtContent;
    protected TextView mTvWordCount;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected TextView mTvReply;
    protected RecyclerView mRecyclerView;
    private TeacherAnswerAdapter mTeacherAnswerAdapter;
    private String mPath1,mPath2,mPath3;//图片路径
    /**
     * Files kept for each image slot. A non-null file is what puts that slot's image into the
     * uploads in obsDomain and obsKey.
     */
    private File mFile1,mFile2,mFile3;
    /**
     * Upload names for each slot. The literal string "null" marks an empty slot: the iv_add_pic
     * branch of onClick tests for it to find the first free slot, and saveusercomment receives it
     * unchanged for any slot without an image.
     */
    private String mFileName1 = "null";
    private String mFileName2 = "null";
    private String mFileName3 = "null";
    /**
     * Glide options shared by the avatar and the question images. They fall back to the default
     * avatar drawable on error and use no disk cache.
     */
    private RequestOptions mOptions;
    /**
     * The question being answered, read from the intent in initView. Its pptId decides between
     * exercise and courseware handling, both here and in onClick.
     */
    private TeacherCommentListBean.ResultsBean mTeacherCommentListBean;
    /**
     * Set by getpptfilepath so that getPlayToken can parse it to a long once the token arrives.
     */
    private String mVideoId;
    /*当前选择的图片位置，1~3 对应第一到第三张图片*/
    private int mType = 0;
    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_answers;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up each view of activity_teacher_answers. Every click listener registered below
        // routes to onClick.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mCivUserPic = (CircleImageView) findViewById(R.id.civ_user_pic);
        mTvQuserName = (TextView) findViewById(R.id.tv_quser_name);
        mTvResolved = (TextView) findViewById(R.id.tv_resolved);
        mTvQuestionTime = (TextView) findViewById(R.id.tv_question_time);
        mTvQcontent = (TextView) findViewById(R.id.tv_qcontent);
        mIvQpic1 = (ImageView) findViewById(R.id.iv_qpic1);
        mIvQpic2 = (ImageView) findViewById(R.id.iv_qpic2);
        mIvQpic3 = (ImageView) findViewById(R.id.iv_qpic3);
        mLlQpic = (LinearLayout) findViewById(R.id.ll_qpic);
        mTvFromPosition = (TextView) findViewById(R.id.tv_from_position);
        mLinearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvWordCount = (TextView) findViewById(R.id.tv_word_count);
        mIvPic1 = (ImageView) findViewById(R.id.iv_pic1);
        mIvPic2 = (ImageView) findViewById(R.id.iv_pic2);
        mIvPic3 = (ImageView) findViewById(R.id.iv_pic3);
        mIvAddPic = (ImageView) findViewById(R.id.iv_add_pic);
        mTvReply = (TextView) findViewById(R.id.tv_reply);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
        mTvFromPosition.setOnClickListener(this);
        mIvPic1.setOnClickListener(this);
        mIvPic2.setOnClickListener(this);
        mIvPic3.setOnClickListener(this);
        mIvAddPic.setOnClickListener(this);
        mTvReply.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("教师解答");
        // Cast back from the Serializable extra. It is dereferenced on the next statements, so the
        // caller must put this extra in the intent.
        mTeacherCommentListBean = (TeacherCommentListBean.ResultsBean) getIntent().getSerializableExtra("teacherCommentListBean");
        initRecyclerView();
        //pptId 为 "0" 时按习题id获取，否则按讲义id获取
        if (mTeacherCommentListBean.getPptId().equals("0")){
            // The result arrives in getexerquestions, which fills the list.
            mPresenter.getexerquestions(SPStaticUtils.getString("userId"),mTeacherCommentListBean.getExerId(),"0");
        }
        else {
            // The result arrives in getpptquestions, which fills the list.
            mPresenter.getpptquestions(SPStaticUtils.getString("userId"),mTeacherCommentListBean.getPptId(),"0");
        }
        if (mTeacherCommentListBean != null){
            mOptions = new RequestOptions()
                    .error(R.drawable.icon_me_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQuserPic())).apply(mOptions).into(mCivUserPic);
            // The picture row is shown if at least one of the three question images is non-empty.
            // Each image view is then loaded only for its own non-empty path, so a question with
            // only qpic2 set loads the middle view and leaves the other two untouched.
            if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic1())||!StringUtils.isEmpty(mTeacherCommentListBean.getQpic2())||!StringUtils.isEmpty(mTeacherCommentListBean.getQpic3())){
                mLlQpic.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic1())){
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic1())).apply(mOptions).into(mIvQpic1);
                }
                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic2())){
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic2())).apply(mOptions).into(mIvQpic2);
                }
                if (!StringUtils.isEmpty(mTeacherCommentListBean.getQpic3())){
                    Glide.with(this).load(BaseImageUtils.getImageUrlHead(mTeacherCommentListBean.getQpic3())).apply(mOptions).into(mIvQpic3);
                }
            }
            else {
                mLlQpic.setVisibility(View.GONE);
            }
            // The label follows the question's resolved flag.
            if (mTeacherCommentListBean.isResolved()){
                mTvResolved.setText("已回答");
            }
            else {
                mTvResolved.setText("未回答");
            }
            mTvQuserName.setText(mTeacherCommentListBean.getQuserName());
            mTvQcontent.setText(mTeacherCommentListBean.getQcontent());
            mTvQuestionTime.setText(mTeacherCommentListBean.getQtime());
            mTvFromPosition.setText("来自："+mTeacherCommentListBean.getFromPosition());
        }
        else {
            mLinearLayout.setVisibility(View.GONE);
        }
        //监听输入框词数
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is the raw character length of the current text, so 12 characters
                // read "12/300".
                mTvWordCount.setText(s.toString().length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //输入框可滚动时阻止父布局拦截滑动
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is told not to intercept only while the text can scroll vertically,
                // so a drag inside the box scrolls the text instead of the page. ACTION_UP hands
                // interception back to the parent.
                if (v.getId() == R.id.et_content) {
                    if (BaseUtils.canVerticalScroll(mEtContent)){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so focus,
                // cursor placement and scrolling still work.
                return false;
            }
        });
    }
    /**
     * RecyclerView设置
     */
    private void initRecyclerView() {
        // The adapter starts with no data. setNewData in the two question callbacks supplies the
        // rows later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeacherAnswerAdapter = new TeacherAnswerAdapter(R.layout.item_teacher_answer, null);
        mRecyclerView.setAdapter(mTeacherAnswerAdapter);
    }
    private XPopupBottom mXPopupBottomHead;
    /**
     * The popup is built once and reused. Its buttons are wired in onCreated, so later calls only
     * show it again.
     */
    private void showXPopupHead() {
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupHead(popupView);
                        }
                        @Override
                        public void onShow(BasePopupView popupView) {
                        }
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_head));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Each action dismisses the popup first. Camera and gallery are launched through CameraUtils
     * with this activity; onActivityResult handles the REQUEST_CAMERA and CHOOSE_REQUEST results
     * for the slot held in mType.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.openCamera(TeacherAnswersActivity.this);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.selectImage(TeacherAnswersActivity.this);
            }
        });
    }

    @Override
    public void getexerquestions(QuestionBean bean) {
        // Replaces the whole list with the loaded questions. The listeners below capture this
        // bean, so a position indexes into bean.getResults(), the same list just given to the
        // adapter.
        mTeacherAnswerAdapter.setNewData(bean.getResults());
        mTeacherAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TeacherAnswersActivity.this,TeacherAnswersDetailsActivity.class);
                // Tapping a row opens its details screen, passing the item as a Serializable extra
                // under "myQuestionBean".
                intent.putExtra("myQuestionBean",(Serializable) bean.getResults().get(position));
                startActivity(intent);
            }
        });
        mTeacherAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A thumbnail tap opens the full-image popup only when that picture's path is
                // non-empty.
                int id = view.getId();
                if (id == R.id.iv_qpic1) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic1())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic1()));
                    }
                } else if (id == R.id.iv_qpic2) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic2())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic2()));
                    }
                } else if (id == R.id.iv_qpic3) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic3())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic3()));
                    }
                }
            }
        });
    }

    @Override
    public void getpptquestions(QuestionBean bean) {
        // Same handling as getexerquestions, here for questions loaded by courseware id.
        mTeacherAnswerAdapter.setNewData(bean.getResults());
        mTeacherAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TeacherAnswersActivity.this,TeacherAnswersDetailsActivity.class);
                intent.putExtra("myQuestionBean",(Serializable) bean.getResults().get(position));
                startActivity(intent);
            }
        });
        mTeacherAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_qpic1) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic1())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic1()));
                    }
                } else if (id == R.id.iv_qpic2) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic2())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic2()));
                    }
                } else if (id == R.id.iv_qpic3) {
                    if (!StringUtils.isEmpty(bean.getResults().get(position).getQpic3())){
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(bean.getResults().get(position).getQpic3()));
                    }
                }
            }
        });
    }

    @Override
    public void getteacherzwdcomment(TeacherCommentListBean bean) {

    }

    @Override
    public void getteacherdjdcomment(TeacherCommentListBean bean) {

    }

    @Override
    public void getteacheryjdcomment(TeacherCommentListBean bean) {

    }

    @Override
    public void saveusercomment(BaseBean bean) {
        // Reached after obsKey submits the reply. The toast confirms success and the screen then
        // closes.
        BaseUtils.showToast("解答完毕，可在已解答中查看");
        finish();
    }

    @Override
    public void saveusergoodnum(BaseBean bean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // A missing result and an empty video id end with the same toast. In both cases no token
        // request is made.
        if (bean.getResults() == null){
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if (StringUtils.isEmpty(bean.getResults().getbVideoId())){
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        //存储视频id
        mVideoId = bean.getResults().getbVideoId();
        //  获取视频播放token
        mPresenter.getPlayToken(bean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            // The token in bean.getData() is decrypted with RSAUtils and handed to the player
            // together with the stored video id. mVideoId must be numeric, or parseLong throws,
            // and any exception here is rethrown as a RuntimeException.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    /**
     * obs获取地址
     */
    @Override
    public void obsDomain(ObsDomainBean bean) {
        //保存obs的链接地址
        SPStaticUtils.put("obsDomain",bean.getResults().getExternalDomain());
        // isBackendUpload chooses the route. With OBS, a key is requested and the flow continues
        // in obsKey; otherwise the files are posted to the backend directly.
        if (!bean.getResults().isBackendUpload()){//obs存储
            mPresenter.obsKey();
        }
        else {//后台存储，直接上传后台
            // Builds one multipart part named "file" for each chosen image, in slot order, typed
            // image/png and named with the slot's upload name. Slots whose file is null are
            // skipped, so images in slots 1 and 3 give a two-part list.
            List<MultipartBody.Part> list = new ArrayList<>();
            if (mFile1 != null){
                RequestBody requestBody = RequestBody.create(mFile1, MediaType.parse("image/png"));
                list.add(MultipartBody.Part.createFormData("file", mFileName1, requestBody));
            }
            if (mFile2 != null){
                RequestBody requestBody = RequestBody.create(mFile2, MediaType.parse("image/png"));
                list.add(MultipartBody.Part.createFormData("file", mFileName2, requestBody));
            }
            if (mFile3 != null){
                RequestBody requestBody = RequestBody.create(mFile3, MediaType.parse("image/png"));
                list.add(MultipartBody.Part.createFormData("file", mFileName3, requestBody));
            }
            // Nothing is sent when no slot holds a file. Otherwise the upload request is posted to
            // the UI thread through ThreadUtils.
            if (!list.isEmpty()){
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.uploadImgList(list);
                    }
                });
            }
        }
    }


    /**
     * OBS返回key
     */
    @Override
    public void obsKey(ObsKeyBean bean) {
        //保存obs的链接地址
        SPStaticUtils.put("obsDomain", bean.getResults().getExternalDomain());
        // OBS is configured from the returned key data before each chosen file is uploaded under
        // its slot name. The comment is then saved with all three names, and an empty slot still
        // carries "null".
        OBSUtils.initOBS(bean.getResults());
        if (mFile1 != null)OBSUtils.upload(mFileName1,mFile1);
        if (mFile2 != null)OBSUtils.upload(mFileName2,mFile2);
        if (mFile3 != null)OBSUtils.upload(mFileName3,mFile3);
        // The arguments "0", "0" and "true" are fixed. The reply text is passed through
        // BaseUtils.GBKToUTF8 before sending.
        mPresenter.saveusercomment(mTeacherCommentListBean.getQid(),
                SPStaticUtils.getString("userId"),
                mTeacherCommentListBean.getUmcId(),
                "0",
                "0",
                mTeacherCommentListBean.getFromPosition(),
                mFileName1,
                mFileName2,
                mFileName3,
                BaseUtils.GBKToUTF8(mEtContent.getText().toString()),
                "true");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera or gallery leaves the slot as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.REQUEST_CAMERA){
                // Each returned item is written into the slot chosen by mType. The compressed path
                // is preferred, falling back to the real path when it is null. If several items
                // come back they all overwrite the same slot, so the last one wins.
                for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                    if (mType == 1){
                        mPath1 = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
                        // The File returned here and the name from getImageName become this slot's
                        // upload data. They also make the slot stop counting as empty for the add
                        // button.
                        mFile1 = BaseImageUtils.showImage(mPath1,mIvPic1);
                        mFileName1 = BaseImageUtils.getImageName();
                    }
                    else if (mType == 2){
                        mPath2 = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
                        mFile2 = BaseImageUtils.showImage(mPath2,mIvPic2);
                        mFileName2 = BaseImageUtils.getImageName();
                    }
                    else if (mType == 3){
                        mPath3 = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
                        mFile3 = BaseImageUtils.showImage(mPath3,mIvPic3);
                        mFileName3 = BaseImageUtils.getImageName();
                        // Filling slot 3 hides the add button.
                        mIvAddPic.setVisibility(View.GONE);
                    }
                }
            }
            else if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // The gallery branch follows the same slot rules as the camera branch above.
                for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                    if (mType == 1){
                        // Under CHOOSE_REQUEST, a null compressed path falls back to the real
                        // path, as under REQUEST_CAMERA.
                        if (localMedia.getCompressPath() == null){
                            mPath1 = localMedia.getRealPath();
                        }
                        else mPath1 = localMedia.getCompressPath();
                        mFile1 = BaseImageUtils.showImage(mPath1,mIvPic1);
                        mFileName1 = BaseImageUtils.getImageName();
                    }
                    else if (mType == 2){
                        if (localMedia.getCompressPath() == null){
                            mPath2 = localMedia.getRealPath();
                        }
                        else mPath2 = localMedia.getCompressPath();
                        mFile2 = BaseImageUtils.showImage(mPath2,mIvPic2);
                        mFileName2 = BaseImageUtils.getImageName();
                    }
                    else if (mType == 3){
                        if (localMedia.getCompressPath() == null){
                            mPath3 = localMedia.getRealPath();
                        }
                        else mPath3 = localMedia.getCompressPath();
                        mFile3 = BaseImageUtils.showImage(mPath3,mIvPic3);
                        mFileName3 = BaseImageUtils.getImageName();
                        mIvAddPic.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.iv_pic1) {
            // Each slot tap hides the keyboard, records the slot in mType for onActivityResult,
            // and opens the camera/gallery popup.
            KeyboardUtils.hideSoftInput(mIvPic1);
            mType = 1;
            showXPopupHead();

        } else if (id == R.id.iv_pic2) {
            KeyboardUtils.hideSoftInput(mIvPic2);
            mType = 2;
            showXPopupHead();

        } else if (id == R.id.iv_pic3) {
            KeyboardUtils.hideSoftInput(mIvPic3);
            mType = 3;
            showXPopupHead();
        } else if (id == R.id.iv_add_pic) {
            // The add button targets the first slot whose upload name is still the "null" marker.
            // For example, with slot 1 filled it picks slot 2. When all three slots are filled it
            // does nothing.
            if (mFileName1.equals("null")){
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
                return;
            }
            else if (mFileName2.equals("null")){
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
                return;
            }
            else if (mFileName3.equals("null")){
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
                return;
            }
        } else if (id == R.id.tv_from_position) {
            //来自于习题
            if(mTeacherCommentListBean.getPptId().equals("0")){
                Intent intent = new Intent(TeacherAnswersActivity.this, CourseTopicDetailsActivity.class);
                intent.putExtra("exerId",mTeacherCommentListBean.getExerId());
                intent.putExtra("pptId",mTeacherCommentListBean.getPptId());
                intent.putExtra("qid",mTeacherCommentListBean.getQid());
                startActivity(intent);
            }
            //来自于课件
            else {
                // Courseware questions look up the video file first. Playback then continues in
                // getpptfilepath and getPlayToken.
                mPresenter.getpptfilepath(mTeacherCommentListBean.getPptId());
            }
        } else if (id == R.id.tv_reply) {
            //回复
            if (StringUtils.isEmpty(mEtContent.getText().toString())){
                BaseUtils.showToast("您还有输入任何内容呢！");
                return;
            }
            // Submission starts by requesting an OBS key. obsKey then uploads the images and saves
            // the comment.
            mPresenter.obsKey();
        }
    }
}
