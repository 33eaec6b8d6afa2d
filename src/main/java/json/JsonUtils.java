package json;

import com.hz.sdk.core.json.JField;
import com.hz.sdk.core.json.JList;
import com.hz.sdk.core.json.JSet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON mapper of the JField beans: only fields marked with JField are written and read, each
 * under its JField name. Nested beans become objects, collections arrays.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The bean as a JSONObject (an empty object for null).
     */
    public static JSONObject toJson(Object bean) {
        JSONObject json = new JSONObject();
        if (bean == null) {
            return json;
        }
        if (bean instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) bean).entrySet()) {
                put(json, String.valueOf(e.getKey()), toValue(e.getValue()));
            }
            return json;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                JField jf = f.getAnnotation(JField.class);
                if (jf == null || Modifier.isStatic(f.getModifiers()) || json.has(jf.name())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    put(json, jf.name(), toValue(f.get(bean)));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return json;
    }

    /**
     * Parses json into a new clazz bean; null when json is empty or not an object.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return fromJson(new JSONObject(json), clazz);
        } catch (JSONException e) {
            return null;
        }
    }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        T bean;
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (Exception e) {
            return null;
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                JField jf = f.getAnnotation(JField.class);
                if (jf == null || Modifier.isStatic(f.getModifiers()) || !json.has(jf.name()) || json.isNull(jf.name())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = fromValue(json.opt(jf.name()), f.getType(), f.getGenericType());
                    if (value != null || !f.getType().isPrimitive()) {
                        f.set(bean, value);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return bean;
    }

    /**
     * Each object of the array parsed into a clazz bean (elements that do not parse are left out).
     */
    public static <T> JList<T> parseArray(JSONArray array, Class<T> clazz) {
        JList<T> list = new JList<T>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = fromValue(array.opt(i), clazz, clazz);
            if (item != null) {
                list.add(clazz.cast(item));
            }
        }
        return list;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static boolean isPlain(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof JSONObject || value instanceof JSONArray;
    }

    private static Object toValue(Object value) {
        if (value == null || isPlain(value)) {
            return value instanceof Character ? value.toString() : value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toValue(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) {
                array.put(toValue(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return toJson(value);
    }

    private static Object fromValue(Object value, Class<?> type, Type generic) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : parseNumber(value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : parseNumber(value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : parseNumber(value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : parseNumber(value).floatValue();
        }
        if (type == short.class || type == Short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : parseNumber(value).shortValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        if (type == Object.class || type == JSONObject.class || type == JSONArray.class) {
            return value;
        }
        if (Collection.class.isAssignableFrom(type)) {
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : null;
            if (array == null) {
                try {
                    array = new JSONArray(String.valueOf(value));
                } catch (JSONException e) {
                    return null;
                }
            }
            Class<?> itemType = Object.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    itemType = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            Collection<Object> out;
            if (JSet.class.isAssignableFrom(type)) {
                out = new JSet<Object>();
            } else if (Set.class.isAssignableFrom(type)) {
                out = new java.util.LinkedHashSet<Object>();
            } else if (type.isAssignableFrom(JList.class)) {
                out = new JList<Object>();
            } else {
                List<Object> list = new ArrayList<Object>();
                out = list;
            }
            for (int i = 0; i < array.length(); i++) {
                out.add(fromValue(array.opt(i), itemType, itemType));
            }
            return out;
        }
        if (Map.class.isAssignableFrom(type) && value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            Type[] args = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments() : null;
            Class<?> keyType = args != null ? rawClass(args[0]) : Object.class;
            Class<?> valueType = args != null ? rawClass(args[1]) : Object.class;
            Type valueGeneric = args != null ? args[1] : valueType;
            Map<Object, Object> map;
            if (type.isAssignableFrom(java.util.LinkedHashMap.class)) {
                map = new java.util.LinkedHashMap<Object, Object>();
            } else if (type.isAssignableFrom(java.util.TreeMap.class)) {
                map = new java.util.TreeMap<Object, Object>();
            } else {
                try {
                    java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    map = (Map<Object, Object>) ctor.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            java.util.Iterator<?> keys = obj.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                map.put(fromValue(key, keyType, keyType), fromValue(obj.opt(key), valueType, valueGeneric));
            }
            return map;
        }
        if (type.isEnum()) {
            String name = String.valueOf(value);
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
            return null;
        }
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value, type);
        }
        if (value instanceof String) {
            try {
                return fromJson(new JSONObject((String) value), type);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return Object.class;
    }

    private static Double parseNumber(Object value) {
        try {
            return Double.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
