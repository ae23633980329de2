/*
 * Starts a server source file in a child JVM, waits until it reports that it is listening, and
 * then exposes its base URL with the given path. Everything the child prints is gathered by a
 * reader thread.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A stand-in server of stubs/server run as its own process on a free port; output keeps what it prints. */
public class StandIn {
    public final Process process;
    public final String url;
    public final StringBuffer output = new StringBuffer();

    public StandIn(String file, String path) throws Exception {
        int port;
        // Binding to port 0 lets the system choose a free port; the socket is closed at once so
        // that the child process can bind that port.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // The java launcher runs a single source file directly; the path is relative to the
        // working directory and the port is the program's only argument.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/" + file, "" + port)
                .redirectErrorStream(true).start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
                .forEach(l -> { output.append(l).append('\n'); lines.add(l); }));
        // As a daemon, the reader keeps draining the child's output without holding the test JVM
        // open.
        reader.setDaemon(true);
        reader.start();
        // The first line printed must arrive within 60 s and contain "listening"; if no line
        // arrives, poll gives null and the constructor fails.
        assertTrue(lines.poll(60, TimeUnit.SECONDS).contains("listening"));
        url = "http://127.0.0.1:" + port + path;
    }
}
