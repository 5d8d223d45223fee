/*
 * Binds a two-level expandable list of course chapters. Level-0 rows show a chapter's name,
 * finished/total exercise count and an arrow icon, and toggle their children when tapped. Level-1
 * rows show the same counts plus a progress bar, and open CourseChapterExerciseActivity with the
 * tapped item. The expanded state lives on each Level0Item and Level1Item, and the adapter's
 * expand and collapse insert or remove child rows, so the positions of later rows shift after each
 * toggle.
 */
package com.example.bg.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level0Item;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.example.bg.util.BaseUtils;

import java.util.List;

//课程章节练习 嵌套节点 树
public class CourseChapterExerciseListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys that map item types to layouts in the constructor and select a branch in
     * convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    public CourseChapterExerciseListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_course_chapter_exercise_list1);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_chapter_exercise_list2);
        // TYPE_LEVEL_2 shares the level-1 layout, but convert has no case for it, so these rows are
        // inflated and left unbound.
        addItemType(TYPE_LEVEL_2, R.layout.item_course_chapter_exercise_list2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type picks the binding branch, and the item is cast to the matching
        // Level0Item or Level1Item class.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                int p = helper.getBindingAdapterPosition()%3;
                final Level0Item level0Item = (Level0Item) item;
                if (level0Item != null) {
                    // The count reads finished over total, e.g. 3 of 12 finished gives "3/12"; the
                    // icon reflects isExpanded at bind time, so it changes only when the toggled
                    // row is rebound.
                    helper.setText(R.id.tv_title, level0Item.catName)
                            .setText(R.id.tv_point, level0Item.finishExerNum+"/"+level0Item.exerNum)
                            .setImageResource(R.id.iv_img, level0Item.isExpanded() ? R.drawable.icon_practice_on : R.drawable.icon_practice_under);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Position is read when the row is tapped, not when it is bound,
                            // because expanding or collapsing earlier chapters moves this row.
                            int pos = helper.getBindingAdapterPosition();
                            // The tapped position is saved under a key built from the stored umcId
                            // value, so each umcId keeps its own selected position.
                            SPStaticUtils.put("chapterSelectedPosition"+SPStaticUtils.getString("umcId"),pos);
                            if (level0Item.isExpanded()) {
                                // The second argument true animates the change; the item's own
                                // expanded flag decides which way to toggle.
                                collapse(pos,true);
                            } else {
                                expand(pos,true);
                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_1:
                final Level1Item level1Item = (Level1Item) item;
                if (level1Item != null) {
                    // A lastPosition of -1 is written back as 0 on the item itself, before the
                    // item can be passed to the activity.
                    if(level1Item.lastPosition==-1){
                        level1Item.lastPosition=0;
                    }
                    helper.setText(R.id.tv_title, level1Item.catName)
                            .setText(R.id.tv_point, level1Item.finishExerNum+"/"+level1Item.exerNum)
                            .setImageResource(R.id.iv_img, level1Item.isExpanded() ? R.drawable.icon_practice_on : R.drawable.icon_practice_right);

                    ProgressBar progressBar = helper.getView(R.id.progress_bar);
                    // Max is the total and the secondary progress is the finished count, e.g. 4 of
                    // 10 fills four tenths of the bar.
                    progressBar.setMax(level1Item.exerNum);
                    progressBar.setSecondaryProgress(level1Item.finishExerNum);

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chapters without exercises only show a toast and open nothing.
                            if(level1Item.exerNum == 0){
                                BaseUtils.showToast("该章节没有练习题");
                                return;
                            }
                            Intent intent = new Intent(mContext, CourseChapterExerciseActivity.class);
                            intent.putExtra("level1Item",level1Item);
                            // The sort type is saved to shared preferences before the activity
                            // starts, alongside the item passed in the intent.
                            SPStaticUtils.put("exerSortType",level1Item.exerSortType);
                            mContext.startActivity(intent);
                            int pos = helper.getBindingAdapterPosition();
                        }
                    });

                }
                break;
        }
    }
}
