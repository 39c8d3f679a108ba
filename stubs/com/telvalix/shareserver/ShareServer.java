/*
 * Stand-in for the share store server: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver)
 * that keeps everything in memory: uploaded commands with their icons, lists by type, search by name
 * (the keywords it sees make the hot list), one device's uploads, downloads (counted, crediting the
 * uploader with the file's points), deletion by the owner, comments, points and user names
 * (written for this project from its call sites in Util.HttpUtilXYPro, ShareAdapter and SearchShareActivity).
 * Point the app at it with the system property xzm.host=http://127.0.0.1:<port>.
 *
 * The caller is the device named by the request header X-Dev-Id. Every JSON answer is
 * {"errcode":0|1|-1,"errmsg":"...","data":...}; 1 = refused, -1 = bad request (HTTP 400).
 * Field names are those of FileBean, UploadBean, DownloadBean, RegistBean/UserBean, AddMsgBean,
 * DelMsgBean. There is no reviewer: uploads and comments are passed (check_state 1) when they arrive.
 *   GET  /share/list?type=T&page=N   files of type T (Hot = all files by downloads), newest first, 20 a page
 *   GET  /share/search?name=K&page=N files whose file_show_name contains K, by downloads; K is counted
 *   GET  /share/self                 the caller's files;  GET /share/one?file_id=X  the caller's file X or null
 *   POST /share/upload  UploadBean + file_data (.tsm JSON array) + img_data (Base64 PNG, optional)
 *   POST /share/down    DownloadBean -> the file with its file_data; counts the download
 *   POST /share/del     DownloadBean (owner only)
 *   POST /user/fresh    RegistBean -> UserBean (registers the caller);  POST /user/names ["dev_id",..] -> [UserBean]
 *   POST /msg/list      DelMsgBean{file_id} -> comments;  /msg/add AddMsgBean;  /msg/del DelMsgBean (author or file owner)
 *   GET  /download/<appFlag>/hotlist.txt  [{"keyword":"..."}] most searched first;  GET /images/<pack>/<name>
 *   GET  /server.html, /private.html, /know.html and the maker's lists /sdk/share-list.html, /sdk/sdk-list.html:
 *        plain placeholder pages (a title and one line; the real texts are not known here)
 */
