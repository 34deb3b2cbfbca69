/*
 * Turns a pushed message string into an Android status-bar notification, or into a forced logout.
 * DoNotify parses the text with NotifyConfig and counts it in the shared MsgPushCount slot for its
 * BusinessKind. Once a kind has more than one message, it rewrites the title and text into a
 * running total. It then either posts the notification or, for the PH package, opens the main
 * activity. GetNotification builds the notification, taking its tap action from GetIntents and its
 * swipe-away action from GetDelPendingIntent. The notification ID and both pending intents are
 * keyed by BusinessKind, so each kind has one notification that newer messages replace.
 */
package com.brirador.wygljava.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.Launcher;
import com.brirador.wygljava.activity.PKMainActivity;
import com.brirador.wygljava.activity.matter.MatterDoc;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterMail;
import com.brirador.wygljava.activity.matter.MatterNews;
import com.brirador.wygljava.activity.matter.MatterTimer;
import com.brirador.wygljava.activity.matter.MessageCenter;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.task.HXTaskDetailActivity;
import com.brirador.wygljava.activity.yazhushou.YazhushouLoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.agent.util.BadgeUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.receiver.PushDeleteReceiver;
import com.brirador.wygljava.weex.Weex;

public class BriradorNotify {
    /**
     * BusinessKind value that logs the user out instead of notifying; it is 99, past
     * MsgPushCount's 50 slots, so DoNotify tests it before the range check.
     */
    public static final int KindLogout = 99;
    /**
     * Per-kind message counters for the whole process, indexed by BusinessKind (valid 0 to 49).
     * Each accepted message adds one, and nothing in this class lowers them. The count feeds the
     * summary text, the ticker alternation and the badge number.
     */
    public static int[] MsgPushCount = new int[50];

