/*
 * Builds and shows the app's prompt dialogs and a loading indicator through static methods, so
 * callers need no instance. Every prompt method gets a LayoutInflater from BaseUtils.mContext,
 * inflates one layout, wraps it in a Dialog styled with DialogTheme, fills its texts, attaches
 * click listeners and shows it. It also stores the dialog in the shared mDialog field, which
 * dismissDialog later closes. The loading indicator lives in its own field, with a boolean gate so
 * that showLoading and hideLoading work as a pair. logOutDialog shows no dialog; it clears stored
 * login state and moves to the login screen.
 */
package com.example.bg.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.widget.ProgressDialog;

import static com.blankj.utilcode.util.StringUtils.isEmpty;

public class BaseOldDialog {

    /**
     * Replaced on every prompt call and used only inside that call to inflate its layout.
     */
    private static LayoutInflater mInflater;
    /**
     * Root view of the layout inflated by the latest prompt call; the method finds its title,
     * buttons and other views through it before showing the dialog.
     */
    private static View mViewDialog;
    /**
     * Always holds the dialog shown most recently by any method here. dismissDialog closes this
     * one, which may not be the dialog whose button was tapped; each built-in button closes its own.
     */
    private static Dialog mDialog;
    /**
     * Loading dialog currently on screen, or null when there is none; set by showLoading and
     * cleared by hideLoading.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Gate for showLoading: true means no loading is active. It starts true, becomes false when a
     * loading dialog is requested, and only hideLoading sets it back.
     */
    private static boolean isDialog = true;

