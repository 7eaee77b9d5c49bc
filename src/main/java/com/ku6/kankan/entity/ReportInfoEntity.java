/*
 * Read-only id and display-name pair for one report reason offered to the user.
 */
package com.ku6.kankan.entity;

/**
 * 举报类型
 */
public class ReportInfoEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
