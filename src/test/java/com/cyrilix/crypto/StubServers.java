package com.cyrilix.crypto;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in servers (stubs/server/StubServer.java) as their own process unless something
 * already listens on 127.0.0.1:443, and stops them when the test JVM ends.
 */
public final class StubServers {

    private static Process process;

    private StubServers() {
    }

    public static synchronized void start() {
        // A server already on 443 is reused, and only a process started here is ever stopped.
        if (process != null || listening(443)) {
            return;
        }
        // Runs the java binary of the JVM running the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The source file is launched directly, so the JDK compiles it at start. The keystore path
        // can be overridden with the stub.keystore property.
        ProcessBuilder builder = new ProcessBuilder(java, "stubs/server/StubServer.java", "stubs/server/data.json",
                System.getProperty("stub.keystore", "target/stub-keystore.p12"), "changeit")
                .directory(new File(System.getProperty("user.dir")))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT);
        Process started;
        try {
            started = builder.start();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // Up to 60 s (compiling the source file is slow on a busy machine), counted in sleeps
        // rather than read from the clock, which Robolectric may hold still.
        for (int i = 0; !(listening(443) && listening(80)); i++) {
            // 600 sleeps of 100 ms make the 60 s limit. A child that died stops the wait at once.
            if (!started.isAlive() || i == 600) {
                started.destroy();
                throw new IllegalStateException("The stub server did not come up on ports 443 and 80");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        // Set only once both ports answer, so a failed start is tried again on the next call.
        process = started;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
