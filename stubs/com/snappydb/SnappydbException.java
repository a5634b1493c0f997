// Stand-in for com.snappydb.SnappydbException from the SnappyDB library (its AAR loads native
// Android code that a desktop JVM cannot load).
package com.snappydb;

/**
 * Checked error of the key-value store: missing key, empty key, null value, wrong value type or a
 * storage failure.
 */
public class SnappydbException extends Exception {

    public SnappydbException() {
        super();
    }

    public SnappydbException(String message) {
        super(message);
    }
}
