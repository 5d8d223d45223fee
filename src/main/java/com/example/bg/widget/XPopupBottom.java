/*
 * An XPopup bottom popup whose content is whatever layout id the caller passes in; getImplLayoutId
 * hands back that stored id.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * description：底部弹窗，显示传入的布局
 */
public class XPopupBottom extends BottomPopupView {

    private final int mLayoutId;

    public XPopupBottom(@NonNull Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }
}
