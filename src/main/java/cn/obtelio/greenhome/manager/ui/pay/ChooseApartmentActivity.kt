/*
 * Lets the user browse a project's groups, buildings and apartments, mark apartments, and then
 * open PaySearchActivity with the marked resource codes. Loading cascades: initGroups fills the
 * group list and, on completion, loads the first group's buildings, which in turn loads the first
 * building's apartments. Tapping a group or building restarts the cascade from that level. Marks
 * live in UnitApartmentAdapter and are kept in mService's account manager across instances: they
 * are written in onDestroy and read back when the adapter is first built. Switching project
 * through ChooseCommunityActivity clears the marks and reloads the counts and groups.
 */
package cn.obtelio.greenhome.manager.ui.pay

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.ui.widget.HorizontalItemDecoration
import cn.obtelio.greenhome.manager.util.IntentKey
import cn.obtelio.greenhomelib.gen.GHListBuildInfo
import cn.obtelio.greenhomelib.gen.GHListGroupInfo
import cn.obtelio.greenhomelib.gen.GHListProjectInfo
import cn.obtelio.greenhomelib.gen.GHPayStatus
import cn.obtelio.greenhomelib.gen.GHResourceInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseApartmentActivity : BaseTopActivity() {

    /**
     * Current project. It starts from the community store and is replaced by the result of
     * ChooseCommunityActivity; every request below is keyed by its projectCode.
     */
    private var projectInfo: GHListProjectInfo? = null
    private var buildingAdapter: BuildingAdapter? = null
    private var groupAdapter: GroupAdapter? = null
    private var unitApartmentAdapter: UnitApartmentAdapter? = null
    /**
     * These lists are the same objects the adapters were built on. The request callbacks therefore
     * refill them in place with clear and addAll and then notify the adapter, instead of handing
     * over new lists.
     */
    private var buildingList = arrayListOf<GHListBuildInfo>()
    /**
     * Flat list of the current building's apartments as returned; unitApartmentList is derived
     * from it by transform.
     */
    private var apartmentList = arrayListOf<GHResourceInfo>()
    private var unitApartmentList = arrayListOf<UnitApartment>()
    private var groupList = arrayListOf<GHListGroupInfo>()

    override fun getContentResId() = R.layout.activity_choose_apartment

    /**
     * Wiring happens once here. List data arrives later through initGroups, because initRecycle
     * only creates adapters over the still-empty lists.
     */
    override fun afterInit(savedInstanceState: Bundle?) {
        super.afterInit(savedInstanceState)

        projectInfo = mService?.getCommunityStore()

        findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName
        setTextTitleWhite(getString(R.string.choose_apartment))

        findViewById<Button>(R.id.btn_reset).setOnClickListener {
            unitApartmentAdapter?.clearChosen()
        }

        // Passes the marked resource codes as a String array; if no adapter exists yet, the extra
        // is null.
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            val intent = Intent(this, PaySearchActivity::class.java).apply {
                putExtra(IntentKey.DATA.key, unitApartmentAdapter?.getChosen()?.toTypedArray())
            }
            startActivity(intent)
        }

        // Request code 0 is the only one started here, so onActivityResult does not check it.
        findViewById<TextView>(R.id.text_community).setOnClickListener {
            val intent = Intent(this, ChooseCommunityActivity::class.java).apply {
                putExtra(IntentKey.DATA.key, projectInfo)
            }
            startActivityForResult(intent, 0)
        }
        // The community label is clickable, and shows its arrow, only when the user has more than
        // one project. On a failed request both stay off, so the user stays on the current
        // project.
        mService.getUserProjectList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
            findViewById<TextView>(R.id.text_community).isEnabled = it.projectList?.size!! > 1
            findViewById<ImageView>(R.id.image_arrow).visibility = if (it.projectList?.size!! > 1) View.VISIBLE else View.INVISIBLE
        }, {
            findViewById<TextView>(R.id.text_community).isEnabled = false
            findViewById<ImageView>(R.id.image_arrow).visibility = View.INVISIBLE
        })


        // initRecycle must run before initCount and initGroups, because their callbacks notify the
        // adapters it creates.
        initRecycle()
        initCount()
        initGroups()
    }

    override fun onDestroy() {
        // Saves the marks so the next instance of this screen starts with them; initRecycle reads
        // them back.
        mService.mAccountManager?.mChosenApartment = unitApartmentAdapter?.getChosen()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return leaves the current project, marks and lists untouched.
        if (resultCode == RESULT_OK) {
            projectInfo = data?.getSerializableExtra(IntentKey.DATA.key) as GHListProjectInfo
            findViewById<TextView>(R.id.text_community).text = projectInfo?.projectName
            // The marks belong to the old project's apartments, so they are dropped before the new
            // project's data loads.
            unitApartmentAdapter?.clearChosen()

            // Puts the new project into this activity's own intent and result, so whoever started
            // this screen also learns about the switch when it finishes.
            intent.putExtra(IntentKey.DATA.key, projectInfo)
            setResult(RESULT_OK, intent)

            initCount()
            initGroups()
        }
    }

    /**
     * Each adapter is created only while its field is null, so a second call does not add another
     * item decoration or listener.
     */
    private fun initRecycle() {
        if (groupAdapter == null) {
            groupAdapter = GroupAdapter(groupList)
            val layoutManager = LinearLayoutManager(this@ChooseApartmentActivity, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recycle_group).layoutManager = layoutManager
            val horizontalItemDecoration = HorizontalItemDecoration(resources.getDimensionPixelOffset(R.dimen.general_margin_thirty_five), false);
            findViewById<RecyclerView>(R.id.recycle_group).addItemDecoration(horizontalItemDecoration)
            groupAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycle_group))
            // Tapping a group reloads its buildings and, through initBuildings, the apartments of
            // its first building.
            groupAdapter?.setOnItemClickListener { _, _, position ->
                initBuildings(position)
            }
        }

        if (buildingAdapter == null) {
            buildingAdapter = BuildingAdapter(buildingList)
            val layoutManager = LinearLayoutManager(this@ChooseApartmentActivity, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycle_building).layoutManager = layoutManager
            buildingAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycle_building))
            buildingAdapter?.setOnItemClickListener { _, _, position ->
                initApartments(position)
            }
        }

        if (unitApartmentAdapter == null) {
            unitApartmentAdapter = UnitApartmentAdapter(unitApartmentList)
            // Restores marks saved by an earlier instance in onDestroy; setChosen copies them into
            // the adapter's own list.
            mService.mAccountManager?.mChosenApartment?.apply {
                unitApartmentAdapter?.setChosen(this)
            }
            val layoutManager = LinearLayoutManager(this@ChooseApartmentActivity)
            findViewById<RecyclerView>(R.id.recycle_apartment).layoutManager = layoutManager
            unitApartmentAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycle_apartment))
            // Shown when unitApartmentList is empty, for example when a group has no buildings.
            unitApartmentAdapter?.setEmptyView(LayoutInflater.from(this@ChooseApartmentActivity).inflate(R.layout.layout_new_empty, null).apply {
                findViewById<TextView>(com.obtelio.gwhpm.pro.R.id.text_empty_tips).setText(R.string.no_apartment)
                findViewById<ImageView>(com.obtelio.gwhpm.pro.R.id.image_empty).setImageResource(R.mipmap.ic_no_apartment)
            })
        }
    }

    /**
     * Nothing is requested when the project or its code is null. On failure, the three counters
     * show a dash and the error message is shown as a toast.
     */
    private fun initCount() {
        projectInfo?.projectCode?.apply {
            mService.getPropertyCount(this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    findViewById<TextView>(R.id.text_to_call_value).text = it.pendingOwnerCount.toString()
                    findViewById<TextView>(R.id.text_called_value).text = it.calledOwnerCount.toString()
                    findViewById<TextView>(R.id.text_paid_value).text = it.paidOwnerCount.toString()
                }, {
                    findViewById<TextView>(R.id.text_to_call_value).text = "－"
                    findViewById<TextView>(R.id.text_called_value).text = "－"
                    findViewById<TextView>(R.id.text_paid_value).text = "－"
                    showToast(it.message)
                })
        }
    }

    /**
     * The loading dialog appears on subscribe and closes on error or completion. On completion
     * with at least one group, the flow moves on to initBuildings(0); otherwise the group list is
     * simply redrawn empty.
     */
    private fun initGroups() {
        projectInfo?.projectCode?.apply {
            mService.getGroupList(this).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    groupList.clear()
                    groupList.addAll(it.groupList?.toList()!!)
                }, {
                    dismissLoadingDialog()
                    showToast(it.message)
                }, {
                    dismissLoadingDialog()
                    if (groupList.size > 0)
                        initBuildings(0)
                    else
                        groupAdapter?.notifyDataSetChanged()
                }, {
                    showLoadingDialog()
                })
        }
    }

    /**
     * Position indexes groupAdapter's current items. The chosen group is marked only after the
     * building request completes, so a failed request keeps the earlier highlight.
     */
    private fun initBuildings(position: Int) {
        val groupCode = groupAdapter?.getItem(position)?.groupCode
        mService.getBuildList(projectInfo?.projectCode!!, groupCode!!).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                buildingList.clear()
                buildingList.addAll(it.buildingList?.toList()!!)
            }, {
                dismissLoadingDialog()
                showToast(it.message)
                // Clears the buildings so a failure does not leave the previous group's buildings
                // on screen.
                buildingList.clear()
                buildingAdapter?.notifyDataSetChanged()
            }, {
                dismissLoadingDialog()
                groupAdapter?.setChosen(groupAdapter?.getItem(position)!!)
                groupAdapter?.notifyDataSetChanged()
                // If there are buildings, the first one's apartments are loaded. If there are
                // none, the apartment lists are emptied so the adapter shows its empty view, and
                // the building column is hidden.
                if (buildingList.size > 0) {
                    initApartments(0)
                    findViewById<RecyclerView>(R.id.recycle_building).visibility = View.VISIBLE
                } else {
                    apartmentList.clear()
                    unitApartmentList.clear()
                    unitApartmentAdapter?.setNewData(unitApartmentList)
                    findViewById<RecyclerView>(R.id.recycle_building).visibility = View.GONE
                }
                buildingAdapter?.notifyDataSetChanged()
            }, {
                showLoadingDialog()
            })
    }

    /**
     * Same pattern one level down. Success replaces both apartment lists and failure empties them.
     * Completion highlights the building and scrolls the apartment list back to the top.
     */
    private fun initApartments(position: Int) {
        val buildingId = buildingAdapter?.getItem(position)?.buildingCode
        mService.getApartmentList(projectInfo?.projectCode!!, buildingId!!).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                apartmentList.clear()
                apartmentList.addAll(it.resourceList?.toList()!!)
                unitApartmentList.clear()
                unitApartmentList.addAll(transform(apartmentList)!!)
            }, {
                dismissLoadingDialog()
                showToast(it.message)
                apartmentList.clear()
                unitApartmentList.clear()
                unitApartmentAdapter?.notifyDataSetChanged()
            }, {
                dismissLoadingDialog()
                buildingAdapter?.setChosen(buildingAdapter?.getItem(position)!!)
                buildingAdapter?.notifyDataSetChanged()
                unitApartmentAdapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycle_apartment).scrollToPosition(0)
            }, {
                showLoadingDialog()
            })
    }

    // Groups the apartments by unit (units sorted), each unit's apartments sorted by name
    private fun transform(data: List<GHResourceInfo>?): List<UnitApartment>? =
        data?.map { UnitApartment(it.unit, arrayListOf()) }?.distinctBy { it.unit }
            ?.sortedBy { it.unit }?.apply {
                // Each unit scans the whole input. With apartments (unit "2", "201"), (unit "1",
                // "101") and (unit "2", "202"), the result is unit "1" with [101], then unit "2"
                // with [201, 202]. Units compare as strings, so unit "10" sorts before "2", and
                // apartments with a null unit share one group that sorts first.
                forEach {
                    it.apartmentList.addAll(data.filter { apartment -> apartment.unit == it.unit }
                        .sortedBy { resourceInfo -> resourceInfo.resourceName })
                }
            }

    /**
     * Holds the marked resource codes for the whole apartment view, across all units. Each unit
     * row builds its own ApartmentAdapter, which receives a copy of this list.
     */
    private class UnitApartmentAdapter(data: List<UnitApartment>?) :
        BaseQuickAdapter<UnitApartment, BaseViewHolder>(R.layout.item_apartment_recycle, data) {

        private var totalChosen = arrayListOf<String>()

        fun getChosen() = totalChosen

        fun setChosen(data: ArrayList<String>) {
            totalChosen.clear()
            totalChosen.addAll(data)
        }

        /**
         * Assigns a fresh list and rebinds every row. convert then hands each nested adapter the
         * empty list, which clears all highlights.
         */
        fun clearChosen() {
            totalChosen = arrayListOf()
            notifyDataSetChanged()
        }

        /**
         * The unit label is gone when the unit is null or blank; otherwise it is formatted with
         * the unit string resource.
         */
        override fun convert(helper: BaseViewHolder, item: UnitApartment) {
            helper.setText(R.id.text_unit, if (item.unit.isNullOrBlank()) "" else String.format(mContext.getString(R.string.unit), item.unit))
                .setGone(R.id.text_unit, !item.unit.isNullOrBlank())

            // A new ApartmentAdapter is built on every bind, so its copied marks are refreshed
            // from totalChosen whenever the row is redrawn.
            with(helper.getView<RecyclerView>(com.obtelio.gwhpm.pro.R.id.recycle_apartment)) {
                val apartmentAdapter = ApartmentAdapter(item.apartmentList)

                apartmentAdapter.setChosen(totalChosen)

                val layoutManager = GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false)
                this.layoutManager = layoutManager
                apartmentAdapter.bindToRecyclerView(this)
                // A tap toggles the code first in the nested adapter's copy and then in
                // totalChosen, keeping both in step. A null code from switchChosen skips the outer
                // update.
                apartmentAdapter.setOnItemClickListener { _, _, position ->
                    apartmentAdapter.switchChosen(position)?.apply {
                        if (totalChosen.contains(this))
                            totalChosen.remove(this)
                        else
                            totalChosen.add(this)
                    }
                }
            }
        }
    }

    private class ApartmentAdapter(data: List<GHResourceInfo>?) :
        BaseQuickAdapter<GHResourceInfo, BaseViewHolder>(R.layout.item_apartment, data) {

        private var chosen = arrayListOf<String>()

        /**
         * Toggles one apartment's code and redraws only that cell. It returns the code, or null
         * when the item or its code is missing, in which case nothing is added.
         */
        fun switchChosen(index: Int): String? {
            val resourceCode = getItem(index)?.resourceCode
            if (chosen.contains(resourceCode))
                chosen.remove(resourceCode)
            else if (resourceCode != null)
                chosen.add(resourceCode)
            notifyItemChanged(index)
            return resourceCode
        }

        fun setChosen(data: ArrayList<String>) {
            chosen.clear()
            chosen.addAll(data)
        }

        /**
         * Chosen cells get the blue background. The mark follows pay status: red for to be called,
         * green for called, gray for paid, and a transparent colour for any other status.
         */
        override fun convert(helper: BaseViewHolder, item: GHResourceInfo) {
            helper.setText(R.id.text_apartment, item.resourceName)
                .setBackgroundRes(R.id.layout_apartment, if (chosen.contains(item.resourceCode)) R.drawable.bg_blue_corners_4 else R.drawable.bg_white_corners_4)
                .setImageResource(R.id.image_mark, when (item.payStatus) {
                    GHPayStatus.ToBeCalled -> R.drawable.bg_circle_red_3
                    GHPayStatus.Called -> R.drawable.bg_circle_green_3
                    GHPayStatus.Paid -> R.drawable.bg_circle_gray_3
                    else -> R.color.transparent
                })
        }
    }

    private class GroupAdapter(data: List<GHListGroupInfo>) :
        BaseQuickAdapter<GHListGroupInfo, BaseViewHolder>(R.layout.item_group, data) {

        /**
         * Compared with equals in convert; set only after a group's building request completes.
         */
        private var chosen: GHListGroupInfo? = null

        fun setChosen(chosen: GHListGroupInfo) {
            this.chosen = chosen
        }

        override fun convert(helper: BaseViewHolder, item: GHListGroupInfo) {
            // The chosen group is drawn at 15 sp with the check icon; the others at 13 sp without
            // it.
            helper.getView<TextView>(com.obtelio.gwhpm.pro.R.id.text_name).textSize = if (item == chosen) 15f else 13f
            helper.setText(com.obtelio.gwhpm.pro.R.id.text_name, item.groupName)
                .setVisible(R.id.image_check, item == chosen)
        }
    }

    private class BuildingAdapter(data: List<GHListBuildInfo>) :
        BaseQuickAdapter<GHListBuildInfo, BaseViewHolder>(R.layout.item_building, data) {

        private var chosen: GHListBuildInfo? = null

        fun setChosen(chosen: GHListBuildInfo) {
            this.chosen = chosen
        }

        override fun convert(helper: BaseViewHolder, item: GHListBuildInfo) {
            // The chosen building gets white text on the building background image; the others get
            // black text on a transparent background.
            helper.setText(com.obtelio.gwhpm.pro.R.id.text_name, item.buildingName)
                .setTextColor(com.obtelio.gwhpm.pro.R.id.text_name, if (item == chosen) ContextCompat.getColor(mContext, R.color.white_text_color) else ContextCompat.getColor(mContext, R.color.black_text_color))
                .setBackgroundRes(com.obtelio.gwhpm.pro.R.id.text_name, if (item == chosen) R.mipmap.bg_text_building else R.color.transparent)
        }
    }

    /**
     * One unit row: the unit value its apartments share, plus those apartments sorted by name,
     * filled in by transform.
     */
    private class UnitApartment(var unit: String?, var apartmentList: ArrayList<GHResourceInfo>)

}
