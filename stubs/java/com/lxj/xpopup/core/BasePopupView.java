// Replaces XPopup (com.lxj.xpopup): a small working replacement written for this app.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup shown over the current activity: this view covers the window (or, for a part-shadow
 * popup, part of it) in the activity's decor view, dims it when hasShadowBg, and holds the
 * popup's content. The content is made on the first show from {@link #getImplLayoutId()}, then
 * {@link #onCreate()} and the callback's onCreated run; after that the same content is shown
 * again on each show(), unless isDestroyOnDismiss.
 */
public class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;

    private final ContentFrame contentFrame;
    private boolean created;
    private boolean showing;
    private boolean downOutside;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentFrame = new ContentFrame(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Layout of the popup's content; 0 when the popup builds its content in code.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Called once the content exists (findViewById works), before the popup is first shown.
     */
    protected void onCreate() {
    }

    /**
     * Makes the content view; by default inflates {@link #getImplLayoutId()}.
     */
    protected View createImplView(ViewGroup container) {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, container, false);
    }

    /**
     * Sets where this popup sits in the decor view and where its content sits in it. By default
     * the popup covers the window and the content is centred.
     */
    protected void placePopup(FrameLayout.LayoutParams popupParams, FrameLayout.LayoutParams contentParams) {
        contentParams.gravity = Gravity.CENTER;
    }

    /**
     * Called after layout with the content's measured size, for popups that place the content
     * themselves (content.layout(..)); by default the gravity placement stays.
     */
    protected void layoutContent(View content, int width, int height) {
    }

    protected PopupInfo info() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    // ---- show and dismiss ----

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void create() {
        contentFrame.removeAllViews();
        View impl = createImplView(contentFrame);
        if (impl != null) {
            contentFrame.addView(impl);
        }
        if (contentFrame.getParent() == null) {
            addView(contentFrame);
        }
        created = true;
        onCreate();
        if (info().xPopupCallback != null) {
            info().xPopupCallback.onCreated(this);
        }
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        PopupInfo info = info();
        if (!created) {
            create();
        }
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                info.popupWidth > 0 ? info.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                info.popupHeight > 0 ? info.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        placePopup(popupParams, contentParams);
        contentFrame.maxWidth = info.maxWidth;
        contentFrame.maxHeight = info.maxHeight;
        contentFrame.setLayoutParams(contentParams);
        setBackgroundColor(info.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        detach(this);
        decor.addView(this, popupParams);
        showing = true;
        requestFocus();
        if (info.autoOpenSoftInput) {
            openSoftInput();
        }
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        hideSoftInput();
        detach(this);
        if (info().isDestroyOnDismiss) {
            contentFrame.removeAllViews();
            created = false;
        }
        if (info().xPopupCallback != null) {
            info().xPopupCallback.onDismiss(this);
        }
    }

    /**
     * Closes the soft keyboard if it is open, then dismisses.
     */
    public void smartDismiss() {
        hideSoftInput();
        dismiss();
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openSoftInput() {
        EditText editText = firstEditText(contentFrame);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        View focused = findFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focused != null ? focused.getWindowToken() : getWindowToken(), 0);
        }
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = contentFrame.getMeasuredWidth();
        int height = contentFrame.getMeasuredHeight();
        layoutContent(contentFrame, width, height);
    }

    /**
     * Location of a view in the decor view (the window).
     */
    protected static Rect locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    // ---- touch outside and back key ----

    private boolean isOutsideContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < contentFrame.getLeft() || x >= contentFrame.getRight()
                || y < contentFrame.getTop() || y >= contentFrame.getBottom();
    }

    private void dismissLater() {
        post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Gets the touches that no content view took. Outside the content they dismiss the popup
     * (dismissOnTouchOutside); with isClickThrough they also go on to the activity below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PopupInfo info = info();
        boolean outside = isOutsideContent(event);
        if (info.isClickThrough && outside) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && info.dismissOnTouchOutside) {
                dismissLater();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = outside;
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && outside && info.dismissOnTouchOutside) {
                    dismissLater();
                }
                downOutside = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                break;
        }
        return true;
    }

    /**
     * The back key closes the popup (dismissOnBackPressed); either way it does not reach the
     * activity while the popup shows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && info().dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds the content and keeps it within maxWidth/maxHeight.
     */
    private static class ContentFrame extends FrameLayout {
        int maxWidth;
        int maxHeight;

        ContentFrame(Context context) {
            super(context);
            setClickable(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        private static int limit(int measureSpec, int max) {
            if (max <= 0) {
                return measureSpec;
            }
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
