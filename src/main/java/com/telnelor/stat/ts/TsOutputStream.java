/*
 * Wraps an output stream and reports each write's byte count to the collector as sent TCP traffic;
 * close and flush pass straight through to the wrapped stream.
 */
package com.telnelor.stat.ts;

import static com.telnelor.stat.TrafficStat.Unit.BYTE;

import com.telnelor.stat.TrafficStat.Collector;
import com.telnelor.stat.TrafficStat.Direction;
import com.telnelor.stat.TrafficStat.Protocol;

import java.io.IOException;
import java.io.OutputStream;

public class TsOutputStream extends OutputStream {

    private OutputStream out;
    private Collector ts;

    public TsOutputStream(OutputStream out, Collector c) {
        super();
        this.out = out;
        this.ts = c;
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    @Override
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public void write(byte[] buf) throws IOException {
        this.out.write(buf);
        // Counted only after the underlying write returns, so a write that throws is not reported.
        ts(buf.length);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        this.out.write(buf, off, len);
        // Counts len, the bytes requested, rather than the array size; with len 0 a zero count is
        // still sent to the collector.
        ts(len);
    }

    @Override
    public void write(int data) throws IOException {
        this.out.write(data);
        ts(1);
    }

    private void ts(int bytes) {
        if (ts == null) return;
        ts.collect(Protocol.TCP, Direction.TX, bytes, BYTE);
    }
}
