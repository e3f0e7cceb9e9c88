/*
 * Fits HttpClient's SocketFactory with counting sockets. createSocket makes a TsSocket around the
 * collector, and connectSocket has the library's plain factory connect either the caller's socket
 * or a new TsSocket. isSecure returns false, so these connections count as plain.
 */
package com.telnelor.stat.ts;

import com.telnelor.stat.TrafficStat.Collector;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Plain socket factory whose sockets count their traffic (a null collector counts nothing).
 */
public class TsSocketFactory implements SocketFactory {

    private final Collector collector;

    public TsSocketFactory(Collector c) {
        this.collector = c;
    }

    @Override
    public Socket createSocket() {
        return new TsSocket(collector);
    }

    /** The library's plain connect, on a counting socket. */
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
            HttpParams params) throws IOException {
        // A socket passed in by the caller is used as it is, so it counts traffic only if it came
        // from createSocket.
        return PlainSocketFactory.getSocketFactory().connectSocket(sock != null ? sock : createSocket(), host, port,
                localAddress, localPort, params);
    }

    @Override
    public boolean isSecure(Socket sock) {
        return false;
    }
}
