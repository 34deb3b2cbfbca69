/*
 * Routes page requests to a Weex rendering activity. getPath turns a numeric route into a relative
 * JS bundle path. Every startActivity and startActivityForResult overload ends in putData, which
 * fills the intent extras from an optional Bundle, then from each query parameter of the URL, then
 * from the URL itself, before WeexRenderActivity is started. The newPage flag decides whether the
 * single-top flag is added, and the shorter overloads read it from a "newPage=1" query parameter.
 * startNativeActivity instead parses an "&"-separated address to open one of two warehouse edit
 * screens, while getCallback and doCallback hand over and invoke a JavaScript callback held
 * statically in WXOnPageEventModule.
 */
package com.brirador.wygljava.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brirador.wygljava.activity.warehouse.WarehouseInAddAndChangeActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseOutAddAndChangeActivity;
import com.brirador.wygljava.weex.core.WeexRenderActivity;
import com.brirador.wygljava.weex.module.WXOnPageEventModule;
import com.taobao.weex.bridge.JSCallback;

import java.util.Set;

/**
 * 路由配置
 */
public class Weex {
    public static final int DEVELOPING = -1;

    public static final int INDEX = 0;

    //员工自助服务
    public static final int STAFF_SELF_SERVICE_USER_INFO = 1;
    public static final int STAFF_SELF_SERVICE_MY_SALARY = 2;
    public static final int STAFF_SELF_SERVICE_MY_CARD_DATE = 3;
    public static final int STAFF_SELF_SERVICE_COMMON_INCOME = 4;
    public static final int STAFF_SELF_SERVICE_FAQ = 5;
    public static final int STAFF_SELF_SERVICE_MY_BUSINESS = 6;
    /**
     * STAFF_SELF_SERVICE_Q2 and STAFF_SELF_SERVICE_Q4 have no case in getPath, so they fall to the
     * default branch and yield null.
     */
    public static final int STAFF_SELF_SERVICE_Q2 = 7;
    public static final int STAFF_SELF_SERVICE_MY_WELFARE = 8;
    public static final int STAFF_SELF_SERVICE_Q4 = 9;

    //仓库管理
    public static final int WARE_HOUSE_GOODS_DETAIL = 10;
    public static final int WARE_HOUSE_IN_STORE_DETAIL = 11;
    public static final int WARE_HOUSE_OUT_STORE_DETAIL = 12;
    /**
     * Route values are not in declaration order (27 and 28 sit among 10 to 12), so a new route
     * must take a number not used above, because getPath switches on these values.
     */
    public static final int WARE_GOODS_APPLY_DETAIL = 27;
    public static final int WARE_GOODS_RETURN_APPLY_DETAIL = 28;

    //密码管理
    public static final int OA_LOGIN_FORGET_PASSWORD = 13;

    //yazhushou
    public static final int YAZHUSHOU_AUTHORIZATION_HISTORY_LIST = 14;
    public static final int YAZHUSHOU_AUTHORIZATION_SCAN_RESULT = 15;
    public static final int YAZHUSHOU_SUGGESTION_LIST = 16;
    public static final int YAZHUSHOU_SUGGESTION_DETAIL = 17;
    public static final int YAZHUSHOU_MAJORDOMO_QUESTION_LIST = 18;

    //员工自助服务
    public static final int COMMON_STAFF_SELF_SERVICE_BRIRADOR_USER_INFO = 19;    //我的信息
    public static final int COMMON_STAFF_SELF_SERVICE_MY_SALARY = 20;       //我的薪酬
    public static final int COMMON_STAFF_SELF_SERVICE_MY_CARD_DATE = 21;    //我的考勤
    public static final int COMMON_STAFF_SELF_SERVICE_FAQ_INDEX = 22;       //常用业务
    public static final int COMMON_STAFF_SELF_SERVICE_MY_ASSESS_INDEX = 23; //我的考核

    //信息化资产
    public static final int ASSETSWARE_HOUSE_GOODS_DETAIL = 24;

    //会员支持
    public static final int HD_PASSWORD_RESET = 25;    // 密码重置
    public static final int HD_REGISTER = 26;          // 账号激活


