package com.telnelor.tzhero;

import java.io.IOException;
import java.net.URI;

import server.StandInServer;

/** The stand-in server of the tests: one per test JVM, on the port that the server setting names. */
public final class StandIn {

	private static StandInServer server;

	/** The running stand-in, answering code 200 with no click recorded yet. */
	public static synchronized StandInServer server() throws IOException {
		if (server == null) {
			server = StandInServer.start(URI.create(System.getProperty("tzhero.server.host")).getPort());
		}
		server.setCode(200);
		server.clicks().clear();
		return server;
	}

	/** Stops the stand-in, as a server that can't be reached; the next server() starts it again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
