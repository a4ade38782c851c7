// Stand-in for Bmob's cloud object (cn.bmob.v3.BmobObject): save keeps a copy in a table per class
// in process memory instead of the Bmob cloud.
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BmobObject implements Cloneable {

    //每个类一张表,按保存顺序
    private static final Map<Class<?>, List<BmobObject>> TABLES = new HashMap<>();

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 保存到本类的表中,回调新的objectId
     */
    public void save(SaveListener<String> listener) {
        stamp();
        synchronized (TABLES) {
            List<BmobObject> table = TABLES.get(getClass());
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(getClass(), table);
            }
            table.add(copy());
        }
        // The listener is called at once on the calling thread and never with an error, whereas
        // the Bmob SDK saves over the network and calls back later.
        listener.done(objectId, null);
    }

    /**
     * 新的objectId,创建和更新时间
     */
    void stamp() {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        updatedAt = createdAt;
    }

    BmobObject copy() {
        try {
            return (BmobObject) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 某个类已保存对象的副本
     */
    static <T> List<T> find(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        synchronized (TABLES) {
            List<BmobObject> table = TABLES.get(clazz);
            if (table != null) {
                for (BmobObject object : table) {
                    result.add(clazz.cast(object.copy()));
                }
            }
        }
        return result;
    }
}
