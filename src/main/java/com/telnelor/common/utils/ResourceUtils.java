/*
 * Looks up a drawable's resource id by name through the application's resources; getIdentifier
 * returns 0 when no drawable has that name.
 */
package com.telnelor.common.utils;

import com.telnelor.tzhero.ShareApplication;

/**
 * Description
 * 获取资源的工具类
 *
 */

public class ResourceUtils {

    public static int getDrawableResourceId( String name ){
        return ShareApplication.app().getResources().getIdentifier(name,"drawable", ShareApplication.app().getPackageName() );
    }
}
