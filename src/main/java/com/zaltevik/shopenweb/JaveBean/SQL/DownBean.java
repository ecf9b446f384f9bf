/*
 * Row object for the DOWN_BEAN table that DownBeanDao reads and writes; every field matches one
 * column, in the order DownBeanDao.Properties numbers them.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One finished download: file name, source address and saved path.
 */
@Entity
public class DownBean {
    /**
     * Null until the row is inserted, after which DownBeanDao copies the new row id into it;
     * autoincrement makes the column AUTOINCREMENT.
     */
    @Id(autoincrement = true)
    private Long id;
    private String downID;
    private String downName;
    private String downUrl;
    private String downPath;
    private String time;
    /**
     * A primitive, so it can never be null and its column is NOT NULL; when unset it is 0.
     */
    private long timeStamp;
    /**
     * Kept in the table as 1 for true and 0 for false.
     */
    private boolean isFinish;

    /**
     * Argument order follows the column order, since DownBeanDao.readEntity fills it column by
     * column; the no-argument constructor below leaves every field at its default.
     */
    public DownBean(Long id, String downID, String downName, String downUrl, String downPath, String time, long timeStamp, boolean isFinish) {
        this.id = id;
        this.downID = downID;
        this.downName = downName;
        this.downUrl = downUrl;
        this.downPath = downPath;
        this.time = time;
        this.timeStamp = timeStamp;
        this.isFinish = isFinish;
    }

    public DownBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownID() {
        return this.downID;
    }

    public void setDownID(String downID) {
        this.downID = downID;
    }

    public String getDownName() {
        return this.downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownPath() {
        return this.downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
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

    public boolean getIsFinish() {
        return this.isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
