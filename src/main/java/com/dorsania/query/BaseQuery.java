/*
 * Builds cached SDK queries for one model type. The model class is recovered per instance from the
 * subclass's generic superclass: ConfigQuery yields CloudConfig. The table name comes from
 * CloudTables. Every query reads the cache first and uses the network only on a miss or an entry
 * older than 30 minutes. BaseQuery must be subclassed with a type argument.
 */
package com.dorsania.query;

import com.dorsania.model.CloudTables;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AvQuery;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BaseQuery<T extends AVObject> {
    /**
     * Runs per instance. For a plain new BaseQuery<X>() the class already equals BaseQuery,
     * typeList stays empty and get(-1) throws.
     */
    protected Class<T> modelClass = resolveTypeArgument(this, BaseQuery.class, 0);

    public AVQuery<T> query() {
        return createQuery(this.modelClass);
    }

    public static <T extends AVObject> AVQuery<T> createQuery(Class<T> clazz) {
        String name = CloudTables.getTableName(clazz);
        AVQuery<T> query = new AvQuery<T>(name, clazz);
        query.setCachePolicy(AVQuery.CachePolicy.CACHE_ELSE_NETWORK);
        // 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
        query.setMaxCacheAge(30 * 60 * 1000);
        return query;
    }

    /**
     * Blocks until the query returns and throws AVException on failure.
     */
    public List<T> find2() throws com.avos.avoscloud.AVException {
        return query().find();
    }

    // Walks up the superclass chain until stopClass and returns the type argument at the given index.
    public static <T> Class<T> resolveTypeArgument(Object object, Class<?> stopClass, int typeArgIndex) {
        Class<?> declaredClass = object.getClass();
        List<ParameterizedType> typeList = new ArrayList();
        while (stopClass != null && !stopClass.equals(declaredClass)) {
            Type genericClass = declaredClass.getGenericSuperclass();
            // getGenericSuperclass is null once Object is reached, so a class outside stopClass's
            // hierarchy ends here.
            if (genericClass == null) {
                throw new Error("GenericSuperclass not find");
            }
            if (genericClass instanceof Class) {
                declaredClass = (Class<?>) genericClass;
            } else if (genericClass instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) genericClass;
                Type parent = parameterized.getRawType();
                typeList.add(parameterized);
                declaredClass = (Class) parent;
            } else if (genericClass instanceof GenericArrayType) {
                declaredClass = (Class) ((GenericArrayType) genericClass).getGenericComponentType();
            } else {
                throw new Error("GenericSuperclass not case");
            }
        }
        // typeList holds superclasses nearest-first, so this reads from stopClass's own
        // parameterization downward, using the same index at each level. With B extends A<Foo> and
        // A<X> extends BaseQuery<X>, the last entry gives variable X, it is dropped, and A<Foo>
        // gives Foo. If the list empties first, the non-Class type is returned unchecked.
        do {
            Type result = typeList.get(typeList.size() - 1).getActualTypeArguments()[typeArgIndex];
            typeList.remove(typeList.size() - 1);

            if (result instanceof Class || typeList.size() <= 0) {
                return (Class<T>) result;
            }
        } while (true);
    }
}
