/*
 * Ad entry point; init(Context) has an empty body.
 */
package com.telnelor.ad;

import android.content.Context;

public class Ad {

	public static void init(Context context) {
	}

}
