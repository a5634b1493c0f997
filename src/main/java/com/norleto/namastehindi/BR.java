package com.norleto.namastehindi;

/**
 * Binding variable ids, as the data binding plugin generates them; the view holders use data = 1.
 */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;
}
