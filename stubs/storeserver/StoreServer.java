// Stand-in for the share store's server, which is not here: a small working store in memory (listed in README.md).
package storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the share store's server: an HTTP server on 127.0.0.1 that keeps the shared files,
 * their contents and their images in memory, in upload order (a new upload goes last). Each call
 * is a POST of a JSON object; the answer is JSON or text, 404 for a missing file and 403 for a
 * wrong password:
 * files/type {type, page} and files/dev {dev_id} list files (10 a page), files/one {file_id} gives
 * one or null, files/upload {the file's fields, img, content} stores one (replacing the same
 * file_id, keeping its download count) and answers its file_id, files/delete {file_id} removes
 * one, files/down {file_id, password} answers the content and counts the download.
 * GET images/PACKAGE/NAME gives an uploaded icon, stored as FILE_ID.png.
 */
public class StoreServer {
    private static final int PAGE_SIZE = 10;

    private final Gson mGson = new Gson();
    private final Map<String, FileBean> mFiles = new LinkedHashMap<>();
    private final Map<String, String> mContents = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final HttpServer mServer;

    private StoreServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
    }

    public static StoreServer start() {
        try {
            StoreServer server = new StoreServer();
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base address, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Stores a file as it is, replacing one with the same file_id. */
    public synchronized void put(FileBean file, String content) {
        mFiles.remove(file.getFile_id());
        mFiles.put(file.getFile_id(), file);
        mContents.put(file.getFile_id(), content);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            byte[] image = mImages.get(path.substring(path.lastIndexOf('/') + 1));
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
            return;
        }
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        FileBean file = mFiles.get(str(body, "file_id"));
        String answer;
        switch (path) {
            case "/files/type": {
                List<FileBean> list = new ArrayList<>();
                for (FileBean one : mFiles.values()) {
                    if (str(body, "type").equals(one.getFile_type())) list.add(one);
                }
                int from = Math.min(list.size(), (body.get("page").getAsInt() - 1) * PAGE_SIZE);
                answer = mGson.toJson(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
                break;
            }
            case "/files/dev": {
                List<FileBean> list = new ArrayList<>();
                for (FileBean one : mFiles.values()) {
                    if (str(body, "dev_id").equals(one.getDev_id())) list.add(one);
                }
                answer = mGson.toJson(list);
                break;
            }
            case "/files/one":
                answer = mGson.toJson(file);
                break;
            case "/files/upload": {
                FileBean upload = mGson.fromJson(body, FileBean.class);
                if (file != null) upload.setFile_down_num(file.getFile_down_num());
                String img = str(body, "img");
                upload.setFile_img_url(img.isEmpty() ? "" : upload.getFile_id() + ".png");
                if (!img.isEmpty()) mImages.put(upload.getFile_img_url(), Base64.getMimeDecoder().decode(img));
                put(upload, str(body, "content"));
                answer = upload.getFile_id();
                break;
            }
            case "/files/delete":
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                mFiles.remove(file.getFile_id());
                mContents.remove(file.getFile_id());
                answer = "";
                break;
            case "/files/down": {
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                String password = file.getFile_password();
                if (password != null && !password.isEmpty() && !password.equals(str(body, "password"))) {
                    send(exchange, 403, new byte[0]);
                    return;
                }
                file.setFile_down_num(file.getFile_down_num() + 1);
                answer = mContents.get(file.getFile_id());
                break;
            }
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
