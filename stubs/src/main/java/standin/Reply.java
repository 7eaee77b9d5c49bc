/*
 * Wraps a handler result as a reply and writes it: a Reply passes through, null becomes 204, a
 * String plain text, anything else JSON; send() skips the body for empty, 204 or HEAD.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * One reply: status, content type, extra headers and body.
 */
final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    final int status;
    private final String type;
    private final byte[] body;
    private final List<String[]> headers = new ArrayList<>();

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(UTF8));
    }

    static Reply text(String s) {
        return status(200, s);
    }

    static Reply status(int status, String text) {
        return new Reply(status, "text/plain;charset=utf-8", text.getBytes(UTF8));
    }

    static Reply of(Object out) {
        if (out instanceof Reply) {
            return (Reply) out;
        }
        if (out == null) {
            return new Reply(204, null, new byte[0]);
        }
        return out instanceof String ? text((String) out) : json(out);
    }

    Reply header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    void send(HttpExchange exchange) throws IOException {
        for (String[] h : headers) {
            exchange.getResponseHeaders().add(h[0], h[1]);
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = body.length == 0 || status == 204 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
