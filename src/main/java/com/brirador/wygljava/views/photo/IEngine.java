/*
 * Image-loading contract that TakePhotoLayout uses for both photo paths and the add tile's
 * resource.
 */
package com.brirador.wygljava.views.photo;

import android.widget.ImageView;

public interface IEngine {
    void loadImage(String photoPath, ImageView iv_item_image);

    void loadImage(int mTakeResId, ImageView iv_item_image);
}
