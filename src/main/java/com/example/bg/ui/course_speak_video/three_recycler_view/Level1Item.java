/*
 * Middle node of the three-tier list. It is a child of Level0Item and holds Level2Item children,
 * with the same category fields as the top level. It reports item type 1 and level 1.
 */
package com.example.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Desc 这是二级的level item.
 */
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    public String catId;
    public String catName;
    public int passKnowledgeScore;
    public int pptNum;

    /**
     * Only catName is set here, so catId stays null and passKnowledgeScore and pptNum stay 0.
     */
    public Level1Item( String catName) {
        this.catName = catName;
    }

    public Level1Item( String catId,String catName, int passKnowledgeScore, int pptNum) {
        this.catId = catId;
        this.catName = catName;
        this.passKnowledgeScore = passKnowledgeScore;
        this.pptNum = pptNum;
    }

    @Override
    public int getItemType() {
        // This value sits between Level0Item's 0 and Level2Item's 2, so the adapter can tell all
        // three tiers apart.
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
