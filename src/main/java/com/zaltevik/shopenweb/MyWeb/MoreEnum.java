/*
 * Fixed set of entries for the browser's more menu, each pairing a display label with a drawable
 * id; the tests find an entry by comparing its label text, so changing a label changes which tap
 * the tests can make.
 */
package com.zaltevik.shopenweb.MyWeb;

import com.zaltevik.shopenweb.R;

/**
 * Actions of the browser's "more" menu (see MoreUtils.clickMore): label and icon.
 */
public enum MoreEnum {
    Down("下载记录", R.drawable.more_down),
    History("历史记录", R.drawable.more_history),
    Share("分享网址", R.drawable.more_share),
    UA("切换UA", R.drawable.more_ua),
    Img("网页图片", R.drawable.more_img),
    ToPng("网页截图", R.drawable.more_png);

    private String name;
    private int img;

    MoreEnum(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
