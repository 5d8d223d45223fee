/*
 * Top-level node of a three-tier expandable list. It holds Level1Item children through
 * AbstractExpandableItem and carries a category id, name, pass score and count. It reports item
 * type 0 and level 0.
 */
package com.example.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Desc 一级的level item.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String catId;
    public String catName;
    public int passKnowledgeScore;
    public int pptNum;

    /**
     * Only catName is set here, so catId stays null and both ints stay 0.
     */
    public Level0Item(String catName) {
        this.catName = catName;
    }

    public Level0Item(String catId, String catName, int passKnowledgeScore, int pptNum) {
        this.catId = catId;
        this.catName = catName;
        this.passKnowledgeScore = passKnowledgeScore;
        this.pptNum = pptNum;
    }

    @Override
    public int getItemType() {
        // This type must differ from the 1 and 2 returned by the lower levels, because a
        // multi-type adapter picks the layout from it.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
