/*
 * Stand-in for the kotlin-android-extensions views of layout activity_bill_detail: the views that the app reads, looked
 * up by id (no plugin here).
 */
package kotlinx.android.synthetic.main.activity_bill_detail

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import cn.obtelio.greenhome.manager.R

/**
 * Each of these properties calls findViewById again on every read, whereas the
 * kotlin-android-extensions plugin caches the views it finds per activity, so every read here
 * searches the view tree again.
 */
val Activity.text_address: TextView get() = findViewById(R.id.text_address)
val Activity.text_total_money: TextView get() = findViewById(R.id.text_total_money)
val Activity.image_arrow: ImageView get() = findViewById(R.id.image_arrow)
val Activity.btn_call: Button get() = findViewById(R.id.btn_call)
val Activity.group_type: RadioGroup get() = findViewById(R.id.group_type)
val Activity.text_quantity: TextView get() = findViewById(R.id.text_quantity)
val Activity.text_money: TextView get() = findViewById(R.id.text_money)
val Activity.text_empty_tips: TextView get() = findViewById(R.id.text_empty_tips)
val Activity.layout_bottom: LinearLayout get() = findViewById(R.id.layout_bottom)
val Activity.button_to_pay: RadioButton get() = findViewById(R.id.button_to_pay)
val Activity.text_quantity_value: TextView get() = findViewById(R.id.text_quantity_value)
val Activity.text_money_value: TextView get() = findViewById(R.id.text_money_value)
val Activity.recycler_call: RecyclerView get() = findViewById(R.id.recycler_call)
val Activity.recycler_bill: RecyclerView get() = findViewById(R.id.recycler_bill)
val Activity.recycler_owner: RecyclerView get() = findViewById(R.id.recycler_owner)
val Activity.layout_rate: LinearLayout get() = findViewById(R.id.layout_rate)
val Activity.scroll_view: NestedScrollView get() = findViewById(R.id.scroll_view)
val Activity.layout_empty: LinearLayout get() = findViewById(R.id.layout_empty)
val Activity.layout_tab: FrameLayout get() = findViewById(R.id.layout_tab)
val Activity.text_more: TextView get() = findViewById(R.id.text_more)
