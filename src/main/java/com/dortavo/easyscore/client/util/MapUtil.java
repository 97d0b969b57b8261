package com.dortavo.easyscore.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the stroke maps of the marking and defining screens (keys 1, 2, 3... in stroke
 * order) and for the distance maps that pick the nearest topic (Float keys).
 */
public class MapUtil {

    /**
     * Deep copy through Java serialization; obj must be Serializable. Returns null if copying
     * fails.
     */
    public static Object clone(Object obj) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(obj);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new map holding the same entries (the values are shared, not copied), so the caller can
     * clear its own map while a worker thread reads this one.
     */
    public static HashMap<Object, Object> falseNewMap(HashMap<Object, Object> map) {
        return new HashMap<Object, Object>(map);
    }

    /**
     * The largest key (the latest stroke); the keys must be mutually comparable. Null for an empty
     * map.
     */
    @SuppressWarnings("unchecked")
    public static Object getMaxKey(Map<Object, Object> map) {
        Object max = null;
        for (Object key : map.keySet()) {
            if (max == null || ((Comparable<Object>) key).compareTo(max) > 0) {
                max = key;
            }
        }
        return max;
    }

    /**
     * The smallest key; the keys must be mutually comparable. Null for an empty map.
     */
    @SuppressWarnings("unchecked")
    public static <K> K getMinKey(Map<K, ?> map) {
        K min = null;
        for (K key : map.keySet()) {
            if (min == null || ((Comparable<Object>) key).compareTo(min) < 0) {
                min = key;
            }
        }
        return min;
    }
}
