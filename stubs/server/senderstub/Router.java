// Stand-in for the app's server, which can't be had: matches method and path segments to the
// handlers, checks the Bearer token on api/sender/{senderId} paths, and writes the replies. Every
// handler runs on a worker thread while holding the state's lock.
package senderstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.server.handlers.form.FormParserFactory;
import io.undertow.util.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Router implements HttpHandler {
    private static final String SENDER_PREFIX = "api/sender/{senderId}/";
    private static final FormParserFactory FORMS = FormParserFactory.builder().withDefaultCharset("UTF-8").build();

    interface Action {
        Reply handle(Req req) throws IOException;
    }

    private record Route(String method, String[] segments, boolean auth, Action action) {
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** A reply: HTTP code, content type and body. */
    record Reply(int code, String type, byte[] body) {
    }

    /** One request: path parameters, query, body (JSON or multipart) and, on sender paths, the sender. */
    static final class Req {
        final HttpServerExchange exchange;
        final Map<String, String> params;
        final String text;
        final FormData form;
        State.Sender sender;

        Req(HttpServerExchange exchange, Map<String, String> params) throws IOException {
            this.exchange = exchange;
            this.params = params;
            FormDataParser parser = FORMS.createParser(exchange);
            String type = exchange.getRequestHeaders().getFirst(Headers.CONTENT_TYPE);
            if (parser != null && type != null && type.startsWith("multipart/")) {
                this.form = parser.parseBlocking();
                this.text = null;
            } else {
                try (InputStream in = exchange.getInputStream()) {
                    this.text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                this.form = null;
            }
        }

        String p(String name) {
            return params.get(name);
        }

        JsonObject body() {
            return Json.parse(text);
        }

        String query(String name) {
            Deque<String> values = exchange.getQueryParameters().get(name);
            return values == null || values.isEmpty() ? null : values.getFirst();
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** This server's root as the caller reached it, e.g. "http://127.0.0.1:8080/". */
        String base() {
            return exchange.getRequestScheme() + "://" + exchange.getHostAndPort() + "/";
        }

        /** A multipart text part, or a file part read as UTF-8 text. */
        String part(String name) throws IOException {
            byte[] b = file(name);
            return b == null ? null : new String(b, StandardCharsets.UTF_8).trim();
        }

        /** A multipart part's bytes, or null when absent. */
        byte[] file(String name) throws IOException {
            FormData.FormValue v = form == null ? null : form.getFirst(name);
            if (v == null) {
                return null;
            }
            if (!v.isFileItem()) {
                return v.getValue().getBytes(StandardCharsets.UTF_8);
            }
            try (InputStream in = v.getFileItem().getInputStream()) {
                return in.readAllBytes();
            }
        }
    }

    /** A fault set through admin/fault: the next {@code times} requests whose path matches fail. */
    private static final class Fault {
        final Pattern path;
        final Reply reply;
        int times;

        Fault(Pattern path, Reply reply, int times) {
            this.path = path;
            this.reply = reply;
            this.times = times;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<Fault> faults = new ArrayList<>();
    private final State state;

    Router(State state) {
        this.state = state;
    }

    /** A path from the server root, with no token check. */
    void open(String method, String path, Action action) {
        routes.add(new Route(method, segments(path), false, action));
    }

    /** A path under api/sender/{senderId}/, answered with HTTP 401 unless the token matches. */
    void sender(String method, String path, Action action) {
        routes.add(new Route(method, segments(SENDER_PREFIX + path), true, action));
    }

    static Reply ok(Object data) {
        return json(200, Json.obj("status", 1, "msg", "成功", "data", data));
    }

    static Reply fail(int status, String msg) {
        return json(200, Json.obj("status", status, "msg", msg));
    }

    static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json;charset=UTF-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes the next {@code times} requests whose path (from the root, no leading slash) a regex
     * finds fail with that reply; a null reply drops the connection in the middle of the reply.
     */
    synchronized void fault(String path, Reply reply, int times) {
        faults.add(new Fault(Pattern.compile(path), reply, times));
    }

    private synchronized Fault takeFault(String path) {
        for (Fault f : faults) {
            if (f.path.matcher(path).find()) {
                if (--f.times <= 0) {
                    faults.remove(f);
                }
                return f;
            }
        }
        return null;
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        if (exchange.isInIoThread()) {
            exchange.dispatch(this);
            return;
        }
        exchange.startBlocking();
        String[] path = segments(exchange.getRequestPath());
        String method = exchange.getRequestMethod().toString();
        Fault fault = takeFault(String.join("/", path));
        if (fault != null && fault.reply == null) {
            // Headers and part of the body, then the connection drops: no client retries that.
            exchange.getResponseHeaders().put(Headers.CONTENT_LENGTH, 100);
            exchange.getOutputStream().write('{');
            exchange.getOutputStream().flush();
            exchange.getConnection().close();
            return;
        }
        Reply reply = fault == null ? null : fault.reply;
        boolean known = false;
        for (Route route : reply == null ? routes : List.<Route>of()) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            known = true;
            if (route.method.equals(method)) {
                reply = run(route, new Req(exchange, params));
                break;
            }
        }
        if (reply == null) {
            reply = json(known ? 405 : 404, Json.obj("status", -1, "msg", "接口不存在"));
        }
        exchange.setStatusCode(reply.code);
        exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, reply.type);
        exchange.getResponseSender().send(ByteBuffer.wrap(reply.body));
    }

    private Reply run(Route route, Req req) throws IOException {
        synchronized (state) {
            if (route.auth) {
                req.sender = state.authorized(req.p("senderId"),
                        req.exchange.getRequestHeaders().getFirst(Headers.AUTHORIZATION));
                if (req.sender == null) {
                    return json(401, Json.obj("status", -1, "msg", "登录已过期，请重新登录"));
                }
            }
            try {
                return route.action.handle(req);
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                return json(400, Json.obj("status", -1, "msg", "请求格式错误", "error", String.valueOf(e.getMessage())));
            }
        }
    }

    private static String[] segments(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }
}