    /**
     * Entry point for one raw push payload, whose §-separated field layout is read by
     * NotifyConfig.
     */
    public static void DoNotify(Context context, String Message){
        LogUtil.e("-->" + Message);
        NotifyConfig notifyConfig = new NotifyConfig(Message);
        if (notifyConfig.BusinessKind == KindLogout) {
            logout(context);
            return;
        }
        // Kinds outside 0..49 are dropped silently, because they would index past MsgPushCount.
        if (notifyConfig.BusinessKind < 0 || notifyConfig.BusinessKind >= MsgPushCount.length) {
            return;
        }
        MsgPushCount[notifyConfig.BusinessKind]++;

        // From the second message of a kind onward, the sender's title and text are replaced with
        // a count summary, because every message of that kind is posted under the same ID and the
        // newest replaces the older one. For example, a third kind-2 message reads 您有3条流程需要处理.
        // Kinds without a case here keep the text from the payload.
        if (MsgPushCount[notifyConfig.BusinessKind] > 1) {
            switch(notifyConfig.BusinessKind){
                case 1:
                    notifyConfig.Title = "新闻公告";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条新闻公告";
                    break;
                case 2:
                    notifyConfig.Title = "待办流程";
                    notifyConfig.Text = "您有" + MsgPushCount[notifyConfig.BusinessKind] + "条流程需要处理";
                    break;
                case 3:
                    notifyConfig.Title = "内部邮件";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "封内部邮件";
                    break;
                case 4:
                    notifyConfig.Title = "业主报修";
                    notifyConfig.Text = "您有" + MsgPushCount[notifyConfig.BusinessKind] + "条业主报修需要处理";
                    break;
                case 5:
                    notifyConfig.Title = "公共报修";
                    notifyConfig.Text = "您有" + MsgPushCount[notifyConfig.BusinessKind] + "条公共报修需要处理";
                    break;
                case 10:
                    notifyConfig.Title = "我的提醒";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条提醒";
                    break;
                case 11:
                    notifyConfig.Title = "任务派发";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条任务";
                    break;
                case 13:
                    notifyConfig.Title = "我的收文";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条收文";
                    break;
                case 14:
                    notifyConfig.Title = "回复业主";
                    notifyConfig.Text = "您有" + MsgPushCount[notifyConfig.BusinessKind] + "条消息需要回复业主";
                    break;
                case 15:
                    notifyConfig.Title = "业主反馈";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条业主反馈";
                    break;
                case 16:
                    notifyConfig.Title = "佣金消息";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条佣金消息";
                    break;
                case 26:
                    notifyConfig.Title = "运维消息";
                    notifyConfig.Text = "您收到" + MsgPushCount[notifyConfig.BusinessKind] + "条运维消息";
                    break;
                default:
                    break;
            }

        }

        Notification notification = GetNotification(context, notifyConfig);
        // For the PH package nothing is posted; the main activity is brought up directly instead.
        // setFlags replaces the flags makeRestartActivityTask added with NEW_TASK|SINGLE_TOP, and
        // NEW_TASK is needed because context need not be an Activity.
        if (GlobalApplication.getInstance().isPackagePH(context)) {
            Intent launchIntentForPackage = Intent.makeRestartActivityTask(new ComponentName(context, PKMainActivity.class));
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(launchIntentForPackage);
        } else {
            // The number shown with the notification is the running total for this kind, not the
            // payload's BadgeCount.
            notification.number = MsgPushCount[notifyConfig.BusinessKind];
            //小米桌面角标
            BadgeUtils.setXiaomiBadge(notification, MsgPushCount[notifyConfig.BusinessKind]);

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyConfig.BusinessKind, notification);
            //设置通用角标
            BadgeUtils.addAppIconCountByOne(context);
        }
    }

    private static Notification GetNotification(Context context, NotifyConfig notifyConfig) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The large icon is set only from API 21 up; earlier versions get just the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));      //下拉下拉列表里面的图标
        }else{
            builder.setSmallIcon(R.mipmap.ic_launcher);    //设置图标
        }
        // A trailing space is added when the count is odd, so successive tickers of one kind
        // alternate between two different strings. Count 1 gives Ticker plus a space, and count 2
        // gives Ticker alone.
        builder.setTicker(notifyConfig.Ticker + (MsgPushCount[notifyConfig.BusinessKind] % 2 == 0 ? "" : " "));
        if (notifyConfig.IsVibrate) {
            // Android reads the pattern as alternating off and on milliseconds: wait 100, vibrate
            // 200, pause 300, vibrate 400.
            builder.setVibrate(new long[]{100, 200, 300, 400});
        }

        Intent[] aIntent = GetIntents(context, notifyConfig);
        // The request code is BusinessKind and FLAG_UPDATE_CURRENT is set, so each kind has a
        // single PendingIntent whose extras are overwritten by the latest message's.
        PendingIntent pIntent = PendingIntent.getActivities(context, notifyConfig.BusinessKind, aIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(notifyConfig.Title);
        builder.setContentText(notifyConfig.Text);
        builder.setContentIntent(pIntent);
        // Swiping the notification away sends a broadcast keyed by the same BusinessKind.
        builder.setDeleteIntent(GetDelPendingIntent(context, notifyConfig.BusinessKind));
        builder.setAutoCancel(true);
        Notification notification = builder.getNotification();
        // Assigning flags discards whatever flags the builder set, leaving exactly auto-cancel and
        // show-lights.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    /**
     * Builds the activity stack that opens on tap. When logged out, it is a single intent
     * restarting Launcher. When logged in, index 0 is PKMainActivity as the back-stack root and
     * index 1 is the screen for the kind, so Back from that screen lands on the main activity.
     */
    public static Intent[] GetIntents(Context context, NotifyConfig notifyConfig) {
        Bundle bundle;
        Bundle bundle2;
        if (!LocalStoreSingleton.getInstance().isLogin())
            return new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, Launcher.class))};
        Intent[] aIntent = new Intent[2];
        aIntent[0] = Intent.makeRestartActivityTask(new ComponentName(context, PKMainActivity.class));
        // This replaces the flags set by makeRestartActivityTask, leaving only SINGLE_TOP on the
        // root intent.
        aIntent[0].setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Launcher is the fallback target; it remains for kind 25, and for kind 26 when no
        // operational-message intent is returned.
        Intent target = new Intent(context, Launcher.class);
        switch (notifyConfig.BusinessKind) {
            case 1:
                target = new Intent(context, MatterNews.class);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 2:
                target = new Intent(context, MatterFlowTodo.class);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 3:
                target = new Intent(context, MatterMail.class);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            // Both repair kinds open ServiceDetail for the record in BusinessID, passing the push
            // message ID along with it.
            case 4:
            case 5:
                target = new Intent(context, ServiceDetail.class);
                target.putExtra("ServiceID", notifyConfig.BusinessID);
                target.putExtra("PushMsgID", notifyConfig.ID);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 10:
                target = new Intent(context, MatterTimer.class);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 11:
                // The task screen takes the business record under the key ID rather than
                // ServiceID.
                target = new Intent(context, HXTaskDetailActivity.class);
                target.putExtra("ID", notifyConfig.BusinessID);
                target.putExtra("PushMsgID", notifyConfig.ID);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 13:
                target = new Intent(context, MatterDoc.class);
                target.putExtra("BusinessKind", notifyConfig.BusinessKind);
                break;
            case 14:              //回复业主
                bundle2 = new Bundle();
                bundle2.putInt("PushMsgID", notifyConfig.ID);
                bundle2.putInt("BusinessKind", notifyConfig.BusinessKind);
                // Kinds 14 to 16 open a Weex page or URL through YazhushouLoginActivity, and each
                // hands over the push ID and kind in a Bundle instead of as intent extras.
                target = YazhushouLoginActivity.getStartIntent(context, Weex.getPath(Weex.YAZHUSHOU_MAJORDOMO_QUESTION_LIST), bundle2);
                break;
            case 15:        //客户反馈
                bundle2 = new Bundle();
                bundle2.putInt("PushMsgID", notifyConfig.ID);
                bundle2.putInt("BusinessKind", notifyConfig.BusinessKind);
                // The suggestion detail's path is used as a format string, with BusinessID
                // filled in.
                target = YazhushouLoginActivity.getStartIntent(context, String.format(Weex.getPath(Weex.YAZHUSHOU_SUGGESTION_DETAIL), notifyConfig.BusinessID), bundle2);
                break;
            case 16:       //我的提成
                bundle = new Bundle();
                bundle.putInt("PushMsgID", notifyConfig.ID);
                bundle.putInt("BusinessKind", notifyConfig.BusinessKind);
                // The page address is the URL returned for 1001 with BusinessID appended as text,
                // e.g. BusinessID 42 adds "42" to the end.
                target = YazhushouLoginActivity.getStartIntent(context, null, YaZhuShouHelper.getYaZhuShouURL(1001) + notifyConfig.BusinessID, bundle);
                break;
            // Opens the Launcher when the notification is tapped.
            case 25:
                break;
            // Uses the intent from Constants.getOperationalMsg when it returns one; a null result
            // keeps the Launcher fallback.
            case 26:
                // 运维消息
                Intent operationalMsg = Constants.getOperationalMsg(context);
                if (operationalMsg != null)
                    target = operationalMsg;
                break;
            // Any other in-range kind, including 0 from a payload that failed to parse, opens
            // MessageCenter.
            default:
                target = new Intent(context, MessageCenter.class);
                break;
        }
        if (target != null) {
            // Every target carries the message's SubDBID as sub_db_id, which is 0 when the payload
            // had no seventeenth field.
            target.putExtra("sub_db_id", notifyConfig.SubDBID);
            aIntent[1] = target;
        }
        return aIntent;
    }

    /**
     * 滑动删除广播
     */
    private static PendingIntent GetDelPendingIntent(Context context, int NotifyID) {
        // It uses the kind as its request code with FLAG_UPDATE_CURRENT, so there is one delete
        // broadcast per kind, mirroring the content intent.
        return PendingIntent.getBroadcast(context, NotifyID,
                GetDelIntent(context, NotifyID), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent GetDelIntent(Context context, int NotifyID) {
        // An explicit broadcast to PushDeleteReceiver with the action notification_cancelled and
        // the notification ID, i.e. the BusinessKind, in NotiID.
        Intent intent = new Intent(context, PushDeleteReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("NotiID", NotifyID);
        return intent;
    }

    /**
     * Acts only while logged in: it overwrites the stored login token and opens PKMainActivity
     * with conflict=true. NEW_TASK is required because context may not be an Activity.
     */
    private static void logout(Context context) {
        if (LocalStoreSingleton.getInstance().isLogin()) {
            LocalStoreSingleton.getInstance().storeLoginUserToken("");
            Intent intent = new Intent(context, PKMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("conflict", true);
            context.startActivity(intent);
        }
    }

    /**
     * Parsed form of one push payload. Field order is PushKind, BusinessKind, IsRing, IsVibrate,
     * IsClearable, BadgeCount, OfflineExpireTime, Logo, LogoURL, Title, Text, Params, Ticker,
     * BusinessID, BusinessSubID, ID, and optionally SubDBID.
     */
    public static class NotifyConfig {
        public int BusinessKind;
        public int ID;
        public String Logo;
        public String LogoURL;
        public String Params;
        public long BusinessID;
        public int BusinessSubID;
        public String Text;
        public String Title;
        public String Ticker;
        public boolean IsClearable;
        public boolean IsRing;
        public boolean IsVibrate;
        public int BadgeCount;
        public int OfflineExpireTime;
        public int PushKind;
        public int SubDBID;

        public NotifyConfig(String messageStr) {
            // String.split treats § as a regex that matches the literal character, and drops
            // trailing empty strings. A payload whose last fields are blank can therefore yield
            // fewer pieces than it has separators.
            String[] strArray = messageStr.split("§");
            // With fewer than 16 pieces nothing is assigned, so every field keeps its Java
            // default, BusinessKind becomes 0, and DoNotify counts the message in slot 0.
            if (strArray.length >= 16) {
                this.PushKind = PublicFunction.stringToInt(strArray[0], 1);
                // A BusinessKind that fails to convert falls back to 1, so it is counted and
                // routed as news.
                this.BusinessKind = PublicFunction.stringToInt(strArray[1], 1);
                this.IsRing = strArray[2].equals("1");
                this.IsVibrate = strArray[3].equals("1");
                this.IsClearable = strArray[4].equals("1");
                this.BadgeCount = PublicFunction.stringToInt(strArray[5], 0);
                this.OfflineExpireTime = PublicFunction.stringToInt(strArray[6], 172800000);
                this.Logo = strArray[7];
                this.LogoURL = strArray[8];
                this.Title = strArray[9];
                this.Text = strArray[10];
                this.Params = strArray[11];
                this.Ticker = strArray[12];
                this.BusinessID = PublicFunction.stringToInt(strArray[13], 0);
                this.BusinessSubID = PublicFunction.stringToInt(strArray[14], 0);
                this.ID = PublicFunction.stringToInt(strArray[15], 0);
                if (strArray.length > 16) {
                    // SubDBID is read only when a seventeenth field exists; a blank value falls
                    // back to the locally stored sub-database config ID, and a payload with
                    // exactly 16 fields leaves it at 0.
                    this.SubDBID = PublicFunction.stringToInt(strArray[16], LocalStoreSingleton.getInstance().getSubDBConfigID());
                }
            }
        }
    }
}
