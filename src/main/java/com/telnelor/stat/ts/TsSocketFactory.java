package com.telnelor.stat.ts;

import com.telnelor.stat.TrafficStat.Collector;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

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

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
            HttpParams params) throws IOException {
        Socket socket = sock != null ? sock : createSocket();
        if (localAddress != null || localPort > 0) {
            socket.bind(new InetSocketAddress(localAddress, Math.max(localPort, 0)));
        }
        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        try {
            socket.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException("Connect to " + host + ":" + port + " timed out");
        }
        return socket;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return false;
    }
}
