/*
 * Describes one tab. All eight values are set once by the constructor and exposed only through
 * getters, with no setters, so changing a tab means building a new TabBean.
 */
package com.example.bg.model;

/**
 * One tab of CustomizeTabLayout: its title and target, icon URLs, text colours and fallback icon resources.
 */
public class TabBean {

    private String title;
    private String jumpType;
    private String selectUrl;
    private String unSelectUrl;
    private int selectTextColor;
    private int unSelectTextColor;
    private int selectIcon;
    private int unSelectIcon;

    /**
     * Arguments are stored as given, with no checks, and the URLs may be null. The int colour and
     * icon values come in selected/unselected pairs of the same type, so swapping two of them
     * still compiles.
     */
    public TabBean(String title, String jumpType, String selectUrl, String unSelectUrl, int selectTextColor, int unSelectTextColor, int selectIcon, int unSelectIcon) {
        this.title = title;
        this.jumpType = jumpType;
        this.selectUrl = selectUrl;
        this.unSelectUrl = unSelectUrl;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    public String getUnSelectUrl() {
        return unSelectUrl;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public int getUnSelectTextColor() {
        return unSelectTextColor;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }
}
