/*
 * Log tags for the security classes, each built from one shared prefix.
 */
package com.telnelor.security;

class Tags {

	static final String BASE = "BARBARA";

	static final String TRUST = BASE + "-T";

	static final String ANTI_SPAM = BASE + "-AS";

	static final String WEB_VIEW_SECURITY = BASE + "-WVS";

}
