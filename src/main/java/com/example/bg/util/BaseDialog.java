/*
 * Each of the four showDialog overloads passes its arguments to show. show builds a centred XPopup
 * on BaseUtils.mContext and fills it in onCreated through initDialog. An empty title hides the
 * title view, and empty confirm text keeps the layout's own label. A null listener makes confirm
 * only close the dialog.
 */
package com.example.bg.util;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.example.bg.R;
import com.example.bg.widget.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Confirm dialogs on XPopup (layout item_popupwindow_dialog), built on BaseUtils.mContext.
 * isHideCancel true shows only the confirm button; false adds a cancel button that just closes
 * the dialog.
 */
public class BaseDialog {

    /**
     * 提示框，只有确定按钮
     */
    public static void showDialog(String content, OnConfirmListener listener) {
        // No title, the layout's confirm label and no cancel button; confirm calls the listener.
        show("", content, "", true, listener);
    }

    /**
     * 提示框，isHideCancel 为 false 时可以取消
     */
    public static void showDialog(String content, OnConfirmListener listener, boolean isHideCancel) {
        // The same as the overload above, except that passing false adds a cancel button.
        show("", content, "", isHideCancel, listener);
    }

    /**
     * 信息提示框：标题、内容、确定按钮文字，确定只关闭弹窗
     */
    public static void showDialog(boolean isHideCancel, String title, String content, String confirmText) {
        // A null listener means confirm only dismisses.
        show(title, content, confirmText, isHideCancel, null);
    }

    /**
     * 确认框：内容、确定按钮文字
     */
    public static void showDialog(boolean isHideCancel, String content, String confirmText, OnConfirmListener listener) {
        show("", content, confirmText, isHideCancel, listener);
    }

    private static void show(String title, String content, String confirmText, boolean isHideCancel, OnConfirmListener listener) {
        // BaseUtils.mContext must hold a usable context when this runs, since both the builder and
        // the layout use it. Outside touches do not close the dialog, but back presses are left at
        // the builder's default.
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initDialog(popupView, title, content, confirmText, isHideCancel, listener);
                    }
                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_dialog))
                .show();
    }

    private static void initDialog(BasePopupView popupView, String title, String content, String confirmText,
                                   boolean isHideCancel, OnConfirmListener listener) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        View line = popupView.findViewById(R.id.tv_line);

        // Example: showDialog(true, "Tip", "Saved", "OK") shows the title Tip, the text Saved and
        // a single OK button.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        if (!StringUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
        // The divider is hidden together with cancel, so no separator is left beside a lone
        // confirm button.
        if (isHideCancel) {
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog right away.
                popupView.dismiss();
                if (listener != null) listener.onConfirm();
            }
        });
    }

}
