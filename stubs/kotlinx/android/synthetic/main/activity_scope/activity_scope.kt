/*
 * Stand-in for the kotlin-android-extensions views of layout activity_scope: the views that the app reads, looked
 * up by id (no plugin here).
 */
package kotlinx.android.synthetic.main.activity_scope

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import android.widget.TextView
import cn.obtelio.greenhome.manager.R

/**
 * Each read searches the views again; the plugin caches them.
 */
val Activity.layout_refresh: SmartRefreshLayout get() = findViewById(R.id.layout_refresh)
val Activity.text_search: TextView get() = findViewById(R.id.text_search)
val Activity.text_community: TextView get() = findViewById(R.id.text_community)
val Activity.image_arrow: ImageView get() = findViewById(R.id.image_arrow)
val Activity.text_households_num_value: TextView get() = findViewById(R.id.text_households_num_value)
val Activity.text_households_rate_value: TextView get() = findViewById(R.id.text_households_rate_value)
val Activity.recycle_group: RecyclerView get() = findViewById(R.id.recycle_group)
val Activity.recycle_apartment: RecyclerView get() = findViewById(R.id.recycle_apartment)
