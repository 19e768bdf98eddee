package com.weltalor.sender;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Test helper: the server's stand-in (stubs/server), started once per test JVM in a process of its
 * own on a free loopback port, and its admin paths. Starting it sets the app's setting
 * "sender.server", so it must run before UrlUtil loads (TestWeltalorApplication calls it first).
 * When "sender.server" is already set, that server is used.
 */
public final class StubServer {
    private StubServer() {
    }

    public static synchronized void start() {
        if (System.getProperty("sender.server") != null) {
            return;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                    "-Dsender.port=0", "senderstub.SenderServer").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("SenderServer listening on ")) {
                System.out.println(line);
            }
            if (line == null) {
                throw new IllegalStateException("the server stand-in did not start");
            }
            System.setProperty("sender.server", line.substring("SenderServer listening on ".length()).trim());
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                    }
                } catch (IOException ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs JSON to an admin path such as "admin/task" and returns the reply. */
    public static JsonObject post(String path, String json) {
        return call("POST", path, json);
    }

    /** GETs an admin path such as "admin/sender?phone=..." and returns the reply. */
    public static JsonObject get(String path) {
        return call("GET", path, null);
    }

    private static JsonObject call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sender.server") + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream body = c.getOutputStream()) {
                    body.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String text = s.hasNext() ? s.next() : "{}";
                if (c.getResponseCode() >= 400) {
                    throw new IllegalStateException(method + " " + path + ": " + c.getResponseCode() + " " + text);
                }
                return new JsonParser().parse(text).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
