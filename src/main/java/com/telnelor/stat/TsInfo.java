/*
 * Holds the batch from one gather round: the records plus two timestamps and the uid, all public
 * and serializable so a Persister can store the object whole.
 */
package com.telnelor.stat;

import java.io.Serializable;
import java.util.List;

public final class TsInfo implements Serializable {
    
    private static final long serialVersionUID = 4641676022982585306L; 
    
    public List<TsRecord> records;
    
    public long statTime;
    
    public String uid;
    
    public long time;
    
    public TsInfo(final List<TsRecord> records, 
            final long statTime, final String uid, final long time) {
        // Keeps the caller's list itself rather than a copy.
        this.records = records;
        this.statTime = statTime;
        this.uid = uid;
        this.time = time;
    }
    
}
