// Stand-in: replacement of the cloud RPC server that ThriftClient talks to. It serves
// basicApiServiceHandler, userApiServiceHandler, dirApiServiceHandler and fileApiServiceHandler on
// 127.0.0.1:9100 (framed transport, compact protocol) through the app's own AsyncProcessors and
// reply handlers, keeps users, files and directories in CloudStore, and serves the stored files
// and thumbnails over HTTP on 127.0.0.1:9180 (files.photo-vault.example).
package stubs.cloud;

import com.valrador.stubs.PortOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.gartalia.file.rpc.DirectoryService;
import com.gartalia.file.rpc.FileService;
import com.gartalia.file.rpc.PingStopService;
import com.gartalia.file.rpc.UserService;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.server.TNonblockingServer;
import org.apache.thrift.transport.TNonblockingServerSocket;
import org.apache.thrift.transport.TTransportException;

public final class CloudServer {
    public static final int RPC_PORT = 9100;
    public static final int HTTP_PORT = 9180;
    static final String FILES_URL = "http://files.photo-vault.example:" + HTTP_PORT;

    private static CloudStore store;
    private static TNonblockingServer rpcServer;
    private static HttpServer httpServer;
    private static Thread rpcThread;

    private CloudServer() {
    }

    /** Starts both servers with an empty store, unless they run already. */
    public static synchronized void start() {
        if (rpcServer != null) {
            return;
        }
        try {
            PortOwner.free(RPC_PORT);
            store = new CloudStore(Files.createTempDirectory("cloud-server"));
            AsyncMultiplexer multiplexer = new AsyncMultiplexer();
            multiplexer.register("basicApiServiceHandler", new PingStopService.AsyncProcessor<>(store));
            multiplexer.register("userApiServiceHandler", new UserService.AsyncProcessor<>(store));
            multiplexer.register("dirApiServiceHandler", new DirectoryService.AsyncProcessor<>(store));
            multiplexer.register("fileApiServiceHandler", new FileService.AsyncProcessor<>(store));
            TNonblockingServerSocket socket = new TNonblockingServerSocket(new InetSocketAddress("127.0.0.1", RPC_PORT));
            rpcServer = new TNonblockingServer(new TNonblockingServer.Args(socket)
                    .processor(multiplexer).protocolFactory(new AsyncMultiplexer.Factory()));
            rpcThread = new Thread(rpcServer::serve, "cloud-rpc");
            rpcThread.setDaemon(true);
            rpcThread.start();
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
            httpServer.createContext("/", exchange -> {
                Path file = store.httpFile(exchange.getRequestURI().getPath());
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                    exchange.sendResponseHeaders(200, Files.size(file));
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file, out);
                    }
                }
                exchange.close();
            });
            httpServer.start();
            while (!rpcServer.isServing()) {
                Thread.sleep(10);
            }
            PortOwner.hold(RPC_PORT, CloudServer::stop);
        } catch (IOException | TTransportException | InterruptedException e) {
            stop();
            throw new IllegalStateException("Cloud server did not start", e);
        }
    }

    /** Stops both servers and drops the store. */
    public static synchronized void stop() {
        if (rpcServer != null) {
            rpcServer.stop();
            rpcServer = null;
            try {
                rpcThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        store = null;
    }

    /** Tells the server a sign-in token of a user, as the sign-in server hands it out. */
    public static synchronized void addUser(int userId, String signInToken) {
        start();
        store.addUser(userId, signInToken);
    }
}