    /**
     * The result is a template rather than a final path where it contains %s placeholders, such as
     * the two for WARE_HOUSE_GOODS_DETAIL, filled in the order materialID, then StoreHouseID; an
     * unknown route returns null, which the four-argument startActivity turns into a silent no-op.
     */
    public static String getPath(int route) {
        switch (route) {
            case DEVELOPING:
                return "dist/developing.js";
            case INDEX:
                return "dist/index.js";

            case WARE_HOUSE_GOODS_DETAIL:
                return "dist/wareHouse/wareHouse_goods_detail.js?materialID=%s&StoreHouseID=%s";
            case WARE_HOUSE_IN_STORE_DETAIL:
                return "dist/wareHouse/wareHouse_inStore_detail.js?ID=%s";
            case WARE_HOUSE_OUT_STORE_DETAIL:
                return "dist/wareHouse/wareHouse_outStore_detail.js?ID=%s";
            case WARE_GOODS_APPLY_DETAIL:
                return "dist/wareHouse/wareHouse_apply_detail.js?ID=%s";
            case WARE_GOODS_RETURN_APPLY_DETAIL:
                return "dist/wareHouse/wareHouse_return_detail.js?ID=%s&StoreHouseBillID=%s";

            case OA_LOGIN_FORGET_PASSWORD:
                return "dist/login/forgetPassword.js";

            case STAFF_SELF_SERVICE_USER_INFO:
                // The fixed query "type=0" becomes a "type" string extra when this path is
                // started, because putData copies every query parameter.
                return "dist/staffSelfService/userInfo.js?type=0";
            case STAFF_SELF_SERVICE_MY_SALARY:
                return "dist/staffSelfService/mySalary.js";
            case STAFF_SELF_SERVICE_MY_CARD_DATE:
                return "dist/staffSelfService/myCardDate.js";
            case STAFF_SELF_SERVICE_COMMON_INCOME:
                return "dist/staffSelfService/commonIncome.js";
            case STAFF_SELF_SERVICE_FAQ:
                return "dist/staffSelfService/FAQIndex.js";
            case STAFF_SELF_SERVICE_MY_BUSINESS:
                return "dist/staffSelfService/myThings.js";
            case STAFF_SELF_SERVICE_MY_WELFARE:
                return "dist/staffSelfService/myWelfare.js";

            case YAZHUSHOU_AUTHORIZATION_HISTORY_LIST:
                return "dist/yazhushou/yazhushou_authorization_history_list.js";
            case YAZHUSHOU_AUTHORIZATION_SCAN_RESULT:
                return "dist/yazhushou/yazhushou_authorization_scan_result.js?qrCode=%s";
            case YAZHUSHOU_SUGGESTION_LIST:
                return "dist/yazhushou/yazhushou_suggestion_list.js";
            case YAZHUSHOU_SUGGESTION_DETAIL:
                return "dist/yazhushou/yazhushou_suggestion_detail.js?suggestionId=%s";
            case YAZHUSHOU_MAJORDOMO_QUESTION_LIST:
                return "dist/yazhushou/yazhushou_majordomo_question_list.js";

            case COMMON_STAFF_SELF_SERVICE_BRIRADOR_USER_INFO:
                return "dist/brirador/briradorUserInfo.js";
            case COMMON_STAFF_SELF_SERVICE_MY_SALARY:
                return "dist/brirador/mySalary.js";
            case COMMON_STAFF_SELF_SERVICE_MY_CARD_DATE:
                return "dist/brirador/myCardDate.js";
            case COMMON_STAFF_SELF_SERVICE_FAQ_INDEX:
                return "dist/brirador/FAQIndex.js";
            case COMMON_STAFF_SELF_SERVICE_MY_ASSESS_INDEX:
                return "dist/brirador/myAssess.js";

            case ASSETSWARE_HOUSE_GOODS_DETAIL:
                return "dist/assetDetail/assetDetail_asset_detail.js?RKDetailID=%s&AssetCode=%s";

            case HD_PASSWORD_RESET:
                return "dist/hdRegister/hdPasswordReset1.js";
            case HD_REGISTER:
                return "dist/hdRegister/hdRegist1.js";

            default:
                return null;
        }
    }


    /**
     * 路由：
     * 1、普通连接
     * 2、如果是APP跳转则格式为：{route}?newPage=1&param=value
     */
    public static void startActivity(Context context, String url) {
        // Only the exact value "1" selects a new page: "dist/x.js?newPage=1&ID=5" gives true,
        // while "newPage=true" or no parameter gives false.
        String newPage = Uri.parse(url).getQueryParameter("newPage");
        startActivity(context, url, (newPage != null) && newPage.equals("1"), null);
    }

    public static void startActivity(Context context, String url, boolean newPage) {
        startActivity(context, url, newPage, null);
    }

