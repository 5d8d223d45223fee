/*
 * Renders a three-level tree of video categories in one RecyclerView, choosing the layout by item
 * type. Level 0 and level 1 rows toggle their children through the base adapter's expand and
 * collapse, and level 2 rows are videos. The selection is held in three id strings, one per level.
 * Each row's id is compared with them on bind, which colors matching rows orange and animates the
 * matching video's icon. A video tap posts its ids on the default EventBus.
 */
package com.example.bg.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.event_bus.SpeakVideoEventBus;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level0Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level1Item;
import com.example.bg.ui.course_speak_video.three_recycler_view.Level2Item;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseSpeakVideoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type codes. Each one must equal the value an item reports through
     * MultiItemEntity.getItemType(), or no layout is registered for that item.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * Selected id for each level, compared with equals on every bind.
     */
    private String selectedCatId1 = "";
    private String selectedCatId2 = "";
    private String selectedCatId3 = "";

    /**
     * Registers one layout per level. The base adapter picks the layout from each item's reported
     * type.
     */
    public CourseSpeakVideoAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_course_speak_video_list1);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_speak_video_list2);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_speak_video_list3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //根据条目类型选择不同的布局，并将数据强转为对应的实体类
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case TYPE_LEVEL_0:
                int position = helper.getBindingAdapterPosition() % 3;
                Level0Item lv0 = (Level0Item) item;
                // Each cast assumes the item's class matches its view type. A mismatch throws
                // ClassCastException before the null check runs.
                if (lv0 != null) {
                    helper.setText(R.id.tv_title, lv0.catName)
                            .setText(R.id.tv_point, lv0.pptNum + "个视频")
                            .setImageResource(R.id.iv_img, lv0.isExpanded() ? R.drawable.icon_practice_on : R.drawable.icon_practice_under);
                    // catId must not be null for equals to be called. A null selected id simply
                    // fails the match.
                    if (lv0.catId.equals(selectedCatId1)) {
                        helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.orange));

                    } else {
                        helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.black));

                    }
                    // The listener is replaced on each bind and reads the position at click time
                    // rather than capturing it. The position therefore stays correct after rows
                    // above have been expanded or collapsed.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = helper.getBindingAdapterPosition();
                            if (lv0.isExpanded()) {
                                // The base adapter's collapse and expand remove or insert the
                                // item's subitems after pos, with animation because the second
                                // argument is true.
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });
                }


                break;
            case TYPE_LEVEL_1:
                Level1Item lv1 = (Level1Item) item;
                if (lv1 != null) {
                    helper.setText(R.id.tv_title, lv1.catName)
                            .setImageResource(R.id.iv_img, lv1.isExpanded() ? R.drawable.icon_practice_on : R.drawable.icon_practice_under)
                            .setText(R.id.tv_point, lv1.passKnowledgeScore + "/" + lv1.pptNum);
                    // Level 1 also colors the passed/total count. Both colors are set in each
                    // branch, so a recycled holder is reset.
                    if (lv1.catId.equals(selectedCatId2)) {
                        helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.orange))
                        .setTextColor(R.id.tv_point,mContext.getColor(R.color.orange));

                    } else {
                        helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.black))
                                .setTextColor(R.id.tv_point,mContext.getColor(R.color.black));

                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = helper.getBindingAdapterPosition();
                            if (lv1.isExpanded()) {
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_2:
                Level2Item level2Item = (Level2Item) item;
                helper.setText(R.id.tv_title, level2Item.getCatName());
                TextView tv_play_complete = helper.getView(R.id.tv_play_complete);
                ImageView iv_play_pause = helper.getView(R.id.iv_play_pause);
                // For the selected video, the icon becomes anim_live and starts animating.
                // getDrawable() must be an AnimationDrawable, or the cast throws. Unselected rows
                // set the static icon, which replaces an animating drawable left on a recycled
                // holder.
                if (level2Item.getCatId().equals(selectedCatId3)) {
                    helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.orange));
                    iv_play_pause.setImageResource(R.drawable.anim_live);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_pause.getDrawable();
                    animationDrawable.start();
                } else {
                    helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.black));
                    iv_play_pause.setImageResource(R.drawable.icon_speak_video_play);
                }

                // An isDown of 0 hides the complete label, and any other value shows it.
                if (level2Item.getIsDown() == 0) {
                    tv_play_complete.setVisibility(View.GONE);
                } else {
                    tv_play_complete.setVisibility(View.VISIBLE);

                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click only posts the four ids. The highlight changes only after
                        // setSelectedCatIds is called and the rows are rebound.
                        EventBus.getDefault().post(SpeakVideoEventBus.getInstance(level2Item.getCatId(), level2Item.getFartherCatId(), level2Item.getFirstCatId(), level2Item.getPvideoID()));
                    }
                });
                break;
        }
    }

    /**
     * 传入选中的id，对应条目的标题显示为橙色
     */
    public void setSelectedCatIds(String catID1, String catID2, String catID3) {
        // Stores the three ids without refreshing. The rows recolor only when the adapter is
        // notified and they rebind.
        selectedCatId1 = catID1;
        selectedCatId2 = catID2;
        selectedCatId3 = catID3;
    }
}
