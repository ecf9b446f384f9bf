package com.zaltevik.shopenweb.MyWeb.SDK;

/**
 * User agents the browser can switch between; the name is the menu label, the value the
 * user-agent string. Android is the default.
 */
public enum UAEnum {
    /**
     * The order matters: the user-agent menu rows are picked by ordinal (PC is row 3), so
     * reordering entries changes which agent a row applies. Values are set verbatim as the user
     * agent.
     */
    Android("安卓手机", "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"),
    IPhone("苹果手机", "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1"),
    IPad("苹果平板", "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1"),
    PC("电脑", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

    private String name;
    private String value;

    UAEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
