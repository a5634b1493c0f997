// Stand-in for the com.snappydb.DB interface from the SnappyDB library: only the members the app
// calls (see SnappyDB for the LevelDB + Kryo implementation).
package com.snappydb;

import java.io.Serializable;

/**
 * Key-value store handle. Values are copied on put and on get; a missing key throws.
 */
public interface DB {

    void put(String key, String value) throws SnappydbException;

    void put(String key, Serializable value) throws SnappydbException;

    void put(String key, Object value) throws SnappydbException;

    void put(String key, Object[] value) throws SnappydbException;

    void putInt(String key, int val) throws SnappydbException;

    String get(String key) throws SnappydbException;

    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException;

    int getInt(String key) throws SnappydbException;

    boolean getBoolean(String key) throws SnappydbException;

    boolean exists(String key) throws SnappydbException;

    /** Keys starting with prefix, in ascending (byte) order. */
    String[] findKeys(String prefix) throws SnappydbException;

    void del(String key) throws SnappydbException;
}
