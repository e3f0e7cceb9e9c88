/*
 * Holds one thread-safe running byte total per Direction, indexed by ordinal; stat adds to a total
 * and consume reads and zeroes them.
 */
package com.telnelor.stat.ts;

import com.telnelor.stat.TrafficStat.Direction;

import java.util.concurrent.atomic.AtomicLong;

final class TsQuantity {

    AtomicLong[] qs;

    TsQuantity() {
        qs = new AtomicLong[Direction.values().length];
        for (Direction d : Direction.values()) {
            qs[d.ordinal()] = new AtomicLong();
        }
    }

    void stat(Direction d, int size) {
        qs[d.ordinal()].addAndGet(size);
    }

    long[] consume() {
        long[] ls = new long[qs.length];
        for (int i = 0; i < ls.length; ++i) {
            // Each counter is swapped on its own, so a concurrent stat lands in this batch or the
            // next one.
            ls[i] = qs[i].getAndSet(0);
        }
        return ls;
    }
}
