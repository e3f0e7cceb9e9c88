/*
 * Tracks whether the active connection is Wi-Fi or mobile data and tells registered observers when
 * it changes. The constructor reads the state once without notifying, then registers a receiver
 * for connectivity broadcasts. Each broadcast re-reads the state through ConnectivityManager and
 * passes the result, which may be null, to every observer. track(false) unregisters that receiver,
 * so calls to track should alternate, keeping in mind that the constructor has already registered
 * it.
 */
package com.telnelor.stat.ts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnelor.infra.Observable;
import com.telnelor.stat.TrafficStat.Network;
import com.telnelor.stat.TrafficStat.Observer;

public class TsNetwork extends Observable<Observer> {

    private static final int TYPE_MOBILE_FOTA = 10;
    private static final int TYPE_MOBILE_IMS = 11;
    private static final int TYPE_MOBILE_CBS = 12;

    private Context context;

    private Network current;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast triggers a full re-read, and observers are notified even
            // when the network type did not change.
            update(true);
        }
    };

    public TsNetwork(Context context) {
        // Holding the application context keeps the receiver registration from being tied to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        // Reads the state without notifying, since no observer can have subscribed before
        // construction finishes.
        update(false);
        this.track(true);
    }

    public Network currentNetwork() {
        return this.current;
    }

    public void track(boolean enabled) {
        if (enabled) {
            this.context.registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    // Inner methods.

    private final void update(boolean notifyObservers) {
        this.current = getCurrent(context);

        if (notifyObservers) {
            for (Observer observer : this.getObservers()) {
                observer.onNetwork(this.current);
            }
        }
    }

    private static final Network getCurrent(Context context) {
        NetworkInfo ni = null;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // A missing active network, or a lookup that threw, yields null, meaning no network.
        if (ni == null) return null;

        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return Network.WIFI;
        }

        if (isNetworkTypeMobile(ni.getType())) {
            return Network.DATA;
        }

        // Any other connection type, such as Ethernet, also maps to null.
        return null;
    }

    // FOTA, IMS and CBS are hidden ConnectivityManager mobile types.
    private static boolean isNetworkTypeMobile(int networkType) {
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case TYPE_MOBILE_FOTA:
            case TYPE_MOBILE_IMS:
            case TYPE_MOBILE_CBS:
                return true;
            default:
                return false;
        }
    }
}
