// Stand-in for the reporting server's web tier (stubs/): on daemon threads, answers
// GET /InfoViewApp/logon.jsp on this machine with a logon page, and anything else with 404.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Binds to the loopback address only, or prints why it cannot and returns; each accepted
 * connection is answered on its own daemon thread with one reply, the logon page or 404, then
 * closed.
 */
class WebTier {

	static void start(int port) {
		final ServerSocket listener;
		try {
			listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			System.err.println("Stand-in web tier cannot listen on port " + port + ": " + e.getMessage());
			return;
		}
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket client = listener.accept();
					Thread handler = new Thread(() -> answer(client), "stand-in web request");
					handler.setDaemon(true);
					handler.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "stand-in web tier");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private static void answer(Socket client) {
		try (Socket socket = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String request = in.readLine();
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				// the headers are not needed
			}
			boolean logonPage = request != null && request.matches("GET /InfoViewApp/logon\\.jsp(\\?\\S*)? HTTP/1\\.[01]");
			String body = logonPage
					? "<html><head><title>Log On</title></head><body>\n<h1>Log On to InfoView</h1>\n"
							+ "<form method=\"post\">User: <input name=\"user\"> Password: <input name=\"password\" type=\"password\"></form>\n</body></html>\n"
					: "<html><body>Not found</body></html>\n";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			out.write(((logonPage ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/html\r\nContent-Length: "
					+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			// the client went away
		}
	}
}
