/*
 * Fluent image-loading contract: each setter returns an ILoader so calls chain, and request()
 * starts the load.
 */
package com.brirador.wygljava.house.image;

import android.widget.ImageView;

public interface ILoader {
    ILoader url(String url);
    ILoader onError(int errorId);
    ILoader placeholder(int placeholderId);
    ILoader diskCache();
    ILoader into(ImageView imageView);
    void request();
}
