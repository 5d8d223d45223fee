/*
 * Shows text that folds to four lines, with a toggle below it. setText renders the string through
 * BaseUtils.setLatex. After layout it hides the toggle for short text or clamps long text to
 * maxLines. Clicking the toggle flips between the clamped and the unlimited line count and updates
 * the toggle's label and arrow.
 */
package com.example.bg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bg.R;
import com.example.bg.util.BaseUtils;

/**
 * 自定义折叠TextView
 */

public class MyFoldTextView extends LinearLayout {
    private TextView mTvTitle;
    private LinearLayout mLlFold;
    private TextView mTvFold;
    private ImageView mIvFold;
    private int maxLines = 4;

    public MyFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.my_fold_text_view, null);
        addView(view);
        initView(view);
    }

    private void initView(View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mLlFold = (LinearLayout) v.findViewById(R.id.ll_fold);
        mTvFold = (TextView) v.findViewById(R.id.tv_fold);
        mIvFold = (ImageView) v.findViewById(R.id.iv_fold);
        mLlFold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current max line count is the fold state: a value equal to maxLines means
                // folded, so this click expands the text.
                if (mTvTitle.getMaxLines() == maxLines) {
                    mTvFold.setText("收起");
                    mIvFold.setImageResource(R.drawable.icon_arrows_top_gray);
                    mTvTitle.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvFold.setText("展开");
                    mIvFold.setImageResource(R.drawable.icon_arrows_bottom_gray);
                    mTvTitle.setMaxLines(maxLines);
                }
            }
        });
    }

    public void setText(String str) {
        //解析latex
        BaseUtils.setLatex(mTvTitle, str);
        //布局完成后根据行数决定是否折叠
        mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout because the line count is known only once the text is laid
                // out. For example, six lines exceed four, so the toggle shows and the text folds.
                int lines = mTvTitle.getLineCount();
                mLlFold.setVisibility(lines <= maxLines ? View.GONE : View.VISIBLE);
                mTvTitle.setMaxLines(lines <= maxLines ? Integer.MAX_VALUE : maxLines);
            }
        });
    }
}
