/*
 * Binds a three-level tree of items for choosing videos to download in bulk, with one layout for
 * each level. Levels 0 and 1 show only a title. Each level-2 row shows a checkbox icon that has
 * downloaded, selected and unselected states. Tapping a level-2 row does not change the item. It
 * posts a "selected" message with the wanted new state and the item's category id, so the icon
 * only changes after something updates the item and rebinds it.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level2Item;
import com.example.bg.util.BaseUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchDownloadSpeakAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match the item types returned by the MultiItemEntity objects, because
     * addItemType maps each type to its layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    public BatchDownloadSpeakAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_0, R.layout.item_batch_download_list1);
        addItemType(TYPE_LEVEL_1, R.layout.item_batch_download_list2);
        addItemType(TYPE_LEVEL_2, R.layout.item_batch_download_list3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_LEVEL_0:
                int position = helper.getBindingAdapterPosition();
                int i = position % 3;
                Level0Item level0Item = (Level0Item) item;
                if (level0Item != null) {
                    helper.setText(R.id.tv_title, level0Item.catName);
                }
                break;
            case TYPE_LEVEL_1:
                Level1Item level1Item = (Level1Item) item;
                if (level1Item != null) {
                    helper.setText(R.id.tv_title, level1Item.catName);
                }
                break;
            case TYPE_LEVEL_2:
                // Unlike the other two levels, this cast result is used without a null check.
                Level2Item level2Item = (Level2Item) item;
                helper.setText(R.id.tv_title, level2Item.getCatName());

                LinearLayout ll_title = helper.getView(R.id.ll_title);
                ImageView iv_selector = helper.getView(R.id.iv_selector);
                // A downloaded item shows the second checked icon whatever its selected flag is.
                if (level2Item.download) {
                    iv_selector.setImageResource(R.drawable.icon_protocol_checked2);
                } else {
                    if (level2Item.selected) {
                        iv_selector.setImageResource(R.drawable.icon_protocol_checked);
                    } else {
                        iv_selector.setImageResource(R.drawable.icon_protocol_unchecked);
                    }
                }
                // The listener is set again on every bind so that a recycled row acts on the item
                // bound to it now and not on an earlier one.
                ll_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getBindingAdapterPosition();
                        // An item that is already downloaded only shows a toast saying the video
                        // is already present or was cached by another course. Nothing is posted.
                        if (level2Item.download) {
                            BaseUtils.showToast("该视频已存在或在其它课程缓存过");
                        } else {
                            if (level2Item.selected) {
                                // The "0" or "1" string is the state being asked for, the opposite
                                // of the current selected flag.
                                EventBus.getDefault().post(BaseEventBusMessage.getInstance("selected", "0", level2Item.getCatId()));
                            } else {
                                EventBus.getDefault().post(BaseEventBusMessage.getInstance("selected", "1", level2Item.getCatId()));
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
