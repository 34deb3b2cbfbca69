/*
 * Wraps Universal Image Loader so screens load a picture into an ImageView with one shared option
 * set, choosing between a remote address and a local file path by a type code. Also offers a plain
 * text test for whether a path looks like a web address.
 */
package cn.obtelio.greenhome.manager.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @className: ImageUtility
 * @projectName: GreenHomeManager
 * @description: 图片加载工具
 */
public class ImageUtility {
    private static final String FILE = "file://";
    public static final int TYPE_PHOTO_DEFAULT = 1; // 默认图片
    public static final int TYPE_PHOTO_LOCAL = 2; // 本地文件

    /**
     * Shared by both types: images are kept in memory and disk caches, and EXIF data is read so
     * photos are rotated as taken.
     */
    private static DisplayImageOptions defaultOption =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();


    /**
     * ImageLoader 加载图片
     *
     * @param iv               imageview
     * @param url              图片地址
     * @param type             图片类型 1-网络图片; 2-本地文件
     */
    public static void displayImage(ImageView iv, String url, int type) {
        // An empty or null address leaves the view unchanged; the four-argument version has no
        // such check.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        displayImage(iv, url, type, null);
    }

    public static void displayImage(ImageView iv, String url, int type,
                                    ImageLoadingListener loadingListener) {
        String temp = url;
        switch (type) {
            case TYPE_PHOTO_DEFAULT:
                ImageLoader.getInstance()
                        .displayImage(temp, iv, defaultOption, loadingListener);
                break;
            case TYPE_PHOTO_LOCAL:
                temp = FILE + url;
                ImageLoader.getInstance()
                        .displayImage(temp, iv, defaultOption, loadingListener);
                break;
            // Any other type value loads nothing and never calls the listener.
            default:
                break;
        }
    }

    public static boolean isNetPic(String path){
      return path.contains("https")||path.contains("http")||path.contains("www");
    }

}
