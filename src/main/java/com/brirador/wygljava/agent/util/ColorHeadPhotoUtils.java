/*
 * Shows a user's avatar in an ImageView. With a usable URL it loads the image through Universal
 * Image Loader with this object as listener; otherwise it sets a colored background drawable and
 * puts the last two characters of the name in a TextView. Each userID keeps the first of the ten
 * color indexes it gets, stored in userImg, and iconIndex advances for each new user, so reusing
 * one instance keeps colors stable. When a load fails, the PhotoAbout stored as the view's tag
 * lets onLoadingFailed redraw the placeholder.
 */
package com.brirador.wygljava.agent.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.application.MenuUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

public class ColorHeadPhotoUtils implements Serializable, ImageLoadingListener {


    // 公共参数
    private int[] userIcon = {R.drawable.user_icon_0, R.drawable.user_icon_1,
            R.drawable.user_icon_2, R.drawable.user_icon_3,
            R.drawable.user_icon_4, R.drawable.user_icon_5,
            R.drawable.user_icon_6, R.drawable.user_icon_7,
            R.drawable.user_icon_8, R.drawable.user_icon_9};

    /**
     * The next color slot for a user without one. A non-negative colorIndex overwrites it, and it
     * advances after each new assignment.
     */
    private int iconIndex = 0;


    /**
     * Maps userID to color index, and the first assignment wins. Example: user 7, first seen when
     * iconIndex is 0, gets user_icon_0 on every later call, whatever colorIndex is passed.
     */
    private HashMap<Long, Integer> userImg = new HashMap<Long, Integer>();

    public void setPhoto(final long userID, final String userName, long imageID, boolean isFileID, TextView txvUserName, ImageView imvPhoto) {
        // -1 leaves iconIndex unchanged.
        setPhoto(userID, userName, imageID, isFileID, txvUserName, imvPhoto, -1);
    }

    /**
     * 根据图片ID设置头像
     */
    public void setPhoto(final long userID, final String userName, long imageID, boolean isFileID, TextView txvUserName, ImageView imvPhoto, int colorIndex) {
        String url = null;
        // An imageID of zero or less leaves url null, which leads to the placeholder branch.
        if (imageID > 0) {
            if (isFileID) {
                url = MenuUtils.GetImageUrlByFileID(imageID);
            } else {
                url = MenuUtils.GetImageUrlByID(imageID);
            }
        }
        setPhoto(userID, userName, url, txvUserName, imvPhoto, colorIndex);
    }

    /**
     * 根据图片地址设置头像，无地址时显示默认色块加文字
     */
    public void setPhoto(final long userID, final String userName, String url, TextView txvUserName, ImageView imvPhoto, int colorIndex) {
        // 设置颜色索引
        if (colorIndex >= 0) {
            this.iconIndex = colorIndex;
        }

        // 设置图片及用户名
        ImageLoader.getInstance().displayImage(null, imvPhoto);// 清理图片
        imvPhoto.setBackgroundResource(R.drawable.service_user_photo);

        // Needs both a positive userID and a non-null URL; a URL with userID 0 still gets the
        // placeholder.
        if (userID > 0 && url != null) {  // 网络图片

            if (url.startsWith("http://")) {
                url += "&W=100&H=100";
            }

            PhotoAbout pa = new PhotoAbout();
            pa.imvPhoto = imvPhoto;
            pa.txvUserName = txvUserName;
            pa.userName = userName;
            pa.userID = userID;
            pa.colorIndex = colorIndex;
            imvPhoto.setTag(pa);

            ImageLoader.getInstance().displayImage(url, imvPhoto, this);
            txvUserName.setText("");

        } else {  // 默认色块加文字
            if (TextUtils.isEmpty(userName)) {
                // Without a name the view keeps the service_user_photo background and no color is
                // assigned, so iconIndex does not advance.
                txvUserName.setText("");
            } else {
                imvPhoto.setBackgroundResource(getCustomPhotoSrc(userID));
                txvUserName.setText(getCustomPhotoName(userName));
            }
        }
    }

    /**
     * 生成默认的用户icon 1.如果有 取出保存的影 2.如果没有 从公共影中取值 并且进行加一操作
     *
     * @param userID 用户ID
     * @return 图标资源ID
     */
    private int getCustomPhotoSrc(long userID) {
        int photoID;

        if (userImg.containsKey(userID)) {
            int uIndex = userImg.get(userID);
            photoID = userIcon[uIndex % userIcon.length];

        } else {
            photoID = userIcon[iconIndex % userIcon.length];
            userImg.put(userID, iconIndex);
            // Storing first and then incrementing gives users, in the order first seen, indexes 0,
            // 1, 2 and so on, wrapping through the ten drawables by modulo.
            iconIndex++;
        }
        return photoID;
    }

    private int getCustomPhotoSrc(long userID, int index) {
        int photoID;

        if (userImg.containsKey(userID)) {
            int uIndex = userImg.get(userID);
            photoID = userIcon[uIndex % userIcon.length];

        } else {
            if (index < 0) {
                Random random = new Random();
                // A negative index picks a random value from 0 to 9; unlike the other overload,
                // this one never changes iconIndex.
                index = random.nextInt(10);
            }
            photoID = userIcon[index % userIcon.length];
            userImg.put(userID, index);
        }
        return photoID;
    }

    /**
     * 对将要显示的名字进行处理
     *
     * @param userName 用户名
     * @return 名字的最后两个字符
     */
    private String getCustomPhotoName(String userName) {
        try {
            if (Utils.hasChineseChar(userName)) {
                // Both branches keep the last two characters, so "Zhang Wei" becomes "ei". For a
                // one-character name the start index is negative, the exception is swallowed and
                // the name is returned whole.
                userName = userName.substring(userName.length() - (2), userName
                        .length());
            } else {
                userName = userName.substring(userName.length() - 2, userName
                        .length());
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return userName;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 加载失败显示默认的颜色块
        if (view != null) {
            PhotoAbout pa = (PhotoAbout) view.getTag();
            if (pa != null) {
                // The null URL sends this call to the placeholder branch, so it cannot start
                // another load. userID cast to int becomes colorIndex and so iconIndex; userID 23
                // gives user_icon_3 if that user had no color yet.
                setPhoto(pa.userID, pa.userName, (String) null, pa.txvUserName, pa.imvPhoto, (int) pa.userID);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Holds the views and user fields that the failure callback needs to rebuild the placeholder.
     */
    public class PhotoAbout {
        public ImageView imvPhoto;
        public TextView txvUserName;
        public String userName;
        public long userID;
        public int colorIndex;
    }

}
