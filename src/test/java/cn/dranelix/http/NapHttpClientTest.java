/*
 * Tests NapHttpClient against a JDK HttpServer on a random local port, started before each test
 * and stopped after it. The /echo handler records the method, raw query, headers and body of the
 * latest request. It answers 200 with a two-line reply, encoded in the charset named by the
 * request's Content-Type, plus an X-Reply header. The tests check query encoding, the default
 * request headers, that the body and reply follow the prop's charset, that response headers reach
 * a caller's map, and that a 404 comes out as FileNotFoundException.
 */
package cn.dranelix.http;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapHttpClientTest {

    /**
     * Two lines with Chinese text, so a wrong charset or a lost line break shows up in the
     * comparisons.
     */
    private static final String REPLY = "第一行 line\n第二行";

    private HttpServer server;
    private String method;
    private String query;
    private byte[] body;
    private Headers received;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, which prop reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            received = ex.getRequestHeaders();
            try (InputStream is = ex.getRequestBody()) {
                body = is.readAllBytes();
            }
            // Takes the text after "charset=", for example GBK from
            // "application/json;charset=GBK", so every request to /echo must send a Content-Type
            // that names a charset.
            String charset = received.getFirst("Content-Type").split("charset=")[1];
            byte[] reply = REPLY.getBytes(charset);
            ex.getResponseHeaders().add("X-Reply", "yes");
            // The length is the encoded byte count, not the character count, because each Chinese
            // character takes several bytes.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    /**
     * Every request gets 5 second timeouts and an X-Token header, which assertRequestHeaders
     * checks.
     */
    private NapHttpProp prop(String path) {
        NapHttpProp prop = new NapHttpProp();
        prop.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        prop.setConnectTimeout(5000);
        prop.setReadTimeout(5000);
        Map<String, String> header = new HashMap<>();
        header.put("X-Token", "abc");
        prop.setHeader(header);
        return prop;
    }

    /**
     * Defaults the client must send on every call, with the Content-Type charset taken from the
     * prop.
     */
    private void assertRequestHeaders(String charset) {
        assertEquals("*/*", received.getFirst("Accept"));
        assertEquals("application/json;charset=" + charset, received.getFirst("Content-Type"));
        assertTrue(received.getFirst("User-Agent").startsWith("Mozilla/5.0"));
        assertEquals("abc", received.getFirst("X-Token"));
    }

    private static void assertReplyHeader(Map<String, List<String>> header) {
        // Header name case can change between server and client, so the key is compared ignoring
        // case.
        assertTrue(header.entrySet().stream().anyMatch(e -> "X-Reply".equalsIgnoreCase(e.getKey())
            && List.of("yes").equals(e.getValue())), header.toString());
    }

    @Test
    void doGetSendsTheQueryAndReturnsTheBody() throws Exception {
        NapHttpProp prop = prop("/echo");
        // LinkedHashMap keeps q before n so the query has a known order; the value holds a space,
        // Chinese text and "&" to exercise encoding.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "中 文&x");
        params.put("n", "1");
        prop.setParams(params);
        // lines come back joined
        assertEquals("第一行 line第二行", NapHttpClient.doGet(prop));
        assertEquals("GET", method);
        // The raw query is split on "&" and each pair is decoded; the "&" inside the value
        // survives only because it was encoded.
        assertEquals(List.of("q=中 文&x", "n=1"),
            Arrays.stream(query.split("&")).map(p -> URLDecoder.decode(p, StandardCharsets.UTF_8)).toList());
        assertRequestHeaders("UTF-8");

        Map<String, List<String>> header = new HashMap<>();
        NapHttpProp plain = prop("/echo");
        // A null header map must still work.
        plain.setHeader(null);
        assertEquals("第一行 line第二行", NapHttpClient.doGet(plain, header));
        // With no params the URL has no query, so getRawQuery gives null.
        assertEquals(null, query);
        assertReplyHeader(header);
    }

    @Test
    void doPostSendsTheBodyInThePropCharset() throws Exception {
        NapHttpProp prop = prop("/echo");
        // With GBK the server also replies in GBK, so the joined reply matches only if the client
        // decodes with the prop's charset.
        prop.setCharset("GBK");
        assertEquals("第一行 line第二行", NapHttpClient.doPost(prop, "{\"名\":\"数据\"}"));
        assertEquals("POST", method);
        assertEquals("{\"名\":\"数据\"}", new String(body, Charset.forName("GBK")));
        assertRequestHeaders("GBK");

        Map<String, List<String>> header = new HashMap<>();
        // A fresh prop is back on the default UTF-8.
        assertEquals("第一行 line第二行", NapHttpClient.doPost(prop("/echo"), "体", header));
        assertEquals("体", new String(body, StandardCharsets.UTF_8));
        assertReplyHeader(header);
    }

    @Test
    void getInputStreamHandsOverTheRawBody() throws Exception {
        // getInputStream hands back the undecoded body, line break included, and the caller closes
        // it.
        try (InputStream is = NapHttpClient.getInputStream(prop("/echo"))) {
            assertEquals(REPLY, new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("GET", method);
        assertRequestHeaders("UTF-8");
        Map<String, List<String>> header = new HashMap<>();
        try (InputStream is = NapHttpClient.getInputStream(prop("/echo"), header)) {
            assertEquals(REPLY, new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertReplyHeader(header);
    }

    @Test
    void errorStatusReachesTheCaller() {
        Map<String, List<String>> header = new HashMap<>();
        // A 404 from an unknown path comes out as FileNotFoundException, and no headers are copied
        // into the map.
        assertThrows(FileNotFoundException.class, () -> NapHttpClient.doGet(prop("/missing"), header));
        assertTrue(header.isEmpty());
        assertThrows(FileNotFoundException.class, () -> NapHttpClient.doPost(prop("/missing"), "x"));
        assertThrows(FileNotFoundException.class, () -> NapHttpClient.getInputStream(prop("/missing")));
    }
}
