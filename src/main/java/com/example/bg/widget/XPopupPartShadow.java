/*
 * An XPopup part-shadow popup, which unfolds beside an anchor view, showing the layout id passed
 * to the constructor through getImplLayoutId.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * description：局部阴影弹窗（在锚点 View 下方或上方展开），显示传入的布局
 */
public class XPopupPartShadow extends PartShadowPopupView {

    private final int mLayoutId;

    public XPopupPartShadow(@NonNull Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }
}
