package com.braterex.videodaofang.bean;

import cn.bmob.v3.BmobUser;

/**
 * The signed-in account; vip is set on the backend for members.
 */
public class User extends BmobUser {

    private Boolean vip;

    public boolean isVip() {
        return vip != null && vip;
    }
}
