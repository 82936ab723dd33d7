package com.alvavia.fr.app.ui.mustard;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The app's backend where the app's resources put it (localhost:8080): it answers the account's
 * device list (user 7, token t7) with {@link #deviceList}, and every other request with an error code.
 */
public final class BackendStandIn implements AutoCloseable {

    /** The login stored on the phone: user 7 with token t7. */
    public static final String SESSION = "{\"user_id\":7,\"unique_id\":\"u\",\"token\":\"t7\",\"expire\":1,"
            + "\"refresh_token\":\"r\",\"profile\":{\"id\":7,\"username\":\"ann\",\"nickname\":\"Ann\","
            + "\"avatar\":\"\",\"email\":\"a@x\",\"user_from\":0,\"have_password\":true}}";
    public static final String ONE_DEVICE = "{\"code\":1,\"msg\":\"ok\",\"data\":[{\"access_key\":\"k\","
            + "\"firmware_ver\":\"1\",\"fr_os_ver\":\"1\",\"language\":\"en\",\"mac\":\"00:11:22:33:44:55\","
            + "\"model\":\"m\",\"name\":\"Cam\",\"os\":\"o\",\"os_ver\":\"1\",\"rom_info\":\"r\",\"type\":1,"
            + "\"unbind_token\":\"ut\",\"unique_id\":\"dev-1\"}]}";
    public static final String NO_DEVICE = "{\"code\":1,\"msg\":\"ok\",\"data\":[]}";
    public static final String LOGIN_EXPIRED = "{\"code\":-10,\"msg\":\"expired\"}";

    public volatile String deviceList = NO_DEVICE;
    private final HttpServer server;

    public BackendStandIn() throws IOException, InterruptedException {
        HttpServer s = null;
        for (int i = 0; s == null; i++) {
            try {
                s = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
            } catch (BindException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        server = s;
        server.createContext("/", exchange -> {
            boolean list = exchange.getRequestURI().getPath().equals("/user/7/device/list")
                    && exchange.getRequestURI().getQuery().startsWith("access_token=t7&");
            byte[] body = (list ? deviceList : "{\"code\":0,\"msg\":\"no\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
