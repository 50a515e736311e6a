/*
 * Runs the driver end to end against a GraphServer started in this process. Before each test a
 * loopback server socket on a free port is served from a background thread, and after the test it
 * is closed. Each test opens a Graph with Dalderel.driver, makes plugin calls and compares the
 * strings it reads back with answer. The tests cover separate results, the emptyResult flag,
 * concurrent calls and failures that come back wrapped.
 */
package com.dalderel.client.driver;

import static org.junit.Assert.*;

import com.dalderel.client.driver.v1.StatementResult;
import com.dalderel.client.driver.v1.StatementResultImpl;
import graphserver.GraphServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GraphTest {

    private ServerSocket server;

    private String uri;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, so runs do not collide.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        uri = "dalderel://127.0.0.1:" + server.getLocalPort();
        // serve blocks until the socket is closed, so it gets its own thread; the close in
        // stopServer makes accept fail and ends that loop.
        new Thread(() -> GraphServer.serve(server)).start();
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    private static List<String> answer(String execid, String execSegid) {
        // Matches the order and text of GraphServer's three reply strings, with the graph fixed at
        // sf30 because every test opens that graph.
        return Arrays.asList("graph=sf30", "execid=" + execid, "execSegid=" + execSegid);
    }

    @Test
    public void pluginCallsGiveTheirOwnStrings() throws Exception {
        try (Graph graph = Dalderel.driver(uri, "sf30", "user", "password", 2)) {
            StatementResult first = graph.plugin("q1", "s1");
            // Both calls are made before either result is read, so this checks that the second
            // call leaves the first result intact.
            StatementResult second = graph.plugin("q2", "s2", false);
            List<String> read = new ArrayList<>();
            while (first.hasNext()) {
                read.add(first.next());
            }
            assertEquals(answer("q1", "s1"), read);
            assertEquals(answer("q2", "s2"), ((StatementResultImpl) second).list());
        }
    }

    @Test
    public void emptyResultGivesNoStrings() throws Exception {
        try (Graph graph = Dalderel.driver(uri, "sf30", "user", "password", 1)) {
            assertFalse(graph.plugin("q1", "s1", true).hasNext());
            // The call with emptyResult gets a count of zero, and this next call still gets all
            // three strings.
            assertEquals(answer("q1", "s1"), ((StatementResultImpl) graph.plugin("q1", "s1")).list());
        }
    }

    @Test(timeout = 20000)
    public void poolServesMoreCallersThanConnections() throws Exception {
        ExecutorService callers = Executors.newFixedThreadPool(6);
        try (Graph graph = Dalderel.driver(uri, "sf30", "user", "password", 2)) {
            List<Future<?>> calls = new ArrayList<>();
            // Sixty calls come from six threads, and each has its own execid, so a reply that
            // reaches the wrong caller fails its assertEquals.
            for (int i = 0; i < 60; i++) {
                String execid = "q" + i;
                calls.add(callers.submit(() ->
                        assertEquals(answer(execid, "s"), ((StatementResultImpl) graph.plugin(execid, "s")).list())));
            }
            for (Future<?> call : calls) {
                // get rethrows a caller's assertion failure inside an ExecutionException, and the
                // timeout ends a run that hangs.
                call.get();
            }
        } finally {
            callers.shutdown();
        }
    }

    @Test
    public void errorPaths() throws Exception {
        // A port held by a socket that is bound but not listening refuses connections.
        try (Socket bound = new Socket()) {
            bound.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            Dalderel.driver("dalderel://127.0.0.1:" + bound.getLocalPort(), "sf30", "user", "password", 1);
            fail("driver opened a connection with no server");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // A connection that the server drops during a call gives its IOException, not null.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Graph graph = Dalderel.driver("dalderel://127.0.0.1:" + dropping.getLocalPort(), "sf30", "user", "password", 1);
            // Closing the accepted socket at once drops the connection after the driver has opened
            // it, so the plugin call that follows fails.
            dropping.accept().close();
            graph.plugin("q1", "s1");
            fail("a dropped connection gave a result");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        StatementResult result = new StatementResultImpl(new ArrayList<>());
        try {
            result.next();
            fail("next past the last string");
        } catch (NoSuchElementException expected) {
        }
    }
}
