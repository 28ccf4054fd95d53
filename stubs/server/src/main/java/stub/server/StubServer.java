package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the services the app talks to and that cannot be had here: the app's own server,
 * the sign-in service (UUC) and the payment service. One program, listening on 127.0.0.1 only.
 * The app finds it through the setting "nybtc.server" (default http://127.0.0.1:8090).
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8090;

    private final HttpServer http;
    private final ChatService chat = new ChatService();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/pay/", new PayService());
        UucService uuc = new UucService();
        http.createContext("/service/", uuc);
        http.createContext("/api/", new AppService(uuc));
        http.createContext("/chat/", chat);
        http.createContext("/protocol/", new AccountPages());
    }

    public StubServer start() {
        http.start();
        chat.startAgent();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        chat.stopAgent();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer(port).start();
        System.out.println("stub server on http://127.0.0.1:" + port);
    }
}
