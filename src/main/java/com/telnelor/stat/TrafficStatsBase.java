/*
 * Keeps one traffic entry per tracked Tag and polls them on a private Handler thread every
 * interval milliseconds. The constructor builds an entry for each requested tag, seeds it with the
 * current network, registers it with TsNetwork for changes, and then starts the repeating timer.
 * Code that moves data reports into an entry through stat(tag) or the wrapped sockets and streams.
 * On each tick, gather collects every entry's records and passes a non-empty batch to doGather,
 * which subclasses override.
 */
package com.telnelor.stat;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telnelor.infra.Handlers;
import com.telnelor.stat.TrafficStat.Collector;
import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Protocol;
import com.telnelor.stat.TrafficStat.Tag;
import com.telnelor.stat.TrafficStat.TsEntry;
import com.telnelor.stat.TrafficStat.Unit;
import com.telnelor.stat.ts.TsGeneralEntry;
import com.telnelor.stat.ts.TsInputStream;
import com.telnelor.stat.ts.TsNetwork;
import com.telnelor.stat.ts.TsOutputStream;
import com.telnelor.stat.ts.TsSocket;
import com.telnelor.stat.ts.TsSocketFactory;
import com.telnelor.stat.ts.TsSystemEntry;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.scheme.SocketFactory;

public class TrafficStatsBase {
    
    private static final String TAG = "TSB";
    
    /**
     * Indexed by Tag.ordinal() and sized for every Tag; slots for tags not passed to the
     * constructor stay null.
     */
    private final TrafficStat.TsEntry [] entries;
    private final Handler handler = Handlers.sharedInstance().newHandler(TAG);
    private final int interval;
    private final TsNetwork tsNetwork;
    
    /**
     * tags must not be null. A tag listed twice gets a second entry that replaces the first in its
     * slot, while both entries stay registered with tsNetwork.
     */
    public TrafficStatsBase(final Context context, final Tag[] tags, final int interval) {
        final Context ctx = context.getApplicationContext();
        tsNetwork = new TsNetwork(ctx);        
        this.entries = new TsGeneralEntry[Tag.values().length];
        for (Tag tag : tags) {
            final TsEntry entry = entryOfTag(tag, ctx);
            entry.init(tsNetwork.currentNetwork());
            tsNetwork.registerObserver(entry);
            this.entries[tag.ordinal()] = entry;
        }
        this.interval = interval;
        
        // Starts the timer last, so entries and interval are set before it.
        kickoff();
    }   
    
    private final TsGeneralEntry entryOfTag(final Tag tag, final Context context) {
        switch (tag) {
        case SYSTEM:
            // The SYSTEM entry gets the app's Linux uid from ApplicationInfo; every other tag gets
            // a plain TsGeneralEntry.
            return new TsSystemEntry(tag, context.getApplicationInfo().uid);
        default:
            return new TsGeneralEntry(tag);
        }
    }
    
    /**
     * Each run gathers and then posts itself again, so polling repeats every interval milliseconds
     * on the handler's thread for the object's lifetime; the first gather comes one interval after
     * construction.
     */
    private final void kickoff() {
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                gather();
                kickoff();
            }
        }, interval);
    }
    
    /**
     * With tags MAP and STICKER where only MAP has records, data holds just MAP's records; if
     * neither has any, doGather is not called.
     */
    private final void gather() {
        final List<TsRecord> data = new ArrayList<TsRecord>();
        for (TsEntry entry : entries) {
            if (entry == null) {
                continue;
            }
                
            final List<TsRecord> gathered = entry.gather();
            if (gathered == null || gathered.isEmpty()) {
                continue;
            }
            data.addAll(gathered);
        }
        if (data.isEmpty()) {
            return;
        }
        doGather(data);
    }
    
    /**
     * The default only logs each record through dump; TrafficStats replaces this to store the
     * records.
     */
    protected void doGather(final List<TsRecord> records) {
        for (TsRecord r : records) {
            trace(r.dump());
        }
    }
    
    /**
     * Runs doGather on the caller's thread with exactly the given records, skipping the entries
     * and the empty check.
     */
    public void gather(final TsRecord r) {
        final List<TsRecord> records = new ArrayList<TsRecord>();
        records.add(r);
        gather(records);
    }
    
    public void gather(final List<TsRecord> records) {
        doGather(records);
    }
    
    public final SocketFactory statSocketFactory(final Tag tag) {
        return new TsSocketFactory(stat(tag));
    }
    
    public final Socket statSocket(final Tag tag) {
        return new TsSocket(stat(tag));
    }
    
    public final InputStream statIs(final Tag tag, final InputStream is) {
        return new TsInputStream(is, stat(tag));
    }
    
    public final OutputStream statOs(final Tag tag, final OutputStream os) {
        return new TsOutputStream(os, stat(tag));
    }
    
    /**
     * Returns null for a tag not passed to the constructor, so the wrappers above and stat(tag,
     * ...) need a tracked tag.
     */
    public final Collector stat(final Tag tag) {
        return entries[tag.ordinal()];
    }
    
    public final void stat(final Tag tag, final Protocol protocol, final Direction direction, 
            final int quantity, final Unit unit) {
        stat(tag).collect(protocol, direction, quantity, unit);
    }
    
    private static final void trace(final String content) {
        Log.v(TAG, content);
    }


}
