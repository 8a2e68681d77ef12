/*
 * Serves an ICY stream over raw sockets on loopback so player tests have a live source. One accept
 * thread takes connections and counts them. For a real title, each connection gets its own serving
 * thread. That thread reads the request headers, answers with ICY headers, and then repeats 1024
 * zero bytes followed by one metadata block until the server closes. A null title makes every
 * connection close at once. close() shuts the socket, which ends the accept loop and the serving
 * loops.
 */
package radio.player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** A stream server for the tests on 127.0.0.1: ICY headers, then audio bytes with StreamTitle blocks. */
public class IcyServer implements AutoCloseable {
    private final ServerSocket server;
    public final String url;
    /** Connections accepted so far. */
    public final AtomicInteger connections = new AtomicInteger();

    /** title null: a bad stream, each connection is closed at once. */
    public IcyServer(String title) throws IOException {
        // Port 0 picks a free port. The URL below is built from the port that was assigned, and 50
        // is the backlog of waiting connections.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        url = "http://127.0.0.1:" + server.getLocalPort() + "/stream";
        byte[] text = ("StreamTitle='" + (title == null ? "" : title) + "';").getBytes(StandardCharsets.UTF_8);
        // Rounds up to whole 16-byte blocks. For example, a 20-byte text gives (20 + 15) / 16 = 2
        // blocks, so 32 bytes with zero padding after the text.
        int blocks = (text.length + 15) / 16;
        byte[] meta = new byte[1 + blocks * 16];
        // The first byte holds the length in 16-byte units, as ICY metadata requires, followed by
        // the text.
        meta[0] = (byte) blocks;
        System.arraycopy(text, 0, meta, 1, text.length);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    // accept throws once close() shuts the socket, and the catch below ends the
                    // thread.
                    Socket socket = server.accept();
                    connections.incrementAndGet();
                    if (title == null) {
                        socket.close();
                        continue;
                    }
                    Thread serve = new Thread(() -> serve(socket, meta));
                    // Daemon threads do not keep the test JVM alive when a stream is never closed.
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private void serve(Socket socket, byte[] meta) {
        try (Socket s = socket) {
            BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // Reads and discards the request up to the blank line that ends the headers, before
            // replying.
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) { }
            OutputStream out = s.getOutputStream();
            // icy-metaint 1024 tells the client that a metadata block follows each 1024 audio
            // bytes, which the loop below keeps to.
            out.write("ICY 200 OK\r\nicy-name: Test\r\nicy-br: 128\r\nicy-metaint: 1024\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            while (!server.isClosed()) {
                out.write(new byte[1024]);
                out.write(meta);
                // The 20 ms pause paces the writes. Interrupting the thread or a failed write,
                // such as after the player hangs up, ends the loop through the catch.
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            // the player closed the stream
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
