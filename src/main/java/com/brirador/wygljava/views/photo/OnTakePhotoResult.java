/*
 * Callback whose onTakeSuccess receives a captured photo's path; the base body ignores it, so
 * callers override it.
 */
package com.brirador.wygljava.views.photo;

/**
 * 拍照返回接口
 */

public class OnTakePhotoResult {

    public void onTakeSuccess(String photoPath) {

    }

}
