// Stand-in for the app's server, which can't be had: small Gson helpers for building replies and
// reading request bodies. JSON names are those of the app's result and DTO classes.
package senderstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from name/value pairs; null values are left out, as Gson leaves out null fields. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], tree(pairs[i + 1]));
            }
        }
        return o;
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static <T> JsonArray arr(List<T> items, Function<T, ?> view) {
        JsonArray a = new JsonArray();
        items.forEach(item -> a.add(tree(view.apply(item))));
        return a;
    }

    /** Page pageIndex (from 0) of pageSize items of a list, newest (last added) first. */
    static <T> List<T> page(List<T> items, int pageIndex, int pageSize) {
        if (pageIndex < 0 || pageSize <= 0) {
            return List.of();
        }
        List<T> newest = new ArrayList<>(items);
        Collections.reverse(newest);
        int from = (int) Math.min((long) pageIndex * pageSize, newest.size());
        return newest.subList(from, Math.min(from + pageSize, newest.size()));
    }

    /** Whether a time lies within the body's "start" and "end", each optional. */
    static boolean within(JsonObject body, long time) {
        Long start = lng(body, "start"), end = lng(body, "end");
        return (start == null || time >= start) && (end == null || time <= end);
    }

    static JsonObject parse(String text) {
        return text == null || text.isBlank() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
    }

    /** A member as text: strings and numbers as written, objects as JSON; null when absent. */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String name, String fallback) {
        String s = str(o, name);
        return s == null ? fallback : s;
    }

    static JsonObject child(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static Long lng(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null ? null : new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int integer(JsonObject o, String name, int fallback) {
        Long value = lng(o, name);
        return value == null ? fallback : value.intValue();
    }

    /** A money amount with two decimals, or null when the text is not a number. */
    static BigDecimal money(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
