/*
 * Counts an app's traffic from the system's per-uid byte totals rather than from stream wrappers.
 * init stores the current totals as a baseline. Each network change and each gather charges the
 * growth since the last reading to the network that was current meanwhile, under Protocol.All, and
 * then moves the baseline forward.
 */
package com.telnelor.stat.ts;

import static com.telnelor.stat.TrafficStat.Unit.BYTE;

import android.net.TrafficStats;

import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Network;
import com.telnelor.stat.TrafficStat.Protocol;
import com.telnelor.stat.TrafficStat.Tag;
import com.telnelor.stat.TsRecord;

import java.util.List;

public class TsSystemEntry extends TsGeneralEntry {

    private long txLast;
    private long rxLast;
    private int uid;

    public TsSystemEntry(Tag t, int uid) {
        super(t);
        this.uid = uid;
    }

    @Override
    public void onNetwork(Network n) {
        Network previous = currentNetwork();
        super.onNetwork(n);
        // The delta goes to the previous network, because those bytes moved before the switch.
        produce(previous);
    }

    @Override
    public void init(Network n) {
        super.init(n);
        init();
    }

    @Override
    public List<TsRecord> gather() {
        produce(currentNetwork());
        return super.gather();
    }

    private final void init() {
        this.txLast = TrafficStats.getUidTxBytes(this.uid);
        this.rxLast = TrafficStats.getUidRxBytes(this.uid);
    }

    private final void produce(Network n) {
        long txCur = TrafficStats.getUidTxBytes(this.uid);
        long rxCur = TrafficStats.getUidRxBytes(this.uid);
        int txDel = calc(txCur, this.txLast);
        int rxDel = calc(rxCur, this.rxLast);
        this.txLast = txCur;
        this.rxLast = rxCur;
        produce(n, Protocol.All, Direction.TX, txDel, BYTE);
        produce(n, Protocol.All, Direction.RX, rxDel, BYTE);
    }

    private static final int calc(long cur, long last) {
        // Non-positive readings, which TrafficStats returns when uid totals are unsupported, give
        // zero, and so does a shrinking total: cur 100 and last 150 gives -50, then 0.
        if (cur <= 0 || last <= 0) return 0;
        int delta = (int) (cur - last);
        if (delta <= 0) return 0;
        else return delta;
    }
}
