/*
 * Builds and shows app-wide XPopup dialogs on the shared BaseUtils.mContext: an image viewer, a
 * notice dialog whose two buttons save a choice and a timestamp to SPStaticUtils preferences, an
 * update prompt that compares a server version with the installed one and then downloads and
 * installs the APK, and a slide captcha. Each custom dialog uses the same sequence: a Builder with
 * a SimpleCallback whose onCreated passes the inflated popup to an init method, which finds the
 * views and wires their listeners. Two static fields keep state across calls: the last downloaded
 * APK file, and the open captcha popup so that dismissXPopupCaptcha can close it later.
 */
package com.example.bg.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.bg.R;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.widget.SlideImageView;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;

public class BaseXPopup {
    /**
     * Set by each showXPopupCaptcha call so that dismissXPopupCaptcha can close the dialog from
     * outside. It is not cleared on dismiss, so it keeps pointing at the last captcha popup.
     */
    private static XPopupCenter mXPopupCenterCaptcha;

    /**
     * 显示图片查看
     */
    public static void showXPopupImage(String imaPath){

        // A null source view and an animation duration of 0 open the viewer with no transition.
        // Destroy-on-dismiss means each call builds a fresh popup.
        new XPopup.Builder(BaseUtils.mContext)
                .isDestroyOnDismiss(true)
                .animationDuration(0)
                .asImageViewer(null,imaPath,new SmartGlideImageLoader(true,R.drawable.shape_activity_bg_dp05))
                .show();

    }

    /**
     * Opens the viewer over the given ImageView, so the open and close transitions start and end
     * on that view. The drawable is the placeholder for the Glide loader.
     */
    public static void showXPopupImage(ImageView imageView,String imaPath){
        new XPopup.Builder(BaseUtils.mContext)
                .isDestroyOnDismiss(true)
                .asImageViewer(imageView,imaPath,new SmartGlideImageLoader(true,R.drawable.shape_activity_bg_dp05))
                .show();
    }


