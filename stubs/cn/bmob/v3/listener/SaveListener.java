// Stand-in for Bmob's save/sign-in callback (cn.bmob.v3.listener.SaveListener).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    /**
     * 成功时e为null
     */
    public abstract void done(T t, BmobException e);
}
