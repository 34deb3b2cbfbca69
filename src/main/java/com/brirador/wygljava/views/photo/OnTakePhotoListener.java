/*
 * Callbacks a TakePhotoLayout raises for a tap on its add tile and for a tap or long press on a
 * photo.
 */
package com.brirador.wygljava.views.photo;

public interface OnTakePhotoListener {
    void onTakePhotoClick(TakePhotoLayout parent, int count, int maxCount);

    void onItemClick(TakePhotoLayout parent, int position, String imagePath);

    boolean onItemLongClick(TakePhotoLayout parent, int position, String imagePath);
}
