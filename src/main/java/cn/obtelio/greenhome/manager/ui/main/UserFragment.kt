/*
 * Shows the signed-in employee's profile page. When the view is created, two requests run in
 * sequence: housekeeper info fills the position, house-count and age labels, decides which entries
 * are visible, and then hands off to the record-info request, whose result sets the level label.
 * Name and avatar come at once from the cached login info, and the department label is refreshed
 * on every resume. The chain's Disposable is kept so onDestroyView can cancel it, and menu clicks
 * open other activities.
 */
package cn.obtelio.greenhome.manager.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.InfoActivity
import cn.obtelio.greenhome.manager.ui.SettingActivity
import cn.obtelio.greenhome.manager.ui.base.BaseFragment
import cn.obtelio.greenhome.manager.ui.scope.ScopeActivity
import cn.obtelio.greenhome.manager.util.ImageUtility
import cn.obtelio.greenhomelib.gen.GHBoolEnum
import cn.obtelio.greenhomelib.gen.GHGender
import cn.obtelio.greenhomelib.gen.GHHousekeeperLevel
import cn.obtelio.greenhomelib.gen.GHPermission

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds the housekeeper-then-record chain so onDestroyView can cancel it before callbacks
     * reach requireView on a destroyed view.
     */
    private var mDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first observeOn runs the concatMap lambda on the main thread, which it needs because
        // it writes to views. The second observeOn brings getRecordInfo results back to the main
        // thread.
        mDisposable = mService.getHouseKeeper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMapDelayError { info ->
                requireView().findViewById<TextView>(R.id.text_position).text = info.positionName
                // A null or zero count both show the unset_net text; a count of 5 is formatted
                // into manage_num.
                requireView().findViewById<TextView>(R.id.text_manage).text =
                    if (info.manageHouseNum != null && info.manageHouseNum != 0)
                        String.format(getString(R.string.manage_num), info.manageHouseNum)
                    else getString(R.string.unset_net)

                requireView().findViewById<TextView>(R.id.text_age).text =
                    String.format(getString(R.string.age), info.personalCompanyAge)
                // One flag drives the level, house-count and age labels and the menu group
                // together; any value other than Yes, including null, hides them all.
                val visible = if (info.houseKeeperAccountFlag == GHBoolEnum.Yes) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.text_level).visibility = visible
                requireView().findViewById<TextView>(R.id.text_manage).visibility = visible
                requireView().findViewById<TextView>(R.id.text_age).visibility = visible
                requireView().findViewById<Group>(R.id.group_menu).visibility = visible
                // Applies the group's new visibility to the views it references inside
                // layout_menu.
                requireView().findViewById<Group>(R.id.group_menu).updatePreLayout(
                    requireView().findViewById(
                        R.id.layout_menu
                    )
                )


                val loginEmployeeInfo = mService.mLoginEmployeeInfo
                val functionPermissions = loginEmployeeInfo?.functionPermissionCodeList
                // Becomes true if any permission code is Indicator; a null login, a null list or
                // an empty list leaves it false and hides the performance entry.
                var canJianliyouxiu = false
                if (loginEmployeeInfo != null && functionPermissions != null) {
                    for (permission in functionPermissions) {
                        if (permission == GHPermission.Indicator) {
                            canJianliyouxiu = true
                        }
                    }
                }

                requireView().findViewById<TextView>(R.id.text_my_performance).visibility =
                    if (canJianliyouxiu) View.VISIBLE else View.GONE

                // Returning the record request here means it starts only after the housekeeper
                // fields are filled.
                mService.getRecordInfo()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The level text is read only when topLevelFlag is Yes; a null topLevel falls back
                // to the normal label, the same as a flag that is not Yes. Errors from either
                // request go to the empty handler, and the views keep their current content.
                requireView().findViewById<TextView>(R.id.text_level).text =
                    if (it.topLevelFlag == GHBoolEnum.Yes)
                        when (it.topLevel) {
                            null -> getString(R.string.housekeeper_normal)
                            GHHousekeeperLevel.Gold -> getString(
                                R.string.housekeeper_gold
                            )
                            GHHousekeeperLevel.Silver -> getString(
                                R.string.housekeeper_silver
                            )
                            GHHousekeeperLevel.Copper -> getString(
                                R.string.housekeeper_copper
                            )
                        }
                    else getString(R.string.housekeeper_normal)
            }, { })

        // Comes from cached login data without a request; if it is null, name and avatar stay as
        // the layout sets them.
        val loginEmployeeInfo = mService.mLoginEmployeeInfo
        loginEmployeeInfo?.also {
            requireView().findViewById<TextView>(R.id.text_name).text = it.name

            // With no avatar URL, Male gets the male default and any other gender gets the female
            // one.
            if (TextUtils.isEmpty(it.avatar))
                requireView().findViewById<CircleImageView>(R.id.image_avatar)
                    .setImageResource(if (it.gender == GHGender.Male) R.mipmap.ic_avatar_male else R.mipmap.ic_avatar_female)
            else
                ImageUtility.displayImage(
                    requireView().findViewById<CircleImageView>(R.id.image_avatar),
                    it.avatar,
                    ImageUtility.TYPE_PHOTO_DEFAULT
                )
        }
        // Must run after the view exists, because initClick looks up views through requireView.
        initClick()
    }

    /**
     * Disposes before super so no pending result arrives after the view is gone.
     */
    override fun onDestroyView() {
        mDisposable?.dispose()
        mDisposable = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Read on each resume so the label follows any change to the community store made on other
        // screens; INVISIBLE keeps its layout space when the name is empty.
        requireView().findViewById<TextView>(R.id.text_department).text =
            mService.getCommunityStore()?.projectName

        requireView().findViewById<TextView>(R.id.text_department).visibility =
            if (mService.getCommunityStore()?.projectName.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun initClick() {
        requireView().findViewById<TextView>(R.id.text_my_file).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_my_performance).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_my_scope).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_setting).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Stays null for the performance entry, which only shows a toast, and for unknown ids, so
        // no activity starts in those cases.
        var intent: Intent? = null
        when (v?.id) {
            R.id.text_my_file -> {
                intent = Intent(activity, InfoActivity::class.java)
            }
            R.id.text_my_performance -> {
                showToast(getString(R.string.please_wait))
            }
            R.id.text_my_scope -> {
                intent = Intent(activity, ScopeActivity::class.java)
            }
            R.id.text_setting -> {
                intent = Intent(activity, SettingActivity::class.java)
            }
        }
        intent?.let {
            startActivity(it)
        }
    }

    override fun getContentResId(): Int = R.layout.fragment_user
}
