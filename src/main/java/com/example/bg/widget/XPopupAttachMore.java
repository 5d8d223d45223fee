/*
 * An XPopup attach popup, shown against an anchor view, whose content is always the
 * item_popupwindow_more layout returned by getImplLayoutId.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.bg.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * description：首页“更多”依附弹窗（咨询、公众号、电话、提问、反馈）
 */
public class XPopupAttachMore extends AttachPopupView {

    public XPopupAttachMore(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_more;
    }
}
