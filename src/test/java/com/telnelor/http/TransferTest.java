/*
 * Exercises HttpUtils posts, HTTPDownload and ResDownload downloads and ResUploadManager uploads
 * against real sockets on the loopback interface. The server is either the shared StandIn server
 * or a one-shot server built by answerOnce that replies with a fixed raw HTTP response. Together
 * the tests check error codes, bodies cut short, resuming from a .DL file and cancelling upload
 * retries.
 */
package com.telnelor.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.game.action.ServerConfig;
import com.telnelor.tzhero.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Posts, downloads and uploads of the network library. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A server on this machine that answers one request with these bytes and then closes. */
	private static String answerOnce(String answer) throws Exception {
		// Port 0 picks a free port, and a backlog of 1 is enough for the single request expected.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// try-with-resources closes both sockets after one answer, so the server serves
			// exactly one connection.
			try (ServerSocket s = server; Socket c = s.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream(), UTF_8));
				// Reads the headers up to the blank line; a stream that ends first yields null and
				// lands in the catch below.
				while (!request.readLine().isEmpty()) {
					// the request's headers
				}
				c.getOutputStream().write(answer.getBytes(UTF_8));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/file";
	}

	@Test
	public void postSendsChineseTextAndFailedAnswersFreeTheirConnections() throws Exception {
		StandInServer server = StandIn.server();
		String text = "{\"name\":\"填字\"}";
		// Runs on its own thread with a 10 s bound on get, so a hung connection fails the test
		// instead of blocking it.
		String result = Executors.newSingleThreadExecutor().submit(() -> {
			// Three failing posts come before the good one, to show, as the test's name says, that
			// failed answers give their connections back.
			for (int i = 0; i < 3; i++) {
				try {
					HttpUtils.post(server.url() + "/actg2/?type=0", text);
					fail();
				} catch (HttpUtils.NetworkException e) {
					assertEquals(404, e.getHttpCode());
				}
			}
			return HttpUtils.post(ServerConfig.HOST_MORE_APP_REPORT, text);
		}).get(10, TimeUnit.SECONDS);
		assertEquals("{\"code\":200}", result);
		assertEquals(text, server.clicks().get(0));
	}

	@Test
	public void aBodyEndingShortOfItsLengthIsNotTakenForTheFile() throws Exception {
		String path = new File(dir.getRoot(), "a.png").getPath();
		// Promises 10 bytes but sends only 5 and then closes.
		String url = answerOnce("HTTP/1.1 200 OK\r\nContent-Length: 10\r\nConnection: close\r\n\r\n12345");
		assertFalse(HTTPDownload.newInstance().downloadFileByGet(url, path));
		assertFalse(new File(path).exists());
		// The 5 bytes received stay in the file that tempFileWrapper names, and the target path is
		// never created.
		assertEquals(5, new File(HTTPDownload.tempFileWrapper(path)).length());
	}

	@Test
	public void aResumedDownloadReportsProgressAgainstTheWholeFile() throws Exception {
		File file = new File(dir.getRoot(), "b.png");
		// The 6-byte partial file at path + ".DL" is what the download resumes from.
		Files.write(new File(file.getPath() + ".DL").toPath(), "123456".getBytes(UTF_8));
		// A 206 answer with 4 bytes completes the file: 6 + 4 = 10.
		String url = answerOnce("HTTP/1.1 206 Partial Content\r\nContent-Length: 4\r\nConnection: close\r\n\r\nabcd");
		List<long[]> progress = new ArrayList<long[]>();
		ResDownload download = new ResDownload(YXHttpClientFactory.makeResDown(), url, file.getPath(),
				(current, length) -> progress.add(new long[] { current, length }));
		download.execute();
		assertTrue(download.isSuccess());
		assertEquals("123456abcd", new String(Files.readAllBytes(file.toPath()), UTF_8));
		// The last progress is (10, 10), so the length counts the bytes already on disk and not
		// just the 4 sent.
		assertArrayEquals(new long[] { 10, 10 }, progress.get(progress.size() - 1));
	}

	@Test
	public void cancellingAStreamingUploadEndsItsRetries() throws Exception {
		File audio = dir.newFile("c.amr");
		List<String> done = new ArrayList<String>();
		ResUploadManager uploads = new ResUploadManager();
		long start = SystemClock.uptimeMillis();
		String task = uploads.uploadAudio(audio.getPath(), true, (path, response) -> done.add(path + ":" + response));
		// Stops at whichever comes first: 300 sleeps of 10 ms or 10 s of SystemClock uptime.
		for (int i = 0; i < 300 && SystemClock.uptimeMillis() - start < 10000; i++) {
			Thread.sleep(10); // each failed try waits 5 s on the clock
		}
		uploads.cancelUpload(task);
		for (int i = 0; i < 300 && done.isEmpty(); i++) {
			Thread.sleep(10);
			// idleFor moves the main looper's clock forward as well as running its queue, so
			// delayed work and the final callback can fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// The cancelled upload reports its path with a null response.
		assertEquals(audio.getPath() + ":null", done.get(0));
	}
}
