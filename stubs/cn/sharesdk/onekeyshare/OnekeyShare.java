// Stand-in for ShareSDK's OnekeyShare: the share platforms are outside services, so show() hands the title, text and links on to Android's own share sheet.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;

    /** Android's share sheet signs in nowhere, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    /** Android's share sheet lists the apps that can take the share; it has no platform list to hide one from. */
    public void addHiddenPlatform(String platform) {
    }

    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public void setText(String text) { this.text = text; }
    /** Another app can read a local file only through a content provider, so the share carries the text alone. */
    public void setImagePath(String imagePath) { }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setUrl(String url) { this.url = url; }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        String link = url != null ? url : titleUrl;
        if (link != null && body.indexOf(link) < 0) body.append(body.length() > 0 ? "\n" : "").append(link);
        if (imageUrl != null && body.indexOf(imageUrl) < 0) body.append(body.length() > 0 ? "\n" : "").append(imageUrl);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        send.setType("text/plain");
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
