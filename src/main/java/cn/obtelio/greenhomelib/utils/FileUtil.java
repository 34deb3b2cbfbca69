/*
 * Helpers for reading a file fully into memory, choosing a storage directory and compressing a
 * bitmap to bytes. getErrorDir builds on getStorageFileDir, which uses external storage when it is
 * mounted and the app cache directory otherwise.
 */
package cn.obtelio.greenhomelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {
  private static final String TAG = "FileUtil";

  public static byte[] getFile(String fileName) {
    ByteArrayOutputStream bos = null;
    FileInputStream fis = null;
    try {
      bos = new ByteArrayOutputStream();
      File file = new File(fileName);
      // Any failure here or while reading is printed and swallowed, so the caller gets whatever
      // bytes were copied so far, possibly an empty array.
      fis = new FileInputStream(file);
      byte[] b = new byte[1024];
      int n;
      while ((n = fis.read(b)) != -1) {
        bos.write(b, 0, n);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        bos.close();
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
      }
    }
    return bos.toByteArray();
  }

  public static File getErrorDir(Context context, String dirName) {
    return new File(getStorageFileDir(context, dirName), "error");
  }

  public static File getStorageFileDir(Context context, String dirName) {
    if (context == null) {
      return null;
    }
    File result = null;
    if (isExternalStorageEnabled()) {
      result = new File(Environment.getExternalStorageDirectory(), dirName);
      try {
        // Only a missing path is created; mkdirs also creates missing parent directories, and its
        // result is not checked.
        if (!result.exists() && !result.isDirectory()) {
          result.mkdirs();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      result = context.getCacheDir();
    }
    return result;
  }

  public static boolean isExternalStorageEnabled() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 图片转byte数组
   */
  public static byte[] bitmap2ByteArray(Bitmap photo, Bitmap.CompressFormat format, int ty) {
    byte[] data = null;
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // ty is passed as the compress quality; if an exception is thrown, the method returns null.
      photo.compress(format, ty, bytes);
      data = bytes.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }
}
