/*
 * Builds the list of payment methods a charge screen can offer, as ChargePayTypeE entries that
 * each pair a PAY_TYPE_* ID with a PAY_PLATFORM_* platform, a display name, a description and a
 * drawable logo. getPayType tests a fixed series of package names through Utils.checkPackage and
 * fills the list only from the first one that matches. When none matches, it falls back to entries
 * switched on by app settings read from LocalStoreSingleton. Cash is added last in every branch
 * except the first, and only when app setting 8 equals 1. The list is built anew on each call, so
 * a settings change shows on the next call.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import android.content.Context;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One selectable payment method: a plain mutable holder with no constructor arguments, filled
 * field by field in getPayType.
 */
public class ChargePayTypeE {
    /**
     * Display title; the same text can appear under different IDs, for example "POS扫一扫" for both
     * PAY_TYPE_YINLIAN_CODE and PAY_TYPE_JIANHANG_BE_SCAN, so callers must tell entries apart by
     * ID.
     */
    public String name;
    public String describe;
    /**
     * Drawable resource ID from R.drawable, not an index; several types share one, such as
     * owner_pay_type_zhifubao for both ALIPAY types.
     */
    public int logo;
    /**
     * One of the PAY_TYPE_* values; this field, not name, identifies which payment flow was
     * chosen.
     */
    public int ID;
    /**
     * One of the PAY_PLATFORM_* values that groups types, so PAY_TYPE_YINLIAN_CARD,
     * PAY_TYPE_YINLIAN_CODE and all three JIANHANG types share PAY_PLATFORM_YINLIAN.
     */
    public int platform;

    /**
     * Type IDs run from -1 for cash up to 9 and are a separate code set from the platforms below,
     * so PAY_TYPE_CASH (-1) and PAY_PLATFORM_CASH (4) must not be mixed up.
     */
    public static final int PAY_TYPE_CASH = -1;//现金支付
    public static final int PAY_TYPE_ALIPAY_SCAN = 0;//支付宝扫描支付
    public static final int PAY_TYPE_ALIPAY_QR = 1;//支付宝二维码支付
    public static final int PAY_TYPE_WEIXIN_SCAN = 2;//微信扫描支付
    public static final int PAY_TYPE_WEIXIN_QR = 3;//微信二维码支付
    public static final int PAY_TYPE_QINGDONG = 4;//信e付
    public static final int PAY_TYPE_YINLIAN_CARD = 5;//银联刷卡
    public static final int PAY_TYPE_YINLIAN_CODE = 6;//银联扫码
    public static final int PAY_TYPE_JIANHANG_CARD = 7;//建行刷卡
    public static final int PAY_TYPE_JIANHANG_SCAN = 8;//建行业主扫一扫
    public static final int PAY_TYPE_JIANHANG_BE_SCAN = 9;//建行POS扫一扫

    // 支付平台
    public static final int PAY_PLATFORM_CASH = 4;
    /**
     * Platform codes are not contiguous (0, 3, 4, 6, 7) and are compared only by value, so a new
     * platform that reused one of them would merge with it.
     */
    public static final int PAY_PLATFORM_ALIPAY = 0;
    public static final int PAY_PLATFORM_WEIXIN = 3;
    public static final int PAY_PLATFORM_QINGDONG = 6;
    public static final int PAY_PLATFORM_YINLIAN = 7;

