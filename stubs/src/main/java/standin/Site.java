package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The paths one group of hosts answers, each with its handler. A path is matched exactly first,
 * then against the patterns in the order they were added; a pattern's groups reach the handler
 * through {@link Req#group(int)}.
 */
final class Site {

    /**
     * Computes the reply to one request: a {@link Reply}, a String (sent as text), null (204),
     * or any other object (sent as JSON).
     */
    interface Handler {
        Object handle(Req req) throws IOException;
    }

    static final class Route {
        final Handler handler;
        final boolean streaming;

        Route(Handler handler, boolean streaming) {
            this.handler = handler;
            this.streaming = streaming;
        }
    }

    private final Map<String, Route> exact = new HashMap<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Route> patternRoutes = new ArrayList<>();

    Site on(String path, Handler handler) {
        exact.put(path, new Route(handler, false));
        return this;
    }

    /**
     * A handler that reads the request body itself, outside the state's lock.
     */
    Site streaming(String path, Handler handler) {
        exact.put(path, new Route(handler, true));
        return this;
    }

    Site pattern(String regex, Handler handler) {
        patterns.add(Pattern.compile(regex));
        patternRoutes.add(new Route(handler, false));
        return this;
    }

    Route find(Req req) {
        Route route = exact.get(req.path);
        for (int i = 0; route == null && i < patterns.size(); i++) {
            Matcher m = patterns.get(i).matcher(req.path);
            if (m.matches()) {
                req.match = m;
                route = patternRoutes.get(i);
            }
        }
        return route;
    }
}
