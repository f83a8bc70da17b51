/*
 * Buffers page and action log records in a local SQLite table and uploads them as one JSON batch.
 * The public log methods stamp each record with the current time and post it to a handler, which
 * inserts it into the table on its looper. init opens the database through LogStatsManager and
 * queues the upload message. That message reads every row, posts the rows to the statistics
 * endpoint and clears the table once the server reports success. Inserts and the upload share one
 * handler, so they run one at a time in queue order.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.LogStats;
import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

/**
 * 使用说明：
 * logAction(type,url,destUrl)//写入动作日志
 * logNavigation(type,url,destUrl)//写入页面跳转
 * logPageView(url,destUrl,remark)//写入PageView
 * logPage(url) //完成PV统计
 */
public final class LogHelper {

    /**
     * Built at class load on LooperThread's looper; every insert and upload in this class goes
     * through this one handler.
     */
    private static final LogHandler handler = new LogHandler();

    /**
     * Set only by init, and both handler cases dereference it, so init must run before the handler
     * takes any message.
     */
    private static LogStatsManager logStatsManager;
    /**
     * Holds the last task started by uploadStats; a new call replaces the reference and does not
     * touch the previous task.
     */
    private static AsyncTask<Void, Integer, ResponseStatus> uploadTask;

    public static void init() {
        Logger.verbose("LogHelper", "init");

        LogStatsManager manager = LogStatsManager.getInstance();
        // 创建数据库

        manager.helper = new LogStatsManager.LogStatsHelper(DealsApplication.getInstance());
        // Assigned after the helper is attached and before the upload message is sent, so that
        // message finds a usable helper.
        logStatsManager = manager;

        // 开始发送状态包
        handler.sendEmptyMessage(1);
    }

    /**
     * 写入一条动作日志
     *
     * @param origType 原始页面类型
     * @param originUrl 原始页面地址
     * @param destUrl 目标页面地址
     */
    public static void logAction(int origType, String originUrl, String destUrl) {
        // Differs from logNavigation only in entry type (2 here, 1 there); the remark is the
        // literal string "null", not a null reference.
        buildAndSend(origType, originUrl, 2, 7, destUrl, "null");
    }

    /**
     * 写入页面跳转
     *
     * @param origType 原始页面类型
     * @param originUrl 原始页面地址
     * @param destUrl 目标页面地址
     */
    public static void logNavigation(int origType, String originUrl, String destUrl) {
        buildAndSend(origType, originUrl, 1, 7, destUrl, "null");
    }

    /**
     * 写入一条 PageView 记录
     *
     * @param originUrl 当前页的地址
     * @param url 被查看的页面URL
     * @param remark 不限格式的字符串
     */
    public static void logPageView(String originUrl, String url, String remark) {
        // The current page goes in as the origin and the viewed page as the destination; origin
        // type is fixed at 28.
        buildAndSend(28, originUrl, 0, 1, url, remark);
    }

    /**
     * 写入一条 PV 记录
     *
     * @param url 被查看的页面URL
     */
    public static void logPage(String url) {
        // Only the URL carries data here: destination type is -1, and the destination and remark
        // are both the literal string "null".
        buildAndSend(28, url, 0, -1, "null", "null");
    }

    /**
     * Runs on the caller's thread and does no database work; it only packs the record into a
     * what=2 message so that the insert happens on the handler's looper.
     */
    private static void buildAndSend(int origType, String origUrl, int entryType, int destType, String destUrl, String remark) {
        Message message = Message.obtain();
        message.what = 2;

        Bundle data = new Bundle();

        // 拼装上时间
        long timestamp = System.currentTimeMillis(); // 获得时间
        // Formats to whole seconds in the default time zone; this string, not the millisecond
        // value, is what gets stored and uploaded.
        String timeString = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(timestamp);

        LogStats stats = new LogStats(timeString, origType, origUrl, entryType, destType, destUrl, remark);
        data.putParcelable("LogData", stats);
        message.setData(data);
        handler.sendMessage(message);
    }

