/*
 * Splash screen that fetches an opening image, shows it for 1500 ms, then opens the main screen if
 * the user is logged in and the login screen otherwise. It registers as a UiMessageUtils listener,
 * so failures reported by MainWelcomePresenter arrive as message -1. Each -1 stores the next host
 * from baseUrlList under the "baseUrl" preference and fetches again. Once all four hosts have been
 * used, an error dialog appears, and confirming it closes the screen. The listener is removed in
 * onDestroy.
 */
package com.example.bg.ui.main_welcome;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.base.NewBaseBean;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_login.UserLoginActivity;
import com.example.bg.util.BaseDialog;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class MainWelcomeActivity extends BaseActivity<MainWelcomeContract.Presenter> implements MainWelcomeContract.View, UiMessageUtils.UiMessageCallback {

    protected ImageView mIvWelcome;
    private Intent mIntent;
    /**
     * These hosts are tried in the order added. baseUrlPosition is the index of the next one to
     * store.
     */
    private List<String> baseUrlList = new ArrayList<>();
    private int baseUrlPosition = 0;

    @Override
    protected MainWelcomeContract.Presenter initPresenter() {
        return new MainWelcomePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_welcome;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvWelcome = (ImageView) findViewById(R.id.iv_welcome);
    }

    @Override
    protected void initView() {
        //将该Activity添加进消息队列
        UiMessageUtils.getInstance().addListener(this);

        baseUrlList.add("api.service-one.example");
        baseUrlList.add("apa.service-one.example");
        baseUrlList.add("api.service-two.example");
        baseUrlList.add("apa.service-two.example");

        //获取开屏图片地址
        mPresenter.getStartoverPic();
    }

    private void setStartActivity() {
        // The "isLogin" preference picks the target screen. finish removes the splash from the
        // back stack.
        if (SPStaticUtils.getBoolean("isLogin")) {
            mIntent = new Intent(this, MainActivity.class);
        } else {
            mIntent = new Intent(this, UserLoginActivity.class);
        }
        startActivity(mIntent);
        finish();
    }


    private void loadImage(NewBaseBean newBaseBean) {
        // The bundled icon_welcome is shown whenever the image load fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_welcome)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(newBaseBean.getData())
                .skipMemoryCache(true)
                .apply(options)
                .into(mIvWelcome);

        // The 1500 ms delay counts from when the load is issued, not from when the image appears.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                setStartActivity();
            }
        }, 1500);
    }


    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed, so the key press does nothing while the splash is waiting to
        // navigate.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //直接返回true,不给系统处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getStartoverPic(NewBaseBean newBaseBean) {
        loadImage(newBaseBean);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Id -1 is sent by MainWelcomePresenter for every failure except a TimeoutException.
        if (message.getId() == -1) {
            //取出集合中的域名提供使用
            if (baseUrlPosition < baseUrlList.size()) {
                for (int i = 0; i < baseUrlList.size(); i++) {
                    if (i == baseUrlPosition) {
                        SPStaticUtils.put("baseUrl", "https://" + baseUrlList.get(i) + "/rest/");
                        LogUtils.e("保存的域名:" + "https://" + baseUrlList.get(i) + "/rest/");
                        //取到新的域名后，重新发起网络请求获取开屏图片
                        mPresenter.getStartoverPic();
                    }
                }
                baseUrlPosition++;
            } else {
                //如果集合中的远程服务器都无法连接，那么则提示错误
                BaseDialog.showDialog("服务器连接失败，请联系管理员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            }
        }
    }
}
