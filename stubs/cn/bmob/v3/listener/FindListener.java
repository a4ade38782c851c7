// Stand-in for Bmob's query callback (cn.bmob.v3.listener.FindListener).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {

    /**
     * 成功时e为null
     */
    public abstract void done(List<T> list, BmobException e);
}
