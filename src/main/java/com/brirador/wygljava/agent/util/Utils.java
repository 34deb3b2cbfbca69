/*
 * Stateless static helpers: pixel and screen metrics, decimal rounding and format checks, MD5,
 * reflection into ContentValues, a private key-value store, device and Wi-Fi info, plain file
 * read, write, copy and delete, and image downscaling. The only shared state is the "data"
 * preferences file read and written by getData and setData. Most I/O helpers catch the exception,
 * print it, and return an empty string or do nothing. InputStreamTOString and doImageCompression
 * instead throw IOException to the caller.
 */
package com.brirador.wygljava.agent.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {

    private static final String DATA_PREF_NAME = "data";

    // ------------------------------ 尺寸、屏幕

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10dp
        // at density 2.75 is 27.5, plus 0.5, giving 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽高 {宽, 高} */
    public static int[] getDisplayWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 测量控件宽高 {宽, 高} */
    public static int[] getMeasureWH(View view) {
        // An UNSPECIFIED spec with size 0 lets the view report its own desired size with no limit
        // from a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Reads the framework's own flag when it exists. Otherwise the device is assumed to have a
        // navigation bar exactly when it lacks a permanent menu key.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return rs.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns the system-defined bar height, or 0 when that dimension is not defined; it does
        // not check whether a bar is shown.
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }

    // ------------------------------ 数值、字符串

    /** 四舍五入保留scale位小数 */
    public static String getRound(double value, int scale) {
        // Going through Double.toString uses the shortest decimal form of the double, so 2.675
        // rounds to 2.68, not the 2.67 that the exact binary value would give. toPlainString
        // avoids exponent notation, so a value of 1e-7 at scale 2 gives "0.00".
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean hasChineseChar(String str) {
        // One character in the basic CJK unified ideograph range is enough for true.
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    public static boolean isEmail(String str) {
        // The domain part needs at least one dot-separated segment, so a domain without a dot is
        // rejected.
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    public static boolean isMobilePhone(String str) {
        // Exactly 11 digits starting with 1; country codes, spaces and hyphens are not accepted.
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    public static boolean isOfficePhone(String str) {
        // Optional area code (0 plus 2–3 digits, hyphen optional), then a 7–8 digit number, then
        // an optional hyphenated extension of 1–6 digits. For example, "010-12345678-123" and
        // plain "12345678" both match.
        return str != null && Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", str);
    }

    public static String getMD5(byte[] source) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(source);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF maps the signed byte to 0–255 so each byte prints as two hex
                // digits (-1 becomes "ff"), giving 32 lowercase characters in all. An empty string
                // is returned if MD5 is unavailable.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将对象的公共字段转为ContentValues（字段名即列名）
     */
    public static ContentValues Reflect(Object obj) {
        ContentValues values = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Only fields declared on the object's own class are read, not inherited ones. Static and
        // non-public fields are skipped, and each stored value uses the field name as its key.
        for (Field field : obj.getClass().getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isPublic(mod) || Modifier.isStatic(mod)) {
                continue;
            }
            try {
                Object value = field.get(obj);
                String name = field.getName();
                Class<?> type = field.getType();
                // Primitive fields come back boxed from field.get, so the casts work. Null boxed
                // values are stored as null, and Date is formatted with the pattern above. Other
                // Number subclasses are stored as their toString. Fields of any other type are
                // left out.
                if (type == String.class) {
                    values.put(name, (String) value);
                } else if (type == int.class || type == Integer.class) {
                    values.put(name, (Integer) value);
                } else if (type == long.class || type == Long.class) {
                    values.put(name, (Long) value);
                } else if (type == short.class || type == Short.class) {
                    values.put(name, (Short) value);
                } else if (type == byte.class || type == Byte.class) {
                    values.put(name, (Byte) value);
                } else if (type == double.class || type == Double.class) {
                    values.put(name, (Double) value);
                } else if (type == float.class || type == Float.class) {
                    values.put(name, (Float) value);
                } else if (type == boolean.class || type == Boolean.class) {
                    values.put(name, (Boolean) value);
                } else if (type == Date.class) {
                    values.put(name, value == null ? null : sdf.format((Date) value));
                } else if (Number.class.isAssignableFrom(type)) {
                    values.put(name, value == null ? null : value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    // ------------------------------ 键值存储

    public static String getData(Context context, String key) {
        // A missing key reads as an empty string.
        return getSp(context).getString(key, "");
    }

    public static void setData(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously.
        getSp(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(DATA_PREF_NAME, Context.MODE_PRIVATE);
    }

    // ------------------------------ 应用、设备

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 是否安装了指定包名的应用 */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK allows a
        // non-Activity context to start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }

    /** 设备标识（Android ID） */
    public static String getDeviceIMEI(Context context) {
        // Returns the ANDROID_ID secure setting, not a hardware IMEI, and an empty string when it
        // is null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getConnectWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        // Surrounding double quotes in the reported SSID are removed; no connection info gives an
        // empty string.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getConnectWifiMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    private static WifiInfo getWifiInfo(Context context) {
        // The application context is used for the WifiManager lookup.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    // ------------------------------ 文件

    public static String InputStreamTOString(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // The whole stream is buffered in memory before decoding with the given charset. The
        // caller still owns and closes the stream.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), encoding);
    }

    public static String readFileSdcardFile(String fileName) {
        try {
            FileInputStream in = new FileInputStream(fileName);
            // Always decoded as UTF-8; any IOException, including a missing file, returns an empty
            // string.
            String result = InputStreamTOString(in, "UTF-8");
            in.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeFileSdcardFile(String fileName, String content) {
        try {
            File file = new File(fileName);
            // Missing parent directories are created, and an existing file is overwritten with the
            // new UTF-8 content.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            // A missing source does nothing; an existing target is overwritten.
            if (!oldFile.exists()) {
                return;
            }
            InputStream in = new FileInputStream(oldFile);
            OutputStream out = new FileOutputStream(newPath);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除文件或目录（含子文件） */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because a directory can only be deleted once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 压缩图片：长边不超过1280，JPEG质量80，保存在原文件旁（*_compress.jpg），返回压缩后文件路径
     */
    public static String doImageCompression(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The first decode reads only the dimensions. The sample size then doubles until the long
        // side divided by it is at most 1280: a 4000px long side gives 2000 at 2, then 1000 at 4,
        // so it decodes at a quarter size.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            // If the image cannot be decoded, the original path is returned and no file is
            // written.
            return filePath;
        }
        int dot = filePath.lastIndexOf('.');
        // The last extension is replaced, so "/x/pic.png" becomes "/x/pic_compress.jpg". A path
        // with no dot just gets the suffix appended.
        String target = (dot > 0 ? filePath.substring(0, dot) : filePath) + "_compress.jpg";
        FileOutputStream out = new FileOutputStream(target);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        bitmap.recycle();
        return target;
    }
}
