/*
 * Handles a TakePhotoLayout's actions for a host Activity or Fragment, which it holds weakly. A
 * tap on the add tile requests storage and camera permissions, then opens a bottom dialog that
 * starts either the camera screen or a multi-image picker. Both paths hand file paths back through
 * TakePhotoLayout.addPhoto. A tap on a photo opens a full-screen viewer at that index, and long
 * presses are left unconsumed. The chained setters must run before a capture starts, since
 * takePhoto reads their fields when it builds the intent.
 */
package com.brirador.wygljava.views.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.brirador.core.permission.PermissionHelper;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.house.BigImageActivity;
import com.brirador.wygljava.views.basic_views.control.CameraTakePhoto;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

import org.greenrobot.eventbus.EventBus;

public class DefaultTakePhotoListener implements OnTakePhotoListener {
    /**
     * Only one of the two references is set, depending on which constructor ran, and every method
     * tests the activity reference first.
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<Fragment> mFragmentRef;
    private int mType = TYPE_DEFAULT;
    /**
     * SOURCE retention makes this a lint-time check only; nothing of it exists at runtime.
     */
    @IntDef({TYPE_DEFAULT, TYPE_WATERMARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
    /**
     * Held by reference, so updateAddress changes the same object the caller passed to
     * setLocation.
     */
    private LocationE mLocation;
    /**
     * Sent as the "isCanDraw" extra; false unless setIsCanDraw is called.
     */
    private boolean mIsCanDraw;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WATERMARK = 1;//水印

    /**
     * Failing here in the constructor surfaces a null host at creation time rather than inside a
     * later click callback.
     */
    public DefaultTakePhotoListener(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        mActivityRef = new WeakReference<>(activity);
    }

    public DefaultTakePhotoListener(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onTakePhotoClick(TakePhotoLayout parent, int count, final int maxCount) {
        final TakePhotoLayout finalParent = parent;
        final int finalCount = count;
        // All three permissions are requested in one call, and the listener below decides between
        // the dialog and the tips dialog.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionHelper.OnRequestPermissionListener listener = new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (mActivityRef != null) {
                    // count and maxCount are captured at tap time, so the picker limit reflects
                    // the photo count when the add tile was pressed.
                    showDialog(mActivityRef.get(), finalParent, finalCount, maxCount);
                }else if(mFragmentRef != null){
                    showDialog(mFragmentRef.get().getContext(), finalParent, finalCount, maxCount);
                }
            }

            @Override
            public void onPermissionDenied() {
                if (mActivityRef != null) {
                    PermissionHelper.showTipsDialog(mActivityRef.get());
                }else if(mFragmentRef != null){
                    PermissionHelper.showTipsDialog(mFragmentRef.get().getContext());
                }
            }
        };
        // The request goes through the same kind of host the constructor received, Activity or
        // Fragment.
        if (mActivityRef != null) {
            PermissionHelper.requestPermission(mActivityRef.get(),permissions,listener);
        } else if (mFragmentRef != null) {
            PermissionHelper.requestPermission(mFragmentRef.get(),permissions,listener);
        }
    }

    @Override
    public void onItemClick(TakePhotoLayout parent, int position, String imagePath) {
        // "extra_url_list" carries the layout's live file list. The cast holds because getFileList
        // returns the ArrayList created in TakePhotoLayout.
        Context context = mActivityRef != null ? mActivityRef.get() : mFragmentRef.get().getContext();
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("extra_curr_page", position);
        intent.putExtra("extra_hint_title", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_url_list", (Serializable) parent.getFileList());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(TakePhotoLayout parent, int position, String imagePath) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Full-width dialog anchored to the bottom. Each button dismisses it before acting, so it is
     * not left open over the next screen.
     */
    private void showDialog(Context context, TakePhotoLayout parent, int count, int maxCount) {
        new AlertDialog.Builder(context)
                .setContentView(R.layout.layout_dialog_take_photo)
                .setWidthPercent(1f)
                .setCancelable(true)
                .setAnimation(R.style.dialog_from_bottom_anim)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_take_photo, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        takePhoto(parent, count, maxCount);
                    }
                })
                .setOnClickListener(R.id.tv_pick_photo, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        pickPhoto(parent, count, maxCount);
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void takePhoto(final TakePhotoLayout parent, final int count, final int maxCount) {
        Context context;
        // Returns without doing anything when neither host reference was set.
        if (mActivityRef != null) {
            context = mActivityRef.get();
        } else if (mFragmentRef != null) {
            context = mFragmentRef.get().getContext();
        } else {
            return;
        }
        OnTakePhotoResult mOnTakePhotoResult = new OnTakePhotoResult() {
            @Override
            public void onTakeSuccess(String photoPath) {
                LogUtil.d("-------->"+photoPath);
                parent.addPhoto(photoPath);
            }
        };
        // A sticky event stays stored after posting, so a subscriber that registers once the
        // camera screen starts can still receive it. Its onTakeSuccess then appends the path to
        // this layout.
        EventBus.getDefault().postSticky(mOnTakePhotoResult);
        Intent intent = new Intent(context, CameraTakePhoto.class);
        intent.putExtra("Type", mType);
        // The location is serialized into the intent here, so later updateAddress calls do not
        // affect a capture already started.
        if (mLocation != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocationE", mLocation);
            intent.putExtras(bundle);
        }
        intent.putExtra("isCanDraw", mIsCanDraw);
        context.startActivity(intent);
    }

    private void pickPhoto(final TakePhotoLayout parent, final int count, final int maxCount) {
        Context context;
        if (mActivityRef != null) {
            context = mActivityRef.get();
        } else if (mFragmentRef != null) {
            context = mFragmentRef.get().getContext();
        } else {
            return;
        }
        Picker.Builder builder = new Picker.Builder(context, new Picker.PickListener() {
            @Override
            public void onPickedSuccessfully(ArrayList<ImageEntry> pictureArrayList) {
                for (ImageEntry imageEntry : pictureArrayList) {
                    parent.addPhoto(imageEntry.path);
                }
            }

            @Override
            public void onCancel() {
            }
        }, R.style.ImagePicker_Activity_Theme);


        // Capture inside the picker is turned off, since the dialog already offers a separate
        // camera option.
        builder.disableCaptureImageFromCamera();

        builder.setFabBackgroundColor(parent.getContext().getResources().getColor(com.brirador.delegate.R.color.main_color));
        builder.setFabBackgroundColorWhenPressed(parent.getContext().getResources().getColor(com.brirador.delegate.R.color.main_color));

        builder.setDoneFabIconTintColor(Color.WHITE);
        builder.setImageBackgroundColorWhenChecked(parent.getContext().getResources().getColor(com.brirador.delegate.R.color.main_color));


        builder.setPickMode(Picker.PickMode.MULTIPLE_IMAGES);
        // Limit is the remaining slots. Example: maxCount 9 and count 3 allow at most 6 picks, and
        // addPhoto also drops anything past the cap.
        builder.setLimit(maxCount - count);
        builder.build().startActivity();
    }

    public DefaultTakePhotoListener setType(@Type int type) {
        this.mType = type;
        return this;
    }

    public DefaultTakePhotoListener setLocation(LocationE location) {
        this.mLocation = location;
        return this;
    }

    /**
     * Writes Addr on the held LocationE in place, and does nothing when no location was set.
     */
    public DefaultTakePhotoListener updateAddress(String address) {
        if (mLocation != null) {
            mLocation.Addr = address;
        }
        return this;
    }

    public DefaultTakePhotoListener setIsCanDraw(boolean isCanDraw) {
        this.mIsCanDraw = isCanDraw;
        return this;
    }

}
