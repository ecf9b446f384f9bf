/*
 * Holds one row of the SEARCH_BEAN table. SearchBeanDao builds instances from cursor rows with the
 * full constructor, and reads the getters back when it binds inserts.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One searched keyword of the search history.
 */
@Entity
public class SearchBean {
    /**
     * Null until the bean is stored; SearchBeanDao.updateKeyAfterInsert then writes in the row id
     * that SQLite assigned.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keyword;
    private String detail;
    private String url;
    private String time;

    /**
     * Arguments follow column order (id, KEYWORD, DETAIL, URL, TIME), which is the order
     * SearchBeanDao.readEntity passes them in.
     */
    public SearchBean(Long id, String keyword, String detail, String url, String time) {
        this.id = id;
        this.keyword = keyword;
        this.detail = detail;
        this.url = url;
        this.time = time;
    }

    public SearchBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