    //进度条
    public static void showLoading() {
        // Repeated calls collapse into one dialog: showLoading, showLoading, hideLoading creates
        // one ProgressDialog and dismisses that same one, because the second call finds the gate
        // already false and does nothing.
        if (isDialog) {
            isDialog = false;
            // The progress dialog is created and shown only while the field is null. hideLoading
            // resets the field, so each new loading gets a new dialog.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(BaseUtils.mContext);
                mProgressDialog.show();
            }
        }
    }

    //隐藏进度条
    public static void hideLoading() {
        // The gate and the field are reset only when the progress dialog exists and is still
        // showing; if it is null or no longer showing, the call changes nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            isDialog = true;
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    //账号登出提示框
    public static void showDialogUserLogout(String msg, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_img, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // The dialog can't be closed with the back key or by tapping outside, and the code wires
        // only the confirm button, so the passed listener must dismiss it, for example through
        // dismissDialog, or it stays on screen.
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView title = mViewDialog.findViewById(R.id.tv_title);

        // isEmpty is true for null and for "", so either value keeps the title text defined in the
        // layout instead of blanking it.
        if (!isEmpty(msg)) title.setText(msg);
        confirm.setOnClickListener(listener);

        mDialog.show();
    }

    //签到弹窗
    public static void showDialogSignIn(String integral, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_sign_in, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_integral = mViewDialog.findViewById(R.id.tv_integral);
        // Set with no empty check, unlike the titles in the other prompts, so an empty string here
        // shows an empty field.
        tv_integral.setText(integral);

        // As with the logout prompt, this dialog can't be cancelled and has no built-in close
        // action, so closing it is up to the listener.
        confirm.setOnClickListener(listener);

        mDialog.show();
    }

    /**
     * @param msg      弹窗主题文字
     * @param listener 调用接口
     *                 可修改弹窗标题
     */
    public static void showDialog(String msg, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style1, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView cancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView title = mViewDialog.findViewById(R.id.tv_title);

        // Confirm runs only the caller's listener and does not close the dialog; cancel, wired
        // below, only closes it and does not notify the caller.
        if (!isEmpty(msg)) title.setText(msg);
        confirm.setOnClickListener(listener);
        // Cancel dismisses the dialog that owns the button.
        final Dialog dialog = mDialog;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialog.show();
    }


    /**
     * @param msg      弹窗主题文字
     * @param listener 调用接口
     *                 可修改弹窗标题
     */
    public static void showDialog(String msg, String confirms, String cancels, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style1, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView cancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView title = mViewDialog.findViewById(R.id.tv_title);

        if (!isEmpty(msg)) title.setText(msg);
        // Each label is replaced independently: showDialog("Delete?", "", "Keep", l) keeps the
        // layout's confirm text and shows "Keep" on cancel.
        if (!isEmpty(confirms)) confirm.setText(confirms);
        if (!isEmpty(cancels)) cancel.setText(cancels);
        confirm.setOnClickListener(listener);
        final Dialog dialog = mDialog;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * @param msg      弹窗主题文字
     * @param listener 调用接口
     *                 可修改弹窗标题
     */
    public static void showDialog(String msg, String confirms, String cancels, View.OnClickListener listener, View.OnClickListener cancelListener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style1, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView cancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView title = mViewDialog.findViewById(R.id.tv_title);

        if (!isEmpty(msg)) title.setText(msg);
        if (!isEmpty(confirms)) confirm.setText(confirms);
        if (!isEmpty(cancels)) cancel.setText(cancels);
        confirm.setOnClickListener(listener);
        // The caller's cancelListener takes the place of the built-in dismiss, so neither button
        // closes the dialog by itself and both listeners must dismiss it.
        cancel.setOnClickListener(cancelListener);

        mDialog.show();
    }


    /**
     * @param msg 弹窗主题文字
     *            可修改弹窗标题
     */
    public static void showDialogSingle(String msg) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style2, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // setCancelable is not called, so the dialog keeps the Dialog default and the back key
        // closes it, while taps outside are still ignored.
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_title = mViewDialog.findViewById(R.id.tv_title);

        // Set without an empty check, so a null or empty msg clears the layout's title text here,
        // unlike the overload below.
        tv_title.setText(msg);
        final Dialog dialog = mDialog;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * @param msg      弹窗主题文字
     * @param listener 确定弹窗获取点击监听接口
     *                 可修改弹窗标题
     */
    public static void showDialogSingle(String msg, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style2, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // Unlike the single-argument overload, this one blocks the back key and leaves closing to
        // the listener.
        mDialog.setCancelable(false);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView title = mViewDialog.findViewById(R.id.tv_title);

        if (!isEmpty(msg)) title.setText(msg);
        confirm.setOnClickListener(listener);

        mDialog.show();
    }

    //账号登出：提示后清除登录状态并跳转到登录界面
    public static void logOutDialog(String msg) {
        BaseUtils.showToast(msg);
        // Both preference changes happen before any navigation, so they are in place by the time
        // the login screen is created.
        SPStaticUtils.put("isLogin", false);
        SPStaticUtils.remove("umcId");
        ActivityUtils.startActivity(UserLoginActivity.class);
        // startActivity only queues the launch, so the login screen is not yet among the open
        // activities when finishAllActivities runs, and it is left as the remaining screen.
        ActivityUtils.finishAllActivities();
    }

    /***
     * @param msg 开启通知提示-弹窗主题文字
     */
    public static void notificationDialog(String msg) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style2, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // Cancelable by default, so the back key closes this prompt without calling
        // BaseUtils.openNotification; only the confirm button leads to that call.
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_title = mViewDialog.findViewById(R.id.tv_title);

        tv_title.setText(msg);
        final Dialog dialog = mDialog;
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the prompt is already closing whatever openNotification goes
                // on to do.
                dialog.dismiss();
                //开启通知权限
                BaseUtils.openNotification();
            }
        });

        mDialog.show();
    }

    //封装后的提示框
    public static void showDialogType3(String prompt, String title, String confirm, String cancel, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style3, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // Unlike the earlier prompts, this one closes on the back key and on a tap outside; those
        // paths call neither the caller's listener nor the cancel handler.
        mDialog.setCancelable(true);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(true);
        TextView tv_prompt = mViewDialog.findViewById(R.id.tv_prompt);
        TextView tv_title = mViewDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mViewDialog.findViewById(R.id.tv_cancel);

        // Prompt and title are set unconditionally, so null or empty values blank them; only the
        // button labels fall back to the layout text.
        tv_prompt.setText(prompt);
        tv_title.setText(title);
        if (!isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        if (!isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        tv_confirm.setOnClickListener(listener);
        final Dialog dialog = mDialog;
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    //封装后的提示框-取消按钮也可设置监听
    public static void showDialogType3(String prompt, String title, String confirm, String cancel,
                                       View.OnClickListener listener, View.OnClickListener listener2) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style3, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setCancelable(true);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(true);
        TextView tv_prompt = mViewDialog.findViewById(R.id.tv_prompt);
        TextView tv_title = mViewDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mViewDialog.findViewById(R.id.tv_cancel);


        tv_prompt.setText(prompt);
        tv_title.setText(title);
        if (!isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        if (!isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        tv_confirm.setOnClickListener(listener);
        // listener2 takes the place of the built-in dismiss on cancel, so it must close the dialog
        // itself; the back key and outside taps still close it without calling either listener.
        tv_cancel.setOnClickListener(listener2);


        mDialog.show();
    }

    //封装后的提示框-可设置能否取消及点击框外是否消失
    public static void showDialogType3(boolean outSide, String prompt, String title, String confirm, String cancel,
                                       View.OnClickListener listener, View.OnClickListener listener2) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style3, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        // One flag drives both settings: false makes the dialog closable only through the
        // listeners, and true also lets back and outside taps close it without calling them.
        mDialog.setCancelable(outSide);
        mDialog.setContentView(mViewDialog);
        mDialog.setCanceledOnTouchOutside(outSide);
        TextView tv_prompt = mViewDialog.findViewById(R.id.tv_prompt);
        TextView tv_title = mViewDialog.findViewById(R.id.tv_title);
        TextView tv_confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mViewDialog.findViewById(R.id.tv_cancel);


        tv_prompt.setText(prompt);
        tv_title.setText(title);
        if (!isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        if (!isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener2);


        mDialog.show();
    }

    //APP下载
    public static void showDownloadDialog(String msg, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_download, null);
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialog.setContentView(mViewDialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        TextView confirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView cancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView title = mViewDialog.findViewById(R.id.tv_title);
        CheckBox mCbDownload = mViewDialog.findViewById(R.id.cb_download);

        // The choice is saved to noRemind on every toggle, before either button is pressed:
        // checking then unchecking stores false. If the box is never toggled, nothing is written.
        mCbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //true-勾选，不再提示，false-不勾选，继续提示
                SPStaticUtils.put("noRemind", isChecked);
            }
        });

        if (!isEmpty(msg)) {
            title.setText(msg);
        }

        // Confirm leaves the dialog open for the listener to handle, while cancel closes it;
        // either way the checkbox value already saved stays as it is.
        confirm.setOnClickListener(listener);
        final Dialog dialog = mDialog;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * 关闭弹窗
     */
    public static void dismissDialog() {
        // Does nothing before any prompt has been created. The loading dialog sits in its own
        // field and is untouched here, so it needs hideLoading.
        if (mDialog != null) mDialog.dismiss();
    }

}
