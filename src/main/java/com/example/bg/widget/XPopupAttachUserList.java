/*
 * An XPopup attach popup, placed next to its anchor view, whose content is always the
 * item_popupwindow_user_list layout returned by getImplLayoutId.
 */
package com.example.bg.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.bg.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * description：手机号对应多个账号时的账号列表依附弹窗
 */
public class XPopupAttachUserList extends AttachPopupView {

    public XPopupAttachUserList(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_user_list;
    }
}
