/*
 * Adds storage to the periodic gathering in TrafficStatsBase. The records from each gather round
 * become one TsInfo stamped with two times and the current user id, and that TsInfo goes to the
 * wrapped Stat. produce, consume and enable forward to that Stat, so its persister decides where
 * batches end up.
 */
package com.telnelor.stat;

import android.content.Context;
import android.text.TextUtils;

import com.telnelor.common.User;
import com.telnelor.stat.TrafficStat.Tag;
import com.telnelor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TrafficStats extends TrafficStatsBase {
    
    private static final String DEFAULT_UID = "yixin"; 
    
    private final Stat<TsInfo> stat;
    
    public TrafficStats(final Context context, final Tag[] tags, final int interval, final Stat<TsInfo> stat) {
        // The base constructor has already scheduled the first gather, which fires only after
        // interval, before stat is assigned here.
        super(context, tags, interval);
        this.stat = stat;
    }
    
    public final void produce(final TsInfo info) {
        if (info == null) {
            return;
        }
        
        // Wraps a single info in a one-item list because Stat works on lists.
        final List<TsInfo> infos = new ArrayList<TsInfo>(1);
        infos.add(info);
        stat.produce(infos);
    }
    
    public final void produce(final List<TsInfo> infos) {
        if (infos == null) {
            return;
        }
        
        stat.produce(infos);
    }
    
    public final void consume() {
        stat.consume();
    }
    
    public final void enable(final boolean enabled) {
        stat.enable(enabled);
    }
    
    @Override
    protected final void doGather(final List<TsRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        
        // TimeUtil.getTsTimes supplies the pair: index 0 becomes statTime and index 1 becomes
        // time.
        final long[] times = TimeUtil.getTsTimes();
        final long statTime = times[0], time = times[1];
        final String uid = User.getUid();
        // An empty or null uid falls back to DEFAULT_UID, so every TsInfo built here carries a
        // uid.
        final TsInfo info = new TsInfo(records, statTime, TextUtils.isEmpty(uid) ? DEFAULT_UID : uid, time);
        produce(info);
    }
    
}
