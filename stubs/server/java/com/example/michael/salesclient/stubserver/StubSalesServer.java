// Stand-in for the sales web API that the app calls (hosts webapi.sales.example and webapi.salesclient.example); not the real server. Serves its own data file.
package com.example.michael.salesclient.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.crypto.*;
import javax.crypto.spec.DESKeySpec;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;

public class StubSalesServer {
    private static final String API_PREFIX = "/sls/api/";
    private static final String FILES_PREFIX = "/files/";
    private static final Pattern NEWS_PAGE = Pattern.compile("/news/(\\d+)\\.html");
    private static final String[] NEWS_FIELDS =
            {"NewsId", "Title", "Description", "PublishTime", "URL", "Labels", "State", "AllowShare", "DelFlag"};
    private static final String[] CATEGORY_FIELDS =
            {"DataStructureId", "Name", "Description", "Icon", "Level", "ParentStructId", "OrderNum"};
    private static final String[] DATUM_FIELDS = {"DataInfoId", "Title", "Description", "DataStructureId", "WriteTime"};
    private static final Map<String, String> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put(".pdf", "application/pdf");
        CONTENT_TYPES.put(".txt", "text/plain; charset=utf-8");
        CONTENT_TYPES.put(".mp4", "video/mp4");
        CONTENT_TYPES.put(".apk", "application/vnd.android.package-archive");
    }

    private final JsonObject data;
    private final Path filesDir;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubSalesServer(JsonObject data, Path filesDir) {
        this.data = data;
        this.filesDir = filesDir;
        endpoints.put("SLS.login", this::login);
        endpoints.put("app.GetCurrentAndroidAppVersion", params -> appVersion());
        endpoints.put("SLS.News", this::news);
        endpoints.put("SLS.Home", params -> home());
        endpoints.put("SLS.DataInfoList", this::datumList);
        endpoints.put("SLS.DataInfo", this::datum);
    }

    public static JsonObject loadData(Path dataFile) {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json").toAbsolutePath();
        StubSalesServer stub = new StubSalesServer(loadData(dataFile), dataFile.getParent().resolve("files"));
        System.out.println("Stub sales server on 127.0.0.1:" + stub.start(port));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher newsPage = NEWS_PAGE.matcher(path);
            if (path.startsWith(API_PREFIX)) {
                api(exchange, path.substring(API_PREFIX.length()));
            } else if (path.startsWith(FILES_PREFIX)) {
                file(exchange, path.substring(FILES_PREFIX.length()));
            } else if (newsPage.matches()) {
                newsPage(exchange, newsPage.group(1));
            } else {
                notFound(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String name) throws IOException {
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(name);
        if (endpoint == null) {
            sendJson(exchange, 404, answer("-1", "接口不存在", null, 0));
            return;
        }
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseForm(readBody(exchange.getRequestBody())));
        }
        JsonObject answer = signatureValid(params) ? endpoint.apply(params) : answer("-1", "签名错误", null, 0);
        sendJson(exchange, 200, answer);
    }

    /** Name/value pairs exactly as on the wire (no decoding), in order. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static String readBody(InputStream in) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        return reader.lines().collect(Collectors.joining("\n"));
    }

    /** MD5 over the sorted name=value pairs (all but encrypt) plus one of the app keys, upper-case hex. */
    private boolean signatureValid(Map<String, String> params) {
        JsonObject app = data.getAsJsonObject("app");
        String encrypt = params.get("encrypt");
        if (encrypt == null || !app.get("appid").getAsString().equals(params.get("appid"))) {
            return false;
        }
        String signed = new TreeMap<>(params).entrySet().stream()
                .filter(param -> !param.getKey().equals("encrypt"))
                .map(param -> param.getKey() + "=" + param.getValue())
                .collect(Collectors.joining());
        return StreamSupport.stream(app.getAsJsonArray("keys").spliterator(), false)
                .anyMatch(key -> md5(signed + key.getAsString()).equals(encrypt));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answer(String retCode, String retMsg, JsonElement message, Object total) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RetCode", retCode);
        answer.addProperty("RetMsg", retMsg);
        answer.add("Message", message);
        answer.add("Total", new Gson().toJsonTree(total));
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    // ---- endpoints ----

    private JsonObject login(Map<String, String> params) {
        String userName = decode(params.get("userName"));
        String password = params.get("password");
        if (userName.isEmpty() || password == null || password.isEmpty()) {
            return answer("1", "用户名或密码不能为空", null, 0);
        }
        JsonObject user = find("users", "UserName", userName);
        if (user == null || !user.get("Password").getAsString().equals(decryptPassword(password))) {
            return answer("1", "用户名或密码错误", null, 0);
        }
        JsonObject message = user.deepCopy();
        message.remove("Password");
        return answer("0", "登录成功", message, 1);
    }

    /** Base64 of DES/ECB/PKCS5Padding with the app's DES key; null when it does not decrypt. */
    private String decryptPassword(String base64) {
        try {
            byte[] key = data.getAsJsonObject("app").get("desKey").getAsString().getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject appVersion() {
        JsonObject version = data.getAsJsonObject("appVersion");
        JsonObject message = new JsonObject();
        message.addProperty("CurrentAndroidAppVersion", version.get("version").getAsString());
        message.addProperty("CurrentAndroidAppDownloadUrl",
                "http://webapi.sales.example/files/" + version.get("file").getAsString());
        return answer("0", "", message, 1);
    }

    private JsonObject news(Map<String, String> params) {
        Integer page = positive(params.get("pageIndex"));
        Integer size = positive(params.get("pageSize"));
        if (page == null || size == null) {
            return answer("1", "参数错误", null, "0");
        }
        String keyword = decode(params.get("newsTitle"));
        List<JsonObject> matches = newestFirst()
                .filter(news -> news.get("Title").getAsString().contains(keyword))
                .collect(Collectors.toList());
        Stream<JsonObject> pageItems = matches.stream().skip((long) (page - 1) * size).limit(size);
        return answer("0", "", strings(pageItems, NEWS_FIELDS), String.valueOf(matches.size()));
    }

    private JsonObject home() {
        Stream<JsonObject> categories = objects("categories")
                .sorted(Comparator.comparingInt(category -> category.get("OrderNum").getAsInt()));
        JsonObject message = new JsonObject();
        message.add("NIList", strings(newestFirst().limit(5), NEWS_FIELDS));
        message.add("DSList", strings(categories, CATEGORY_FIELDS));
        return answer("0", "", message, String.valueOf(data.getAsJsonArray("categories").size()));
    }

    private JsonObject datumList(Map<String, String> params) {
        String categoryId = params.get("dataStructureId");
        if (categoryId == null || categoryId.isEmpty()) {
            return answer("1", "参数错误", null, "0");
        }
        List<JsonObject> datums = objects("datums")
                .filter(datum -> datum.get("DataStructureId").getAsString().equals(categoryId))
                .collect(Collectors.toList());
        return answer("0", "", strings(datums.stream(), DATUM_FIELDS), String.valueOf(datums.size()));
    }

    private JsonObject datum(Map<String, String> params) {
        JsonObject datum = find("datums", "DataInfoId", params.get("dataInfoId"));
        if (datum == null) {
            return answer("1", "资料不存在", null, 0);
        }
        int id = datum.get("DataInfoId").getAsInt();
        JsonArray files = new JsonArray();
        objects(datum.getAsJsonArray("Files")).forEach(record -> {
            String diskName = record.get("File").getAsString();
            JsonObject file = new JsonObject();
            file.addProperty("FileId", record.get("FileId").getAsInt());
            file.addProperty("DataInfoId", id);
            file.addProperty("FileName", record.get("FileName").getAsString());
            file.addProperty("FileType", extension(diskName));
            file.addProperty("FileAddress", "http://webapi.salesclient.example/files/" + diskName);
            double megabytes = filesDir.resolve(diskName).toFile().length() / 1048576.0;
            file.addProperty("FileSize", Math.round(megabytes * 100) / 100.0);
            files.add(file);
        });
        JsonObject message = new JsonObject();
        message.addProperty("DataInfoId", id);
        message.addProperty("Title", datum.get("Title").getAsString());
        message.addProperty("Description", datum.get("Description").getAsString());
        message.addProperty("DataStructureId", datum.get("DataStructureId").getAsInt());
        message.add("Files", files);
        return answer("0", null, message, 1);
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = filesDir.resolve(name);
        if (!servedFileNames().contains(name) || !Files.isRegularFile(file)) {
            notFound(exchange);
            return;
        }
        String contentType = CONTENT_TYPES.getOrDefault(extension(name), "application/octet-stream");
        send(exchange, 200, contentType, Files.readAllBytes(file));
    }

    private void newsPage(HttpExchange exchange, String newsId) throws IOException {
        JsonObject news = find("news", "NewsId", newsId);
        if (news == null) {
            notFound(exchange);
            return;
        }
        String title = escapeHtml(news.get("Title").getAsString());
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1>\n<p>" + escapeHtml(news.get("Description").getAsString())
                + "</p></body></html>\n";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- data helpers ----

    private Stream<JsonObject> objects(String section) {
        return objects(data.getAsJsonArray(section));
    }

    private static Stream<JsonObject> objects(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private JsonObject find(String section, String field, String value) {
        return objects(section).filter(item -> item.get(field).getAsString().equals(value)).findFirst().orElse(null);
    }

    private Stream<JsonObject> newestFirst() {
        Comparator<JsonObject> byTime = Comparator.comparing(item -> item.get("PublishTime").getAsString());
        return objects("news").sorted(byTime.reversed());
    }

    /** The datums' files and the app's apk: the only names /files/ serves. */
    private Set<String> servedFileNames() {
        Set<String> names = objects("datums").flatMap(datum -> objects(datum.getAsJsonArray("Files")))
                .map(file -> file.get("File").getAsString()).collect(Collectors.toSet());
        names.add(data.getAsJsonObject("appVersion").get("file").getAsString());
        return names;
    }

    /** The items with just the named fields, each as a JSON string. */
    private static JsonArray strings(Stream<JsonObject> items, String... fields) {
        JsonArray array = new JsonArray();
        items.forEach(item -> {
            JsonObject copy = new JsonObject();
            for (String field : fields) {
                copy.addProperty(field, item.get(field).getAsString());
            }
            array.add(copy);
        });
        return array;
    }

    private static Integer positive(String number) {
        try {
            int value = Integer.parseInt(number);
            return value >= 1 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String decode(String raw) {
        try {
            return raw == null ? "" : URLDecoder.decode(raw, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
