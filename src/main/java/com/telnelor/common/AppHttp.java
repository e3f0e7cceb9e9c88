/*
 * Holds two shared YXHttp clients, one per server type, built at class load.
 */
package com.telnelor.common;

import com.telnelor.http.YXHttp;

public class AppHttp {

	public static YXHttp defHttp = new YXHttp(YXHttp.ServerType.ILOOK);
	public static YXHttp imageHttp = new YXHttp(YXHttp.ServerType.ILOOK_IMAGE);
}
