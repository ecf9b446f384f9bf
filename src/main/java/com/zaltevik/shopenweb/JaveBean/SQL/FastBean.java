/*
 * Holds one stored batch-open set as a greenDAO entity, mapped by FastBeanDao to the FAST_BEAN
 * table; the DAO builds instances through the full constructor when reading and reads the getters
 * when binding an insert.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

import java.util.List;

/**
 * A batch-open set: a named list of pages opened together, one tab each; the list is kept as JSON text.
 */
@Entity
public class FastBean {
    /**
     * Left null on a new bean so SQLite assigns the next row id; FastBeanDao then writes that id
     * back.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored in a UNIQUE column, so no two rows share a non-null fastID.
     */
    @Unique
    private String fastID;
    private String fastName;
    private String img;
    private String time;
    /**
     * Stored NOT NULL; a bean made with the empty constructor carries 0.
     */
    private int sort;
    /**
     * Saved as one TEXT column through UrlListConverter and rebuilt from it on read; a null list
     * stays a NULL column.
     */
    @Convert(converter = UrlListConverter.class, columnType = String.class)
    private List<UrlBean> urlList;

    public FastBean(Long id, String fastID, String fastName, String img, String time, int sort, List<UrlBean> urlList) {
        this.id = id;
        this.fastID = fastID;
        this.fastName = fastName;
        this.img = img;
        this.time = time;
        this.sort = sort;
        this.urlList = urlList;
    }

    public FastBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFastID() {
        return this.fastID;
    }

    public void setFastID(String fastID) {
        this.fastID = fastID;
    }

    public String getFastName() {
        return this.fastName;
    }

    public void setFastName(String fastName) {
        this.fastName = fastName;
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

    public List<UrlBean> getUrlList() {
        return this.urlList;
    }

    public void setUrlList(List<UrlBean> urlList) {
        this.urlList = urlList;
    }
}
