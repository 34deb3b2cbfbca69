// Stand-in for the servers the app talks to (the GH REST server, the PinKong NW server with its Java check-house and
// SSO API, the HGJ door API and the file uploads): one small HTTP server on 127.0.0.1 that speaks each protocol as the
// app's code builds and reads it, and answers every operation from a JSON data file given at its start. Writes are
// recorded and can be read back. The data file's format is in README.md, "The stand-in server and the run setting".
package standin;

import com.brirador.wygljava.application.ServerOverride;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final List<String> keys = new ArrayList<>();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private boolean log;
    private int sequence;

    private StandInServer(JsonObject data, int port) throws IOException {
        this.data = data;
        keys.add(data.get("key").getAsString());
        for (JsonElement key : array(data.get("otherKeys"))) {
            keys.add(key.getAsString());
        }
        JsonObject initial = data.has("collections") ? data.getAsJsonObject("collections") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : initial.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                items.add(item.getAsJsonObject().deepCopy());
            }
            collections.put(entry.getKey(), items);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in on a free port with the data file's contents. */
    public static StandInServer start(File dataFile) throws IOException {
        return start(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), 0);
    }

    /** Starts a stand-in on the given port (0: a free one) with the given data (the data file's JSON text). */
    public static StandInServer start(String dataJson, int port) throws IOException {
        return new StandInServer(JsonParser.parseString(dataJson).getAsJsonObject(), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The key of the data file: the NW protocol's and the GH login password's. */
    public String key() {
        return keys.get(0);
    }

    /** http://127.0.0.1:PORT */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** The value of the run setting ({@link ServerOverride#PROPERTY}) that points the app at this stand-in. */
    public String setting() {
        return setting(key(), port());
    }

    /** The run setting's value for a stand-in on 127.0.0.1 with this key and port: http://KEY@127.0.0.1:PORT. */
    public static String setting(String key, int port) {
        StringBuilder user = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (Character.isLetterOrDigit(c) && c < 128 || "-._~".indexOf(c) >= 0) {
                user.append(c);
            } else {
                user.append(String.format("%%%02X", b & 0xff));
            }
        }
        return "http://" + user + "@127.0.0.1:" + port;
    }

    /** Every request received so far, in order. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received so far for one operation (an NWCode, or "METHOD /path"). */
    public List<Received> received(String operation) {
        List<Received> list = new ArrayList<>();
        for (Received r : received()) {
            if (r.operation.equals(operation)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The items of a collection as they stand now (writes included). */
    public synchronized List<JsonObject> collection(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : collections.getOrDefault(name, new ArrayList<>())) {
            list.add(item.deepCopy());
        }
        return list;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: standin.StandInServer DATA_FILE [PORT]; prints the run setting and serves until stopped. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: standin.StandInServer DATA_FILE [PORT]");
            System.exit(2);
        }
        String json = new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8);
        StandInServer server = start(json, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.log = true;
        System.out.println("-D" + ServerOverride.PROPERTY + "=" + server.setting());
        Thread.currentThread().join();
    }

    // ---- one exchange ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
            String contentTypeAsSent = headers.getOrDefault("Content-Type", "");
            String contentType = contentTypeAsSent.toLowerCase();
            String body = new String(raw, StandardCharsets.UTF_8);
            JsonObject params = form(query, false);
            JsonArray files = new JsonArray();
            String restKey = method + " " + decode(path);
            String[] nw = contentType.startsWith("multipart/") ? null : nwRequest(body.trim());
            Answer answer;
            if (nw != null) {
                JsonObject request = JsonParser.parseString(nw[0]).getAsJsonObject().getAsJsonObject("Request");
                JsonObject head = request.has("Head") && request.get("Head").isJsonObject() ? request.getAsJsonObject("Head") : new JsonObject();
                if (request.has("Data") && request.get("Data").isJsonObject()) {
                    params = request.getAsJsonObject("Data").deepCopy();
                }
                String code = text(head.get("NWCode"));
                answer = answer("nw", code, section("nw").get(code), method, path, query, headers, params, body, files);
                reply = nwReply(answer, head, code).getBytes(StandardCharsets.UTF_8);
                if (nw[1] != null) {
                    reply = encrypt(new String(reply, StandardCharsets.UTF_8), nw[1]).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                String protocol = "none";
                if (contentType.startsWith("multipart/")) {
                    multipart(raw, contentTypeAsSent, params, files);
                    protocol = "upload";
                } else if (!body.isEmpty()) {
                    bodyParams(body, contentType, params);
                }
                JsonElement entry = null;
                for (String candidate : protocol.equals("upload") ? new String[]{"upload"} : new String[]{"gh", "java", "hgj"}) {
                    entry = lookup(section(candidate), restKey);
                    if (entry != null) {
                        protocol = candidate;
                        break;
                    }
                }
                answer = answer(protocol, restKey, entry, method, path, query, headers, params, body, files);
                reply = restReply(answer, protocol).getBytes(StandardCharsets.UTF_8);
                if (answer.payload != null && answer.payload.isJsonPrimitive() && protocol.equals("upload")) {
                    type = "text/plain; charset=utf-8";
                }
            }
            status = answer.status;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** What one case of the data file gives: the protocol's code and message, the payload, the HTTP status. */
    private static final class Answer {
        String code;
        String message;
        JsonElement payload;
        int status = 200;
        JsonObject chosen;
    }

    private Answer answer(String protocol, String operation, JsonElement entry, String method, String path, String query,
                          Map<String, String> headers, JsonObject params, String body, JsonArray files) {
        for (JsonElement name : array(data.get("encryptedParams"))) {
            JsonElement value = params.get(name.getAsString());
            if (value != null && value.isJsonPrimitive()) {
                for (String key : keys) {
                    try {
                        params.addProperty(name.getAsString(), decrypt(value.getAsString(), key));
                        break;
                    } catch (Exception notThisKey) {
                        // tried with the next key; left as sent when none fits
                    }
                }
            }
        }
        Received r = new Received(entry == null ? "none" : protocol, operation, method, decode(path), query, headers,
                params, body, files);
        Answer answer = new Answer();
        JsonObject chosen = null;
        for (JsonElement c : array(entry)) {
            if (matches(c.getAsJsonObject(), r)) {
                chosen = c.getAsJsonObject();
                break;
            }
        }
        synchronized (received) {
            received.add(r);
        }
        if (chosen == null) {
            answer.status = protocol.equals("nw") ? 200 : 404;
            answer.code = protocol.equals("nw") ? "-1" : "404";
            answer.message = "stand-in: no " + (entry == null ? "data for " : "case of its data matches ") + operation;
            System.err.println(answer.message + " " + params);
            return answer;
        }
        answer.chosen = chosen;
        answer.code = chosen.has("code") ? text(chosen.get("code")) : null;
        answer.message = chosen.has("message") ? text(chosen.get("message")) : null;
        answer.status = chosen.has("status") ? chosen.get("status").getAsInt() : 200;
        answer.payload = outcome(chosen, r);
        if (log) {
            System.out.println("stand-in: " + protocol + " " + operation + " " + params + " -> "
                    + (answer.code == null ? "ok" : answer.code));
        }
        return answer;
    }

    private static boolean matches(JsonObject c, Received r) {
        if (c.has("when")) {
            for (Map.Entry<String, JsonElement> when : c.getAsJsonObject("when").entrySet()) {
                if (!text(when.getValue()).equals(r.param(when.getKey()))) {
                    return false;
                }
            }
        }
        if (c.has("headers")) {
            for (Map.Entry<String, JsonElement> when : c.getAsJsonObject("headers").entrySet()) {
                if (!text(when.getValue()).equals(r.headers.get(when.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Carries out the case's write (store) and builds its payload (answer or list). */
    private synchronized JsonElement outcome(JsonObject c, Received r) {
        int id = sequence;
        if (c.has("store")) {
            id = ++sequence;
            JsonObject item = r.params.deepCopy();
            if (r.files.size() > 0) {
                item.add("files", r.files.deepCopy());
            }
            if (c.has("idField") && !item.has(c.get("idField").getAsString())) {
                item.addProperty(c.get("idField").getAsString(), id);
            }
            List<JsonObject> items = collections.computeIfAbsent(c.get("store").getAsString(), n -> new ArrayList<>());
            JsonObject existing = null;
            if (c.has("by")) {
                String by = c.get("by").getAsString();
                for (JsonObject old : items) {
                    if (text(item.get(by)) != null && text(item.get(by)).equals(text(old.get(by)))) {
                        existing = old;
                    }
                }
            }
            if (existing != null) {
                for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                    existing.add(field.getKey(), field.getValue());
                }
            } else {
                items.add(item);
            }
        }
        JsonElement payload;
        if (c.has("list")) {
            JsonArray items = new JsonArray();
            for (JsonObject item : collections.getOrDefault(c.get("list").getAsString(), new ArrayList<>())) {
                boolean keep = true;
                for (JsonElement name : array(c.get("match"))) {
                    String wanted = r.param(name.getAsString());
                    keep &= wanted == null || wanted.equals(text(item.get(name.getAsString())));
                }
                if (keep) {
                    items.add(item.deepCopy());
                }
            }
            payload = items;
            if (c.has("page") && c.get("page").getAsBoolean()) {
                payload = page(items, r.param("page"), r.param("pageSize"));
            } else if (c.has("wrap")) {
                JsonObject wrapped = new JsonObject();
                wrapped.add(c.get("wrap").getAsString(), items);
                payload = wrapped;
            }
        } else {
            payload = c.has("answer") ? c.get("answer").deepCopy() : null;
        }
        return substitute(payload, id);
    }

    /** A GH list page: {records, total, page, pageSize}; page counts from 1 (0 is taken as 1), no page gives everything. */
    private static JsonObject page(JsonArray items, String page, String pageSize) {
        int number = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        int size = pageSize == null ? Math.max(items.size(), 1) : Integer.parseInt(pageSize);
        JsonArray records = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            records.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", items.size());
        result.addProperty("page", number);
        result.addProperty("pageSize", size);
        return result;
    }

    /** Replaces {{base}} (this server's address) and {{id}} (the number of the item just stored) in the payload's texts. */
    private JsonElement substitute(JsonElement e, int id) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isString()
                    ? new JsonPrimitive(e.getAsString().replace("{{base}}", base()).replace("{{id}}", String.valueOf(id)))
                    : e;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(substitute(item, id));
            }
            return copy;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
            copy.add(field.getKey(), substitute(field.getValue(), id));
        }
        return copy;
    }

    // ---- the protocols' envelopes ----

    /** {"Response":{"Head":{...},"Data":{NWRespCode,NWErrMsg,RecordCount,TotalRecordCount,Record}}} */
    private static String nwReply(Answer answer, JsonObject requestHead, String code) {
        JsonObject head = new JsonObject();
        head.addProperty("NWGUID", text(requestHead.get("NWGUID")));
        head.addProperty("NWPartner", "");
        head.addProperty("NWExID", requestHead.has("NWExID") ? text(requestHead.get("NWExID")) : "");
        head.addProperty("NWCode", code);
        head.addProperty("NWVersion", "1");
        if (answer.chosen != null && answer.chosen.has("head")) {
            for (Map.Entry<String, JsonElement> field : answer.chosen.getAsJsonObject("head").entrySet()) {
                head.add(field.getKey(), field.getValue());
            }
        }
        JsonElement record = answer.payload == null ? JsonNull.INSTANCE : answer.payload;
        int count = record.isJsonArray() ? record.getAsJsonArray().size() : record.isJsonNull() ? 0 : 1;
        JsonObject result = new JsonObject();
        result.addProperty("NWRespCode", answer.code == null ? "0000" : answer.code);
        result.addProperty("NWErrMsg", answer.message == null ? "" : answer.message);
        result.addProperty("RecordCount", count);
        result.addProperty("TotalRecordCount", count);
        result.add("Record", record);
        JsonObject response = new JsonObject();
        response.add("Head", head);
        response.add("Data", result);
        JsonObject root = new JsonObject();
        root.add("Response", response);
        return GSON.toJson(root);
    }

    /** GH {code,message,data}; Java {resultCode,resultMsg,resultData}; HGJ {code,message,data}; uploads the payload itself. */
    private static String restReply(Answer answer, String protocol) {
        if (protocol.equals("upload") && answer.chosen != null) {
            if (answer.payload == null) {
                return "";
            }
            return answer.payload.isJsonPrimitive() ? answer.payload.getAsString() : GSON.toJson(answer.payload);
        }
        boolean java = protocol.equals("java");
        JsonObject root = new JsonObject();
        root.addProperty(java ? "resultCode" : "code", answer.code == null ? "200" : answer.code);
        root.addProperty(java ? "resultMsg" : "message", answer.message == null ? "" : answer.message);
        if (answer.payload != null) {
            root.add(java ? "resultData" : "data", answer.payload);
        }
        return GSON.toJson(root);
    }

    // ---- reading requests ----

    /** {json, key} when the body is an NW envelope: plain JSON (key null) or AES/ECB + Base64 with one of the keys. */
    private String[] nwRequest(String body) {
        if (body.isEmpty()) {
            return null;
        }
        if (body.startsWith("{")) {
            return isNw(body) ? new String[]{body, null} : null;
        }
        for (String key : keys) {
            try {
                String json = decrypt(body, key);
                if (isNw(json)) {
                    return new String[]{json, key};
                }
            } catch (Exception notThisKey) {
                // not encrypted with this key
            }
        }
        return null;
    }

    private static boolean isNw(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            return root.isJsonObject() && root.getAsJsonObject().has("Request")
                    && root.getAsJsonObject().get("Request").isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void bodyParams(String body, String contentType, JsonObject params) {
        if (contentType.contains("x-www-form-urlencoded")) {
            for (Map.Entry<String, JsonElement> field : form(body, true).entrySet()) {
                params.add(field.getKey(), field.getValue());
            }
            return;
        }
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                    params.add(field.getKey(), field.getValue());
                }
            } else {
                params.add("body", json);
            }
        } catch (RuntimeException notJson) {
            params.addProperty("body", body);
        }
    }

    /** Text fields of a multipart body into params, its files into files; a body without parts counts as one file. */
    private static void multipart(byte[] raw, String contentType, JsonObject params, JsonArray files) {
        int at = contentType.toLowerCase().indexOf("boundary=");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        if (at < 0) {
            files.add(file(null, null, raw.length));
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String[] parts = all.split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String partHeaders = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(partHeaders, "name");
            String filename = attribute(partHeaders, "filename");
            if (filename != null) {
                files.add(file(name, filename, content.length()));
            } else if (name != null) {
                params.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static JsonObject file(String field, String filename, int size) {
        JsonObject file = new JsonObject();
        file.addProperty("field", field);
        file.addProperty("filename", filename);
        file.addProperty("size", size);
        return file;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject form(String text, boolean plusIsSpace) {
        JsonObject fields = new JsonObject();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.addProperty(plusIsSpace ? URLDecoder.decode(name, StandardCharsets.UTF_8) : decode(name),
                        plusIsSpace ? URLDecoder.decode(value, StandardCharsets.UTF_8) : decode(value));
            }
        }
        return fields;
    }

    /** URL-decoding that keeps '+' (OkHttp sends a space in a path or query as %20, and '+' as it is). */
    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ---- the data file ----

    private JsonObject section(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    /** The entry named "METHOD /path"; a key's "*" segment matches any one segment of the path. */
    private static JsonElement lookup(JsonObject section, String key) {
        if (section.has(key)) {
            return section.get(key);
        }
        String[] wanted = key.split("/", -1);
        for (Map.Entry<String, JsonElement> entry : section.entrySet()) {
            String[] pattern = entry.getKey().split("/", -1);
            boolean same = pattern.length == wanted.length;
            for (int i = 0; same && i < pattern.length; i++) {
                same = pattern[i].equals("*") || pattern[i].equals(wanted[i]);
            }
            if (same) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray list = new JsonArray();
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        } else if (e != null && !e.isJsonNull()) {
            list.add(e);
        }
        return list;
    }

    /** A JSON value as text: strings as they are, numbers without trailing zeros (1.0 and 1 are "1"). */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- the cipher: AES/ECB/PKCS5Padding with the key's bytes, Base64 ----

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
