package com.zaltevik.shopenweb.JaveBean.SQL;

/**
 * One page of a batch-open set (FastBean.urlList). No table of its own: the list is stored as
 * JSON text by UrlListConverter, so it keeps plain fields and a no-argument constructor for Gson.
 */
public class UrlBean {
    private String url;
    private String name;
    private String img;
    /**
     * When a stored JSON entry lacks this key, Gson leaves the field at 0, just as the other
     * fields stay null.
     */
    private int sort;

    /**
     * The field names are the JSON keys. Renaming one makes lists stored earlier read back with
     * that field null or 0.
     */
    public UrlBean(String url, String name, String img, int sort) {
        this.url = url;
        this.name = name;
        this.img = img;
        this.sort = sort;
    }

    public UrlBean() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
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
}
