/*
 * Shows each string of the list in a row. The dotted-line view is hidden in the row at adapter
 * position 0, and no branch here makes it visible again.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;

import java.util.List;

public class BitRateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BitRateListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_qq, item);
        TextView tv_dotted_line = helper.getView(R.id.tv_dotted_line);
        // The position is the one bound now, so the check follows the row's place in the list and
        // not the item's value.
        int position = helper.getBindingAdapterPosition();
        if (position == 0) {
            tv_dotted_line.setVisibility(View.GONE);
        }
    }
}
