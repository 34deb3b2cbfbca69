/*
 * Fills a read-only profile screen for the logged-in employee in two stages. Name, project name
 * and avatar come synchronously from the service's cached login and community store. Age, phone,
 * OA account and housekeeper level arrive later from an asynchronous record request and are
 * written on the main thread. If the record request fails, those fields keep whatever the layout
 * shows by default.
 */
package cn.obtelio.greenhome.manager.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.obtelio.greenhome.manager.R
import cn.obtelio.greenhome.manager.ui.base.BaseTopActivity
import cn.obtelio.greenhome.manager.util.ImageUtility
import cn.obtelio.greenhomelib.gen.GHBoolEnum
import cn.obtelio.greenhomelib.gen.GHGender
import cn.obtelio.greenhomelib.gen.GHHousekeeperLevel
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InfoActivity : BaseTopActivity() {
    override fun getContentResId(): Int = R.layout.activity_info

    override fun afterInit(savedInstanceState: Bundle?) {
        super.afterInit(savedInstanceState)
        setTextTitleWhite(R.string.my_file)
        // Runs after the base class has set up the layout, so findViewById lookups below find the
        // views.
        initData()
    }

    private fun initData() {
        //login user
        val login = mService.mLoginEmployeeInfo
        // With no cached login the header is left untouched, but the record request below still
        // runs.
        if (login != null) {
            findViewById<TextView>(R.id.text_name).text = login.name
            findViewById<TextView>(R.id.text_department).text =
                    mService.getCommunityStore()?.projectName
            // INVISIBLE rather than GONE keeps the department row's space, so the header layout
            // does not shift when there is no project name.
            findViewById<TextView>(R.id.text_department).visibility =
                    if (mService.getCommunityStore()?.projectName.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // An empty or null avatar falls back to a bundled image chosen by gender; any gender
            // other than Male gets the female image.
            if (TextUtils.isEmpty(login.avatar)) {
                findViewById<CircleImageView>(R.id.image_avatar).setImageResource(
                        if (login.gender == GHGender.Male) R.mipmap.ic_avatar_male else R.mipmap.ic_avatar_female
                )
            } else {
                ImageUtility.displayImage(
                        findViewById<CircleImageView>(R.id.image_avatar),
                        login.avatar, ImageUtility.TYPE_PHOTO_DEFAULT
                )
            }
        }

        // The request runs on the IO scheduler and results are delivered on the main thread, since
        // the views may only be touched there.
        mService.getRecordInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recordInfo ->
                    findViewById<TextView>(R.id.text_age_value).text =
                            String.format(getString(R.string.value_year), recordInfo.personalCompanyAge)
                    findViewById<TextView>(R.id.text_phone_value).text =
                            recordInfo.workPhone
                    findViewById<TextView>(R.id.text_oa_value).text =
                            recordInfo.oaAccount
                    findViewById<TextView>(R.id.text_wx_value).text =
                            recordInfo.workPhone
                    findViewById<TextView>(R.id.text_level_flag_value).text =
                            if (recordInfo.topLevelFlag == GHBoolEnum.Yes) {
                                findViewById<TextView>(R.id.text_level).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.text_level_value).visibility = View.VISIBLE
                                getString(R.string.housekeeper_special)
                            } else {
                                findViewById<TextView>(R.id.text_level).visibility = View.GONE
                                findViewById<TextView>(R.id.text_level_value).visibility = View.GONE
                                getString(R.string.housekeeper_normal)
                            }
                    findViewById<TextView>(R.id.text_level_value).text =
                            when (recordInfo.topLevel) {
                                GHHousekeeperLevel.Gold -> getString(R.string.gold)
                                GHHousekeeperLevel.Silver -> getString(R.string.silver)
                                GHHousekeeperLevel.Copper -> getString(R.string.copper)
                                null -> getString(R.string.housekeeper_normal)
                            }
                }, { it.printStackTrace() })
    }
}