    /**
     * 显示防止诈骗弹窗
     */
    public static void showXPopupFZ(){
        // Outside touches and back presses are blocked, so only one of the layout's two buttons
        // can close the dialog. Setting the max size to the full screen lets the custom layout
        // take the whole display.
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxHeight(ScreenUtils.getScreenHeight())
                .maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The layout's views exist only once the popup is created, so listener
                        // wiring waits for onCreated.
                        initXPopupFZ(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_home_fz))
                .show();
    }

    /**
     * Each button writes its own fzType value (1 or 2) and the current time in milliseconds, then
     * dismisses the dialog. Both keys are written before smartDismiss, so the stored type and time
     * always come from the same tap.
     */
    public static void initXPopupFZ(BasePopupView popupView) {
        TextView tvThreeDay = popupView.findViewById(R.id.tv_three_day);
        TextView tvOneDay = popupView.findViewById(R.id.tv_one_day);

        tvThreeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPStaticUtils.put("fzType",1);
                SPStaticUtils.put("fzTime", TimeUtils.getNowMills());
                popupView.smartDismiss();
            }
        });

        tvOneDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPStaticUtils.put("fzType",2);
                SPStaticUtils.put("fzTime", TimeUtils.getNowMills());
                popupView.smartDismiss();
            }
        });

    }

    /**
     *显示版本更新提示框
     */
    public static void showXPopupUpdate(Activity activity, AppUpgradeBean bean,String isUpdate){
        // The version compared below depends on agencyId. An agency of "0" uses verNo, and any
        // other value uses appVNo.
        if(!StringUtils.isEmpty(bean.getResults().getAppVNo())||!StringUtils.isEmpty(bean.getResults().getVerNo())) {
            // Versions are compared as integers built by deleting the dots, so "1.2.3" becomes
            // 123. If the chosen field fails to parse, the exception is swallowed and verNo stays
            // 0, so the else branch runs.
            int verNo = 0;
            try {
                if(SPStaticUtils.getString("agencyId").equals("0")){
                    verNo = Integer.parseInt(bean.getResults().getVerNo().replace(".", ""));
                }else{
                    verNo = Integer.parseInt(bean.getResults().getAppVNo().replace(".", ""));
                }

            }catch (Exception e){

            }
            // The installed version name goes through the same dot removal. Only a strictly larger
            // server number opens the dialog: for example, server "2.1.0" gives 210, installed
            // "2.0.9" gives 209, and 210 > 209.
            if (verNo > Integer.parseInt(AppUtils.getAppVersionName().replace(".", ""))) {

                // Outside touch and back press are blocked, so the dialog's own buttons decide
                // whether it closes or the app exits.
                new XPopup.Builder(BaseUtils.mContext)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated(BasePopupView popupView) {
                                super.onCreated(popupView);
                                initXPopupUpdate(popupView,activity, bean);
                            }

                            @Override
                            public void onShow(BasePopupView popupView) {
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                            }

                        })
                        .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_app_update))
                        .show();
            } else {
                // Only an isUpdate of "2" shows the up-to-date toast. Any other value returns
                // silently.
                if(isUpdate.equals("2")) {
                    BaseUtils.showToast("当前已是最新版本，无需更新！");
                }
            }
        }
    }

    /**
     * Holds the APK from the last completed download. It is set in done() and read by a later tap
     * on the update button. Being static, it outlives the popup that created it.
     */
    private static File updateFile;

    public static void initXPopupUpdate(BasePopupView popupView, Activity activity, AppUpgradeBean bean) {

        TextView tvAppName = popupView.findViewById(R.id.tv_app_name);
        TextView tvAppVersion = popupView.findViewById(R.id.tv_app_version);
        TextView tvUpdateContent = popupView.findViewById(R.id.tv_update_content);
        LinearLayout llPrompt = popupView.findViewById(R.id.ll_constraint_prompt);
        ProgressBar progressUpdate = popupView.findViewById(R.id.progress_update);
        TextView tvUpdateSucceed = popupView.findViewById(R.id.tv_update_succeed);
        TextView tvUpdateDone = popupView.findViewById(R.id.tv_update_done);
        LinearLayout llUpdate = popupView.findViewById(R.id.ll_update);
        TextView tvLater = popupView.findViewById(R.id.tv_later);
        TextView tvUpdate = popupView.findViewById(R.id.tv_update);

        tvAppName.setText(AppUtils.getAppName());
        // Shows the same version field that showXPopupUpdate compared, chosen by the same agencyId
        // rule.
        if(SPStaticUtils.getString("agencyId").equals("0")){
            tvAppVersion.setText("V" + bean.getResults().getVerNo());
        }else{
            tvAppVersion.setText("V" + bean.getResults().getAppVNo());
        }

        // When updateMode is "1", the prompt row is hidden but keeps its space, and the later
        // button exits the app instead of closing the dialog. Any other mode shows the prompt and
        // lets the user dismiss.
        if(bean.getResults().getUpdateMode().equals("1")){
            llPrompt.setVisibility(View.INVISIBLE);
            tvLater.setText("暂不更新");
        }else{
            llPrompt.setVisibility(View.VISIBLE);
            tvLater.setText("稍后更新");
        }

        tvUpdateContent.setText("必过最新版来啦，马上更新体验吧！");

        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.getResults().getUpdateMode().equals("1")) {
                    AppUtils.exitApp();
                }else{
                    popupView.smartDismiss();
                }

            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text also acts as state. done() relabels the button and stores the
                // file, so a tap after a finished download installs instead of downloading again.
                // The null check matters because updateFile is static and is only set once a
                // download completes.
                if(tvUpdate.getText().toString().equals("立即安装")&&updateFile!=null){
                    AppUtils.installApp(updateFile);
                }else {
                    // Downloads from the bean's Android link and shows a notification. The
                    // listener swaps the button row for the progress bar while downloading and
                    // restores it in done(). cancel and error leave the views as they are.
                    new DownloadManager.Builder(activity)
                            .apkMD5("必过.apk")
                            .apkName("必过.apk")
                            .apkUrl(bean.getResults().getAndroidDownLink())
                            .smallIcon(R.mipmap.ic_launcher)
                            .showNotification(true)
                            .forcedUpgrade(true)
                            .onDownloadListener(new OnDownloadListener() {
                                @Override
                                public void start() {
                                    progressUpdate.setVisibility(View.VISIBLE);
                                    tvUpdateDone.setVisibility(View.VISIBLE);
                                    llUpdate.setVisibility(View.GONE);
                                }

                                @Override
                                public void downloading(int max, int progress) {
                                    // Computes in double before the cast, so 512 of 2048 gives 25.
                                    // With int division, every value below max would give 0.
                                    progressUpdate.setProgress((int) (progress * 1.0 / max * 100.0));
                                }

                                @Override
                                public void done(File apk) {
                                    tvUpdateSucceed.setVisibility(View.VISIBLE);
                                    tvUpdateDone.setVisibility(View.GONE);
                                    llUpdate.setVisibility(View.VISIBLE);
                                    tvUpdate.setText("立即安装");
                                    updateFile = apk;

                                }

                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void error(Throwable e) {

                                }
                            }).build().download();
                }
            }
        });
    }


    /**
     * Implemented by the caller of showXPopupCaptcha. count is the SlideImageView getMoveX value
     * read when the finger leaves the seek bar.
     */
    public interface OnStopTrackingTouchCaptcha{
        void completeCaptcha(int count);
    }

    /**
     * 显示验证码弹窗
     */
    public static void showXPopupCaptcha(Bitmap bitmapImgBg, Bitmap bitmapImgHole, int holeY, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha){
        // asCustom returns the popup passed to it, which is why the cast holds. The popup is
        // stored before show() so dismissXPopupCaptcha can reach this instance.
        mXPopupCenterCaptcha = (XPopupCenter) new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCaptcha(popupView, bitmapImgBg, bitmapImgHole, holeY, onStopTrackingTouchCaptcha);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_user_captcha));
        mXPopupCenterCaptcha.show();
    }

    private static void initXPopupCaptcha(BasePopupView popupView, Bitmap bitmapImgBg, Bitmap bitmapImgHole, int holeY, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha){
        ImageView ivShutDown = popupView.findViewById(R.id.iv_shut_down);
        SlideImageView slideImageView = popupView.findViewById(R.id.siv_img_bg);
        SeekBar dragBar = popupView.findViewById(R.id.dragBar);


        ivShutDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });


        // Passes the background, the hole piece and the hole's vertical offset to SlideImageView.
        // The seek bar then moves the piece horizontally.
        slideImageView.setImageBitmap(bitmapImgBg,bitmapImgHole,holeY);

        // Progress runs from 0 to 82 and is passed as progress*0.01, so setMove receives a
        // fraction from 0.0 to 0.82. Zero padding and a zero thumb offset keep the thumb's range
        // lined up with the image.
        dragBar.setMax(82);
        dragBar.setPadding(0,0,0,0);
        dragBar.setThumbOffset(0);
        dragBar.setProgress(0);
        dragBar.setEnabled(true);//默认可用
        dragBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                slideImageView.setMove(progress*0.01);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 松手时回调滑动距离
        dragBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false lets the SeekBar still handle every event and keep updating
                // progress. Only ACTION_UP reads the move and reports it, so every lift of the
                // finger sends one result, including retries within the same popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int moveX = slideImageView.getMoveX();
                    LogUtils.e("滑动距离：" + moveX);
                    onStopTrackingTouchCaptcha.completeCaptcha(moveX);
                }
                return false;
            }
        });

    }

    /**
     * 关闭验证码弹窗
     */
    public static void dismissXPopupCaptcha(){
        // Null only until the first captcha has been shown.
        if(mXPopupCenterCaptcha!=null){
            mXPopupCenterCaptcha.smartDismiss();
        }
    }



}