package com.telvalix.shareserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareServer {
    private static final int PAGE_SIZE = 20;
    private static final int HOT_SIZE = 50;
    private static final Map<String, String> PAGES = Map.of("/server.html", "服务协议", "/private.html", "隐私政策",
            "/know.html", "共享须知", "/sdk/share-list.html", "第三方信息共享清单", "/sdk/sdk-list.html", "第三方SDK清单");

    private final Gson gson = new Gson();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();   // file_id -> file, oldest first
    private final Map<String, String> fileData = new HashMap<>();          // file_id -> .tsm content
    private final Map<String, List<JsonObject>> comments = new HashMap<>(); // file_id -> comments
    private final Map<String, JsonObject> users = new LinkedHashMap<>();    // dev_id -> user
    private final Map<String, Integer> keywords = new HashMap<>();          // keyword -> times searched
    private final Map<String, byte[]> images = new HashMap<>();             // "<pack>/<name>" -> PNG
    private int commentSeq;
    private HttpServer server;

    /** Starts on 127.0.0.1:port; 0 picks a free port (see getPort). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    // One dispatcher thread runs every exchange, so the maps need no locking.
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                byte[] img = images.get(path.substring("/images/".length()));
                send(ex, img == null ? 404 : 200, img == null ? "text/plain" : "image/png",
                        img == null ? "not found".getBytes(StandardCharsets.UTF_8) : img);
                return;
            }
            if (PAGES.containsKey(path)) {
                String title = PAGES.get(path);
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>本页由共享服务器替身提供，原文不在此处。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.matches("/download/[^/]+/hotlist\\.txt")) {
                send(ex, 200, "text/plain; charset=utf-8", hotList().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String dev = ex.getRequestHeaders().getFirst("X-Dev-Id");
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonElement body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            Object data;
            switch (path) {
                case "/share/list": data = page(listByType(q.getOrDefault("type", "")), q); break;
                case "/share/search": data = page(search(q.getOrDefault("name", "").trim(), q), q); break;
                case "/share/self": data = ofDevice(caller(dev)); break;
                case "/share/one": data = one(caller(dev), q.getOrDefault("file_id", "")); break;
                case "/share/upload": data = upload(caller(dev), body.getAsJsonObject()); break;
                case "/share/down": data = download(caller(dev), body.getAsJsonObject()); break;
                case "/share/del": delete(caller(dev), body.getAsJsonObject()); data = null; break;
                case "/user/fresh": data = fresh(caller(dev), body.getAsJsonObject()); break;
                case "/user/names": data = names(body.getAsJsonArray()); break;
                case "/msg/list": data = msgList(str(body.getAsJsonObject(), "file_id")); break;
                case "/msg/add": data = addMsg(caller(dev), body.getAsJsonObject()); break;
                case "/msg/del": delMsg(caller(dev), body.getAsJsonObject()); data = null; break;
                default: answer(ex, 404, -1, "no route " + path, null); return;
            }
            answer(ex, 200, 0, "", data);
        } catch (Refused e) {
            answer(ex, 200, 1, e.getMessage(), null);
        } catch (RuntimeException e) {
            answer(ex, 400, -1, "bad request: " + e, null);
        }
    }

    private String caller(String dev) {
        if (dev == null || dev.trim().isEmpty()) {
            throw new Refused("缺少设备ID");
        }
        return dev;
    }

    private JsonObject user(String dev) {
        return users.computeIfAbsent(dev, d -> {
            JsonObject u = new JsonObject();
            u.addProperty("dev_id", d);
            u.addProperty("user_name", "用户" + (users.size() + 1));
            u.addProperty("user_point", 0);
            return u;
        });
    }

    private JsonObject fresh(String dev, JsonObject regist) {
        JsonObject u = user(dev);
        for (String key : regist.keySet()) {
            if (key.startsWith("dev_") && !key.equals("dev_id") || key.startsWith("bind_")) {
                u.add(key, regist.get(key));
            }
        }
        return u;
    }

    private List<JsonObject> names(JsonArray devIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : devIds) {
            JsonObject u = users.get(id.getAsString());
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(files.values());
        Collections.reverse(list);
        return list;
    }

    private List<JsonObject> byDownloads(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject f) -> f.get("file_down_num").getAsInt()).reversed());
        return list;
    }

    private List<JsonObject> listByType(String type) {
        if (type.equals("Hot")) {
            return byDownloads(newestFirst());
        }
        List<JsonObject> list = newestFirst();
        list.removeIf(f -> !str(f, "file_type").equals(type));
        return list;
    }

    private List<JsonObject> search(String name, Map<String, String> q) {
        if (name.isEmpty()) {
            throw new Refused("搜索内容不能为空");
        }
        if (q.getOrDefault("page", "1").equals("1")) {
            keywords.merge(name, 1, Integer::sum);
        }
        List<JsonObject> list = newestFirst();
        list.removeIf(f -> !str(f, "file_show_name").toLowerCase().contains(name.toLowerCase()));
        return byDownloads(list);
    }

    private List<JsonObject> page(List<JsonObject> list, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private List<JsonObject> ofDevice(String dev) {
        List<JsonObject> list = newestFirst();
        list.removeIf(f -> !str(f, "dev_id").equals(dev));
        return list;
    }

    private JsonObject one(String dev, String fileId) {
        JsonObject f = files.get(fileId);
        return f != null && str(f, "dev_id").equals(dev) ? f : null;
    }

    private JsonObject file(String fileId) {
        JsonObject f = files.get(fileId);
        if (f == null) {
            throw new Refused("文件不存在或已删除");
        }
        return f;
    }

    private JsonObject upload(String dev, JsonObject in) {
        String id = str(in, "file_id");
        String content = str(in, "file_data");
        if (id.isEmpty() || !JsonParser.parseString(content).isJsonArray()) {
            throw new Refused("文件内容错误");
        }
        JsonObject old = files.get(id);
        if (old != null && !str(old, "dev_id").equals(dev)) {
            throw new Refused("该指令已由其他用户上传");
        }
        JsonObject f = in.deepCopy();
        f.remove("file_data");
        f.remove("img_data");
        f.addProperty("dev_id", dev);
        f.addProperty("file_down_num", old == null ? 0 : old.get("file_down_num").getAsInt());
        f.addProperty("file_comment_num", old == null ? 0 : old.get("file_comment_num").getAsInt());
        f.addProperty("file_start_num", old == null ? "0" : str(old, "file_start_num"));
        f.addProperty("file_enable_down", 1);
        f.addProperty("file_check_state", 1);
        f.addProperty("file_check_msg", "审核通过");
        if (old != null) {
            images.remove(str(old, "app_packname") + "/" + str(old, "file_img_url"));
        }
        String img = str(in, "img_data");
        f.addProperty("file_img_url", img.isEmpty() ? "" : id + ".png");
        if (!img.isEmpty()) {
            images.put(str(f, "app_packname") + "/" + id + ".png", Base64.getDecoder().decode(img));
        }
        user(dev);
        files.remove(id);
        files.put(id, f);
        fileData.put(id, content);
        return f;
    }

    private JsonObject download(String dev, JsonObject in) {
        JsonObject f = file(str(in, "file_id"));
        f.addProperty("file_down_num", f.get("file_down_num").getAsInt() + 1);
        String owner = str(f, "dev_id");
        if (!owner.equals(dev)) {
            JsonObject u = user(owner);
            int point = f.has("file_point") ? f.get("file_point").getAsInt() : 0;
            u.addProperty("user_point", u.get("user_point").getAsInt() + point);
        }
        JsonObject out = f.deepCopy();
        out.addProperty("file_data", fileData.get(str(f, "file_id")));
        return out;
    }

    private void delete(String dev, JsonObject in) {
        JsonObject f = file(str(in, "file_id"));
        if (!str(f, "dev_id").equals(dev)) {
            throw new Refused("只能删除自己上传的指令");
        }
        String id = str(f, "file_id");
        files.remove(id);
        fileData.remove(id);
        comments.remove(id);
        images.remove(str(f, "app_packname") + "/" + str(f, "file_img_url"));
    }

    private List<JsonObject> msgList(String fileId) {
        file(fileId);
        List<JsonObject> list = new ArrayList<>(comments.getOrDefault(fileId, new ArrayList<>()));
        Collections.reverse(list);
        return list;
    }

    private String addMsg(String dev, JsonObject in) {
        JsonObject f = file(str(in, "file_id"));
        if (str(in, "comment_msg").trim().isEmpty()) {
            throw new Refused("内容不能为空");
        }
        JsonObject c = in.deepCopy();
        c.addProperty("comment_id", "c" + (++commentSeq));
        c.addProperty("dev_id", dev);
        c.addProperty("comment_start", Math.max(1, Math.min(5, in.has("comment_start") ? in.get("comment_start").getAsInt() : 5)));
        c.addProperty("comment_check_state", 1);
        c.addProperty("comment_check_msg", "审核通过");
        user(dev);
        comments.computeIfAbsent(str(f, "file_id"), k -> new ArrayList<>()).add(c);
        countComments(f);
        return str(c, "comment_id");
    }

    private void delMsg(String dev, JsonObject in) {
        JsonObject f = file(str(in, "file_id"));
        List<JsonObject> list = comments.getOrDefault(str(f, "file_id"), new ArrayList<>());
        JsonObject c = list.stream().filter(m -> str(m, "comment_id").equals(str(in, "comment_id"))).findFirst()
                .orElseThrow(() -> new Refused("评论不存在"));
        if (!str(c, "dev_id").equals(dev) && !str(f, "dev_id").equals(dev)) {
            throw new Refused("只能删除自己的评论");
        }
        list.remove(c);
        countComments(f);
    }

    // file_comment_num and the average rating file_start_num follow the comment list
    private void countComments(JsonObject f) {
        List<JsonObject> list = comments.getOrDefault(str(f, "file_id"), new ArrayList<>());
        double sum = 0;
        for (JsonObject c : list) {
            sum += c.get("comment_start").getAsInt();
        }
        f.addProperty("file_comment_num", list.size());
        f.addProperty("file_start_num", list.isEmpty() ? "0" : String.format(java.util.Locale.US, "%.1f", sum / list.size()));
    }

    private String hotList() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(keywords.entrySet());
        list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : list.subList(0, Math.min(HOT_SIZE, list.size()))) {
            JsonObject h = new JsonObject();
            h.addProperty("keyword", e.getKey());
            out.add(h);
        }
        return out.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private void answer(HttpExchange ex, int code, int errcode, String errmsg, Object data) throws IOException {
        JsonObject res = new JsonObject();
        res.addProperty("errcode", errcode);
        res.addProperty("errmsg", errmsg);
        res.add("data", gson.toJsonTree(data));
        send(ex, code, "application/json; charset=utf-8", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
