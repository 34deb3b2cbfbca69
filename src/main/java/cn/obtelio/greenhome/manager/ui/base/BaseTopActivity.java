package cn.obtelio.greenhome.manager.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obtelio.greenhome.manager.R;

/**
 * A screen with a title bar (back, title, optional arrow) above its content. The title is black
 * on white or white on the app's blue; a tap on the title calls onTitleClicked.
 */
public abstract class BaseTopActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar)
    View layoutTitleBar;
    @BindView(R.id.image_bar_back)
    ImageView imageBarBack;
    @BindView(R.id.text_bar_title)
    TextView textBarTitle;
    @BindView(R.id.image_bar_arrow)
    ImageView imageBarArrow;

    @Override
    public int getLayoutResId() {
        // BaseActivity inflates content into this layout's layout_content, and the binding
        // requires its four title bar ids.
        return R.layout.activity_base_top;
    }

    /**
     * Both hooks are empty, so subclasses override them only when needed.
     */
    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
    }

    public void setTextTitleBlack(@StringRes int title) {
        setTextTitleBlack(getString(title));
    }

    public void setTextTitleBlack(String title) {
        setTitleBar(title, R.color.white, R.color.black_text_color);
        // Dark status bar icons on the white bar; the white-title variant does not change the
        // status bar.
        setStatusBarLightFont();
    }

    public void setTextTitleWhite(@StringRes int title) {
        setTextTitleWhite(getString(title));
    }

    public void setTextTitleWhite(String title) {
        setTitleBar(title, R.color.general_blue, R.color.white);
    }

    public void setTitleArrowVisible(boolean visible) {
        // GONE frees the arrow's space instead of leaving a gap.
        imageBarArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Called when the title is tapped; screens with a title arrow override it. */
    public void onTitleClicked() {
    }

    @OnClick({R.id.image_bar_back, R.id.text_bar_title, R.id.image_bar_arrow})
    public void onTopClicked(View view) {
        // The title text and the arrow both go to onTitleClicked.
        if (view.getId() == R.id.image_bar_back) {
            onBackPressed();
        } else {
            onTitleClicked();
        }
    }

    private void setTitleBar(String title, int background, int textColor) {
        // textColor is a color resource resolved to a color int; background stays a resource id.
        // The back and arrow icons are tinted to match the title text.
        int color = ContextCompat.getColor(this, textColor);
        layoutTitleBar.setBackgroundResource(background);
        textBarTitle.setText(title);
        textBarTitle.setTextColor(color);
        imageBarBack.setColorFilter(color);
        imageBarArrow.setColorFilter(color);
    }
}
