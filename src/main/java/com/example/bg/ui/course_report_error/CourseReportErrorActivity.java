/*
 * Collects an error report for an exercise: the user ticks one or more error categories, types a
 * description and may attach up to three images, then submits. Tapping an image slot or the add
 * button records the target slot in mType and opens a bottom popup offering camera or gallery. The
 * picked result arrives in onActivityResult, which previews it and stores the file and generated
 * name for that slot. Submitting validates the input, builds a pipe-joined report type and asks
 * the presenter for storage credentials. The obsKey callback then uploads each attached file and
 * posts the report with the ids read from the launching intent.
 */
package com.example.bg.ui.course_report_error;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import com.example.bg.util.BaseOldDialog;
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
 * Acts as the contract's View: the presenter created in initPresenter calls back into
 * postMyErrReport, obsDomain, obsKey and uploadImgList, and every clickable view shares this one
 * click handler.
 */
public class CourseReportErrorActivity extends BaseActivity<CourseReportErrorContract.Presenter> implements CourseReportErrorContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CheckBox mCbTopic;
    protected CheckBox mCbOption;
    protected CheckBox mCbParsing;
    protected CheckBox mCbAnswer;
    protected EditText mEtContent;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected TextView mTvIssue;

    /**
     * Created on the first image tap and reused afterwards, so its buttons are wired only once.
     */
    private XPopupBottom mXPopupBottomHead;
    /**
     * Paths of the chosen images per slot, taking the compressed copy over the real path when one
     * exists.
     */
    private String mPath1;
    private String mPath2;
    private String mPath3;
    /**
     * Files returned by BaseImageUtils.showImage for each slot; a null file means nothing is
     * attached there, and the slot is skipped when parts or uploads are built.
     */
    private File mFile1;
    private File mFile2;
    private File mFile3;
    /**
     * The literal text "null" marks an empty slot: onClick uses it to find the next free slot, and
     * obsKey sends it as the img value when nothing was attached.
     */
    private String mFileName1 = "null";
    private String mFileName2 = "null";
    private String mFileName3 = "null";
    /**
     * Which slot, 1 to 3, the next picker result fills; it stays 0 until an image view is tapped,
     * and a result arriving while it is 0 matches no case and is dropped.
     */
    private int mType = 0;


    /**
     * Read from the launching intent and passed through unchanged in the report query.
     */
    private String mExerId;
    private String mPptId;
    /**
     * Set only when the submit click passes the category check, e.g. "1|3".
     */
    private String mReportType;
    private String mFromPosition;

    @Override
    protected CourseReportErrorContract.Presenter initPresenter() {
        return new CourseReportErrorPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_repor_error;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);

        mCbTopic = (CheckBox) findViewById(R.id.cb_topic);
        mCbOption = (CheckBox) findViewById(R.id.cb_option);
        mCbParsing = (CheckBox) findViewById(R.id.cb_parsing);
        mCbAnswer = (CheckBox) findViewById(R.id.cb_answer);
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
        mTvCenterTitle.setText("我要报错");

        // getStringExtra returns null for an absent extra, so a missing id goes into the query map
        // as a null value.
        mExerId = getIntent().getStringExtra("exerId");
        mPptId = getIntent().getStringExtra("pptId");
        mFromPosition = getIntent().getStringExtra("fromPosition");
    }


    /**
     * Builds the popup lazily; onCreated fires when its view is first created, which is where
     * initXPopupHead attaches the listeners, and later calls just show it again.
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
     * Every button dismisses the popup first; camera and gallery hand off to CameraUtils, and the
     * picked image comes back through onActivityResult into the slot held in mType.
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
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(CourseReportErrorActivity.this);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(CourseReportErrorActivity.this);
            }
        });
    }


    @Override
    public void postMyErrReport(BaseBean baseBean) {
        // Shown once the presenter reports success; closing the dialog also finishes the activity,
        // returning the user to the previous screen.
        BaseOldDialog.showDialogSingle("反馈成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                CourseReportErrorActivity.this.finish();
            }
        });
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        // Stores the external domain under obsDomain in SharedPreferences before either branch
        // runs.
        SPStaticUtils.put("obsDomain", bean.getResults().getExternalDomain());
        // When the backend does not take uploads, the flow switches to fetching client credentials
        // through obsKey; otherwise each attached file becomes a multipart part.
        if (!bean.getResults().isBackendUpload()) {
            mPresenter.obsKey();
        } else {
            ArrayList<MultipartBody.Part> bodyList = new ArrayList<>();
            if (mFile1 != null) {
                RequestBody imgFile1 = RequestBody.create(mFile1, MediaType.parse("image/png"));
                // All parts use the same form field name, file, and carry their slot's generated
                // name, so the list holds repeated file fields in slot order.
                MultipartBody.Part bodyFile1 = MultipartBody.Part.createFormData("file", mFileName1, imgFile1);
                bodyList.add(bodyFile1);
            }
            if (mFile2 != null) {
                RequestBody imgFile2 = RequestBody.create(mFile2, MediaType.parse("image/png"));
                MultipartBody.Part bodyFile2 = MultipartBody.Part.createFormData("file", mFileName2, imgFile2);
                bodyList.add(bodyFile2);
            }
            if (mFile3 != null) {
                RequestBody imgFile3 = RequestBody.create(mFile3, MediaType.parse("image/png"));
                MultipartBody.Part bodyFile3 = MultipartBody.Part.createFormData("file", mFileName3, imgFile3);
                bodyList.add(bodyFile3);
            }
            // With no attachments nothing is sent.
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
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getResults().getExternalDomain());
        // Credentials are set up before any of the upload calls below.
        OBSUtils.initOBS(bean.getResults());
        // Only filled slots are uploaded, each under the same name that goes into the query.
        if (mFile1 != null) {
            OBSUtils.upload(mFileName1, mFile1);
        }
        if (mFile2 != null) {
            OBSUtils.upload(mFileName2, mFile2);
        }
        if (mFile3 != null) {
            OBSUtils.upload(mFileName3, mFile3);
        }
        // The report always carries all three img keys; e.g. with only slot 1 filled, img2 and
        // img3 hold the text "null".
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("exerid", mExerId);
        queryMap.put("pptid", mPptId);
        queryMap.put("reportcontent", mEtContent.getText().toString());
        queryMap.put("img1", mFileName1);
        queryMap.put("img2", mFileName2);
        queryMap.put("img3", mFileName3);
        queryMap.put("FromPosition", mFromPosition);
        // The user and umc ids come from SharedPreferences; mReportType was set by the submit
        // click that started this chain.
        mPresenter.postMyErrReport(SPStaticUtils.getString("userId"), mReportType, SPStaticUtils.getString("umcId"), queryMap);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Each returned item is written to the slot in mType, so if several come back,
                    // the last one replaces the earlier ones.
                    for (LocalMedia media : selectList) {
                        switch (mType) {
                            case 1:
                                // Uses the real path only when the picker produced no compressed
                                // copy.
                                if (media.getCompressPath() == null) {
                                    mPath1 = media.getRealPath();
                                } else {
                                    mPath1 = media.getCompressPath();
                                }
                                mFile1 = BaseImageUtils.showImage(mPath1, mIvPic1);
                                // The name stored here is the one obsKey uploads under and posts
                                // as the img value.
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
                                // Filling the third slot hides the add button, since no free slot
                                // remains.
                                mIvAddPic.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                // 拍照结果回调
                case PictureConfig.REQUEST_CAMERA:
                    // Handled the same way as gallery results, with the same slot targeting and
                    // fallback from compressed to real path.
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : result) {
                        switch (mType) {
                            case 1:
                                // Camera results fall back to the real path when no compressed one
                                // is returned.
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
            // Closes the soft keyboard from the description field before the popup appears.
            KeyboardUtils.hideSoftInput(mIvPic1);
            // Tapping a filled slot targets it again, so a new pick replaces its image.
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
            // Picks the lowest slot still marked "null"; e.g. after slots 1 and 2 are filled, the
            // next pick goes to slot 3.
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
            // At least one category is required; otherwise the toast appears and nothing is sent.
            if (!mCbTopic.isChecked() && !mCbOption.isChecked() && !mCbParsing.isChecked() && !mCbAnswer.isChecked()) {
                BaseUtils.showToast("请至少勾选一项错误类型！");
                return;
            } else {
                // Each checked box appends a pipe and its code, then the leading pipe is cut; e.g.
                // with topic and parsing checked, "|1|3" becomes "1|3".
                mReportType = "";
                if (mCbTopic.isChecked()) {
                    mReportType += "|1";
                }
                if (mCbOption.isChecked()) {
                    mReportType += "|2";
                }
                if (mCbParsing.isChecked()) {
                    mReportType += "|3";
                }
                if (mCbAnswer.isChecked()) {
                    mReportType += "|4";
                }
                mReportType = mReportType.substring(1);
            }
            // The description is checked after the report type is built, so empty text still
            // overwrites mReportType but stops the submission.
            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("您还有输入任何内容呢！");
            } else {
                // Submission starts by requesting storage credentials; the report itself is posted
                // from the obsKey callback.
                mPresenter.obsKey();
            }
        }
    }

    /**
     * Upload results from the presenter are received here and nothing further is done with them.
     */
    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {
    }
}
