/*
 * Decodes images from resources or files into smaller bitmaps, renders a view into a bitmap, draws
 * QR codes and writes bitmaps to PNG files. The sampled decoders first run a bounds-only pass to
 * read the source size, then pick an inSampleSize, decode for real and pass the result to
 * createScaleBitmap. When decoding gives nothing, the file decoders fall back to the
 * service_load_img drawable and show a Toast, so they need a thread with a Looper.
 * getBitmapFromQrCodeStr encodes with ZXing, trims the margin with deleteWhite and turns the
 * matrix into black and white pixels.
 */
package com.brirador.wygljava.agent.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brirador.wygljava.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

/**
 * 图片相关功能集合
 */
public class BitmapUtils {
    /**
     * 根据提供的高度和宽度计算合适的缩放比
     * @param options 图片的包含的相关信息
     * @param reqWidth 验证的宽度
     * @param reqHeight 验证的高度
     * @return 计算得到的合适比率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片的原始宽和高
        final int height = options.outHeight;
        // The result is a power of two starting at 1. If neither dimension exceeds the request, it
        // stays 1, and that includes zero or negative bounds left by a failed bounds pass.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // 进行计算验证
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // Doubles while both halved dimensions still exceed the request, so each decoded
                // side stays above the requested size. Example: 4000x3000 against 1000x750 gives
                // halves of 2000 and 1500. At 1 both exceed, so the value becomes 2. At 2 the
                // height half is 750, which is not above 750, so the result is 2.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 根据比率计算缩放后的图片并清理原始图片
     * @param src 原始图片
     * @param reqWidth 宽
     * @param reqHeight 高
     * @param inSampleSize 比率
     * @return 处理过后的图片
     */
    private static Bitmap createScaleBitmap(Bitmap src, int reqWidth, int reqHeight,
                                            int inSampleSize) {
        // 比率为偶数时直接返回原图
        if (src == null || inSampleSize % 2 == 0) {
            // calculateInSampleSize only yields powers of two, so only an inSampleSize of 1
            // reaches the scaling below. Any subsampled bitmap is returned at its decoded size.
            return src;
        }

        // Stretches to exactly reqWidth by reqHeight without keeping the aspect ratio, with
        // filtering off.
        Bitmap dst = Bitmap.createScaledBitmap(src, reqWidth, reqHeight, false);
        // 清理图片
        if (src != dst) {
            // The source is recycled once a new bitmap exists, so callers must not use the bitmap
            // they passed in afterwards.
            src.recycle();
        }

        return dst;
    }

