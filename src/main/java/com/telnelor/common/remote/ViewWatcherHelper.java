/*
 * Broadcasts a Remote carrying only the what and action codes to every handler bound to the shared
 * TViewWatcher.
 */
package com.telnelor.common.remote;

import com.telnelor.service.Remote;

public class ViewWatcherHelper {

    public static void notifyAll(int what, int action){
        Remote remote = new Remote();
        remote.setAction(action);
        remote.setWhat(what);
        TViewWatcher.getInstance().notifyAll(remote);
    }
}
