/*
 * Holds one category's id, caption, type and order index, plus a mutable list of child categories.
 */
package com.ku6.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频分类；subCategory 为其下的子分类。
 */
public class CategoryEntity implements Serializable {
    /**
     * Fixed version id for Java serialization of the category and its children.
     */
    private static final long serialVersionUID = 1L;
    private String categoryid;
    private String caption;
    private String type;
    private int index;
    /**
     * Starts empty; getSubCategory returns this same list, so callers add children through it.
     */
    private ArrayList<CategoryEntity> subCategory = new ArrayList<CategoryEntity>();

    public CategoryEntity(String categoryid, String caption, String type, int index) {
        this.categoryid = categoryid;
        this.caption = caption;
        this.type = type;
        this.index = index;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCaption() {
        return caption;
    }

    public ArrayList<CategoryEntity> getSubCategory() {
        return subCategory;
    }
}
