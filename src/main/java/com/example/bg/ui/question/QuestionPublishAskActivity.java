/*
 * Screen for composing a follow-up to a question, made of free text plus up to three pictures.
 * Tapping a picture slot, or the add button, records the slot in mType and opens a bottom popup
 * offering camera or gallery. onActivityResult then fills that slot's path, file and name.
 * Publishing checks the text and intent extras and asks the presenter for OBS keys. The obsKey
 * callback uploads each chosen file and submits the comment, and the success callback closes the
 * screen.
 */
package com.example.bg.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QuestionPublishAskActivity extends BaseActivity<QuestionPublishAskContract.Presenter> implements QuestionPublishAskContract.View, View.OnClickListener {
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
     * Bottom sheet for choosing camera or gallery; it is built on first use and reused after that.
     */
    private XPopupBottom mXPopupBottomHead;

    /**
     * Local path of each slot's image: the compressed path when the picker produced one, otherwise
     * the real path.
     */
    private String mPath1;
    private String mPath2;
    private String mPath3;

    /**
     * Upload name per slot. The literal string "null" marks an empty slot for the add button, and
     * it is sent as that picture's value to saveusercomment when the slot was never filled.
     */
    private String mFileName1 = "null";
    private String mFileName2 = "null";
    private String mFileName3 = "null";

    /**
     * Files returned by BaseImageUtils.showImage; a null file means the slot is skipped in both
     * upload paths.
     */
    private File mFile1;
    private File mFile2;
    private File mFile3;

    /**
     * Slot (1 to 3) that the next picker result goes into. It stays 0 until a slot is tapped, and
     * a result arriving while it is 0 matches no case and is dropped.
     */
    private int mType = 0;


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_publish;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);

        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvPic1 = (ImageView) findViewById(R.id.iv_pic1);
        mIvPic2 = (ImageView) findViewById(R.id.iv_pic2);
        mIvPic3 = (ImageView) findViewById(R.id.iv_pic3);
        mIvAddPic = (ImageView) findViewById(R.id.iv_add_pic);

        mTvIssue = (TextView) findViewById(R.id.tv_issue);

        mIvBack.setOnClickListener(this);
        mIvPic1.setOnClickListener(this);
        mIvPic2.setOnClickListener(this);
        mIvPic3.setOnClickListener(this);
        mIvAddPic.setOnClickListener(this);
        mTvIssue.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我要追问");

    }

    @Override
    protected QuestionPublishAskContract.Presenter initPresenter() {
        return new QuestionPublishAskPresenter(this);
    }


    /**
     * 选择图片
     */
    private void showXPopupHead() {
        // Because of the lazy creation, onCreated and therefore initXPopupHead wire the buttons
        // only once; later calls just show the same popup.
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
     * Each option dismisses the popup before acting. Camera and gallery are launched through
     * CameraUtils with this activity, so their results come back through onActivityResult.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = (TextView) popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(QuestionPublishAskActivity.this);
            }
        });

        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(QuestionPublishAskActivity.this);
            }
        });
    }

    @Override
    public void saveusercomment(BaseBean baseBean) {
        BaseUtils.showToast("发表成功");
        finish();
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults().getExternalDomain());
        if (!obsDomainBean.getResults().isBackendUpload()) {
            mPresenter.obsKey();
        } else {
            // Every part uses the same form field "file" with type image/png. For example, with
            // slots 1 and 3 filled, the list holds two parts named mFileName1 and mFileName3.
            List<MultipartBody.Part> bodyList = new ArrayList<>();
            if (mFile1 != null) {
                RequestBody requestBodyRecord = RequestBody.create(mFile1, MediaType.parse("image/png"));
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName1, requestBodyRecord);
                bodyList.add(body);
            }
            if (mFile2 != null) {
                RequestBody requestBodyRecord = RequestBody.create(mFile2, MediaType.parse("image/png"));
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName2, requestBodyRecord);
                bodyList.add(body);
            }
            if (mFile3 != null) {
                RequestBody requestBodyRecord = RequestBody.create(mFile3, MediaType.parse("image/png"));
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName3, requestBodyRecord);
                bodyList.add(body);
            }


            // No request is made when no slot has a file.
            if (!bodyList.isEmpty()) {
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
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        SPStaticUtils.put("obsDomain", obsKeyBean.getResults().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getResults());
        if (mFile1 != null) {
            OBSUtils.upload(mFileName1, mFile1);
        }
        if (mFile2 != null) {
            OBSUtils.upload(mFileName2, mFile2);
        }
        if (mFile3 != null) {
            OBSUtils.upload(mFileName3, mFile3);
        }
        // Arguments follow the contract order: question id, umcId and fromPosition from the intent
        // extras, the user id from SPStaticUtils, fixed "0" for pId and pName, the three file
        // names ("null" for empty slots), the converted text, "false" as type, and teacherType.
        mPresenter.saveusercomment(getIntent().getStringExtra("qId"),SPStaticUtils.getString("userId"),getIntent().getStringExtra("umcId"), "0",
                "0", getIntent().getStringExtra("fromPosition"), mFileName1, mFileName2, mFileName3, BaseUtils.GBKToUTF8(mEtContent.getText().toString()), "false", getIntent().getStringExtra("teacherType"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Every returned item is written to the slot chosen by mType, so if several
                    // items come back, the last one stays.
                    for (LocalMedia media : selectList) {
                        switch (mType) {
                            case 1:
                                if (media.getCompressPath() == null) {
                                    mPath1 = media.getRealPath();
                                } else {
                                    mPath1 = media.getCompressPath();
                                }

                                mFile1 = BaseImageUtils.showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                if (media.getCompressPath() == null) {
                                    mPath2 = media.getRealPath();
                                } else {
                                    mPath2 = media.getCompressPath();
                                }

                                mFile2 = BaseImageUtils.showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                if (media.getCompressPath() == null) {
                                    mPath3 = media.getRealPath();
                                } else {
                                    mPath3 = media.getCompressPath();
                                }

                                mFile3 = BaseImageUtils.showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                // Filling the third slot hides the add button; filling slot 1 or 2
                                // leaves it visible.
                                mIvAddPic.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                // Camera results are handled like gallery results, with the compressed-or-real
                // path choice written as a ternary.
                case PictureConfig.REQUEST_CAMERA:
                    List<LocalMedia> selectList2 = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList2) {
                        switch (mType) {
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_pic1) {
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
            // The add button targets the first slot whose name is still "null"; for example, with
            // slot 1 filled it opens slot 2. With all three filled, nothing happens.
            if (mFileName1.equals("null")) {
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
            } else if (mFileName2.equals("null")) {
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
            } else if (mFileName3.equals("null")) {
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
            }
        } else if (id == R.id.tv_issue) {
            // Publishing needs non-empty text and the qId, umcId and fromPosition extras. Any
            // missing one stops with a toast before a network call; teacherType is not checked.
            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("您还有输入任何内容呢！");
                return;
            }

            if (getIntent().getStringExtra("qId") == null) {
                BaseUtils.showToast("参数有误");
                return;
            }
            if (getIntent().getStringExtra("umcId") == null) {
                BaseUtils.showToast("参数有误");
                return;
            }
            if (getIntent().getStringExtra("fromPosition") == null) {
                BaseUtils.showToast("参数有误");
                return;
            }

            // Starts the upload chain. The keys come back through obsKey(ObsKeyBean), which
            // uploads and then saves.
            mPresenter.obsKey();
        }
    }


}
