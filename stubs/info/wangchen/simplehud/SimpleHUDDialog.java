// Stand-in for SimpleHUD's SimpleHUDDialog: a small untitled dialog with an image over a message.
package info.wangchen.simplehud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleHUDDialog extends Dialog {
    private final ImageView image;
    private final TextView message;

    private SimpleHUDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        image = new ImageView(context);
        image.setVisibility(View.GONE);
        box.addView(image, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad / 2, 0, 0);
        box.addView(message);
        setContentView(box);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static SimpleHUDDialog createDialog(Context context) {
        return new SimpleHUDDialog(context);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setImage(Context context, int resId) {
        image.setImageDrawable(context.getResources().getDrawable(resId, context.getTheme()));
        image.setVisibility(View.VISIBLE);
    }
}
