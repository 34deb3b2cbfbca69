/*
 * Shows a privacy-policy prompt whose text contains a tappable, colored link, and waits for the
 * user to agree or exit. Agreeing returns RESULT_OK to the caller and closes the prompt. Exiting
 * first asks for confirmation in a dialog, then finishes this and every activity the stack manager
 * tracks. Leaving any other way returns Android's default RESULT_CANCELED.
 */
package cn.obtelio.greenhome.manager.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.dialog.ConfirmDialog
import cn.obtelio.greenhome.manager.ui.dialog.DialogCallback
import cn.obtelio.greenhome.manager.util.ActivityStackManager
import cn.obtelio.greenhome.manager.util.ActivityUtil
import cn.obtelio.greenhome.manager.util.ConstantsCode

class PrivacyPolicyToastActivity : Activity() {
    /**
     * Created on the first exit tap and reused on later taps.
     */
    var confirmDialog: ConfirmDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        val builder = SpannableStringBuilder()
        val privacyContent: String = getString(R.string.text_privacy_policy)
        // the link text is marked by two '#' characters in the resource string
        val start = privacyContent.indexOf("#")
        // The minus one accounts for the first '#' being stripped, so end is the exclusive end in
        // the cleaned text; for "ab#cd#e", start is 2, end is 4, and the span covers "cd" in
        // "abcde".
        val end = privacyContent.indexOf("#", start + 1) - 1
        builder.append(privacyContent.replace("#", ""))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                ActivityUtil.startNaiveBrowserActivity(
                        applicationContext,
                        "https://privacy.example/privacy-policy.html"
                )
            }
        }
        val redSpan = ForegroundColorSpan(Color.parseColor("#ffb03e"))
        // Both spans share the same range, so the colored text is exactly the clickable text.
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(redSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan would be drawn but taps would not reach it.
        findViewById<TextView>(R.id.showCustom).movementMethod =
                LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.showCustom).text = builder

        findViewById<TextView>(R.id.exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (confirmDialog == null) {
                    confirmDialog = ConfirmDialog(this@PrivacyPolicyToastActivity,object : DialogCallback<Any> {
                        // Confirming closes this screen and then asks the stack manager to close
                        // every tracked activity.
                        override fun sure(code: ConstantsCode, obj: Any?) {
                            finish()
                            ActivityStackManager.getInstance().finishAllActivity()
                        }
                    }, ConstantsCode.CLEAR_CACHE)
                }
                // show runs before the content, text size and button are set on each tap.
                confirmDialog?.show()
                confirmDialog?.setTextContent(getString(R.string.text_dialog_privacy_policy))
                confirmDialog?.setTextSize(16)
                confirmDialog?.setBtnSure(R.string.sure)
            }
        })
        findViewById<TextView>(R.id.agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This result is how the caller learns the policy was accepted.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
