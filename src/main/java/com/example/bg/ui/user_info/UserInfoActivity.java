/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, bound phone and
 * province/city, starting from the user JSON cached under the "userInfoBean" key. Nickname, sex
 * and city edits change only the labels and the fields mSex, mProvince and mCity. The save button
 * gathers them into one modifyuserinfo request, and its reply closes the screen. An avatar change
 * runs on its own path: the picked image is shown at once, a storage key is requested, and the
 * file is uploaded either to object storage or, per obsDomain, as a multipart part. Both upload
 * paths post message 1500101, which saves the new file name as the user's picture. Province data
 * is parsed from an asset on a worker thread, and the city picker opens only after that parse
 * reports back through mHandlerProvinces.
 */
package com.example.bg.ui.user_info;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.JsonBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.example.bg.ui.user_modify_binding_phone.UserModifyBindingPhone1Activity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.CameraUtils;
import com.example.bg.util.GetJsonDataUtil;
import com.example.bg.util.OBSUtils;
import com.example.bg.widget.XPopupBottom;
import com.example.bg.widget.XPopupCenter;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.obs.services.model.PutObjectRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View, OBSUtils.OnUploadedSuccessfully, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mCivHead;
    protected LinearLayout mLlHead;
    protected TextView mTvNickName;
    protected LinearLayout mLlNickName;
    protected TextView mTvSex;
    protected LinearLayout mLlSex;
    protected TextView mTvPhone;
    protected LinearLayout mLlModifyPhone;
    protected TextView mTvCity;
    protected LinearLayout mLlCity;

    /**
     * Built on the first tap and reused afterwards, so its buttons are wired once, from onCreated.
     */
    private XPopupBottom mXPopupBottomHead;

    /**
     * Reused like the avatar sheet; its EditText keeps whatever was typed between openings,
     * because initXPopupNickName runs only when the popup is first created.
     */
    private XPopupCenter mXPopupCenterNickName;

    private XPopupCenter mXPopupCenterSex;

    /**
     * Glide options for the avatar, with disk caching off so that loading the same URL again
     * fetches the image anew instead of a stored copy.
     */
    private RequestOptions mRequestOptions;
    /**
     * Message codes for mHandlerProvinces: MSG_LOAD_DATA starts the parse thread, MSG_LOAD_SUCCESS
     * marks the data ready, and MSG_LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Per instance, so each screen waits for its own parse to finish before opening the picker.
     */
    private boolean isLoaded = false;
    /**
     * Index-aligned picker levels: entry i of each list belongs to province i. options2Items holds
     * city names, and options3Items holds each city's area names.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView mOptionsPickerView;
    /**
     * mProvince, mCity and mSex are the values sent on save, seeded from the cached profile and
     * replaced by the picker and the sex popup.
     */
    private String mProvince;
    private String mCity;
    private String mSex;
    /**
     * Cached profile, read for the first labels and for the nickname popup's starting text.
     * Nothing on this screen writes back to it.
     */
    private UserInfoBean.ResultsBean mUserInfoBean;

    @Override
    protected UserInfoContract.Presenter initPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mCivHead = findViewById(R.id.civ_head);
        mLlHead = findViewById(R.id.ll_head);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mLlNickName = findViewById(R.id.ll_nick_name);
        mTvSex = findViewById(R.id.tv_sex);
        mLlSex = findViewById(R.id.ll_sex);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlModifyPhone = findViewById(R.id.ll_modify_phone);
        mTvCity = findViewById(R.id.tv_city);
        mLlCity = findViewById(R.id.ll_city);

        // Every row routes to the single onClick at the end, which switches on the view id.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        mLlNickName.setOnClickListener(this);
        mLlSex.setOnClickListener(this);
        mLlModifyPhone.setOnClickListener(this);
        mLlCity.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("个人信息");
        mTvSubtitle.setText("保存");
        mLlSubtitle.setVisibility(View.VISIBLE);
        // The profile comes from the JSON cached under "userInfoBean", not from the server.
        mUserInfoBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        // An unbound phone is shown as a hint, so the label's text stays empty. onClick relies on
        // that emptiness to choose binding over modifying, and save then sends an empty mobile.
        if (StringUtils.isEmpty(mUserInfoBean.getMobile())) {
            mTvPhone.setHint("立即绑定手机");
        } else {
            mTvPhone.setText(mUserInfoBean.getMobile());
        }
        mTvNickName.setText(mUserInfoBean.getNickName());
        mTvSex.setText(mUserInfoBean.getSex());
        mProvince = mUserInfoBean.getProvince();
        mCity = mUserInfoBean.getCity();
        // Province and city are joined with three spaces, the same format the picker writes back.
        mTvCity.setText(mProvince + "   " + mCity);
        // Any sex value other than "男", including an empty one, is kept as "女" in mSex, while the
        // label shows the raw value.
        if (mUserInfoBean.getSex().equals("男")) {
            mSex = "男";
        } else {
            mSex = "女";
        }
        mRequestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The stored picture name is turned into a URL; a failed load shows the default avatar
        // drawable.
        Glide.with(this).load(BaseImageUtils.getImageUrlHead(mUserInfoBean.getPic()))
                .apply(mRequestOptions)
                .into(mCivHead);
        // Starts the province parse at once so the picker is usually ready by the time the city
        // row is tapped.
        mHandlerProvinces.sendEmptyMessage(MSG_LOAD_DATA);
        // Created here, on the thread running initView, so upload callbacks that post to it have
        // their work run on this thread. Code 1500101 is the one message both upload paths send
        // once the file is stored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1500101) {
                    // Saves mFileName, the name the file was uploaded under, as the picture of the
                    // user stored under "userId".
                    mPresenter.saveuserheaderpic(mFileName, SPStaticUtils.getString("userId"));
                }
            }
        };
    }

    /**
     * Refreshes the phone label from the "mobile" key when the screen comes back to the
     * foreground. mUserInfoBean is not refreshed, so the bind-or-modify choice reads the phone
     * label instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            mTvPhone.setHint("立即绑定手机");
        }else {
            mTvPhone.setText(SPStaticUtils.getString("mobile"));
        }
    }

    /**
     * 头像
     */
    private void showXPopupHead() {
        // The sheet is built once. onCreated wires its three buttons when it is first created, and
        // later taps only call show.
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

    private void initXPopupHead(BasePopupView basePopupView) {
        TextView tvCancel = basePopupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = basePopupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = basePopupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupView.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the sheet before handing off to CameraUtils;
                // onActivityResult then handles the picked or captured image.
                basePopupView.dismiss();
                CameraUtils.openCamera(UserInfoActivity.this);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupView.dismiss();
                CameraUtils.selectImage(UserInfoActivity.this);
            }
        });
    }

    /**
     * 昵称
     */
    private void showXPopupNickName() {
        if (mXPopupCenterNickName == null) {
            mXPopupCenterNickName = (XPopupCenter) new XPopup.Builder(mActivity)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupNickName(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mActivity,R.layout.item_popupwindow_name));
        }
        mXPopupCenterNickName.show();
    }

    private void initXPopupNickName(BasePopupView basePopupView) {
        EditText etName = basePopupView.findViewById(R.id.et_name);
        TextView tvWordCount = basePopupView.findViewById(R.id.tv_word_count);
        TextView tvConfirm = basePopupView.findViewById(R.id.tv_confirm);
        TextView tvCancel = basePopupView.findViewById(R.id.tv_cancel);
        // 过滤emoji
        etName.setFilters(new InputFilter[]{new InputFilter() {
            // Installed through setFilters, which replaces any filters from the layout, so the
            // length limit is installed alongside it.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the whole inserted chunk if any one char
                // matches, while returning null keeps the input as typed. For example, pasting
                // "ab☀" is rejected entirely, because ☀ (U+2600) falls in the 0x2600–0x27FF range.
                for (int index = start; index < end; index++) {
                    if (isEmojiCharacter(source.charAt(index))) {
                        return "";
                    }
                }
                return null;
            }

            // Checks one UTF-16 unit. 0xD83C, 0xD83D and 0xD83E are leading surrogates shared by
            // many emoji, so pasting text that contains one rejects the whole paste.
            private boolean isEmojiCharacter(char codePoint) {
                return (codePoint == 0xD83C) ||
                        (codePoint == 0xD83D) ||
                        (codePoint == 0xD83E) ||
                        ((codePoint >= 0x2600) && (codePoint <= 0x27ff)) ||
                        ((codePoint >= 0x1F300) && (codePoint <= 0x1F64F)) ||
                        ((codePoint >= 0x1F900) && (codePoint <= 0x1F9FF));
            }
        }, new InputFilter.LengthFilter(14)});
        // The text is set after the filters are installed, so the stored nickname passes through
        // them too. A longer name is cut to 14 chars, and one containing a matched char is
        // cleared.
        etName.setText(mUserInfoBean.getNickName());
        // Shows the characters plainly rather than masked.
        etName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the existing name so typing appends to it.
        etName.setSelection(etName.getText().length());
        // Counts UTF-16 units, so a stored name "小明" shows "2/14".
        tvWordCount.setText(etName.getText().toString().length() + "/" + 14);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editString = s.toString();
                // Refreshed on every edit, so the counter tracks both typing and deletion.
                tvWordCount.setText(editString.length() + "/" + 14);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks keep the popup open on failure; only a name that passes both closes
                // it.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    BaseUtils.showToast("请输入有效昵称!");
                    return;
                }
                if (BaseUtils.isSensitiveWords(etName.getText().toString())) {
                    BaseUtils.showToast("包含敏感字，请重新设置!");
                    return;
                }
                basePopupView.dismiss();
                // Only the label changes here; nothing is sent until the save button reads it in
                // onClick.
                mTvNickName.setText(etName.getText().toString());
            }
        });
    }

    /**
     * 性别
     */
    private void showXPopupSex() {
        // Built once like the other popups, with the two choices wired in onCreated.
        if (mXPopupCenterSex == null) {
            mXPopupCenterSex = (XPopupCenter) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSex(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_sex));
        }
        mXPopupCenterSex.show();
    }

    private void initXPopupSex(BasePopupView basePopupView) {
        TextView tvTitle = basePopupView.findViewById(R.id.tv_title);
        TextView tvBoy = basePopupView.findViewById(R.id.tv_boy);
        TextView tvGirl = basePopupView.findViewById(R.id.tv_girl);
        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupView.dismiss();
                // mSex and the label are set together, because save sends mSex rather than the
                // label.
                mSex = "男";
                mTvSex.setText(mSex);
            }
        });
        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupView.dismiss();
                mSex = "女";
                mTvSex.setText(mSex);
            }
        });
    }

    /**
     * The avatar image being uploaded. mFileName, from BaseImageUtils.getImageName, is the object
     * name used both for the upload and for the saved picture.
     */
    private File mFile;
    private String mPath;
    private String mFileName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the current avatar stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Each selected item repeats the preview and starts its own key request, so
                    // mFile and mFileName hold the last item's values when the replies arrive.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getCompressPath() == null) {
                            this.mPath = localMedia.getRealPath();
                        } else {
                            this.mPath = localMedia.getCompressPath();
                        }
                        // showImage previews the picture right away and returns the File that is
                        // later uploaded.
                        mFile = BaseImageUtils.showImage(mPath, mCivHead);
                        mFileName = BaseImageUtils.getImageName();
                        // Asks for storage credentials; the reply in obsKey(ObsKeyBean) uploads
                        // mFile under mFileName.
                        mPresenter.obsKey();
                    }
                    break;
                // The real path is used when no compressed one is returned.
                case PictureConfig.REQUEST_CAMERA:
                    for (LocalMedia localMedia : PictureSelector.obtainSelectorList(data)) {
                        this.mPath = localMedia.getCompressPath() == null ? localMedia.getRealPath() : localMedia.getCompressPath();
                        mFile = BaseImageUtils.showImage(mPath, mCivHead);
                        mFileName = BaseImageUtils.getImageName();
                        mPresenter.obsKey();
                    }
                    break;
            }
        }
    }

    @Override
    public void modifyuserinfo(BaseBean body) {
        // Reply to the save from onClick. It records a "modifyuserinfo" flag in preferences, then
        // closes the screen.
        SPStaticUtils.put("modifyuserinfo", true);
        BaseUtils.showToast("修改成功");
        finish();
    }

    @Override
    public void saveuserheaderpic(BaseBean body) {
        // Reloads from the uploaded name with disk caching off, so the stored server copy replaces
        // the local preview.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(BaseImageUtils.getImageUrlHead(mFileName))
                .apply(requestOptions)
                .into(mCivHead);
        SPStaticUtils.put("modifyuserinfo", true);
        BaseUtils.showToast("头像上传成功");
        // Stores the full URL under "userHead"; the cached "userInfoBean" JSON is not updated
        // here.
        SPStaticUtils.put("userHead", BaseImageUtils.getImageUrlHead(mFileName));
    }

    /**
     * End of the multipart path. It posts the same 1500101 message as uploadedSuccessfully, so
     * both paths finish in saveuserheaderpic.
     */
    @Override
    public void uploadImg(UploadImageBean body) {
        Message message = mHandler.obtainMessage();
        message.what = 1500101;
        mHandler.sendMessage(message);
    }

    /**
     * Assigned in initView; null until then.
     */
    private Handler mHandler;

    @Override
    public void obsDomain(ObsDomainBean body) {
        // Keeps the external domain in preferences under "obsDomain".
        SPStaticUtils.put("obsDomain",body.getResults().getExternalDomain());
        // When backend upload is off, this goes to the client-side path through obsKey. Otherwise
        // the file is sent as multipart field "file" under the generated name.
        if (!body.getResults().isBackendUpload()) {
            mPresenter.obsKey();
            return;
        }
        // The media type is fixed at image/png whatever the picked file's format.
        RequestBody requestBody = RequestBody.create(mFile, MediaType.parse("image/png"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mFileName, requestBody);
        mPresenter.uploadImg(part);
    }

    @Override
    public void obsKey(ObsKeyBean body) {
        // Stores the same domain key as obsDomain does.
        SPStaticUtils.put("obsDomain",body.getResults().getExternalDomain());
        // The client must be set up with the returned credentials before upload. OBSUtils reports
        // back through this activity's OnUploadedSuccessfully methods.
        OBSUtils.initOBS(body.getResults());
        OBSUtils.upload(mFileName, mFile, this);
    }

    private void showPickerView() {// 弹出选择器
        // A new picker is built on each tap of the city row.
        mOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int opt1, int opt2, int opt3, View v) {
                //返回的分别是三个级别的选中位置

                String provinceName = "";
                String cityName = "";
                String areaName = "";
                // Each level is read only when its list is non-empty; with no parsed provinces,
                // both names stay "".
                if (options1Items.size() > 0) {
                    provinceName = options1Items.get(opt1).getPickerViewText();
                }
                if (options2Items.size() > 0
                        && options2Items.get(opt1).size() > 0) {
                    // opt2 indexes the cities of province opt1, so the two indices must be read
                    // together.
                    cityName = options2Items.get(opt1).get(opt2);
                }
                if (options2Items.size() > 0
                        && options3Items.get(opt1).size() > 0
                        && options3Items.get(opt1).get(opt2).size() > 0) {
                    areaName = options3Items.get(opt1).get(opt2).get(opt3);
                }
                // Only province and city are kept, and they replace the profile values that save
                // will send.
                mProvince = provinceName;
                mCity = cityName;
                // Matches the three-space format used in initView.
                String provinceAndCity = provinceName + "   " + cityName;
                mTvCity.setText(provinceAndCity);
                LogUtils.e("省市区：" + provinceAndCity);
            }
        })

                .setTitleText("城市选择")
                .setContentTextSize(15)//设置滚轮文字大小
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setLineSpacingMultiplier(2f)
                .setDividerColor(getColor(R.color.white))
                .setCancelColor(getColor(R.color.orange))
                .setSubmitColor(getColor(R.color.orange))
                .setTextColorCenter(getColor(R.color.black))
                .setTextColorOut(getColor(R.color.gray))
                .setTitleBgColor(getColor(R.color.white))
                .build();

        // Only the province and city lists are attached, so the area lists built by initJsonData
        // are not shown.
        mOptionsPickerView.setPicker(options1Items, options2Items);//二级选择器
        mOptionsPickerView.show();
    }


    /**
     * Runs on the worker thread started by mHandlerProvinces and fills the option lists there.
     * onClick opens the picker only once MSG_LOAD_SUCCESS has set isLoaded.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        // Reads province.json from the app's assets as one string.
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Builds index-aligned lists. For example, a province at index 0 with two cities adds one
        // list of two city names to options2Items and one list holding two area lists to
        // options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The areas are copied into a new list rather than kept as the bean's own list.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Sent after every parse, so isLoaded becomes true even when parseData also posted
        // MSG_LOAD_FAILED. The lists then hold only the provinces parsed before the error.
        mHandlerProvinces.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Each element of the JSON array is turned back into text and mapped by Gson to a JsonBean. On
     * any exception it posts MSG_LOAD_FAILED and returns the entries gathered so far, possibly
     * none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            mHandlerProvinces.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * The single parse thread. It stays non-null after the first MSG_LOAD_DATA, so a repeated
     * message does not start a second parse.
     */
    private Thread thread;

    /**
     * Created while the activity is constructed, so messages posted by the worker run on that
     * thread, where isLoaded is read by onClick.
     */
    private Handler mHandlerProvinces = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了


                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    BaseUtils.showToast("加载省市区失败");
                    break;

            }
        }
    };

    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // The object-storage upload finished. Posting to mHandler runs saveuserheaderpic on
        // mHandler's thread, whatever thread this callback arrives on.
        Message message = mHandler.obtainMessage();
        message.what = 1500101;
        mHandler.sendMessage(message);
    }

    @Override
    public void progressCallback(PutObjectRequest request, long readByte, long totalByte) {

    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

    @Override
    public void onClick(View v) {
        // One listener serves every row; the branch is chosen by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            // The label is checked because it is what gets sent; the nickname popup already
            // rejects empty names.
            if (StringUtils.isEmpty(mTvNickName.getText().toString())) {
                BaseUtils.showToast("昵称不能为空哦！");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("userid", SPStaticUtils.getString("userId"));
            map.put("nickname", mTvNickName.getText().toString());
            // The mobile value comes from the label text, which is empty when only the bind hint
            // is shown.
            map.put("mobile", mTvPhone.getText().toString());
            // Trimmed before sending; mSex is set only to "男" or "女".
            map.put("sex", mSex.trim());
            // Province and city come from the cached profile unless the picker replaced them.
            map.put("province", mProvince);
            map.put("city", mCity);
            mPresenter.modifyuserinfo(map);
        } else if (id == R.id.ll_head) {
            showXPopupHead();
        } else if (id == R.id.ll_nick_name) {
            showXPopupNickName();
        } else if (id == R.id.ll_sex) {
            showXPopupSex();
        } else if (id == R.id.ll_modify_phone) {
            // Empty label text means no phone is bound, so the binding screen opens; otherwise the
            // modify flow opens.
            if (StringUtils.isEmpty(mTvPhone.getText().toString())) {
                ActivityUtils.startActivity(UserBindingPhoneActivity.class);
            } else {
                ActivityUtils.startActivity(UserModifyBindingPhone1Activity.class);
            }
        } else if (id == R.id.ll_city) {
            // The picker needs the parsed lists, so it waits for isLoaded, which is set by
            // MSG_LOAD_SUCCESS.
            if (isLoaded) {
                // Hides the keyboard first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(mLlCity);
                showPickerView();
            } else {
                BaseUtils.showToast("请等待数据解析");
            }
        }
    }
}
