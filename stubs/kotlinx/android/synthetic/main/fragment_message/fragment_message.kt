/*
 * Stand-in for the kotlin-android-extensions views of layout fragment_message: the views that the app reads, looked
 * up by id (no plugin here).
 */
package kotlinx.android.synthetic.main.fragment_message

import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import cn.obtelio.greenhome.manager.R

/**
 * Throws when the fragment has no view; the plugin gives null.
 */
val Fragment.layout_top: LinearLayout get() = requireView().findViewById(R.id.layout_top)
val Fragment.layout_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.layout_refresh)
val Fragment.recycle_message: RecyclerView get() = requireView().findViewById(R.id.recycle_message)
