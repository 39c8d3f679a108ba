/*
 * Client for the share-market server. Each public method builds a URL or JSON body and passes it
 * through get or post into call. call enqueues an OkHttp request with the X-Dev-Id header, unwraps
 * the common envelope and posts a Done callback to the main thread. Public methods adapt Done into
 * their listener interfaces by casting data to the type they requested. mUserNames is the only
 * mutable state: freshPoint and searchMsgList fill it from responses, and getUserName reads it
 * without network access. downFile is the one path that writes to the local command database.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBean;
import com.telvalix.xzmtimevoice.Domain.SQL.AutoBeanSqlUtil;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.AddMsgBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.DelMsgBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.SearchMsgListBeanRes;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Upload.DownloadBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Upload.UploadBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.User.RegistBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.User.UserBean;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 共享市场服务器（ADSDK.HOST）的客户端。请求带请求头 X-Dev-Id（本机ID），
 * 应答都是 {errcode, errmsg, data}，errcode 为 0 表示成功；回调都在主线程。
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Gson type for a JSON array of FileBean, reused by the list endpoints; the anonymous subclass
     * keeps the generic element type.
     */
    private static final Type FILE_LIST = new TypeToken<List<FileBean>>() {}.getType();

    /**
     * One OkHttpClient serves every request, so connections and threads are shared.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    //设备ID -> 用户名，由服务器的应答填充，getUserName 只读这里
    private final Map<String, String> mUserNames = new ConcurrentHashMap<>();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * 查询本机上传过的、以该指令ID为文件ID的共享文件；没有时 fileBean 为 null
     */
    public void searchOneFile(String autoID, OnFileOneListener listener) {
        get(url("/share/one").addQueryParameter("file_id", autoID), FileBean.class,
                (ok, msg, data) -> listener.result(ok, msg, (FileBean) data));
    }

    /**
     * 登记/刷新本机用户，取回积分；msg 为当前积分
     */
    public void freshPoint(Context context, OnBasicListener listener) {
        // Registration body describing this device and app; dev_id is the same ID that call sends
        // as X-Dev-Id.
        RegistBean bean = new RegistBean();
        bean.setDev_id(devId());
        bean.setDev_type("android");
        bean.setDev_brand(PhoneUtil.getBrand());
        bean.setDev_model(PhoneUtil.getModel());
        bean.setDev_os(PhoneUtil.getSystemVersion());
        bean.setDev_size(MyApp.mWidth + "x" + MyApp.mHeight);
        bean.setBind_app_name(appName(context));
        bean.setBind_pack_name(context.getPackageName());
        bean.setBind_app_version(PhoneUtil.getAPPVersion());
        post("/user/fresh", bean, UserBean.class, (ok, msg, data) -> {
            UserBean user = (UserBean) data;
            // Caches the user's name for getUserName and reports user_point as text, so 120 points
            // arrives as "120".
            if (ok && user != null) {
                mUserNames.put(user.getDev_id(), user.getUser_name());
                listener.result(true, String.valueOf(user.getUser_point()));
            } else {
                // A success with no user data is reported as a failure carrying the server
                // message.
                listener.result(false, msg);
            }
        });
    }

    /**
     * 本机上传的全部共享文件
     */
    public void searchSelfShareFile(Context context, OnFileListener listener) {
        get(url("/share/self"), FILE_LIST, (ok, msg, data) -> listener.result(ok, msg, fileList(data)));
    }

    /**
     * 把指令 autoID 以 .tsm 内容（只含这一个指令的 JSON 数组）上传；同一文件ID再次上传时覆盖原文件。
     * explain 为服务器的审核信息
     */
    public void uploadShareFile(Context context, String autoID, String type, String iconImg, String detail,
                                String password, int point, OnUploadListener listener) {
        // The upload body is built only from this locally stored copy of the command.
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(autoID);
        if (autoBean == null) {
            listener.result(false, "指令不存在！", null);
            return;
        }
        List<AutoBean> list = new ArrayList<>();
        list.add(autoBean);
        // The file content is a one-element JSON array, the same shape downFile expects back in
        // file_data.
        String data = mGson.toJson(list);
        String name = autoBean.getAutoName();
        // The size field is the UTF-8 byte count of that JSON text, and the action count is 0 when
        // the action list is null.
        UploadBean bean = new UploadBean(autoID, name + ".tsm", name, type, "", null,
                autoBean.getActionList() == null ? 0 : autoBean.getActionList().size(), detail,
                String.valueOf(FileUtils.getStringSize(data)), point, password, TimeUtils.getCurrentTime(),
                appName(context), context.getPackageName(), PhoneUtil.getAPPVersion(), devId(), null,
                MyApp.mWidth + "x" + MyApp.mHeight);
        // The bean becomes a JSON tree so that file_data and img_data can be added next to its own
        // fields.
        JsonObject body = mGson.toJsonTree(bean).getAsJsonObject();
        body.addProperty("file_data", data);
        // The icon is decoded and re-encoded as PNG Base64. When it is empty or cannot be decoded,
        // img_data is left out.
        Bitmap icon = ImgUtil.stringToBitMap(iconImg);
        if (icon != null) {
            body.addProperty("img_data", ImgUtil.bitmapToString(icon));
        }
        // explain is the server's check message, or msg when the response carried no FileBean.
        post("/share/upload", body, FileBean.class, (ok, msg, res) ->
                listener.result(ok, msg, res == null ? msg : ((FileBean) res).getFile_check_msg()));
    }

    /**
     * 按名称搜索共享文件（每页 20 个，从 1 开始）
     */
    public void searchByNameByPage(String name, int page, OnFileListener listener) {
        get(url("/share/search").addQueryParameter("name", name).addQueryParameter("page", String.valueOf(page)),
                FILE_LIST, (ok, msg, data) -> listener.result(ok, msg, fileList(data)));
    }

    /**
     * 按分类列出共享文件（每页 20 个，从 1 开始）；Hot 为全部文件按热度排序
     */
    public void searchByTypeByPage(String type, int page, OnFileListener listener) {
        get(url("/share/list").addQueryParameter("type", type).addQueryParameter("page", String.valueOf(page)),
                FILE_LIST, (ok, msg, data) -> listener.result(ok, msg, fileList(data)));
    }

    /**
     * 下载共享文件（应答 data 为文件信息加 file_data），把其中的指令以新的指令ID加入本地指令表
     */
    public void downFile(Context context, String fileId, OnBasicListener listener) {
        DownloadBean bean = new DownloadBean();
        bean.setDev_id(devId());
        bean.setFile_id(fileId);
        bean.setApp_packname(context.getPackageName());
        post("/share/down", bean, JsonObject.class, (ok, m, data) -> {
            // Default failure text: the content-empty message on success, or the server message on
            // failure.
            String msg = ok ? "文件内容为空！" : m;
            List<AutoBean> list = null;
            FileBean file = null;
            try {
                if (ok && data != null) {
                    file = mGson.fromJson((JsonObject) data, FileBean.class);
                    // file_data is a JSON string holding an array of AutoBean. A missing field or
                    // bad JSON lands in the catch and reports the content as invalid.
                    list = mGson.fromJson(((JsonObject) data).get("file_data").getAsString(), new TypeToken<List<AutoBean>>() {}.getType());
                }
            } catch (Exception e) {
                msg = "文件内容错误！";
            }
            // list is non-null only after both parses succeed, so file is set for the loop below.
            if (list == null || list.isEmpty()) {
                listener.result(false, msg);
                return;
            }
            for (AutoBean autoBean : list) {
                String oldID = autoBean.getAutoID();
                // The replacement is textual over the whole serialized command, so every field
                // containing the old ID string receives the new one.
                if (!TextUtils.isEmpty(oldID)) {
                    //和复制指令一样换成新的指令ID，不与本地已有指令冲突
                    autoBean = mGson.fromJson(mGson.toJson(autoBean).replace(oldID, TimeUtils.createAutoID()), AutoBean.class);
                }
                // Clears the row id carried over from the sender's database before the insert.
                autoBean.setId(null);
                //记下分享者和分享密码：有密码的别人的指令不能再上传（AutoUtils.canUpLoad）
                autoBean.setSendID(file.getDev_id());
                autoBean.setPassword(file.getFile_password());
                AutoBeanSqlUtil.getInstance().add(autoBean);
            }
            // Reported only after every command in the file has been added.
            listener.result(true, "下载成功");
        });
    }

    /**
     * 删除共享文件；服务器只允许上传者本人删除
     */
    public void delShareFile(String fileId, String devId, OnBasicListener listener) {
        // dev_id comes from the argument rather than this device, while the X-Dev-Id header still
        // carries this device's ID.
        DownloadBean bean = new DownloadBean();
        bean.setDev_id(devId);
        bean.setFile_id(fileId);
        bean.setApp_packname(MyApp.getContext().getPackageName());
        // JsonElement only lets any data parse; callers receive just ok and msg.
        post("/share/del", bean, JsonElement.class, (ok, msg, data) -> listener.result(ok, msg));
    }

    /**
     * 一个共享文件的评论；同时取回评论者的用户名供 getUserName 使用
     */
    public void searchMsgList(String fileId, OnMsgListListener listener) {
        DelMsgBean bean = new DelMsgBean();
        bean.setFile_id(fileId);
        bean.setApp_packname(MyApp.getContext().getPackageName());
        // whole is true, so this response is read entirely as SearchMsgListBeanRes instead of only
        // its data field.
        call(request("/msg/list", bean), SearchMsgListBeanRes.class, true, (ok, msg, data) -> {
            SearchMsgListBeanRes res = (SearchMsgListBeanRes) data;
            List<SearchMsgListBeanRes.DataBean> list = res == null ? null : res.getData();
            List<String> devIds = new ArrayList<>();
            if (list != null) {
                for (SearchMsgListBeanRes.DataBean b : list) {
                    // Collects each commenter ID once and skips IDs already cached, so the names
                    // request asks only for unknown users.
                    if (!devIds.contains(b.getDev_id()) && !mUserNames.containsKey(b.getDev_id())) {
                        devIds.add(b.getDev_id());
                    }
                }
            }
            // With no unknown users there is no second request, and the listener gets the list
            // right away.
            if (devIds.isEmpty()) {
                listener.result(ok, msg, list);
                return;
            }
            // The listener gets the first request's ok and msg even if this names request fails;
            // only the name cache misses out.
            post("/user/names", devIds, new TypeToken<List<UserBean>>() {}.getType(), (ok2, msg2, users) -> {
                if (users != null) {
                    for (Object u : (List<?>) users) {
                        mUserNames.put(((UserBean) u).getDev_id(), ((UserBean) u).getUser_name());
                    }
                }
                listener.result(ok, msg, list);
            });
        });
    }

    /**
     * 发表评论，start 为 1..5 的评分
     */
    public void addMsg(Context context, String fileId, String msg, int start, OnBasicListener listener) {
        AddMsgBean bean = new AddMsgBean();
        bean.setComment_msg(msg);
        // Rating from 1 to 5.
        bean.setComment_start(start);
        bean.setComment_time(TimeUtils.getCurrentTime());
        bean.setFile_id(fileId);
        bean.setDev_id(devId());
        bean.setApp_name(appName(context));
        bean.setApp_packname(context.getPackageName());
        bean.setApp_version(PhoneUtil.getAPPVersion());
        post("/msg/add", bean, JsonElement.class, (ok, m, data) -> listener.result(ok, m));
    }

    /**
     * 删除评论；服务器只允许评论者本人或文件上传者删除
     */
    public void delMsg(String fileId, String commentId, OnBasicListener listener) {
        DelMsgBean bean = new DelMsgBean();
        bean.setFile_id(fileId);
        bean.setComment_id(commentId);
        bean.setApp_packname(MyApp.getContext().getPackageName());
        post("/msg/del", bean, JsonElement.class, (ok, msg, data) -> listener.result(ok, msg));
    }

    /**
     * 列表绘制时调用，不访问网络：取之前应答里得到的用户名，还不知道时返回设备ID
     */
    public String getUserName(String devId) {
        // A missing or empty name falls back to the device ID.
        String name = mUserNames.get(devId);
        return TextUtils.isEmpty(name) ? devId : name;
    }

    /**
     * Internal callback from call; data is already parsed to the requested type, or is null.
     */
    private interface Done {
        void done(boolean ok, String msg, Object data);
    }

    /**
     * Common response envelope; data stays raw JSON until call parses it as the requested type.
     */
    private static class Res {
        int errcode;
        String errmsg;
        JsonElement data;
    }

    /**
     * Device ID from PhoneUtil.getIMEI, used both as X-Dev-Id and inside request bodies.
     */
    private static String devId() {
        return PhoneUtil.getIMEI(MyApp.getContext());
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static List<FileBean> fileList(Object data) {
        return (List<FileBean>) data;
    }

    /**
     * HOST plus path. HttpUrl.get throws IllegalArgumentException on the caller's thread if the
     * result is not a valid http or https URL.
     */
    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(ADSDK.HOST + path).newBuilder();
    }

    private Request.Builder request(String path, Object body) {
        // Every POST body is the Gson JSON of the given object, sent as UTF-8 JSON.
        return new Request.Builder().url(ADSDK.HOST + path).post(RequestBody.create(JSON, mGson.toJson(body)));
    }

    private void get(HttpUrl.Builder url, Type dataType, Done done) {
        call(new Request.Builder().url(url.build()), dataType, false, done);
    }

    private void post(String path, Object body, Type dataType, Done done) {
        call(request(path, body), dataType, false, done);
    }

    /**
     * 发出请求；whole 为 true 时整个应答按 type 读出，否则只读 data（data 为 null 时没有数据）。网络错误或 errcode 非 0 时 ok 为 false
     */
    private void call(Request.Builder builder, Type type, boolean whole, Done done) {
        // OkHttp calls back on its own thread, so every result is posted through this main-looper
        // handler.
        Handler handler = new Handler(Looper.getMainLooper());
        // header replaces any X-Dev-Id already on the builder.
        Request request = builder.header("X-Dev-Id", devId()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> done.done(false, "网络连接失败：" + e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string reads the whole body; the finally block below closes the response.
                    String text = response.body().string();
                    Res res = mGson.fromJson(text, Res.class);
                    // Success needs an HTTP 2xx status, a parsable envelope and errcode 0. For
                    // example, HTTP 200 with errcode 1 is a failure that carries errmsg.
                    boolean ok = response.isSuccessful() && res != null && res.errcode == 0;
                    // Without an errmsg, the message names the HTTP status code, such as 500.
                    String msg = res == null || res.errmsg == null ? "服务器错误：" + response.code() : res.errmsg;
                    // data is parsed whenever it is present, even when ok is false.
                    Object data = res == null ? null : whole ? mGson.fromJson(text, type)
                            : res.data == null || res.data.isJsonNull() ? null : mGson.fromJson(res.data, type);
                    handler.post(() -> done.done(ok, msg, data));
                } catch (Exception e) {
                    // Any exception from reading or parsing, including a malformed envelope,
                    // becomes a failure reported on the main thread.
                    handler.post(() -> done.done(false, "数据解析失败：" + e.getMessage(), null));
                } finally {
                    response.close();
                }
            }
        });
    }

    public interface OnFileListener {
        void result(boolean success, String msg, List<FileBean> list);
    }

    public interface OnFileOneListener {
        void result(boolean success, String msg, FileBean fileBean);
    }

    public interface OnUploadListener {
        void result(boolean success, String msg, String explain);
    }

    public interface OnMsgListListener {
        void result(boolean success, String msg, List<SearchMsgListBeanRes.DataBean> list);
    }
}
