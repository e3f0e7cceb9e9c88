/*
 * Holds the JSON key name content as a shared constant.
 */
package com.telnelor.common.model;

public class ServerTAG {
    public static final String CONTENT = "content";
}
