/*
 * Holds one row of the WEB_BEAN table. WebBeanDao creates instances with the full constructor when
 * reading, and reads the getters when it binds inserts and updates.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One visited page of the web history.
 */
@Entity
public class WebBean {
    /**
     * Null until the bean is stored; WebBeanDao.updateKeyAfterInsert then sets the row id that
     * SQLite assigned.
     */
    @Id(autoincrement = true)
    private Long id;
    private String webID;
    private String webName;
    private String donwUrl;
    private String time;
    /**
     * A primitive, so it is 0 unless set and is always written, which matches the NOT NULL
     * TIME_STAMP column.
     */
    private long timeStamp;

    /**
     * Parameters follow the column order that WebBeanDao.readEntity reads: id, WEB_ID, WEB_NAME,
     * DONW_URL, TIME, TIME_STAMP.
     */
    public WebBean(Long id, String webID, String webName, String donwUrl, String time, long timeStamp) {
        this.id = id;
        this.webID = webID;
        this.webName = webName;
        this.donwUrl = donwUrl;
        this.time = time;
        this.timeStamp = timeStamp;
    }

    public WebBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWebID() {
        return this.webID;
    }

    public void setWebID(String webID) {
        this.webID = webID;
    }

    public String getWebName() {
        return this.webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getDonwUrl() {
        return this.donwUrl;
    }

    public void setDonwUrl(String donwUrl) {
        this.donwUrl = donwUrl;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
