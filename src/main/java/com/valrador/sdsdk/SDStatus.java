/*
 * Status codes from SDDevice native calls, where 0 means success.
 */
package com.valrador.sdsdk;

public class SDStatus {
    public static final int STATUS_OK = 0;
}
