/*
 * Holds one traffic counter: which tag, network, protocol, direction and unit it covers, and the
 * quantity q. toKey and fromKey turn the five enum fields into a '#'-joined string and back, so
 * the kind can serve as a string key with q kept separately.
 */
package com.telnelor.stat;

import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Network;
import com.telnelor.stat.TrafficStat.Protocol;
import com.telnelor.stat.TrafficStat.Tag;
import com.telnelor.stat.TrafficStat.Unit;

import java.io.Serializable;

public final class TsRecord implements Serializable {
    
    private static final long serialVersionUID = 239511576984219269L; 
    
    public Tag t;
    
    public Network n; 
    
    public Protocol p;
    
    public Direction d; 
    
    public Unit u;
    
    public long q;
    
    public TsRecord() {
        
    }
    
    // key: simulated "serialization"
    public TsRecord(final String key, final long quantity) {
        fromKey(key);
        
        this.q = quantity;
    }
    
    /**
     * Uses enum names, so MAIN_LINK, WIFI, TCP, TX, BYTE gives "MAIN_LINK#WIFI#TCP#TX#BYTE"; a
     * null field becomes an empty segment.
     */
    public final String toKey() {
        final StringBuilder ret = new StringBuilder();
        ret.append(t != null ? t.name() : "").append("#")
                .append(n != null ? n.name() : "").append("#")
                .append(p != null ? p.name() : "").append("#")
                .append(d != null ? d.name() : "").append("#")
                .append(u != null ? u.name() : "");
        return ret.toString();
    }
    
    /**
     * Needs five valid names. An empty segment from a null field makes valueOf throw
     * IllegalArgumentException. A null last field leaves only four parts, because split drops the
     * trailing empty string, so vals[4] throws ArrayIndexOutOfBoundsException.
     */
    public final void fromKey(final String key) {
        final String [] vals = key.split("#");
        this.t = Tag.valueOf(vals[0]);
        this.n = Network.valueOf(vals[1]);
        this.p = Protocol.valueOf(vals[2]);
        this.d = Direction.valueOf(vals[3]);
        this.u = Unit.valueOf(vals[4]);
    }
    
    /**
     * The output is space-separated and can't be read back by fromKey; null fields print as
     * "null".
     */
    public final String dump() {
        return t + " " + n + " " + p + " " + d
                + " " +  u + " " + q;
    }
    
}
