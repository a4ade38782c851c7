/*
 * A Bmob record for one featured video: its title, the url of the video itself and an uploaded
 * thumbnail, each with a plain getter and setter.
 */
package com.braterex.videodaofang.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A featured video shown on the home page.
 */
public class WonderfullVideoInfo extends BmobObject {

    private String title;
    private String url;
    /**
     * A BmobFile rather than text, unlike url.
     */
    private BmobFile thumbUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BmobFile getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(BmobFile thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
