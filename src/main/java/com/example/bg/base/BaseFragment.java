/*
 * Base of every fragment, mirroring BaseActivity's setup order. onAttach keeps the host as both
 * context and activity. onCreateView inflates the layout, creates the presenter and binds the
 * views. initView runs later in onViewCreated, once the returned view has been handed back.
 * Loading is shown either through BaseOldDialog, like the activities, or through a single
 * non-dismissable popup that only hideXPopupLoading closes.
 */
package com.example.bg.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Base of every fragment. onCreateView inflates the layout, creates the presenter and binds the
 * views; onViewCreated then calls initView.
 */
public abstract class BaseFragment<P extends BaseContract.IPresenter> extends Fragment implements BaseContract.IView {

    protected P mPresenter;
    protected Activity mActivity;
    protected Context mContext;

    private BasePopupView mXPopupLoading;

    public BaseFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(setFragmentLayoutId(), container, false);
        // The presenter exists before bindingLayoutViewId, so click handlers bound there can call
        // it.
        mPresenter = initPresenter();
        bindingLayoutViewId(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * 初始化 Presenter
     */
    protected abstract P initPresenter();

    /**
     * 布局 id
     */
    protected abstract int setFragmentLayoutId();

    /**
     * 绑定控件及点击事件
     */
    protected abstract void bindingLayoutViewId(View rootView);

    /**
     * 初始化页面逻辑
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void showLoading() {
        BaseOldDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        BaseOldDialog.hideLoading();
    }

    /**
     * 显示加载弹窗，title 为提示文字
     */
    protected void showXPopupLoading(String title) {
        // While a popup is shown, further calls are ignored, including a new title.
        if (mXPopupLoading != null) return;
        // Touch outside and back are both disabled, so the popup stays until hideXPopupLoading.
        mXPopupLoading = new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // onCreated runs after the dialog_loading layout is inflated, so its views
                        // can be looked up here; an empty title keeps the layout's own text.
                        TextView tvContent = popupView.findViewById(R.id.tv_content);
                        if (tvContent != null && !StringUtils.isEmpty(title)) tvContent.setText(title);
                        ImageView ivLoading = popupView.findViewById(R.id.loading_iv);
                        if (ivLoading != null) {
                            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.round_loading);
                            ivLoading.startAnimation(animation);
                        }
                    }
                })
                .asCustom(new XPopupCenter(mContext, R.layout.dialog_loading))
                .show();
    }

    /**
     * 隐藏加载弹窗
     */
    protected void hideXPopupLoading() {
        if (mXPopupLoading != null) {
            mXPopupLoading.dismiss();
            // Cleared so the next showXPopupLoading builds a new popup instead of returning early.
            mXPopupLoading = null;
        }
    }

    /**
     * 是否处于华为平行视界（Magic Window）
     */
    protected boolean isInMagicWindow() {
        String config = getResources().getConfiguration().toString();
        // Same text check on the configuration string as in BaseActivity.
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }

}
