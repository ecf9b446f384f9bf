/*
 * Holds one stored bookmark as a greenDAO entity that MarkBeanDao maps to the MARK_BEAN table,
 * building it through the full constructor on read and reading its getters on insert.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A bookmark; markUrl is its key. Also read and written as JSON by the bookmark backup.
 */
@Entity
public class MarkBean {
    /**
     * Left null on a new bean so SQLite assigns the row id, which MarkBeanDao writes back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * UNIQUE in the table, so two rows cannot share a non-null markUrl; saving a second bookmark
     * for the same address fails on plain insert and replaces the stored one under
     * insert-or-replace.
     */
    @Unique
    private String markUrl;
    private String markName;
    private String detail;
    private String img;
    private String time;
    /**
     * Stored NOT NULL; the empty constructor leaves it 0.
     */
    private int sort;

    public MarkBean(Long id, String markUrl, String markName, String detail, String img, String time, int sort) {
        this.id = id;
        this.markUrl = markUrl;
        this.markName = markName;
        this.detail = detail;
        this.img = img;
        this.time = time;
        this.sort = sort;
    }

    public MarkBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarkUrl() {
        return this.markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    public String getMarkName() {
        return this.markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
