// Stand-in for the exam server, which can't be had. exercise: the tree kept for cid in
// exercise.properties, else code 0; chapter, the purchase check: unpaid for every id.
package exam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ExamServer {

    public static HttpServer start(int port) throws IOException {
        Properties trees = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/exam/exercise.properties"), UTF_8)) {
            trees.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/home/index/exercise", exchange -> {
            String tree = trees.getProperty(formField(exchange, "cid"));
            answer(exchange, tree == null ? "{\"code\":0,\"msg\":\"没有该类型的练习\"}"
                    : "{\"code\":1,\"msg\":\"\",\"data\":" + tree + "}");
        });
        server.createContext("/api/home/paper/chapter",
                exchange -> answer(exchange, "{\"code\":0,\"msg\":\"未购买该课程\"}"));
        server.start();
        return server;
    }

    private static String formField(HttpExchange exchange, String name) throws IOException {
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && name.equals(URLDecoder.decode(field[0], UTF_8))) {
                return URLDecoder.decode(field[1], UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
