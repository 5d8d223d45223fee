/*
 * Lists the opened mock exams taken from the list activity's shared bean and decides what must
 * happen before an exam may start. Tapping a row opens the details screen; tapping its start
 * button runs the attempt checks, then an optional verification-code popup, then an optional face
 * check. The face check takes a camera photo in onActivityResult, asks the presenter for an OBS
 * key, and uploads the file with this fragment as the upload callback. Either upload completion
 * posts one handler message, which requests face recognition, and the score comes back through
 * faceRecognition. mPosition, mFile and mFileName carry state between these steps, so each must be
 * set before the callbacks that read it.
 */
package com.example.bg.ui.course_mock_exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.FaceRecognitionBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.CourseMockExamListAdapter;
import com.example.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.user_info.UserInfoActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.CameraUtils;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.XPopupCenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述：    已开放
 */
public class CourseMockExamOpenFragment extends BaseFragment<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, OBSUtils.OnUploadedSuccessfully {
    protected RecyclerView mRecyclerView;
    private CourseMockExamListAdapter mCourseMockExamListAdapter;
    private MockExamListBean mMockExamListBean;
    private XPopupCenter mXPopupCenterCBT;
    /**
     * Index into mBeanList of the exam whose start button was tapped last; every later dialog,
     * popup click and face result reads the exam from here.
     */
    private int mPosition;
    /**
     * mFile and mFileName are set from the camera result and read by the upload callbacks; the
     * same name is later turned into the image URL sent for face recognition.
     */
    private File mFile;
    private String mFileName, mPath;
    /**
     * Posts the face-recognition request back onto the handler's thread after either upload path
     * finishes.
     */
    private Handler mHandler;
    /**
     * Holds only the opened exams, and adapter positions index this list, not the full result
     * list.
     */
    private List<MockExamListBean.ResultsBean> mBeanList = new ArrayList<>();
    /**
     * Forwarded with each launch of CourseMockExamActivity.
     */
    private int practiceType;

    public CourseMockExamOpenFragment() {
    }

