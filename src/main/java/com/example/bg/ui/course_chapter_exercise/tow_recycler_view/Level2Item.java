/*
 * Third-level row of the list; it reports item type 2 and level 2 and holds a private category id
 * and name.
 */
package com.example.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description:  第一级分类 Entity 类
 */
public class Level2Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {

    private String catId;
    private String catName;

    private int level;

    /**
     * Takes the name before the id, the reverse of the field order.
     */
    public Level2Item(String catName, String catId) {
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
