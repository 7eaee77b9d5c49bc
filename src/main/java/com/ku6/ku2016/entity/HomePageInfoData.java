package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐界面实体类
 *
 */
public class HomePageInfoData implements Serializable {
    /**
     * All three lists start empty rather than null, so a fresh instance can be iterated at once. A
     * setter may still store null.
     */
    private List<HomePageVideoInfo> focus = new ArrayList<HomePageVideoInfo>();
    /**
     * Holds the same element type as focus but is kept as a separate list.
     */
    private List<HomePageVideoInfo> focusup = new ArrayList<HomePageVideoInfo>();
    /**
     * Each entry is one section with its own name, more_url, pictype and video list.
     */
    private List<HomePageListEntity> list = new ArrayList<HomePageListEntity>();

    /**
     * @return the focus
     */
    public List<HomePageVideoInfo> getFocus() {
        return focus;
    }

    /**
     * @param focus the focus to set
     */
    public void setFocus(List<HomePageVideoInfo> focus) {
        this.focus = focus;
    }

    /**
     * @return the focusup
     */
    public List<HomePageVideoInfo> getFocusup() {
        return focusup;
    }

    /**
     * @param focusup the focusup to set
     */
    public void setFocusup(List<HomePageVideoInfo> focusup) {
        this.focusup = focusup;
    }

    /**
     * @return the list
     */
    public List<HomePageListEntity> getList() {
        return list;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<HomePageListEntity> list) {
        this.list = list;
    }

}
