/*
 * An XPopup centred popup whose content is the layout id given to the constructor, kept in
 * mLayoutId and returned by getImplLayoutId.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * description：居中弹窗，显示传入的布局
 */
public class XPopupCenter extends CenterPopupView {

    private final int mLayoutId;

    public XPopupCenter(@NonNull Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }
}
