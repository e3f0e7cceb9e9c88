/*
 * Tracks eight fixed tags, gathers every 60 seconds, and stores each batch through a Stat whose
 * persister is TsRemote and whose consumer is null. Because the consumer is null, consume() on
 * this object returns without doing anything.
 */
package com.telnelor.stat;

import android.content.Context;

import com.telnelor.stat.TrafficStat.Tag;

import java.util.List;

public class UITrafficStats extends TrafficStats {
    
    /**
     * The interval is in milliseconds because it reaches Handler.postDelayed.
     */
    private static final int INTERVAL = 60 * 1000;
    
    private static final Tag[] tags = { Tag.MAIN_RES_UP, 
        Tag.MAIN_RES_DL, Tag.SNS_DATA, Tag.SNS_RES, Tag.APP_UPGRADE, Tag.STICKER,
        Tag.FAVORITE, Tag.MAP};

    public UITrafficStats(final Context context) {
        super(context, tags, INTERVAL, new Stat<TsInfo>(new TsRemote(), null));
    }
    
    /**
     * produce returns null, so Stat.consume would stop there even if a consumer were set, and
     * reset does nothing.
     */
    private static final class TsRemote implements Stat.Persister<TsInfo> {
        
        @Override
        public void consume(final List<TsInfo> infos) {
            if (infos == null) {
                return;
            }
            
            for (TsInfo info : infos) {
                
            }
        }

        @Override
        public List<TsInfo> produce() {
            return null;
        }

        @Override
        public void reset() {
            
        }
        
    }
    
}
