/*
 * Lets the user write a question, attach up to three pictures from the camera or gallery, and
 * submit it. Tapping a picture view sets mType to that slot and opens a cached bottom popup. The
 * picker result in onActivityResult then fills that slot's file, name and preview. Publishing
 * calls the presenter's obsKey, and the obsKey callback uploads each filled slot through OBSUtils,
 * then sends one save request per non-null source bean from the intent. obsDomain is a second
 * route: it either requests a key or sends the files as multipart parts to uploadImgList.
 */
package com.example.bg.ui.question;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.CameraUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我要提问
 */
public class QuestionPublishActivity extends BaseActivity<QuestionPublishContract.Presenter> implements QuestionPublishContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtContent;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected TextView mTvIssue;
    /**
     * File names start empty rather than null. iv_add_pic uses emptiness to find the next free
     * slot, and the save map sends the names as they are, so an unused slot is posted as an empty
     * string.
     */
    private String mFileName1 = "";
    private String mFileName2 = "";
    private String mFileName3 = "";
    private String mPath1;
    private String mPath2;
    private String mPath3;
    /**
     * Stays 0 until a picture view or the add button is tapped. onActivityResult writes only into
     * the slot held here, so with 0 a picked image is not stored anywhere.
     */
    private int mType = 0;//1--图片1；2--图片2；3--图片3；
    private File mFile1;
    private File mFile2;
    private File mFile3;
    /**
     * Both beans are read from the intent in initView. Whichever of them is non-null decides which
     * ids and fromposition go into the save request, and if both are set, two requests are sent.
     */
    private BasePracticeBean.ResultsBean mBasePracticeBean;
    private CatiPartBean.ResultsBean mCatiPartBean;
    //上传、选择图片
    private XPopupBottom mXPopupBottomHead;
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_publish;
    }
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mEtContent = findViewById(R.id.et_content);
        mIvPic1 = findViewById(R.id.iv_pic1);
        mIvPic2 = findViewById(R.id.iv_pic2);
        mIvPic3 = findViewById(R.id.iv_pic3);
        mIvAddPic = findViewById(R.id.iv_add_pic);
        mTvIssue = findViewById(R.id.tv_issue);
        mIvBack.setOnClickListener(this);
        mIvPic1.setOnClickListener(this);
        mIvPic2.setOnClickListener(this);
        mIvPic3.setOnClickListener(this);
        mIvAddPic.setOnClickListener(this);
        mTvIssue.setOnClickListener(this);
    }
    @Override
    protected void initView() {
        mTvCenterTitle.setText("我要提问");
        // Either extra may be absent, in which case the cast yields null and obsKey sends no save
        // request for that source.
        mBasePracticeBean = (BasePracticeBean.ResultsBean) getIntent().getSerializableExtra("basePracticeBean");
        mCatiPartBean = (CatiPartBean.ResultsBean) getIntent().getSerializableExtra("catiPartBean");
    }
    @Override
    protected QuestionPublishContract.Presenter initPresenter() {
        return new QuestionPublishPresenter(this);
    }
    /**
     * 上传、选择图片
     */
    private void showXPopupHead() {
        // The popup is built once and reused. Its buttons are wired in onCreated, so the listeners
        // are attached when the popup view is first created, not on every show.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                        }
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupHead(popupView);
                        }
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_head));
        }
        mXPopupBottomHead.show();
    }
    private void initXPopupHead(final BasePopupView popupView) {
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);//取消
        TextView tv_camera = popupView.findViewById(R.id.tv_camera);//打开相机
        TextView tv_select_img = popupView.findViewById(R.id.tv_select_img);//打开相册
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Each option dismisses the popup before launching the picker. The picked image comes back
        // through onActivityResult and lands in whichever slot mType holds at that moment.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(QuestionPublishActivity.this);
            }
        });
        tv_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(QuestionPublishActivity.this);
            }
        });
    }
    // 用户保存问题
    @Override
    public void saveUserQuestion(BaseBean data) {
        // Reached after the server accepts the question; finishing the activity drops the typed
        // content and the picked files.
        BaseUtils.showToast("发表成功");
        finish();
    }
    // 获取obs域
    @Override
    public void obsDomain(ObsDomainBean data) {
        // The domain is cached in shared preferences before branching, so both upload routes have
        // it.
        SPStaticUtils.put("obsDomain",  data.getResults().getExternalDomain());
        // When the backend does not take uploads, the client uploads directly and needs
        // credentials first, so a key is requested and the flow continues in obsKey.
        if(!data.getResults().isBackendUpload()) {
            mPresenter.obsKey();
        }else {
            // 上传多张图片
            final List<MultipartBody.Part> bodyList = new ArrayList<>();
            if(mFile1 != null){
                RequestBody requestBody =  RequestBody.create(mFile1, MediaType.parse("image/png"));
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFileName1, requestBody);
                bodyList.add(file);
            }
            if(mFile2 != null){
                RequestBody requestBody =  RequestBody.create(mFile2, MediaType.parse("image/png"));
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFileName2, requestBody);
                bodyList.add(file);
            }
            if(mFile3 != null){
                RequestBody requestBody =  RequestBody.create(mFile3, MediaType.parse("image/png"));
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", mFileName3, requestBody);
                bodyList.add(file);
            }
            // Nothing is sent when no picture was chosen. The upload call is posted to the UI
            // thread.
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
    @Override
    public void uploadImgList(UploadImageBean data) {
    }
    // 获取obs密钥
    @Override
    public void obsKey(ObsKeyBean data) {
        // The domain is cached the same way as in obsDomain. The client is initialised with the
        // returned credentials before any upload call below.
        SPStaticUtils.put("obsDomain",  data.getResults().getExternalDomain());
        OBSUtils.initOBS(data.getResults());
        // Uploads are started only for filled slots. The save request below is built straight
        // after, with the same file names, without waiting on any upload result here.
        if (mFile1 != null){
            OBSUtils.upload(mFileName1,mFile1);
        }
        if (mFile2 != null){
            OBSUtils.upload(mFileName2,mFile2);
        }
        if (mFile3 != null){
            OBSUtils.upload(mFileName3,mFile3);
        }
        if (mBasePracticeBean != null){
            // Fills in a missing source label from the cached course name. With courseName "Math"
            // and a non-empty wrongId, fromposition becomes "Math>错题本"; with an empty wrongId it
            // becomes "Math>收藏夹".
            if (StringUtils.isEmpty(mBasePracticeBean.getPrName())){
                if (!StringUtils.isEmpty(mBasePracticeBean.getWrongId())){
                    mBasePracticeBean.setPrName(SPStaticUtils.getString("courseName")+">错题本");
                }else {
                    mBasePracticeBean.setPrName(SPStaticUtils.getString("courseName")+">收藏夹");
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("userid", SPStaticUtils.getString("userId"));
            map.put("umcid", SPStaticUtils.getString("umcId"));
            map.put("exerid", mBasePracticeBean.getExerId());
            // A practice question carries no pptid, so "0" is sent. The chapter branch below
            // mirrors this with exerid "0".
            map.put("pptid", "0");
            map.put("fromposition", mBasePracticeBean.getPrName());
            map.put("picfilename1", mFileName1);
            map.put("picfilename2", mFileName2);
            map.put("picfilename3", mFileName3);
            map.put("content", mEtContent.getText().toString());//提问内容
            map.put("userkey", "");
            // Device info is the app version name, then brand and model joined with no separator,
            // then "Android " plus the release, all separated by commas.
            map.put("devinfo", AppUtils.getAppVersionName() + "," + Build.BRAND + Build.MODEL + "," + "Android " + Build.VERSION.RELEASE);
            mPresenter.saveUserQuestion(map);
        }
        // Checked independently of the practice bean, so an intent carrying both beans produces
        // two save requests.
        if (mCatiPartBean != null){
            Map<String, String> map = new HashMap<>();
            map.put("userid", SPStaticUtils.getString("userId"));
            map.put("umcid", SPStaticUtils.getString("umcId"));
            map.put("exerid", "0");
            map.put("pptid", mCatiPartBean.getPptId());
            map.put("fromposition", mCatiPartBean.getPrName());
            map.put("picfilename1", mFileName1);
            map.put("picfilename2", mFileName2);
            map.put("picfilename3", mFileName3);
            map.put("content", mEtContent.getText().toString());//提问内容
            map.put("userkey", "");
            map.put("devinfo", AppUtils.getAppVersionName() + "," + Build.BRAND + Build.MODEL + "," + "Android " + Build.VERSION.RELEASE);
            mPresenter.saveUserQuestion(map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 选择图片
                    // 结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList) {
                        String path = "";
                        switch (mType){
                            case 1:
                                // The compressed path is preferred; when it is null, the original
                                // file path is used instead.
                                if (media.getCompressPath() == null) {
                                    path = media.getRealPath();
                                } else {
                                    path = media.getCompressPath();
                                }
                                mPath1 = path;
                                // getImageName is read right after showImage for the same slot,
                                // pairing the stored name with this file.
                                mFile1 = BaseImageUtils.showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                if (media.getCompressPath() == null) {
                                    path = media.getRealPath();
                                } else {
                                    path = media.getCompressPath();
                                }
                                mPath2 = path;
                                mFile2 = BaseImageUtils.showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                if (media.getCompressPath() == null) {
                                    path = media.getRealPath();
                                } else {
                                    path = media.getCompressPath();
                                }
                                mPath3 = path;
                                mFile3 = BaseImageUtils.showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                // Filling slot 3 hides the add button, since all three slots are
                                // then in use. A picture can still be replaced by tapping its own
                                // view.
                                mIvAddPic.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                // Same slot handling as the gallery branch, including hiding the add button once
                // slot 3 is filled.
                case PictureConfig.REQUEST_CAMERA: // 拍照
                    List<LocalMedia> selectList1 = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList1) {
                        // Camera results fall back to the real path, as in the gallery branch.
                        switch (mType){
                            case 1:
                                mPath1 = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                                mFile1 = BaseImageUtils.showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                mPath2 = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                                mFile2 = BaseImageUtils.showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                mPath3 = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                                mFile3 = BaseImageUtils.showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                mIvAddPic.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }else if(id == R.id.iv_pic1){
            // Hides the keyboard from the content field before the popup opens.
            KeyboardUtils.hideSoftInput(mIvPic1);
            mType = 1;
            showXPopupHead();
        }else if(id == R.id.iv_pic2){
            KeyboardUtils.hideSoftInput(mIvPic2);
            mType = 2;
            showXPopupHead();
        }else if(id == R.id.iv_pic3){
            KeyboardUtils.hideSoftInput(mIvPic3);
            mType = 3;
            showXPopupHead();
        }else if(id == R.id.iv_add_pic){
            // The add button targets the first slot whose file name is still empty. With slot 1
            // filled and slot 2 empty, it opens the picker for slot 2; with all three filled,
            // nothing happens.
            if (StringUtils.isEmpty(mFileName1)){
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
                return;
            }
            if (StringUtils.isEmpty(mFileName2)){
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
                return;
            }
            if (StringUtils.isEmpty(mFileName3)){
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
                return;
            }
        }else if(id == R.id.tv_issue){
            // Empty text blocks publishing even when pictures are attached. Publishing goes
            // straight to obsKey, whose callback uploads the pictures and saves the question.
            if (StringUtils.isEmpty(mEtContent.getText().toString())){
                BaseUtils.showToast("您还有输入任何内容呢！");
                return;
            }
            mPresenter.obsKey();
        }
    }


}