    /**
     * Returns a new list in display order that is never null. It is empty when no package matches
     * and settings 5, 6 and 8 are all other than 1. mContext is used only for the
     * Utils.checkPackage calls.
     */
    public static List<ChargePayTypeE> getPayType(Context mContext) {

        List<ChargePayTypeE> lstPayType = new ArrayList<>();
        // Settings are read through the singleton on every call rather than cached here.
        LocalStoreSingleton lss = LocalStoreSingleton.getInstance();
        //           是否启用现金支付
        boolean isCashPayType = false;
        // Only the exact value 1 enables cash; 0 or any other value leaves it off.
        if (lss.getAppSettingByIndex(8) == 1) {
            isCashPayType = true;
        }
        // One variable is reused for every entry; each object is added before the variable is
        // reassigned, so the list holds separate objects.
        ChargePayTypeE entity;

        // 青动
        if (Utils.checkPackage(mContext, "cn.com.qdone.android.payment.xinefuplugin")) {
            {
                // The first matching package wins; this branch adds a single entry and, unlike
                // every later branch, no cash entry even when setting 8 is 1.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_QINGDONG;
                entity.name = "信e付POS支付";
                entity.describe = "包含刷卡等多种支付方式";
                entity.logo = R.drawable.owner_pay_type_qingdong;
                entity.platform = PAY_PLATFORM_QINGDONG;
                lstPayType.add(entity);
            }
        } else if (Utils.checkPackage(mContext, "com.ums.tss.mastercontrol")) {
            // 银联
            {
                //           银联刷卡
                {
                    // In each of the later POS branches the card entry comes first and a scan
                    // entry second, so position 0 is the card option whenever one of those
                    // packages matches.
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CARD;
                    entity.name = "POS刷卡";
                    entity.describe = "刷银行卡";
                    entity.logo = R.drawable.owner_pay_type_yinlian;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           银联扫码
                {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CODE;
                    entity.name = "POS扫一扫";
                    entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                    entity.logo = R.drawable.owner_pay_type_qrcode;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           现金支付
                if (isCashPayType) {
                    // Appended last so cash sits at the end; with setting 8 equal to 1 this branch
                    // yields three entries with IDs 5, 6, then -1.
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_CASH;
                    entity.name = "现金支付";
                    entity.describe = "物业收费人员直接收取业主现金，完成收款";
                    entity.logo = R.drawable.owner_pay_type_cash;
                    entity.platform = PAY_PLATFORM_CASH;
                    lstPayType.add(entity);
                }
            }
        } else if (Utils.checkPackage(mContext, "com.landicorp.android.allinpay")) {
            {
                //           银联刷卡
                {
                    // Same three entries, with identical IDs and texts, as the previous branch;
                    // only the matched package differs.
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CARD;
                    entity.name = "POS刷卡";
                    entity.describe = "刷银行卡";
                    entity.logo = R.drawable.owner_pay_type_yinlian;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           银联扫码
                {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CODE;
                    entity.name = "POS扫一扫";
                    entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                    entity.logo = R.drawable.owner_pay_type_qrcode;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           现金支付
                if (isCashPayType) {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_CASH;
                    entity.name = "现金支付";
                    entity.describe = "物业收费人员直接收取业主现金，完成收款";
                    entity.logo = R.drawable.owner_pay_type_cash;
                    entity.platform = PAY_PLATFORM_CASH;
                    lstPayType.add(entity);
                }
            }
        } else if (Utils.checkPackage(mContext, "com.allinpay.usdk")) {
            //           银联刷卡
            {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_YINLIAN_CARD;
                entity.name = "POS刷卡";
                entity.describe = "刷银行卡";
                entity.logo = R.drawable.owner_pay_type_yinlian;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           银联扫码
            {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_YINLIAN_CODE;
                entity.name = "POS扫一扫";
                entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                entity.logo = R.drawable.owner_pay_type_qrcode;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           现金支付
            if (isCashPayType) {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_CASH;
                entity.name = "现金支付";
                entity.describe = "物业收费人员直接收取业主现金，完成收款";
                entity.logo = R.drawable.owner_pay_type_cash;
                entity.platform = PAY_PLATFORM_CASH;
                lstPayType.add(entity);
            }
        } else if (Utils.checkPackage(mContext, "net.worthtech.worthcasher")) {
            {
                //           银联刷卡
                {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CARD;
                    entity.name = "POS刷卡";
                    entity.describe = "刷银行卡";
                    entity.logo = R.drawable.owner_pay_type_yinlian;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           银联扫码
                {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_YINLIAN_CODE;
                    entity.name = "POS扫一扫";
                    entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                    entity.logo = R.drawable.owner_pay_type_qrcode;
                    entity.platform = PAY_PLATFORM_YINLIAN;
                    lstPayType.add(entity);
                }
                //           现金支付
                if (isCashPayType) {
                    entity = new ChargePayTypeE();
                    entity.ID = PAY_TYPE_CASH;
                    entity.name = "现金支付";
                    entity.describe = "物业收费人员直接收取业主现金，完成收款";
                    entity.logo = R.drawable.owner_pay_type_cash;
                    entity.platform = PAY_PLATFORM_CASH;
                    lstPayType.add(entity);
                }
            }
        } else if (Utils.checkPackage(mContext, "com.symetor.smartpos.bankpay")) {
            //           建行刷卡
            {
                // This branch uses the JIANHANG IDs 7, 8 and 9 instead of 5 and 6 but keeps
                // PAY_PLATFORM_YINLIAN, so code keyed on platform treats it like the other card
                // branches while code keyed on ID does not.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_JIANHANG_CARD;
                entity.name = "POS刷卡";
                entity.describe = "刷银行卡";
                entity.logo = R.drawable.owner_pay_type_yinlian;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //                业主端扫一扫
            {
                // Only this branch offers an owner-scans entry beside the device-scan one, giving
                // up to four entries: 7, 8, 9, -1.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_JIANHANG_SCAN;
                entity.name = "业主扫一扫";
                entity.describe = "业主打开支付宝或者微信的“扫一扫”功能，扫描二维码并进行支付";
                entity.logo = R.drawable.icon_qr_scan;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           建行扫一扫
            {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_JIANHANG_BE_SCAN;
                entity.name = "POS扫一扫";
                entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                entity.logo = R.drawable.owner_pay_type_qrcode;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           现金支付
            if (isCashPayType) {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_CASH;
                entity.name = "现金支付";
                entity.describe = "物业收费人员直接收取业主现金，完成收款";
                entity.logo = R.drawable.owner_pay_type_cash;
                entity.platform = PAY_PLATFORM_CASH;
                lstPayType.add(entity);
            }
        } else if (Utils.checkPackage(mContext, "com.zalrotix.smartpos.bankpay")) {
            //           刷卡
            {
                // Reuses IDs 5 and 6 under shorter names without the POS prefix, so flows keyed on
                // ID handle it exactly like the earlier card branches.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_YINLIAN_CARD;
                entity.name = "刷卡";
                entity.describe = "刷银行卡";
                entity.logo = R.drawable.owner_pay_type_yinlian;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           扫一扫
            {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_YINLIAN_CODE;
                entity.name = "扫一扫";
                entity.describe = "物业收费人员使用设备扫业主支付宝/微信钱包上的二维码，完成收款";
                entity.logo = R.drawable.owner_pay_type_qrcode;
                entity.platform = PAY_PLATFORM_YINLIAN;
                lstPayType.add(entity);
            }
            //           现金支付
            if (isCashPayType) {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_CASH;
                entity.name = "现金支付";
                entity.describe = "物业收费人员直接收取业主现金，完成收款";
                entity.logo = R.drawable.owner_pay_type_cash;
                entity.platform = PAY_PLATFORM_CASH;
                lstPayType.add(entity);
            }
        } else {
            //           支付宝扫描支付
            if (lss.getAppSettingByIndex(5) == 1) {
                // Reached only when no listed package matched. Setting 5 equal to 1 adds both
                // ALIPAY entries together, IDs 0 then 1; neither can be enabled alone.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_ALIPAY_SCAN;
                entity.name = "支付宝扫描支付";
                entity.describe = "业主打开支付宝钱包中的“扫一扫”功能，扫描二维码并进行支付";
                entity.logo = R.drawable.owner_pay_type_zhifubao;
                entity.platform = PAY_PLATFORM_ALIPAY;
                lstPayType.add(entity);

                //           支付宝二维码支付
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_ALIPAY_QR;
                entity.name = "支付宝二维码支付";
                entity.describe = "物业收费人员使用“移动物管”扫描业主支付宝钱包上的条码/二维码，完成收款";
                entity.logo = R.drawable.owner_pay_type_zhifubao;
                entity.platform = PAY_PLATFORM_ALIPAY;
                lstPayType.add(entity);
            }
            //           微信扫描支付
            if (lss.getAppSettingByIndex(6) == 1) {
                // Setting 6 gates both WEIXIN entries the same way, IDs 2 then 3. Example:
                // settings 5=1, 6=0 and 8=1 give three entries, 0, 1, -1.
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_WEIXIN_SCAN;
                entity.name = "微信扫描支付";
                entity.describe = "业主打开微信的“扫一扫”功能，扫描二维码并进行支付";
                entity.logo = R.drawable.owner_pay_type_weixin;
                entity.platform = PAY_PLATFORM_WEIXIN;
                lstPayType.add(entity);

                //           微信二维码支付
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_WEIXIN_QR;
                entity.name = "微信二维码支付";
                entity.describe = "物业收费人员使用“移动物管”扫描业主微信钱包上的条码/二维码，完成收款";
                entity.logo = R.drawable.owner_pay_type_weixin;
                entity.platform = PAY_PLATFORM_WEIXIN;
                lstPayType.add(entity);
            }
            //           现金支付
            if (isCashPayType) {
                entity = new ChargePayTypeE();
                entity.ID = PAY_TYPE_CASH;
                entity.name = "现金支付";
                entity.describe = "物业收费人员直接收取业主现金，完成收款";
                entity.logo = R.drawable.owner_pay_type_cash;
                entity.platform = PAY_PLATFORM_CASH;
                lstPayType.add(entity);
            }
        }
        return lstPayType;
    }
}