    public CourseMockExamOpenFragment(int practiceType) {
        this.practiceType = practiceType;
        // Kept in the arguments, which the framework hands back when it recreates the fragment.
        setArguments(new Bundle());
        getArguments().putInt("practiceType", practiceType);
    }

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_mock_exam_open;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Read from the arguments rather than the field, because a fragment rebuilt through the
        // empty constructor never sets the field.
        practiceType = getArguments().getInt("practiceType");
        // Cleared so that running initView again does not append the opened exams a second time.
        mBeanList.clear();
        // Shared list from the list activity; when it is null the adapter gets an empty list and
        // shows the empty view.
        mMockExamListBean = CourseMockExamListActivity.getMockTestListBean();
        initRecyclerView();
        if (mMockExamListBean != null) {
            for (int i = 0; i < mMockExamListBean.getResults().size(); i++) {
                // Example: results flagged 1, 0, 1 leave two entries, which the adapter shows at
                // positions 0 and 1.
                if (mMockExamListBean.getResults().get(i).getIsOpened() == 1) {
                    mBeanList.add(mMockExamListBean.getResults().get(i));
                }
            }
        }
        mCourseMockExamListAdapter.setNewData(mBeanList);
        // mHandler is assigned here, and both upload callbacks post to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Matches the code sent by uploadImg and uploadedSuccessfully; compares the
                    // stored profile-photo URL with a URL built from the name of the file just
                    // uploaded.
                    case 1500101:
                        // 开始人脸识别
                        mPresenter.faceRecognition(SPStaticUtils.getString("userHead"), BaseImageUtils.getImageUrlHead(mFileName));
                        break;
                }
            }
        };
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; initView supplies the filtered list afterwards.
        mCourseMockExamListAdapter = new CourseMockExamListAdapter(R.layout.item_course_mock_exam_list, null);
        mRecyclerView.setAdapter(mCourseMockExamListAdapter);
        mCourseMockExamListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false) the fade-in plays every time a row appears, not only the first
        // time.
        mCourseMockExamListAdapter.isFirstOnly(false);
        // The empty view's text ends with the label stored under questionName.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list8);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseMockExamListAdapter.setEmptyView(view);
        //点击事件
        mCourseMockExamListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row itself only opens the details screen; the start button goes
                // through the checks in the child listener below.
                Intent intent = new Intent(mContext, CourseMockExamDetailsActivity.class);
                intent.putExtra("mockTestListBean", mBeanList.get(position));
                startActivity(intent);
            }
        });
        //开始考试
        mCourseMockExamListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved first because the dialogs and popup below read the exam from mPosition
                // when clicked, not from this position argument.
                mPosition = position;
                // Order of checks: an unfinished attempt (lastPosition above 0) is handled first;
                // a simExamCount of 0 means no limit; otherwise simCount must stay below it.
                // Example: simCount 3 with simExamCount 3 is refused, simCount 2 proceeds.
                if (mBeanList.get(position).getLastPosition() > 0) {
                    initTimeDialog();
                } else if (mBeanList.get(position).getSimExamCount() == 0) {
                    isCBT();
                } else if (mBeanList.get(position).getSimCount() >= mBeanList.get(position).getSimExamCount()) {
                    BaseUtils.showToast("您的模考次数不足！");
                } else {
                    isCBT();
                }
            }
        });
    }

    //判断是否需要机考验证码或人脸识别
    private void isCBT() {
        // A non-empty verification code sends the user to the code popup first; the face check
        // then runs from the popup's confirm handler instead of here.
        if (!StringUtils.isEmpty(mBeanList.get(mPosition).getVerifyCode())) {
            //显示机考验证码输入弹窗
            showXPopupCBT();
        } else {
            if (mBeanList.get(mPosition).getAuthentication() == 1) {
                // Face recognition compares against the stored profile photo, so without one the
                // user is sent to the profile screen instead of the camera.
                if (StringUtils.isEmpty(SPStaticUtils.getString("userHead"))) {
                    BaseOldDialog.showDialog("本次考试需要人脸识别验证，检查到您的个人头像未上传，请前往个人资料设置个人头像", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseOldDialog.dismissDialog();
                            ActivityUtils.startActivity(UserInfoActivity.class);
                        }
                    });
                } else {
                    BaseOldDialog.showDialog("本次考试需要人脸识别验证", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseOldDialog.dismissDialog();
                            // The photo comes back through onActivityResult, which starts the
                            // upload.
                            CameraUtils.openCamera(mActivity);
                        }
                    });
                }
            } else {
                Intent intent = new Intent(mContext, CourseMockExamActivity.class);
                intent.putExtra("practiceType", practiceType);
                intent.putExtra("mockTestListBean", mBeanList.get(mPosition));
                // Stores the exam's question order setting under exerSortType before the exam
                // screen opens.
                SPStaticUtils.put("exerSortType", mBeanList.get(mPosition).getExerSortType());
                startActivity(intent);
            }
        }
    }

    //显示机考验证码输入弹窗
    private void showXPopupCBT() {
        // The popup is built once and reused; onCreated wires its views the first time only, and
        // the listeners read mPosition when clicked, so they follow whichever exam was tapped
        // last.
        if (mXPopupCenterCBT == null) {
            // 创建XPopup对象
            mXPopupCenterCBT = (XPopupCenter) new XPopup.Builder(mActivity)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupCBT(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupCenter(mContext, R.layout.item_popupwindow_mold_cbt));
        }
        mXPopupCenterCBT.show();
    }

    // 初始化机考验证码输入弹窗
    private void initXPopupCBT(BasePopupView popupView) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        EditText etCBT = popupView.findViewById(R.id.et_cbt);
        TextView tvMismatching = popupView.findViewById(R.id.tv_mismatching);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvTitle.setText("请输入机考验证码，若不了解，请联系招生老师");
        etCBT.setText("");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a hint and keeps the popup open.
                if (StringUtils.isEmpty(etCBT.getText().toString().trim())) {
                    tvMismatching.setText("请先输入机考验证码！");
                    tvMismatching.setVisibility(View.VISIBLE);
                    return;
                }
                // Trimmed input must equal the exam's code exactly; on a match the popup closes
                // and the same face-check branching as isCBT follows.
                if (etCBT.getText().toString().trim().equals(mBeanList.get(mPosition).getVerifyCode())) {
                    popupView.dismiss();
                    if (mBeanList.get(mPosition).getAuthentication() == 1) {
                        if (StringUtils.isEmpty(SPStaticUtils.getString("userHead"))) {
                            BaseOldDialog.showDialog("本次考试需要人脸识别验证，检查到您的个人头像未上传，请前往个人资料设置个人头像", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BaseOldDialog.dismissDialog();
                                    ActivityUtils.startActivity(UserInfoActivity.class);
                                }
                            });
                        } else {
                            BaseOldDialog.showDialog("本次考试需要人脸识别验证", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BaseOldDialog.dismissDialog();
                                    CameraUtils.openCamera(mActivity);
                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent(mContext, CourseMockExamActivity.class);
                        intent.putExtra("practiceType", practiceType);
                        intent.putExtra("mockTestListBean", mBeanList.get(mPosition));
                        startActivity(intent);
                    }

                } else {
                    tvMismatching.setText("机考验证码不匹配！");
                    tvMismatching.setVisibility(View.VISIBLE);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
    }

    /**
     * 返回百分制的一个匹配度
     */
    @Override
    public void faceRecognition(FaceRecognitionBean faceRecognitionBean) {
        // Results is the match score: 0 means no face was found, 90 or above passes and starts the
        // exam, and any other value offers a retry that reopens the camera. Example: a score of 85
        // leads to the retry dialog.
        if (faceRecognitionBean.getResults() == 0) {
            BaseOldDialog.showDialogSingle("未识别到脸部信息！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                }
            });
        } else if (faceRecognitionBean.getResults() >= 90) {
            BaseOldDialog.showDialogSingle("人脸验证成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseOldDialog.dismissDialog();
                    Intent intent = new Intent(mContext, CourseMockExamActivity.class);
                    intent.putExtra("practiceType", practiceType);
                    intent.putExtra("mockTestListBean", mBeanList.get(mPosition));
                    startActivity(intent);
                }
            });
        } else {
            BaseOldDialog.showDialog("身份识别失败，是否重新验证？", "重新验证", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseOldDialog.dismissDialog();
                    CameraUtils.openCamera(mActivity);
                }
            });
        }
    }

    /**
     * 图片上传完成，开始人脸识别
     */
    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        // Backend upload finished; hands off to the handler, which starts face recognition from
        // mFileName.
        Message msg = mHandler.obtainMessage();
        msg.what = 1500101;
        mHandler.sendMessage(msg);
    }

    /**
     * 返回OBS域名配置
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // Saved before branching, so both upload paths leave the same domain stored.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults().getExternalDomain());
        // When the backend does not upload, the client fetches an OBS key and uploads directly;
        // otherwise the photo goes to the server as a multipart part named file, typed image/png,
        // and uploadImg continues the flow.
        if (!obsDomainBean.getResults().isBackendUpload()) {
            mPresenter.obsKey();
        } else {
            RequestBody requestBody = RequestBody.create(mFile, MediaType.parse("image/png"));
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mFileName, requestBody);
            mPresenter.uploadImg(body);
        }
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        // The OBS client is set up from the key response before the upload starts; passing this
        // fragment as the callback makes uploadedSuccessfully the next step.
        SPStaticUtils.put("obsDomain", obsKeyBean.getResults().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getResults());
        OBSUtils.upload(mFileName, mFile, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.REQUEST_CAMERA) {
            for (final LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                // Prefers the compressed file and falls back to the original path when no
                // compressed copy exists.
                mPath = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
                mFile = new File(mPath);
                // A new name for each photo, so the upload and the URL later built from it both
                // refer to this capture.
                mFileName = BaseImageUtils.getImageName();
                // Goes straight to the OBS key request, so this path uploads from the client.
                mPresenter.obsKey();
            }
        }
    }

    private void initTimeDialog() {
        // Shown when the exam has an unfinished attempt; continuing opens the exam directly,
        // without the verification-code or face checks, once the attempt count allows it.
        BaseOldDialog.showDialogType3("提示", "您在" + mBeanList.get(mPosition).getLastDate() + "有本模考做题记录,需要先完成上次的考试。", "继续", "不做了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseOldDialog.dismissDialog();
                if (mBeanList.get(mPosition).getSimExamCount() == 0) {
                    Intent intent = new Intent(mContext, CourseMockExamActivity.class);
                    intent.putExtra("practiceType", practiceType);
                    intent.putExtra("mockTestListBean", mBeanList.get(mPosition));
                    startActivity(intent);
                } else {
                    if (mBeanList.get(mPosition).getSimCount() == mBeanList.get(mPosition).getSimExamCount()) {
                        BaseUtils.showToast("您的模考次数不足！");
                    } else {
                        Intent intent = new Intent(mContext, CourseMockExamActivity.class);
                        intent.putExtra("practiceType", practiceType);
                        intent.putExtra("mockTestListBean", mBeanList.get(mPosition));
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // OBS upload finished; posts the same message as uploadImg so both upload paths end in the
        // handler.
        Message msg = mHandler.obtainMessage();
        msg.what = 1500101;
        mHandler.sendMessage(msg);
    }

    @Override
    public void progressCallback(PutObjectRequest request, long readBytes, long totalBytes) {

    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

}
