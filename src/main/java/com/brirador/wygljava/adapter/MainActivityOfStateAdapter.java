/*
 * Supplies the four pages of the main screen's pager and creates a fresh fragment for each
 * position. The choice depends on the package the app runs as and on the app setting at index 25.
 * In every case the isPackagePH check comes first and returns that page's PH fragment. Otherwise
 * setting values 0 and 1 pick one set of fragments and 2 picks another. FragmentStatePagerAdapter
 * calls getItem only when it needs a new fragment instance, so these checks run when a page's
 * fragment is created, not on every page change.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.ColleagueFragment;
import com.brirador.wygljava.fragment.MatterFragment;
import com.brirador.wygljava.fragment.MyFragment;
import com.brirador.wygljava.fragment.MyOldFragment;
import com.brirador.wygljava.fragment.NewUI201801.NeedToDoNewFragment;
import com.brirador.wygljava.fragment.NewUI201801.WorkbenchFragment;
import com.brirador.wygljava.fragment.PHPT.PHChartsFragment;
import com.brirador.wygljava.fragment.PHPT.PHMyFragment;
import com.brirador.wygljava.fragment.PHPT.PHNurWokersFragment;
import com.brirador.wygljava.fragment.PHPT.PHOrderFragment;
import com.brirador.wygljava.fragment.UserFragment;
import com.brirador.wygljava.fragment.WorkFragment;

public class MainActivityOfStateAdapter extends FragmentStatePagerAdapter {


    private final String TAG = "MainAOfStateAdapter";

    private Context context;
    FragmentManager fragmentManager;
    public MainActivityOfStateAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (GlobalApplication.getInstance().isPackagePH(context)) {
                    return new PHOrderFragment();
                }


                // Values 0 and 1 give MatterFragment and 2 gives WorkbenchFragment; any other
                // value still falls back to MatterFragment, so page 0 always gets a fragment.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 0 ||
                        LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 1){
                    return new MatterFragment();
                } else if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 2) {
                    return new WorkbenchFragment();
                }
                return new MatterFragment();
            case 1:
                if (GlobalApplication.getInstance().isPackagePH(context)) {
                    return new PHChartsFragment();
                }

                // With 0 or 1 page 1 is WorkFragment, and with 2 it is NeedToDoNewFragment; for
                // any other value, say 3, no return is reached and control falls through into case
                // 2, so page 1 shows a ColleagueFragment.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 0 ||
                        LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 1) {
                    return new WorkFragment();
                } else if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 2) {
                    return new NeedToDoNewFragment();
                }
                // 其他取值时落入第2页的处理
            case 2:
                if (GlobalApplication.getInstance().isPackagePH(context)) {
                    return new PHNurWokersFragment();
                }

                // The colleague page gets extra_hint_menu set to false in its arguments, which
                // must be set before the fragment is returned and attached.
                ColleagueFragment colleagueFragment = new ColleagueFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_hint_menu", false);
                colleagueFragment.setArguments(bundle);
                return colleagueFragment;

            case 3:
                if (GlobalApplication.getInstance().isPackagePH(context)) {
                    return new PHMyFragment();
                }
                // Inside both branches the LvCheng package check makes UserFragment win over
                // MyOldFragment for 0 and 1, and over MyFragment for 2; for any other setting
                // value no return is reached and control leaves the switch.
                if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 0 ||
                        LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 1){

                    if(GlobalApplication.getInstance().isPackageLvCheng(context)){
                        return new UserFragment();
                    }
                    return new MyOldFragment();

                } else if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 2) {
                    if(GlobalApplication.getInstance().isPackageLvCheng(context)){
                        return new UserFragment();
                    }
                    return new MyFragment();
                }
        }
        // Reached by position 3 with a setting outside 0 to 2, and by any position outside 0 to 3;
        // it repeats page 0's choice, so page 3 with setting 5 shows MatterFragment.
        if (GlobalApplication.getInstance().isPackagePH(context)) {
            return new PHOrderFragment();
        }
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 0 ||
                LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 1){
            return new MatterFragment();
        } else if (LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 2) {
            return new WorkbenchFragment();
        }
        return  new MatterFragment();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Fixed at four, so the pager asks getItem only for positions 0 to 3.
        return 4;
    }






}
