/*
 * Stand-in for the audio download server (http://downloads.example/), which can't be had here.
 * It serves the files of a folder over HTTP on 127.0.0.1: the path of a request is the path of a
 * file below that folder, e.g. /QuranDataNew/Audio/Waheed Qasmi Urdu/055_01.mp3; a missing file
 * is 404. The app's URLs stay as they are: the JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port> send its HttpURLConnection requests here.
 *
 * Run: java -cp target/classes example.downloads.AudioServer <folder> [port]
 */
package example.downloads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AudioServer {
	private final HttpServer server;

	/** Starts serving folder on the given port of 127.0.0.1 (0 picks a free port). */
	public AudioServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, file.length());
					OutputStream out = exchange.getResponseBody();
					Files.copy(file.toPath(), out);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AudioServer server = new AudioServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getPort());
	}
}
