// Stand-in for the app's server, which can't be had: the WebSocket at /ws?userId=<senderId>. It keeps
// one socket per sender, echoes WSManager's "heart-beat,<millis>" text unchanged (unless told not to),
// and sends pushes as text frames ({"type": N, "object": ...} or plain text such as "screenon").
package senderstub;

import com.google.gson.JsonElement;

import io.undertow.websockets.WebSocketConnectionCallback;
import io.undertow.websockets.core.AbstractReceiveListener;
import io.undertow.websockets.core.BufferedTextMessage;
import io.undertow.websockets.core.WebSocketChannel;
import io.undertow.websockets.core.WebSockets;
import io.undertow.websockets.spi.WebSocketHttpExchange;

import org.xnio.IoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Pushes implements WebSocketConnectionCallback {
    private final State state;
    private final Map<String, WebSocketChannel> sockets = new HashMap<>();
    /** Senders whose heartbeats go unanswered (POST /admin/state answerHeartbeats: false). */
    final Set<String> silent = ConcurrentHashMap.newKeySet();

    Pushes(State state) {
        this.state = state;
    }

    @Override
    public void onConnect(WebSocketHttpExchange exchange, WebSocketChannel channel) {
        List<String> ids = exchange.getRequestParameters().get("userId");
        String senderId = ids == null || ids.isEmpty() ? "" : ids.get(0);
        synchronized (state) {
            if (!state.senders.containsKey(senderId)) {
                WebSockets.sendClose(1008, "unknown userId", channel, null);
                return;
            }
            WebSocketChannel old = sockets.put(senderId, channel);
            if (old != null) {
                IoUtils.safeClose(old);
            }
        }
        channel.getReceiveSetter().set(new AbstractReceiveListener() {
            @Override
            protected void onFullTextMessage(WebSocketChannel ch, BufferedTextMessage message) {
                String text = message.getData();
                if (text.startsWith("heart-beat") && !silent.contains(senderId)) {
                    WebSockets.sendText(text, ch, null);
                }
            }
        });
        channel.addCloseTask(ch -> {
            synchronized (state) {
                if (sockets.remove(senderId, ch)) {
                    state.wentOffline(senderId);
                }
            }
        });
        channel.resumeReceives();
    }

    boolean connected(String senderId) {
        synchronized (state) {
            WebSocketChannel ch = sockets.get(senderId);
            return ch != null && ch.isOpen();
        }
    }

    /** Sends a JSON push; false when the sender has no open socket. */
    boolean send(String senderId, JsonElement payload) {
        return sendText(senderId, Json.GSON.toJson(payload));
    }

    boolean sendText(String senderId, String text) {
        synchronized (state) {
            WebSocketChannel ch = sockets.get(senderId);
            if (ch == null || !ch.isOpen()) {
                return false;
            }
            WebSockets.sendText(text, ch, null);
            return true;
        }
    }
}