    /**
     * 根据提供的信息对源文件进行压缩
     *
     * @param res    资源
     * @param resId  图片ID
     * @param reqWidth 宽度
     * @param reqHeight 高度
     * @return 压缩后的文件
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // 创建解码选项
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds为真时只解码边界，不分配像素内存
        options.inJustDecodeBounds = true;
        // This pass returns no bitmap; it only fills outWidth and outHeight for the sample size
        // calculation.
        BitmapFactory.decodeResource(res, resId, options);

        // 使用选项用新的宽度和高度计算InSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 将inJustDecodeBounds重新设置为false并将位图解码
        options.inJustDecodeBounds = false;
        // If decoding fails the source is null, and createScaleBitmap returns that null.
        return createScaleBitmap(BitmapFactory.decodeResource(res, resId, options), reqWidth,
                reqHeight, options.inSampleSize);
    }

    /**
     * 根据提供的信息对源文件进行压缩
     * @param context 上下文信息
     * @param filePath 图片文件路径
     * @param reqWidth 宽度
     * @param reqHeight 高度
     * @return 压缩后的文件
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String filePath,
                                                     int reqWidth, int reqHeight) {
        // 创建解码选项
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds为真时只解码边界，不分配像素内存
        options.inJustDecodeBounds = true;
        // This bounds pass runs even when the file is missing; no dimension then exceeds the
        // request, so the sample size stays 1.
        BitmapFactory.decodeFile(filePath, options);

        // 使用选项用新的宽度和高度计算InSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 将inJustDecodeBounds重新设置为false并将位图解码
        options.inJustDecodeBounds = false;
        Bitmap src = null;
        // A file that exists but cannot be decoded still leaves src null and takes the fallback
        // below.
        if (new File(filePath).exists()) {
            src = BitmapFactory.decodeFile(filePath, options);
        }
        if (src == null) {
            // The placeholder is decoded with the same options, so it gets the sample size
            // computed for the missing or broken file.
            src = BitmapFactory.decodeResource(context.getResources(), R.drawable.service_load_img,
                    options);
            Toast.makeText(context, "图片损坏或不存在，请移除！", Toast.LENGTH_SHORT).show();
        }
        return createScaleBitmap(src, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * 对外接口
     * @param context 上下文
     * @param filePath 地址
     * @return 位图对象
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;

            // 像素数超过1280*720时按比例缩放
            int be = 1 ;
            // The pixel budget is 1280*720 = 921600; sources at or under it decode at full size.
            if (w * h > 1280 * 720) {
                // Integer division truncates before the cast, so the ratio is whole. Example:
                // 4000x3000 is 12000000 pixels, and 12000000 / 921600 = 13, whose square root is
                // about 3.6 before Utils.getRound.
                double ratio = (float) ((w * h) / (1280 * 720));
                /*
                 * be=1表示不缩放
                 * be=2时则表示缩放1/2,以此类推
                 */
                try {
                    // The square root turns the pixel ratio into a factor per side. If the
                    // returned string is not an integer, be stays 1.
                    be = Integer.valueOf(Utils.getRound(Math.sqrt(ratio), 0));
                } catch (NumberFormatException e ){
                    e.printStackTrace();
                }

            }

            newOpts.inSampleSize = be;// 设置缩放比例

            // 重新读入图片，此时已经把options.inJustDecodeBounds 设回false了
            bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Running out of memory is handled like a failed decode, so the placeholder path below
            // runs.
            bitmap = null;
        }
        if (bitmap == null) {
            // Unlike the other file decoder, this placeholder is decoded with no options, at full
            // size.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.service_load_img);
            Toast.makeText(context, "图片损坏或不存在，请移除！", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    /**
     * 根据控件布局获取图片
     * @param v 目标控件
     * @return 位图对象
     */
    public static Bitmap getBitmapFromView(View v) {

        Bitmap bitmap = null;
        if (v != null) {
            // 清空DrawingCache
            v.destroyDrawingCache();
            // UNSPECIFIED specs let the view report its own desired size whatever its parent
            // allows. Layout then places it at the origin so it can be drawn even if it was never
            // laid out.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.setDrawingCacheEnabled(true);
            // The bitmap comes from the view's drawing cache, which the destroyDrawingCache call
            // at the start of a later call on the same view discards. A null view gives null.
            bitmap = v.getDrawingCache(true);
        }
        return bitmap;
    }

    /**
     * 二维码字符串生成图片
     * @param code 生成二维码内容
     * @param size 图片大小
     * @return 图片对象
     */
    public static Bitmap getBitmapFromQrCodeStr(String code, int size) {

        // Empty content or a size of zero or less returns null without encoding.
        if (TextUtils.isEmpty(code) || size <= 0) {
            return null;
        }
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 设置字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            String content = code;
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Encoding straight at the target size avoids scaling the finished image, which would
            // blur the modules and can make the code unreadable.
            BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // 去掉白边
            matrix = deleteWhite(matrix);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row at index y * width + x; with width 5, cell
                        // (2, 3) lands at 17. Set cells become opaque black and all others opaque
                        // white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去掉白边
     *
     * @param matrix 原始矩阵
     * @return 裁剪后的矩阵
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        // getEnclosingRectangle gives left, top, width and height of the set cells; the copy spans
        // one more column and one more row than that width and height.
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Each cell is read shifted by the rectangle's left and top offsets, so the
                // content starts at 0,0.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 将位图以PNG格式保存到文件
     *
     * @param bm 位图文件
     * @param url 图片路径
     * @return 文件对象
     */
    public static File saveBitmapToFile(Bitmap bm, String url) {

        File myCaptureFile = new File(url);
        try {
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            // PNG is lossless, so quality 100 has no effect. The stream is flushed and closed only
            // when compress reports success.
            if (bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The File is returned whether or not writing succeeded, because exceptions are only
        // logged; callers must check the file themselves.
        return myCaptureFile;
    }

}
