/*
 * An XPopup full-screen popup whose content is the layout id given to the constructor, kept in
 * mLayoutId and returned by getImplLayoutId for inflation.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * description：全屏弹窗，显示传入的布局
 */
public class XPopupFullScreen extends FullScreenPopupView {

    private final int mLayoutId;

    public XPopupFullScreen(@NonNull Context context, int layoutId) {
        super(context);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }
}
