package com.privania.yongautoshortcut.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.ChangeAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.TooStore.ShareTypeEnum;
import com.privania.yongautoshortcut.inteface.OnBasicListener;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Client of the share store's server. Each request POSTs a JSON body to getHost() + path on the
 * background thread; every listener is called on the main thread. A failure reports
 * success=false with a message for the user.
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    private static final String FILE = "HttpUtilXYPro";
    /** Files in one page of searchByType. */
    public static final int PAGE_SIZE = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    public interface OnFileListener {
        void result(boolean success, String msg, List<FileBean> list);
    }

    public interface OnFileOneListener {
        void result(boolean success, String msg, FileBean fileBean);
    }

    public interface OnUploadListener {
        void result(boolean success, String msg, String data);
    }

    private interface Request<T> {
        T run() throws Exception;
    }

    private interface Reply<T> {
        void result(boolean success, String msg, T data);
    }

    /**
     * The server's base address, ending with "/": the "host" setting, else R.string.store_host.
     */
    public String getHost() {
        Context context = MyApp.getContext();
        String host = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getString("host", context.getString(R.string.store_host));
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * One page (PAGE_SIZE files, page 1 first) of the files of that type.
     */
    public void searchByType(ShareTypeEnum type, int page, OnFileListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type.toString());
        body.addProperty("page", page);
        request(() -> fileList(post("files/type", body)), listener::result);
    }

    /**
     * The file of that automation; fileBean is null when the store has none.
     */
    public void searchOneFile(String autoID, OnFileOneListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("file_id", autoID);
        request(() -> mGson.fromJson(post("files/one", body), FileBean.class), listener::result);
    }

    /**
     * The files uploaded from this device.
     */
    public void searchSelfShareFile(Context context, OnFileListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("dev_id", PhoneUtil.getIMEI(context));
        request(() -> fileList(post("files/dev", body)), listener::result);
    }

    /**
     * Uploads the saved automation autoID with its icon img (Base64 PNG, may be empty). The server
     * replaces a file with the same ID, keeping its download count; data is the file's ID.
     */
    public void uploadShareFile(Context context, String autoID, String type, String img, String note, String osd,
                                int point, OnUploadListener listener) {
        request(() -> {
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
            String color = autoBean.getBgColorRgb() == null ? "" : autoBean.getBgColorRgb().replace("#", "");
            FileBean fileBean = new FileBean(autoID, autoBean.getAutoName() + ".tsm", autoBean.getAutoName() + "##" + color,
                    "", note, 0, osd, point, PhoneUtil.getIMEI(context), type);
            fileBean.setFile_action_num(autoBean.getActionList().size());
            JsonObject body = mGson.toJsonTree(fileBean).getAsJsonObject();
            body.addProperty("img", img);
            body.addProperty("content", mGson.toJson(autoBean));
            return post("files/upload", body);
        }, listener::result);
    }

    /**
     * Downloads the file (the server counts it) and saves it as an automation.
     */
    public void downFile(Context context, String fileId, String password, OnBasicListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("file_id", fileId);
        body.addProperty("password", password);
        request(() -> {
            AutoBean autoBean = mGson.fromJson(post("files/down", body), AutoBean.class);
            AutoBeanSqlUtil.getInstance().add(autoBean);
            EventBus.getDefault().post(new ChangeAutoBean());
            return "";
        }, (success, msg, data) -> listener.result(success, msg));
    }

    public void delShareFile(String fileId, OnBasicListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("file_id", fileId);
        request(() -> post("files/delete", body), (success, msg, data) -> listener.result(success, msg));
    }

    /**
     * A display name made from the device ID, at once and without the network.
     */
    public String getUserName(String devId) {
        String id = devId == null ? "" : devId;
        return "用户" + id.substring(Math.max(0, id.length() - 4));
    }

    private List<FileBean> fileList(String json) {
        return mGson.fromJson(json, new TypeToken<List<FileBean>>() {
        }.getType());
    }

    private <T> void request(Request<T> request, Reply<T> reply) {
        BackgroundExecutor.execute(() -> {
            T data = null;
            String msg = "";
            boolean success;
            try {
                data = request.run();
                success = true;
            } catch (IOException e) {
                msg = e.getMessage();
                success = false;
            } catch (Exception e) {
                e.printStackTrace();
                msg = "数据错误";
                success = false;
            }
            T result = data;
            String message = msg;
            boolean ok = success;
            mHandler.post(() -> reply.result(ok, message, result));
        });
    }

    /**
     * The answer's text; an error answer or a network failure throws with a message for the user.
     */
    private String post(String path, JsonObject body) throws IOException {
        int code;
        String text = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getHost() + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            if (code == 200) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    text = bytes.toString("UTF-8");
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            throw new IOException("网络错误，请稍后重试", e);
        }
        if (code == 404) {
            throw new IOException("共享市场没有这个文件");
        }
        if (code == 403) {
            throw new IOException("密码错误");
        }
        if (code != 200) {
            throw new IOException("服务器出错：" + code);
        }
        return text;
    }
}
