// Replacement for the bigkoo Android-PickerView library (com.bigkoo.pickerview.view.OptionsPickerView), written for this app.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with cancel, title and submit above two linked wheels: the second wheel shows
 * the list belonging to the row selected in the first. Submit reports the two indexes (the third
 * is always 0) and closes the dialog. A row's text is its getPickerViewText() when the item has
 * that method, else its toString().
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<? extends List<T>> options2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        float textSize = sp(builder.contentTextSize);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", builder.subCalSize, builder.cancelColor);
        TextView title = barText(builder.titleText, builder.titleSize, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", builder.subCalSize, builder.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(44)));

        LinearLayout wheels = new LinearLayout(builder.context);
        wheel1 = new WheelView(builder.context, textSize, builder.lineSpacingMultiplier,
                builder.textColorCenter, builder.textColorOut, builder.dividerColor);
        wheel2 = new WheelView(builder.context, textSize, builder.lineSpacingMultiplier,
                builder.textColorCenter, builder.textColorOut, builder.dividerColor);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel1.setOnItemSelectedListener(index -> wheel2.setItems(secondTexts(index)));

        // The picker opens as a Dialog window at the bottom of the screen. The bigkoo library
        // instead adds its view to the activity's decor view by default, and uses a dialog only
        // when asked to.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0, null);
            }
            dialog.dismiss();
        });
    }

    /** Rows of the first wheel, and for each of them the rows of the second. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        this.options2Items = options2Items;
        List<String> texts = new ArrayList<>();
        if (options1Items != null) {
            for (T item : options1Items) {
                texts.add(textOf(item));
            }
        }
        wheel1.setItems(texts);
        wheel2.setItems(secondTexts(0));
    }

    public void show() {
        dialog.show();
    }

    private List<String> secondTexts(int index) {
        List<String> texts = new ArrayList<>();
        if (options2Items != null && index < options2Items.size() && options2Items.get(index) != null) {
            for (T item : options2Items.get(index)) {
                texts.add(textOf(item));
            }
        }
        return texts;
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // getMethod finds only public methods, and invoke throws IllegalAccessException when
            // the item's class is not public. Either way the row falls back to toString() here.
            // The library reads the text through its IPickerViewData interface instead.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    private TextView barText(String text, int sizeSp, int color) {
        TextView textView = new TextView(builder.context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) dp(16), 0, (int) dp(16), 0);
        return textView;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, builder.context.getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }
}
