/*
 * Entry point through which a host app logs in, loads data and routes users into the app's
 * screens. initLogin or loadMenu picks the server environment where needed and adds a headless
 * SDKFragment; the fragment carries the callback, and the count-loading methods forward to it. The
 * static methods need no instance: they parse notification payloads and scanned QR codes, and they
 * map menu IDs to activity launches. The stored project selection ties the two paths together,
 * because a QR scan only navigates once a project is chosen.
 */
package com.brirador.wygljava.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.activity.equip.EquipInfo;
import com.brirador.wygljava.activity.equip.EquipInspectDesk;
import com.brirador.wygljava.activity.equip.EquipMaintainPlanList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInfo;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.house.CheckHouseMenuActivity;
import com.brirador.wygljava.house.CheckHouseProgressActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.order.WOOrderDetailActivity;
import com.brirador.wygljava.order.WOOrderListActivity;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

public class PinKongSDK {

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls cannot create two objects.
     */
    public static synchronized PinKongSDK getInstance() {
        if (instance == null) {
            instance = new PinKongSDK();
        }
        return instance;
    }

    private static PinKongSDK instance;

    /**
     * Holds the fragment from the most recent initLogin or loadMenu call. Each of those calls
     * replaces it, and both count loaders read it.
     */
    private SDKFragment mSDKFragment;

    private PinKongSDK() {
    }

    /**
     * 初始化PinKongSDK，生成SDKFragment，外部所有调用均由容器Fragment传递实现callback回调
     *
     * @param context         应用程序上下文
     * @param fragmentManager Fragment管理器（适用于FragmentActivity）
     * @param tag             PinKongSDK容器Fragment标识
     * @param serverType      2=正式环境，其他=测试环境
     * @param account         用户账号
     * @param cookie          cookie
     * @param callback        回调接口
     */
    public void initLogin(Context context, FragmentManager fragmentManager,
                          String tag, int serverType, String account,
                          String cookie, Callback callback) {
        // A null context or manager, or an empty account or cookie, fails fast before any state is
        // stored.
        if (context == null || fragmentManager == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(cookie)) {
            throw new RuntimeException("PinKongSDK initLogin 参数异常");
        }

        //若非同一用户，清空项目信息
        if (!account.equals(LocalStoreSingleton.getInstance().getUserAccount())) {
            // Resetting the project ID to 0 makes checkQrCode show its "choose a project" dialog
            // until a new project is picked.
            LocalStoreSingleton.getInstance().updatePrecinctID(0, "");
        }

        String url = "http://test-server.example/appserver/AppServer.aspx";
        String root = "http://test-server.example";
        String key = "客户品控-测试版";
        // Only the value 2 selects the production endpoints; every other value, including 0 or
        // negative numbers, keeps the test defaults.
        if (serverType == 2) {
            url = "https://prod-server.example/appserver/appserver.aspx";
            root = "https://prod-server.example";
            key = "客户品控-正式版";
        }

        // The endpoints go both into static fields for the current process and into persisted data
        // through Utils.setData.
        LocalStoreSingleton.ServerUrl = url;
        LocalStoreSingleton.Server_ROOT = root;
        Utils.setData(context, "Server_ROOT_KEY", key);
        Utils.setData(context, "Server_ROOT", root);
        Utils.setData(context, "ServerUrl", url);

        mSDKFragment = new SDKFragment();
        mSDKFragment.setAccount(account);
        mSDKFragment.setCookie(cookie);
        mSDKFragment.setCallback(callback);
        mSDKFragment.setServerType(serverType);
        // The fragment is added without a container view, so it has no UI. It is found by tag, and
        // commit() schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction().add(mSDKFragment, tag).commit();
    }

    /**
     * 加载菜单数据
     *
     * @param context         应用程序上下文
     * @param fragmentManager Fragment管理器
     * @param tag             PinKongSDK容器Fragment标识
     * @param callback        回调接口
     */
    public void loadMenu(Context context, FragmentManager fragmentManager,
                         String tag, Callback callback) {
        if (context == null || fragmentManager == null) {
            throw new RuntimeException("PinKongSDK loadMenu 参数异常");
        }

        // Unlike initLogin, this path sets no account, cookie or server type; initType 1 marks the
        // fragment as a menu load.
        mSDKFragment = new SDKFragment();
        mSDKFragment.setCallback(callback);
        mSDKFragment.setInitType(1);
        fragmentManager.beginTransaction().add(mSDKFragment, tag).commit();
    }

    /**
     * 加载房地产统计数据
     */
    public void loadRealEstateServicesCount() {
        // Needs an earlier initLogin or loadMenu call, because the field it forwards to is only
        // set there.
        mSDKFragment.loadRealEstateServicesCount();
    }

    /**
     * 加载物业服务统计数据
     */
    public void loadPropertyServiceCount() {
        // Has the same precondition as loadRealEstateServicesCount: it forwards to the fragment
        // created by initLogin or loadMenu.
        mSDKFragment.loadPropertyServiceCount();
    }

    /**
     * 解析二维码数据
     */
    public static void parseQRCode(Context context, String code) {
        if (context == null) {
            throw new RuntimeException("解析二维码数据失败");
        }

        if (!TextUtils.isEmpty(code)) {
            // Removes every occurrence of the marker text. checkQrCode repeats this, which changes
            // nothing because the text is already gone.
            code = code.replace("YGCSS", "");
        }

        checkQrCode(context, code);
    }

