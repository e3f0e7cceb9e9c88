/*
 * Accumulates byte counts per network, protocol and direction for one tag and turns them into
 * records on demand. collect charges traffic to the network last set by init or onNetwork, and
 * produce adds it to one cell of a grid of TsQuantity counters. gather drains every cell and emits
 * one record, labelled BYTE, per nonzero direction count. While no network has been set, or the
 * current one is null, collected traffic is dropped.
 */
package com.telnelor.stat.ts;

import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Network;
import com.telnelor.stat.TrafficStat.Protocol;
import com.telnelor.stat.TrafficStat.Tag;
import com.telnelor.stat.TrafficStat.TsEntry;
import com.telnelor.stat.TrafficStat.Unit;
import com.telnelor.stat.TsRecord;

import java.util.ArrayList;
import java.util.List;

public class TsGeneralEntry implements TsEntry {

    protected Tag tag;
    /**
     * Indexed [network ordinal][protocol ordinal]; the constructor fills every cell, so produce
     * and gather never meet a null cell.
     */
    private TsQuantity[][] qss;
    private Network current;

    public TsGeneralEntry(Tag t) {
        this.tag = t;
        this.qss = new TsQuantity[Network.values().length][];

        for (Network n : Network.values()) {
            this.qss[n.ordinal()] = new TsQuantity[Protocol.values().length];

            for (Protocol p : Protocol.values()) {
                this.qss[n.ordinal()][p.ordinal()] = new TsQuantity();
            }
        }
    }

    @Override
    public void collect(Protocol p, Direction d, int size, Unit u) {
        this.produce(this.current, p, d, size, u);
    }

    @Override
    public void onNetwork(Network n) {
        this.current = n;
    }

    @Override
    public void init(Network n) {
        this.current = n;
    }

    @Override
    public List<TsRecord> gather() {
        List<TsRecord> records = new ArrayList<>();

        for (int i = 0; i < qss.length; ++i) {
            TsQuantity[] qs = qss[i];

            for (int j = 0; j < qs.length; ++j) {
                // consume resets the cell's counters to zero, so each counted byte appears in at
                // most one gather result.
                long[] dqs = qs[j].consume();

                for (int k = 0; k < dqs.length; ++k) {
                    if (dqs[k] != 0) {
                        TsRecord r = new TsRecord();
                        r.t = this.tag;
                        r.n = Network.values()[i];
                        r.p = Protocol.values()[j];
                        r.d = Direction.values()[k];
                        r.q = dqs[k];
                        r.u = Unit.BYTE;
                        records.add(r);
                    }
                }
            }
        }

        return records;
    }

    protected final Network currentNetwork() {
        return this.current;
    }

    protected final void produce(Network n, Protocol p, Direction d, int size, Unit u) {
        // Traffic seen while no network is known is discarded rather than counted.
        if (n == null) return;
        this.qss[n.ordinal()][p.ordinal()].stat(d, size);
    }
}