    public static void uploadStats(long time, String url, String remark) {
        // Starts a ClickLogTask with the given time, url and remark, outside the handler and the
        // SQLite table.
        uploadTask = new ClickLogTask(time, url, remark, null).execute();
    }

    static final class LogHandler extends Handler {

        public LogHandler() {
            super(LooperThread.getLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            // what=1 uploads the whole table, what=2 inserts one record, and any other code is
            // ignored.
            switch (message.what) {
                case 1: {
                    LogStatsManager manager = logStatsManager;
                    // 读出所有的状态包
                    LinkedList<LogStats> msgLinkedList = new LinkedList<>();
                    SQLiteDatabase db = manager.helper.getReadableDatabase();
                    // 游标指向数据库中的LogStats表
                    String[] columns = new String[] {"time", "original_page_type",
                            "original_page_url", "entry_type", "target_page_type",
                            "target_page_url", "remark"};
                    Cursor cursor = db.query("LogStats", columns, null, null, null, null, null, null);
                    // An empty table skips the loop and leaves the list empty.
                    if (cursor.moveToFirst()) {// 游标第一次调用moveToFirst时返回布尔类型的值表示游标是否有数据
                        do {// 取出所有数据并加入msgLinkedList列表中
                            String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));

                            int origType = cursor.getInt(cursor.getColumnIndexOrThrow("original_page_type"));

                            String origUrl = cursor.getString(cursor.getColumnIndexOrThrow("original_page_url"));// 得到网址

                            int entryType = cursor.getInt(cursor.getColumnIndexOrThrow("entry_type"));// 得到日志类型

                            int destType = cursor.getInt(cursor.getColumnIndexOrThrow("target_page_type"));

                            String destUrl = cursor.getString(cursor.getColumnIndexOrThrow("target_page_url"));// 得到网址

                            String remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));// 得到日志标注

                            // 创建新对象
                            LogStats stats = new LogStats(time, origType, origUrl, entryType, destType, destUrl, remark);
                            msgLinkedList.add(stats);

                        } while (cursor.moveToNext());// 游标指向下一条记录
                    }
                    cursor.close();
                    // 将日志数据转化为json字符串形式
                    String content = LogStats.toJson(msgLinkedList);
                    Logger.error("LogHelper", "log stats content: " + content);

                    // 拼装上传的URL
                    if (!StringUtils.isEmpty(content) && !"[]".equals(content)) {
                        String url = AppConstants.baseUrl + "/statistics/log.json";

                        // 拼装请求参数
                        Map<String, String> params = new HashMap<>();
                        params.put("content", content);

                        // 尝试上传
                        String response = HttpClientUtils.postRequest(url, params);
                        ResponseStatus status = ResponseParser.parseStatus(response);
                        // On failure the rows are kept in the table for any later upload message.
                        if (status.isSucceed())
                            // 成功上传则删除全部数据
                            manager.helper.getWritableDatabase().delete("LogStats", null, null);
                    }
                    break;
                }
                case 2: {
                    Bundle bundle = message.getData();
                    // buildAndSend put the record under "LogData".
                    LogStats stats = bundle.getParcelable("LogData");

                    // 把状态包插入数据库
                    LogStatsManager statsManager = logStatsManager;
                    SQLiteDatabase db = statsManager.helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Column names match those read back in case 1, so every field survives the
                    // round trip into the upload.
                    values.put("time", stats.time);
                    values.put("original_page_type", stats.origType);
                    values.put("original_page_url", stats.origUrl);
                    values.put("entry_type", stats.entryType);
                    values.put("target_page_type", stats.destType);
                    values.put("target_page_url", stats.destUrl);
                    values.put("remark", stats.reMark);
                    db.insert("LogStats", null, values);// 插入数据库
                    break;
                }
                default:
                    break;
            }
        }

    }

}
