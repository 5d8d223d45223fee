/*
 * Runs the change-password screen as the view half of a presenter pair: it masks the stored mobile
 * number, drives a slider captcha that must be passed before an SMS code is sent, and checks and
 * submits the new password. Clicking the code button asks the presenter for a slider, and
 * sliderCaptcha decodes the images and shows the popup. Finishing the slide asks the presenter to
 * send the SMS, and sendverifycode then either starts the countdown or requests a fresh slider.
 * The slider result is kept in fields so the popup callback can read its id later, and confirm
 * checks the inputs in a fixed order before sending the MD5 of the new password with the SMS code.
 */
package com.example.bg.ui.user_modify_password;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.util.AESUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;

/**
 * Describe: 修改密码界面
 */
public class UserModifyPassWordActivity extends BaseActivity<UserModifyPassWordContract.Presenter> implements UserModifyPassWordContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMobile;
    protected TextView mTvGetVerityCode;
    protected CheckBox mCbOldPasswordVisible;
    protected CheckBox mCbPasswordVisible;
    protected CheckBox mCbVeryPasswordVisible;
    protected EditText mEtOldPassword;
    protected EditText mEtPassword;
    protected EditText mEtVeryPassword;
    protected EditText mEtVeryCode;
    protected TextView mTvConfirm;

    /**
     * Latest slider result; the popup callback reads this field when the slide completes, so if a
     * newer result has arrived by then, its id is the one sent.
     */
    private SliderBean.ResultsBean mSliderBean;
    private Bitmap mBitmapBg;       //滑块图片背景
    private Bitmap mBitmapSlice;    //滑块图片碎图
    private int offsetY;            //滑块图片的Y偏移值

    /**
     * 活动 布局文件
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    /**
     * 绑定 布局文件 上的控件
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mEtOldPassword = (EditText) findViewById(R.id.et_old_password);
        mCbOldPasswordVisible = (CheckBox) findViewById(R.id.cb_old_password_visible);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) findViewById(R.id.cb_password_visible);
        mEtVeryPassword = (EditText) findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = (CheckBox) findViewById(R.id.cb_very_password_visible);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        //设置监听器
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbOldPasswordVisible.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改密码");
        // The stored mobile is masked only when present; the regex needs eleven digits in a row,
        // so 12345678901 shows as 123****8901, while a value with fewer consecutive digits is
        // shown unchanged.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            mTvMobile.setText(SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    /**
     * 设置 Presenter
     */
    @Override
    protected UserModifyPassWordContract.Presenter initPresenter() {
        return new UserModifyPassWordPresenter(this);
    }

    /**
     * 发送短信验证码滑动效验回调
     * @param bean 滑块信息
     */
    @Override
    public void sliderCaptcha(SliderBean bean) {
        //获取到返回的滑块相关信息
        mSliderBean = bean.getResults();
        // Both images arrive as Base64 text and are decoded first to bytes and then to bitmaps,
        // which go to the captcha popup together with the slice's vertical offset from the server.
        byte[] bitmapBytesBg = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bitmapBytesBg, 0, bitmapBytesBg.length);

        byte[] bitmapBytesSlice = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(bitmapBytesSlice, 0, bitmapBytesSlice.length);

        offsetY = mSliderBean.getY();

        //弹出滑块验证弹窗
        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            // Runs when the user releases the slider; the X offset reached is sent as a string
            // with the slider id, and the mobile is AES-encrypted before it is passed on.
            @Override
            public void completeCaptcha(int offsetX) {
                //验证通过，开始发送短信验证码
                mPresenter.sendverifycode(SPStaticUtils.getString("userId"),
                        AESUtils.encrypt(SPStaticUtils.getString("mobile")),
                        mSliderBean.getSliderId(), offsetX + "",
                        SPStaticUtils.getString("agencyId"));
            }
        });
    }

    /**
     * 短信验证码回调
     * @param bean 发送结果
     */
    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {
        BaseUtils.showToast(bean.getMessage());
        BaseXPopup.dismissXPopupCaptcha();//无论短信验证是否通过，都需要关闭验证弹窗
        // The presenter forwards both code 200 and code 202 here; only 200 starts the countdown on
        // the button, while 202 falls to the else branch and requests a new slider with the plain
        // stored mobile.
        if(bean.getCode() == 200){
            //只有当短信验证码发送成功后才执行倒计时操作
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            //短信验证失败，刷新滑块验证，重新认证
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        }
    }

    /**
     * 密码修改回调
     * @param bean 修改结果
     */
    @Override
    public void modifypassword(BaseBean bean) {
        //设置新密码
        switch (bean.getResults()) {
            //验证码超时 - 0
            case "0":
                BaseUtils.showToast("验证码超时，请重新发送！");
                break;
            //密码重置成功 - 1
            case "1":
                //密码修改成功
                SPStaticUtils.put("password", mEtPassword.getText().toString());
                // After the new password text is stored locally, the logout dialog ends the
                // session so the user signs in again with it.
                BaseOldDialog.logOutDialog("修改密码成功,请重新登录");
                break;
            //原密码错误 - 3
            case "3":
                BaseUtils.showToast("原密码错误，请重新输入！");
                break;
            // Code 5 has no fixed text, so the server's own message is shown.
            case "5":
                BaseUtils.showToast(bean.getMessage());
                break;
            //验证码输入错误 - 9
            case "9":
                BaseUtils.showToast("验证码输入错误，请重新输入！");
                break;
            // Any other results value is ignored with no feedback to the user.
            default:
                break;
        }
    }

    /**
     * 控件 点击事件
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cb_old_password_visible) {
            if (mCbOldPasswordVisible.isChecked()) {
                mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Swapping the transformation method shows or hides the text according to the
                // checkbox state, and the cursor is put back at the end of the text; the two other
                // checkboxes follow the same pattern for their own fields.
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());
            } else {
                mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());
            }
        } else if (id == R.id.cb_password_visible) {
            if (mCbPasswordVisible.isChecked()) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        } else if (id == R.id.cb_very_password_visible) {
            if (mCbVeryPasswordVisible.isChecked()) {
                mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
            } else {
                mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
            }
        } else if (id == R.id.tv_get_verity_code) {
            // initView leaves the mobile view's text untouched when nothing is stored, so "-" is
            // taken to mean no bound number and no slider is requested.
            if (mTvMobile.getText().toString().equals("-")) {
                BaseUtils.showToast("请联系老师绑定手机号");
                return;
            }
            //获取滑动效验信息，还需要滑动效验才能获取到短信验证码
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        } else if (id == R.id.tv_confirm) {
            // Checks run in order and stop at the first failure: empty new password, empty
            // confirmation, empty SMS code, length, match, simplicity, then character classes; an
            // empty password field shows its own hint as the message.
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast(mEtPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            // Length counts characters of the new password, so seven characters are refused and
            // eight pass.
            if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
                return;
            }
            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码不一致，请重新输入密码");
                return;
            }
            // From here on the confirmation field is tested; after the match check above it equals
            // the new password, so either field gives the same result.
            if (BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
                return;
            }
            // All three classes are required: "Abcdefgh" fails for lacking a digit, while
            // "Abcdefg1" passes this check.
            if (!BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString()) ||
                    !BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString()) ||
                    !BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码必须包含大小写和数字");
                return;
            }
            // Type is fixed at "0", the new password is sent as a lower-case MD5 hex string, and
            // the SMS code is trimmed of surrounding spaces.
            mPresenter.modifypassword(SPStaticUtils.getString("userId"), "0",
                    EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase(),
                    mEtVeryCode.getText().toString().trim());
        }
    }

}
