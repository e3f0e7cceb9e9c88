/*
 * Creates an unconnected socket whose streams are wrapped, so reads and writes through them count
 * as TCP RX and TX traffic for the collector.
 */
package com.telnelor.stat.ts;

import com.telnelor.stat.TrafficStat.Collector;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TsSocket extends Socket {

    private Collector ts;

    public TsSocket(Collector c) {
        super();
        this.ts = c;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream ins = super.getInputStream();
        // Each call returns a new wrapper, and all wrappers report to the same collector.
        return ins == null ? null : new TsInputStream(ins, this.ts);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream ots = super.getOutputStream();
        return ots == null ? null : new TsOutputStream(ots, this.ts);
    }
}
