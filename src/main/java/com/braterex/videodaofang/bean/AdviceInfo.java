package com.braterex.videodaofang.bean;

import cn.bmob.v3.BmobObject;

/**
 * A piece of feedback: the text and the app it came from.
 */
public class AdviceInfo extends BmobObject {

    private String title;
    private String from;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