    /**
     * 所有根据路由启动Activity均由次方法分发
     *
     * @param context：上下文，可能是Activity或Activity，根据具体情况决定
     * @param url：路由地址
     * @param newPage：是否在新的Activity中展示（例如：列表跳转到详情页面）
     * @param options：参数封装
     */
    public static void startActivity(Context context, String url, boolean newPage, Bundle options) {
        // A null URL, for example from an unknown route passed through getPath, starts nothing.
        if (url == null) return;

        Intent intent = new Intent();
        // Every route opens the same WeexRenderActivity, and which page it shows comes from the
        // "url" extra set in putData.
        intent.setClass(context, WeexRenderActivity.class);

        putData(intent, url, newPage, options);

        context.startActivity(intent);
    }

    /**
     * 原生页面跳转，地址以"&"分隔：第2段为页面类型，第3段为BillID，第4段为TYPE
     *
     * @param context   context：上下文，可能是Activity或Activity，根据具体情况决定
     * @param nativeUrl 原生功能地址
     */
    public static void startNativeActivity(Context context, String nativeUrl) {
        Intent intent = null;
        // The address needs at least four "&"-separated segments, and the first is ignored:
        // "native&warehouse_inStore_add_or_change&12&0" opens the in-store screen with BillID 12
        // and TYPE 0.
        String[] ps = nativeUrl.split("&");
        String pageStr = ps[1];
        switch (pageStr) {
            case "warehouse_inStore_add_or_change":
                intent = new Intent(context, WarehouseInAddAndChangeActivity.class);
                // Integer.valueOf throws NumberFormatException when the BillID or TYPE segment is
                // not a number, and the values are stored as Integer extras.
                intent.putExtra("BillID", Integer.valueOf(ps[2]));
                intent.putExtra("TYPE", Integer.valueOf(ps[3]));
                break;
            case "warehouse_outStore_add_or_change":
                intent = new Intent(context, WarehouseOutAddAndChangeActivity.class);
                intent.putExtra("BillID", Integer.valueOf(ps[2]));
                intent.putExtra("TYPE", Integer.valueOf(ps[3]));
                break;
        }
        // A page type matching neither case leaves intent null, so nothing is started.
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * 返回监听
     */
    public static void startActivityForResult(Activity activity, String url, int requestCode) {
        String newPage = Uri.parse(url).getQueryParameter("newPage");
        // newPage is parsed exactly as in startActivity(Context, String), so only "newPage=1"
        // counts.
        startActivityForResult(activity, url, (newPage != null) && newPage.equals("1"), null, requestCode);
    }

    public static void startActivityForResult(Activity activity, String url, boolean newPage, int requestCode) {
        startActivityForResult(activity, url, newPage, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, String url, boolean newPage, Bundle options, int requestCode) {
        if (url == null) return;

        Intent intent = new Intent();
        intent.setClass(activity, WeexRenderActivity.class);

        putData(intent, url, newPage, options);

        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    public static JSCallback getCallback() {
        // This is a one-shot handoff: the static field is cleared after reading, so a second call
        // returns null until WXOnPageEventModule stores a callback again, and the same callback is
        // not handed to a later page.
        JSCallback tempCallback = WXOnPageEventModule.tempCallback;
        //取出之后，就需要清空tempCallback
        WXOnPageEventModule.tempCallback = null;
        return tempCallback;
    }

    public static void doCallback(JSCallback callback, Object[] result) {
        // If either the callback or the result is null, nothing is invoked.
        if (callback != null && result != null) {
            callback.invoke(result);
        }
    }

    private static void putData(Intent intent, String url, boolean newPage, Bundle options) {
        // Order matters because later puts overwrite the same keys: URL query values replace
        // same-named option values, and the "url" extra always holds the full route string.
        if (options != null) {
            intent.putExtras(options);
        }

        intent.putExtras(getExtrasFromUrl(url));
        intent.putExtra("url", url);

        // Without newPage, FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a WeexRenderActivity
        // already at the top of the task, delivering the intent to it instead of stacking a copy;
        // with newPage a new instance is pushed, as when going from a list to a detail page.
        if (!newPage) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    private static Bundle getExtrasFromUrl(String url) {
        Bundle bundle = new Bundle();

        Uri uri = Uri.parse(url);
        // A URL with no query gives an empty set and an empty Bundle. For a repeated key such as
        // "?ID=5&ID=6", getQueryParameter returns the first value, "5".
        Set<String> names = uri.getQueryParameterNames();
        if (names != null) {
            for (String key : names) {
                if (key != null) {
                    // Uri.getQueryParameter already decodes the value once, so it is stored as is.
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
        }

        return bundle;
    }
}
