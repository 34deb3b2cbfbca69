/*
 * Stand-in for the kotlin-android-extensions views of layout activity_pay_search: the views that the app reads, looked
 * up by id (no plugin here).
 */
package kotlinx.android.synthetic.main.activity_pay_search

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import android.widget.TextView
import cn.obtelio.greenhome.manager.R

/**
 * Each read searches the views again; the plugin caches them.
 */
val Activity.text_search: TextView get() = findViewById(R.id.text_search)
val Activity.layout_refresh: SmartRefreshLayout get() = findViewById(R.id.layout_refresh)
val Activity.recycle_status: RecyclerView get() = findViewById(R.id.recycle_status)
val Activity.recycle_pay: RecyclerView get() = findViewById(R.id.recycle_pay)
