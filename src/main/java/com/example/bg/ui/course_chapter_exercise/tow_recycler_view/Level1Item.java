/*
 * Second-level row of the chapter list. It expands into Level2Item children and reports item type
 * 1 and level 1. As plain public fields, it carries a category's practice progress (last position,
 * finished and published counts, last practice time) and its ordering and scoring settings.
 */
package com.example.bg.ui.course_chapter_exercise.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 三级分类 Entity类
 */
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {

    //上次做完的题号
    public int lastPosition;
    //做完几题
    public int finishExerNum;
    //最后一次练习时间
    public String lastPracDatetime;
    //已发布题数
    public int exerNum;

    public String catId;
    public String catName;
    //题库随机(0题目按顺序做;1:题目随机)
    public int exerSortType;

    //主观题阅卷方式(系统阅卷或老师阅卷)
    public int scoringMethod;

    /**
     * The argument order differs from the field order: catId and catName come first, then
     * lastPosition, finishExerNum, lastPracDatetime, exerNum, exerSortType and scoringMethod.
     */
    public Level1Item(String catId, String catName, int lastPosition, int finishExerNum, String lastPracDatetime, int exerNum,int exerSortType,int scoringMethod) {
        super();
        this.catId = catId;
        this.catName = catName;
        this.lastPosition = lastPosition;
        this.finishExerNum = finishExerNum;
        this.lastPracDatetime = lastPracDatetime;
        this.exerNum = exerNum;
        this.exerSortType = exerSortType;
        this.scoringMethod = scoringMethod;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
