// Stand-in for Bmob's query (cn.bmob.v3.BmobQuery): answers the objects saved in this process.
package cn.bmob.v3;

import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BmobQuery<T> {

    /**
     * 查询T的全部对象,T取自监听器的泛型父类
     */
    public void findObjects(FindListener<T> listener) {
        // The callback runs at once on the calling thread, unlike the SDK's query over the
        // network.
        listener.done(BmobObject.find(queriedClass(listener)), null);
    }

    @SuppressWarnings("unchecked")
    private Class<T> queriedClass(FindListener<T> listener) {
        Class<?> clazz = listener.getClass();
        while (clazz.getSuperclass() != FindListener.class) {
            clazz = clazz.getSuperclass();
        }
        Type type = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) type;
    }
}