    /**
     * 解析推送数据
     */
    public static void parseNotify(Context context, String payload) {
        if (context == null || payload == null)
            throw new RuntimeException("解析推送数据失败");
        try {
            LogUtil.d("payload = " + payload);
            // The payload is split on '|'. The first field selects the screen, and for "7710" the
            // second field is the order ID; for example, "7710|123" opens the order detail with
            // extra_id 123.
            final String[] fields = payload.split("\\|");
            switch (fields[0]) {
                case "7710"://工单
                    final long id = Long.valueOf(fields[1]);
                    final Intent intent = new Intent(context, WOOrderDetailActivity.class);
                    intent.putExtra("extra_id", id);
                    context.startActivity(intent);
                    break;
                case "7721"://设备检查计划
                    context.startActivity(new Intent(context, EquipInspectDesk.class));
                    break;
                case "7723"://设备保养计划
                    context.startActivity(new Intent(context, EquipMaintainPlanList.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转相应页面
     */
    public static void launch(Context context, String menuID) {
        // An empty ID or null context returns silently, unlike the parse methods, which throw.
        if (context == null || TextUtils.isEmpty(menuID))
            return;
        Intent intent = new Intent();
        switch (menuID) {
            case "7710"://工单
                intent.setClass(context, WOOrderListActivity.class);
                context.startActivity(intent);
                break;
            case "7723":
                intent.setClass(context, EquipMaintainPlanList.class);
                context.startActivity(intent);
                break;
            case "7721":
                intent.setClass(context, EquipInspectDesk.class);
                context.startActivity(intent);
                break;
            // Codes A–C open the three check stages normally. D–F open the same three stages with
            // the random-check flag set.
            case "7770A":
                startCheckHouse(context, CheckStage.CheckTheDetails, false);
                break;
            case "7770B":
                startCheckHouse(context, CheckStage.CheckAdvanceDelivery, false);
                break;
            case "7770C":
                startCheckHouse(context, CheckStage.CheckFocusOnDelivering, false);
                break;
            case "7770D"://抽查
                startCheckHouse(context, CheckStage.CheckTheDetails, true);
                break;
            case "7770E"://抽查
                startCheckHouse(context, CheckStage.CheckAdvanceDelivery, true);
                break;
            case "7770F"://抽查
                startCheckHouse(context, CheckStage.CheckFocusOnDelivering, true);
                break;
            case "7770"://验房表入口
                intent.setClass(context, CheckHouseMenuActivity.class);
                context.startActivity(intent);
                break;
            case "7710C"://报事报表
                // The report page URL is the statement URL from LocalManager plus a userid query
                // parameter taken from the stored user ID.
                final String url = LocalManager.getInstance().getStatementUrl() + "?userid=" + LocalStoreSingleton.getInstance().getUserId();
                LogUtil.d("statement url = " + url);
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("matterUrl", url);
                intent.putExtra("matterTitle", "报事报表");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * The stage is put in a Bundle as a Serializable, so the receiving activity must read it back
     * with the same key "extra_check_stage".
     */
    private static void startCheckHouse(Context context, CheckStage stage, boolean isRandomCheck) {
        final Intent intent = new Intent(context, CheckHouseProgressActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra_check_stage", stage);
        intent.putExtras(bundle);
        intent.putExtra("extra_is_random_check", isRandomCheck);
        context.startActivity(intent);
    }

    /**
     * 检查二维码数据
     */
    private static void checkQrCode(final Context context, String code) {
        code = code.replace("YGCSS", "");
        final LocalStoreSingleton singleton = LocalStoreSingleton.getInstance();
        //未选择项目
        if (singleton.getPrecinctID() <= 0) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("请在“我--设置--房产项目”选择房产")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Fields are separated by '∝', and the field count decides the format. For example,
            // "42∝a∝b∝c" opens equipment 42, "@3∝17∝x∝y∝z" opens building equipment 17, and
            // "42∝a∝b∝c∝2" opens equipment 42. Any other field count is ignored.
            final String[] fields = code.split("∝");
            if (fields.length == 4) {
                // A four-field code starting with "@1" is skipped; any other first field must
                // parse as the equipment ID.
                if (!fields[0].equals("@1")) {
                    try {
                        long id = Long.valueOf(fields[0]);
                        gotoEquip(context, id);
                    } catch (Exception ignored) {
                    }
                }
            } else if (fields.length == 5) {//设备或楼栋设备
                try {
                    if (fields[0].equals("@3")) { //楼栋设备，跳转信息页
                        gotoEquipBuild(context, Long.valueOf(fields[1]));
                    } else if (Integer.valueOf(fields[4]) == 2) {
                        gotoEquip(context, Long.valueOf(fields[0]));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 跳转设备
     */
    private static void gotoEquip(Context context, long equipID) {
        final Intent intent = new Intent();
        intent.setClass(context, EquipInfo.class);
        // gotoEquipBuild uses the same "EquipID" key, so both detail screens read the ID under one
        // name.
        intent.putExtra("EquipID", equipID);
        context.startActivity(intent);
    }

    /**
     * 跳转楼栋设备
     */
    private static void gotoEquipBuild(Context context, long equipID) {
        final Intent intent = new Intent();
        intent.setClass(context, EquipBuildInfo.class);
        intent.putExtra("EquipID", equipID);
        context.startActivity(intent);
    }
}
