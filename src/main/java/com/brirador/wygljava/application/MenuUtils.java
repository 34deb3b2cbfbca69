/*
 * Builds server URLs for menus, pages and file downloads from values held in LocalStoreSingleton,
 * plus the Intent that opens a web menu in WebViewActivity. getUrl joins relative paths to the
 * server root, and GetAccessUrl appends session and sub-database parameters on top of it. Download
 * and image URLs add query parameters to the stored service URL. Java API URLs are rooted at the
 * stored JavaApiURL after it passes through ServerOverride.apply.
 */
package com.brirador.wygljava.application;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

/**
 * 菜单及服务器文件的地址、打开网页菜单的Intent
 */
public class MenuUtils {

    /** OA移动端菜单页（相对服务器根地址） */
    private static final String OA_MENU_PAGE = "OA/Mobile/Menu.aspx";

    /** OA网页菜单，type为菜单类型 */
    public static MenuE GetOAMenuUrl(int type) {
        MenuE menu = new MenuE();
        // Example: type 2 gives root +
        // 'OA/Mobile/Menu.aspx?session=<ExtID>&SubDBConfigID=<id>&Type=2'.
        menu.WebURL = GetAccessUrl(OA_MENU_PAGE, type);
        return menu;
    }

    /** 打开网页菜单的Intent */
    public static Intent GetWebviewIntent(Context context, MenuE menu) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("matterUrl", menu.WebURL);
        intent.putExtra("matterTitle", menu.MenuName);
        return intent;
    }

    /** 服务器上的地址（相对地址以服务器根地址补全） */
    public static String getUrl(String url) {
        // Null, empty and absolute http(s) URLs are returned unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String root = LocalStoreSingleton.getInstance().getServer_ROOT();
        if (!root.endsWith("/")) {
            root += "/";
        }
        return root + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** 带登录信息的访问地址 */
    public static String GetAccessUrl(String url) {
        return GetAccessUrl(url, -1);
    }

    /** 带登录信息的访问地址，type大于等于0时附加菜单类型 */
    public static String GetAccessUrl(String url, int type) {
        String result = getUrl(url);
        // The separator depends on whether a query already exists: 'a.aspx' gets '?session=' and
        // 'a.aspx?x=1' gets '&session='. The values are appended without URL encoding.
        result += (result.contains("?") ? "&" : "?") + "session=" + LocalStoreSingleton.getInstance().getExtID()
                + "&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
        // The -1 passed by the one-argument overload keeps Type off the URL; 0 is still appended.
        if (type >= 0) {
            result += "&Type=" + type;
        }
        return result;
    }

    /** 网页流程地址需要附加的参数（以?或&开头） */
    public static String getParam(String url) {
        // Returns only the parameter suffix, in which NWExID carries the same ExtID that
        // GetAccessUrl sends as session; the caller appends it to the url.
        return (url.contains("?") ? "&" : "?") + "NWExID=" + LocalStoreSingleton.getInstance().getExtID()
                + "&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
    }

    /** Java接口地址：登录时返回的JavaApiURL + path */
    public static String GetJAVAUrl(String path) {
        String root = ServerOverride.apply(LocalStoreSingleton.getInstance().getJavaApiURL());
        if (!root.endsWith("/")) {
            root += "/";
        }
        return root + path;
    }

    /** 与接口地址同目录的页面 */
    public static String GetServerUrl(String page) {
        String serverUrl = LocalStoreSingleton.getInstance().getServerUrl();
        return serverUrl.substring(0, serverUrl.lastIndexOf('/') + 1) + page;
    }

    public static String GetDownloadUrlByID(long id) {
        return GetDownloadUrlByID(String.valueOf(id));
    }

    public static String GetDownloadUrlByID(String id) {
        // Puts the query straight after the service URL, always starting it with '?'. This
        // overload sends the value as ID, while the FileID overloads send it as FileID.
        return LocalStoreSingleton.getInstance().getServerUrl() + "?DownloadFile=1&ID=" + id
                + "&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
    }

    public static String GetDownloadUrlByFileID(long fileID) {
        return GetDownloadUrlByFileID(String.valueOf(fileID));
    }

    public static String GetDownloadUrlByFileID(String fileID) {
        return LocalStoreSingleton.getInstance().getServerUrl() + "?DownloadFile=1&FileID=" + fileID
                + "&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
    }

    public static String GetImageUrlByID(long id) {
        // Image URLs are the same download URLs; the image helpers only delegate.
        return GetDownloadUrlByID(id);
    }

    public static String GetImageUrlByID(String id) {
        return GetDownloadUrlByID(id);
    }

    public static String GetImageUrlByFileID(long fileID) {
        return GetDownloadUrlByFileID(fileID);
    }

    public static String GetImageUrlByFileID(String fileID) {
        return GetDownloadUrlByFileID(fileID);
    }
}
