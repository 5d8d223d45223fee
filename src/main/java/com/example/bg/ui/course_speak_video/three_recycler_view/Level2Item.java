/*
 * Leaf node of the three-tier list, holding a category name and id. The first constructor also
 * sets selection and download flags. The second sets a video id, fartherCatId, firstCatId and an
 * int isDown. Fields the chosen constructor skips keep their Java defaults.
 */
package com.example.bg.ui.course_speak_video.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Desc 这是三级的level item.
 */
public class Level2Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    private String catName;
    private String pvideoID;
    private String catId;
    private String fartherCatId;
    private int isDown;
    private String firstCatId;
    /**
     * These two flags are public and have no accessors, so callers read and write them directly.
     */
    public boolean selected; //是否选中的状态
    public boolean download; //是否下载过的状态

    /**
     * pvideoID, fartherCatId and firstCatId stay null here and isDown stays 0, so callers using
     * this form must not rely on them.
     */
    public Level2Item(String catName, String catId, boolean selected,boolean download) {
        this.catName = catName;
        this.catId = catId;
        this.selected = selected;
        this.download = download;
    }

    /**
     * selected and download stay false here. The argument order puts catId after pvideoID, which
     * differs from the first constructor.
     */
    public Level2Item(String catName, String pvideoID,  String catId,String fartherCatId,String firstCatId,int isDown) {
        this.catName = catName;
        this.pvideoID = pvideoID;
        this.catId = catId;
        this.fartherCatId = fartherCatId;
        this.isDown = isDown;
        this.firstCatId = firstCatId;
    }

    public String getFirstCatId() {
        return firstCatId;
    }

    public void setFirstCatId(String firstCatId) {
        this.firstCatId = firstCatId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Stored as an int, separate from the boolean download flag; this class never syncs the two.
     */
    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public String getFartherCatId() {
        return fartherCatId;
    }

    public void setFartherCatId(String fartherCatId) {
        this.fartherCatId = fartherCatId;
    }

    public String getPvideoID() {
        return pvideoID;
    }

    public void setPvideoID(String pvideoID) {
        this.pvideoID = pvideoID;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public int getItemType() {
        // Type 2 lets the adapter give leaves their own layout apart from the two category tiers.
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
