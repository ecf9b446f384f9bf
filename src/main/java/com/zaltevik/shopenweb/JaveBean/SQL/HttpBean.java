/*
 * Holds one stored search engine as a greenDAO entity that HttpBeanDao maps to the HTTP_BEAN
 * table; HttpBeanSqlUtil sorts by sort and filters by isShow when listing them.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A search engine: url holds %s where the keyword goes; only shown ones (isShow) get a tab.
 */
@Entity
public class HttpBean {
    /**
     * Left null on a new bean so SQLite assigns the row id, which HttpBeanDao then writes back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * UNIQUE in the table, so two rows cannot share a non-null httpID; an insert-or-replace with
     * an already stored httpID replaces that row.
     */
    @Unique
    private String httpID;
    private String httpName;
    private String detail;
    private String url;
    private String img;
    /**
     * Listing order: HttpBeanSqlUtil returns engines in ascending sort, with equal values in no
     * fixed order.
     */
    private int sort;
    /**
     * Stored as INTEGER 1 or 0; HttpBeanSqlUtil.searchAllShow filters on it.
     */
    private boolean isShow;
    /**
     * Stored as INTEGER 1 or 0, like isShow.
     */
    private boolean isDefault;
    private String time;

    public HttpBean(Long id, String httpID, String httpName, String detail, String url, String img, int sort, boolean isShow, boolean isDefault, String time) {
        this.id = id;
        this.httpID = httpID;
        this.httpName = httpName;
        this.detail = detail;
        this.url = url;
        this.img = img;
        this.sort = sort;
        this.isShow = isShow;
        this.isDefault = isDefault;
        this.time = time;
    }

    public HttpBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHttpID() {
        return this.httpID;
    }

    public void setHttpID(String httpID) {
        this.httpID = httpID;
    }

    public String getHttpName() {
        return this.httpName;
    }

    public void setHttpName(String httpName) {
        this.httpName = httpName;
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

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Named getIsShow rather than isShow because HttpBeanDao calls it by that name.
     */
    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
