/*
 * Request type numbers sent as the type query, e.g. 201 asks for more apps, as in the ServerConfig
 * URLs.
 */
package com.game.action;

public class WebConfigValue {
    final static public int TYPE_VERSION_UPDATE = 101;
    final static public int TYPE_REPORT = 102;
    final static public int TYPE_MORE_APP = 201;
    final static public int TYPE_MORE_APP_REPORT = 202;
    final static public int TYPE_AD_CONFIG = 301;
}
