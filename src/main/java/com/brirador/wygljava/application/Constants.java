/*
 * Static configuration read across the module: directories under external storage (resolved when
 * the class loads), HTTP timeouts, the built-in server list, pop-up types, local SQLite database
 * names and a table mapping file extensions to MIME types. The two maps are filled by static
 * initialisers at class load and remain ordinary mutable HashMaps.
 */
package com.brirador.wygljava.application;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.brirador.wygljava.agent.data.entity.common.ServerE;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局常量：存储路径、数据库、超时等
 */
public class Constants {

    /** 外部存储根目录（以/结尾） */
    public static final String PARENT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    /** 应用文件目录 */
    public static final String APP_PATH = PARENT_PATH + "BriraDor";
    /** 安装包下载目录 */
    public static final String APK_SAVE = APP_PATH + "/Apk";
    /** 图片缓存目录 */
    public static final String CACHE_PIC = APP_PATH + "/CachePic";
    /** 头像目录 */
    public static final String Head_PIC = APP_PATH + "/HeadPic";
    /** 日志目录 */
    public static final String APK_CRASH_LOG = APP_PATH + "/Log";

    /** 连接超时（毫秒） */
    public static final int HTTP_CONNECT_OUT_TIME = 15 * 1000;
    /** 响应超时（毫秒） */
    public static final int HTTP_OUT_TIME = 30 * 1000;

    /** 定制包内置的服务器列表；为空时从本地数据库读取 */
    public static final List<ServerE> ALL_DEBUG_SERVER_ROOT = new ArrayList<>();

    /** 弹出菜单中需要把输入内容回传的类型 */
    public static final List<Integer> POP_TYPE = Arrays.asList(3, 5, 12);

    /** 本地SQLite数据库：键 -> 数据库文件名（建表脚本见assets下同名.sql） */
    public static final Map<String, String> ALL_Sqlite_DB = new HashMap<>();

    static {
        // Each key maps to a file named after it plus '.db', e.g. 'meter_read' -> 'meter_read.db',
        // so a new local database only needs its key added here.
        String[] keys = {"system_config", "system_account", "system_server", "system_custom_module", "old_version_server",
                "response_data", "equip_task", "equip_maintain", "equip_maintain_recheck", "build_task", "build_maintain",
                "build_maintain_recheck", "quality_plan", "quality_record", "quality_record_review", "quality_record_rectify",
                "quality_recheck", "hx_quality_check", "hx_quality_review", "hx_quality_revise", "sr_service",
                "fitment_inspect", "emptyhouse_inspect", "parking_inspect", "meter_read", "family_report", "asstes_check",
                "charge_easy", "undertake", "check_house"};
        for (String key : keys) {
            ALL_Sqlite_DB.put(key, key + ".db");
        }
    }

    /** 文件后缀 -> MIME类型 */
    public static final Map<String, String> MIME_MapTable = new HashMap<>();

    static {
        String[][] table = {
                {".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"}, {".amr", "audio/amr"},
                {".avi", "video/x-msvideo"}, {".bmp", "image/bmp"}, {".doc", "application/msword"},
                {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {".xls", "application/vnd.ms-excel"}, {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {".ppt", "application/vnd.ms-powerpoint"},
                {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {".gif", "image/gif"}, {".htm", "text/html"}, {".html", "text/html"}, {".jpeg", "image/jpeg"},
                {".jpg", "image/jpeg"}, {".png", "image/png"}, {".m4a", "audio/mp4a-latm"}, {".mp3", "audio/x-mpeg"},
                {".mp4", "video/mp4"}, {".pdf", "application/pdf"}, {".rar", "application/x-rar-compressed"},
                {".txt", "text/plain"}, {".wav", "audio/x-wav"}, {".xml", "text/xml"}, {".zip", "application/zip"},
                {"", "*/*"}};
        for (String[] row : table) {
            MIME_MapTable.put(row[0], row[1]);
        }
    }

    /** 数据库文件所在目录前缀（空：应用默认数据库目录） */
    public static String getDB_PATH() {
        // The empty prefix means a database file name is used as it stands, e.g. '' +
        // 'meter_read.db'.
        return "";
    }

    /** 运维消息页面；本版本没有该页面，返回null */
    public static Intent getOperationalMsg(Context context) {
        return null;
    }
}
