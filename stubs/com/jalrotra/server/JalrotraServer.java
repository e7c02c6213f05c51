// Stand-in for the Jalrotra SDK's server, on 127.0.0.1: a "login" request is answered with its
// app id's set-up from stubs/apps.json ({} for an unknown app id); every request is kept with its
// path, in the order received, printed, and any other request is answered {}.
// By hand, from the project's root: java -cp <classes and android-all> com.jalrotra.server.JalrotraServer 8765
package com.jalrotra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JalrotraServer {
    private final HttpServer mServer;
    private final List<String[]> mReceived = Collections.synchronizedList(new ArrayList<String[]>());

    public JalrotraServer(int port) throws Exception {
        final JSONObject apps = new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/apps.json")), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                mReceived.add(new String[] {path, body});
                System.out.println("JalrotraServer " + path + " " + body);

                JSONObject answer = null;
                try {
                    JSONObject request = new JSONObject(body);
                    if ("login".equals(request.optString("f"))) {
                        answer = apps.optJSONObject(request.optString("app_id"));
                    }
                } catch (Exception e) {
                    System.out.println("JalrotraServer: not JSON: " + e);
                }
                byte[] bytes = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        mServer.start();
    }

    /** Each request received so far: its path, then its body. */
    public List<String[]> getReceived() {
        synchronized (mReceived) {
            return new ArrayList<String[]>(mReceived);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new JalrotraServer(Integer.parseInt(args[0]));
    }
}
