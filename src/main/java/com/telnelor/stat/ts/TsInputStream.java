/*
 * Counts bytes read through a wrapped stream as received TCP traffic, reporting each bulk read's
 * byte count to the collector.
 */
package com.telnelor.stat.ts;

import static com.telnelor.stat.TrafficStat.Unit.BYTE;

import com.telnelor.stat.TrafficStat.Collector;
import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Protocol;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TsInputStream extends FilterInputStream {

    private Collector ts;

    public TsInputStream(InputStream in, Collector c) {
        super(in);
        this.ts = c;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int count = super.read(buf, off, len);
        // -1 marks end of stream and is not counted; a read that returns zero bytes still reports
        // a zero count.
        if (count != -1) ts(count);
        return count;
    }

    private void ts(int bytes) {
        if (ts == null) return;
        ts.collect(Protocol.TCP, Direction.RX, bytes, BYTE);
    }
}
