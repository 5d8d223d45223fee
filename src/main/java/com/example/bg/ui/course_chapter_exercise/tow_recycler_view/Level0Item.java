/*
 * Top-level row of the chapter list. It is an expandable item whose children are Level1Item rows,
 * and it reports item type 0 and level 0 to the adapter. It carries the category id and name plus
 * the finished and published exercise counts.
 */
package com.example.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 二级分类 Entity类
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    public String catId;
    public String catName;

    //做完题数(这个子分类下某个章节做完的题数)
    public int finishExerNum;
    //这个子分类已发布题数
    public int exerNum;

    public Level0Item(String catId, String catName, int finishExerNum, int exerNum) {
        super();
        this.catId = catId;
        this.catName = catName;
        this.finishExerNum = finishExerNum;
        this.exerNum = exerNum;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
