package com.game.action;

/**
 * Every request URL below is HOST_PREFIX followed by a type query, e.g. HOST_PREFIX + "type=201".
 * The host is the system property tzhero.server.host, when set.
 */
public class ServerConfig {
    final static public String HOST = System.getProperty("tzhero.server.host", "http://192.168.2.111:800");
    final static public String HOST_PREFIX = HOST + "/actg2/?";
    final static public String HOST_MORE_APP = HOST_PREFIX + "type=201";
    final static public String HOST_MORE_APP_REPORT = HOST_PREFIX + "type=202";
    final static public String HOST_USER_REPORT = HOST_PREFIX + "type=102";
    final static public String HOST_AD_CONFIG = HOST_PREFIX + "type=301";
}
