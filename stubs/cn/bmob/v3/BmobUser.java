// Stand-in for Bmob's user account (cn.bmob.v3.BmobUser): accounts and the signed-in user are kept
// in process memory instead of the Bmob cloud.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BmobUser extends BmobObject {

    //用户名对应注册的账号
    private static final Map<String, BmobUser> USERS = new HashMap<>();
    private static BmobUser currentUser;

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 注册,用户名已存在时回调错误
     */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        synchronized (USERS) {
            if (USERS.containsKey(username)) {
                listener.done(null, new BmobException(202, "用户名" + username + "已被注册"));
                return;
            }
            stamp();
            USERS.put(username, (BmobUser) copy());
        }
        // The callback runs at once on the calling thread, whereas the SDK signs up over the
        // network and calls back later.
        listener.done((T) this, null);
    }

    /**
     * 登录,成功后成为当前用户
     */
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        BmobUser user;
        synchronized (USERS) {
            BmobUser account = USERS.get(username);
            if (account == null || !Objects.equals(account.password, password)) {
                listener.done(null, new BmobException(101, "用户名或密码错误"));
                return;
            }
            user = (BmobUser) account.copy();
            currentUser = user;
        }
        listener.done((T) user, null);
    }

    public static <T> T getCurrentUser(Class<T> clazz) {
        BmobUser user = currentUser;
        return clazz.isInstance(user) ? clazz.cast(user) : null;
    }

    public static void logOut() {
        currentUser = null;
    }
}
