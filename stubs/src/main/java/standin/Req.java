/*
 * Keeps query, form and multipart parameters as raw URL-encoded pairs and decodes them on each
 * lookup, so multipart text parts are re-encoded as UTF-8 to fit; lookups scan all pairs and keep
 * the last match. Body parameters and files exist only after readBody(), which drains and closes
 * the request stream, and group() needs match to be set first.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * One request: its host (from the absolute request URI of a proxy-form request, else the Host
 * header), path, query, cookies and body. Parameters are read from the query, a form body or the
 * text parts of a multipart body; a multipart body's file parts are kept by name.
 */
final class Req {

    final HttpExchange exchange;
    final String host;
    final String path;
    final String method;
    Matcher match;
    private final List<String[]> rawParams = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private byte[] body;

    Req(HttpExchange exchange) {
        this.exchange = exchange;
        URI uri = exchange.getRequestURI();
        String h = uri.getHost();
        if (h == null) {
            h = exchange.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h.replaceFirst(":\\d+$", "");
        }
        host = h.toLowerCase(Locale.ROOT);
        path = uri.getPath();
        method = exchange.getRequestMethod();
        addPairs(uri.getRawQuery());
    }

    private void addPairs(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            rawParams.add(eq < 0 ? new String[]{pair, ""} : new String[]{pair.substring(0, eq), pair.substring(eq + 1)});
        }
    }

    /**
     * Reads the body, and takes the parameters of a form or multipart body.
     */
    void readBody() throws IOException {
        body = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(new String(body, "ISO-8859-1"));
        } else if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                parseMultipart(type.substring(b + 9).replace("\"", ""));
            }
        }
    }

    private void parseMultipart(String boundary) throws UnsupportedEncodingException {
        String text = new String(body, "ISO-8859-1");
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headStart = at + delimiter.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + delimiter, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = text.substring(headStart, headEnd);
            String name = attribute(head, "name");
            byte[] content = text.substring(headEnd + 4, next).getBytes("ISO-8859-1");
            if (name != null) {
                if (attribute(head, "filename") != null) {
                    files.put(name, content);
                } else {
                    rawParams.add(new String[]{enc(name), enc(new String(content, "UTF-8"))});
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameter's last value, the one chosen last where a form repeats it, decoded as
     * UTF-8; null when absent.
     */
    String p(String name) {
        return p(name, "UTF-8");
    }

    String p(String name, String charset) {
        String value = null;
        for (String[] pair : rawParams) {
            if (decode(pair[0], "UTF-8").equals(name)) {
                value = decode(pair[1], charset);
            }
        }
        return value;
    }

    /**
     * The parameter's value, or "" when absent.
     */
    String s(String name) {
        String v = p(name);
        return v == null ? "" : v.trim();
    }

    int n(String name, int otherwise) {
        try {
            return Integer.parseInt(s(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    byte[] file(String name) {
        return files.get(name);
    }

    byte[] firstFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    String group(int i) {
        return match.group(i);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split("[;,]")) {
                    int eq = c.indexOf('=');
                    if (eq > 0 && c.substring(0, eq).trim().equals(name)) {
                        return c.substring(eq + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    private static String decode(String s, String charset) {
        try {
            return URLDecoder.decode(s, charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
