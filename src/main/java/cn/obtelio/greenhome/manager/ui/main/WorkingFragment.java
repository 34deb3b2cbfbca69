/*
 * Assembles the working tab from several sources. onViewCreated attaches two grid adapters over
 * the estateMenus and propertyMenus lists, asks the PinKong SDK for its menus with this fragment
 * as callback, and starts loadData's three service requests. Menu callbacks refill the two lists
 * and add the app's own entries by permission. They then start a chain of count requests, estate
 * counts first and property counts after, and each answer is summed into the menus' IconCount.
 * Taps go to onViewClicked by view id, and the community picker and QR scanner report back through
 * onActivityResult.
 */
package cn.obtelio.greenhome.manager.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.base.BaseFragment;
import cn.obtelio.greenhome.manager.ui.monitor.CommunityActivity;
import cn.obtelio.greenhome.manager.ui.monitor.MonitorListActivity;
import cn.obtelio.greenhome.manager.ui.pay.ChooseCommunityActivity;
import cn.obtelio.greenhome.manager.ui.pay.PayManagementActivity;
import cn.obtelio.greenhome.manager.ui.widget.ShadowLayout;
import cn.obtelio.greenhome.manager.util.IntentKey;
import cn.obtelio.greenhome.manager.util.ScreenUtil;
import cn.obtelio.greenhomelib.constant.Constants;
import cn.obtelio.greenhomelib.gen.GHDataShow;
import cn.obtelio.greenhomelib.gen.GHEmployeeInfo;
import cn.obtelio.greenhomelib.gen.GHListProjectInfo;
import cn.obtelio.greenhomelib.gen.GHPermission;
import cn.obtelio.greenhomelib.utils.SharePreferenceUtils;

import com.brirador.wygljava.sdk.Callback;
import com.brirador.wygljava.sdk.PinKongSDK;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.RadarChart;
import com.xkw.saoma.MipcaActivityCapture;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The working tab: the current community (switched through the arrow), the to-do counts, the
 * PinKong module's menus with their counts, the app's own pay-management and monitor entries
 * (by permission), the business section when the server says so, and the QR scan.
 */
public class WorkingFragment extends BaseFragment implements Callback {

    /**
     * Request codes that onActivityResult uses to tell the picker's answer from the scanner's.
     */
    private static final int REQUEST_COMMUNITY = 1;
    private static final int REQUEST_SCAN = 2;
    /** Menu ids of the app's own entries, beside the PinKong module's. */
    private static final String MENU_PAY = "pay";
    private static final String MENU_MONITOR = "monitor";
    /** PinKong's house check menus: the real estate services. */
    private static final String MENU_ESTATE_PREFIX = "7770";
    /**
     * PinKong menu id launched by the to-do order icon.
     */
    private static final String MENU_WORK_ORDER = "7710";

    RecyclerView recycleEstate;
    RecyclerView recycleProperty;
    TextView textTitle;
    TextView textEstate;
    TextView textProperty;
    RecyclerView recyclerStar;
    RadarChart chart;
    Space space;
    TextView textMessage;
    TextView textToDoOrderValue;
    TextView textToDoPayValue;
    TextView textToDoVistValue;
    ConstraintLayout layoutBusiness;
    ShadowLayout layoutTotalScore;
    ImageView imageRefresh;

    /**
     * The adapters hold these very lists, so they are cleared and refilled in place, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private final List<MenuBean> estateMenus = new ArrayList<>();
    private final List<MenuBean> propertyMenus = new ArrayList<>();
    private MenuAdapter estateAdapter;
    private MenuAdapter propertyAdapter;
    /**
     * Holds the loadData requests so onDestroyView can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentResId() {
        return R.layout.fragment_working;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer takes the status bar's height, pushing the tab's content below it.
        space.getLayoutParams().height = ScreenUtil.getStatusBarHeight(requireContext());

        estateAdapter = new MenuAdapter(estateMenus);
        // Four menus per row.
        recycleEstate.setLayoutManager(new GridLayoutManager(getContext(), 4));
        estateAdapter.bindToRecyclerView(recycleEstate);
        // The position indexes the same list the adapter shows.
        estateAdapter.setOnItemClickListener((adapter, v, position) -> openMenu(estateMenus.get(position)));

        propertyAdapter = new MenuAdapter(propertyMenus);
        recycleProperty.setLayoutManager(new GridLayoutManager(getContext(), 4));
        propertyAdapter.bindToRecyclerView(recycleProperty);
        propertyAdapter.setOnItemClickListener((adapter, v, position) -> openMenu(propertyMenus.get(position)));

        // Answers arrive through the Callback methods below; the menus stay empty until then.
        PinKongSDK.getInstance().loadMenu(requireContext(), getChildFragmentManager(), "working", this);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a community changed elsewhere shows when the tab returns; a
        // null store shows no title.
        GHListProjectInfo project = mService.getCommunityStore();
        textTitle.setText(project == null ? null : project.getProjectName());
    }

    /** The to-do counts, the latest messages and whether the business section shows. */
    private void loadData() {
        // Three independent requests, each updating its own views on the main thread; task and
        // show-data errors show their message as a toast.
        disposables.add(mService.getTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    textToDoOrderValue.setText(count(task.getWorkOrderCount()));
                    textToDoPayValue.setText(count(task.getPropertyBillCount()));
                }, e -> showToast(e.getMessage())));
        disposables.add(mService.getShowData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Any value other than Visible hides both the business section and the total
                    // score.
                    int visible = info.getShowData() == GHDataShow.Visible ? View.VISIBLE : View.GONE;
                    layoutBusiness.setVisibility(visible);
                    layoutTotalScore.setVisibility(visible);
                }, e -> showToast(e.getMessage())));
        // Only the total of the answer's second part is read; a missing second part or a failure
        // shows a dash.
        disposables.add(mService.getMsgList(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    Integer total = page.getSecond() == null ? null : page.getSecond().getTotal();
                    textMessage.setText(count(total));
                }, e -> textMessage.setText(count(null))));
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, cancels the running requests but keeps the container usable, so a
        // later view's loadData can add to it; after dispose, new additions would be disposed at
        // once.
        disposables.clear();
        super.onDestroyView();
    }

    private static String count(Integer value) {
        // For example, 7 gives "7" and null gives the dash.
        return value == null ? "－" : String.valueOf(value);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.text_message) {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (id == R.id.image_refresh) {
            loadData();
            // Counts attach to menu entries, so they are reloaded only when some menu is present;
            // that reload also chains the property counts.
            if (!estateMenus.isEmpty() || !propertyMenus.isEmpty()) {
                PinKongSDK.getInstance().loadRealEstateServicesCount();
            }
        } else if (id == R.id.image_more) {
            showToast(getString(R.string.please_wait));
        } else if (id == R.id.image_scan) {
            // The scanner's text comes back in onActivityResult under "result".
            startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), REQUEST_SCAN);
        } else if (id == R.id.image_arrow) {
            Intent intent = new Intent(getActivity(), ChooseCommunityActivity.class);
            // The current community is passed to the picker; its answer is read under the same key
            // in onActivityResult.
            intent.putExtra(IntentKey.DATA.getKey(), mService.getCommunityStore());
            startActivityForResult(intent, REQUEST_COMMUNITY);
        } else if (id == R.id.image_todo_pay) {
            startActivity(new Intent(getActivity(), PayManagementActivity.class));
        } else if (id == R.id.image_todo_order) {
            PinKongSDK.launch(getActivity(), MENU_WORK_ORDER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or an answer without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SCAN) {
            // The scanned text goes to PinKong as it is.
            PinKongSDK.parseQRCode(getActivity(), data.getStringExtra("result"));
        } else if (requestCode == REQUEST_COMMUNITY) {
            GHListProjectInfo project = (GHListProjectInfo) data.getSerializableExtra(IntentKey.DATA.getKey());
            // onResume runs after this and sets the title again from getCommunityStore.
            textTitle.setText(project == null ? null : project.getProjectName());
        }
    }

    private void openMenu(MenuBean menu) {
        // The two local ids are handled in the app; every other id goes to the SDK.
        if (MENU_PAY.equals(menu.MenuID)) {
            startActivity(new Intent(getActivity(), PayManagementActivity.class));
        } else if (MENU_MONITOR.equals(menu.MenuID)) {
            // The monitor list shows the project picked last time; without one, the picker opens first.
            if (SharePreferenceUtils.INSTANCE.getSharePreference() != null
                    && SharePreferenceUtils.INSTANCE.getSharePreference().getString(Constants.PREF_KEY_PROJECT_CODE, null) != null) {
                startActivity(new Intent(getActivity(), MonitorListActivity.class));
            } else {
                startActivity(new Intent(getActivity(), CommunityActivity.class)
                        .putExtra(IntentKey.CREATE_TAG.getKey(), true));
            }
        } else {
            PinKongSDK.launch(getActivity(), menu.MenuID);
        }
    }

    private boolean hasPermission(GHPermission permission) {
        // False when no employee is logged in, the employee has no permission list, or the list
        // lacks the code; enum values compare by identity.
        GHEmployeeInfo employee = mService.getMLoginEmployeeInfo();
        GHPermission[] permissions = employee == null ? null : employee.getFunctionPermissionCodeList();
        if (permissions != null) {
            for (GHPermission p : permissions) {
                if (p == permission) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's own entries, after the module's, as the user's permissions allow. */
    private void addLocalMenus() {
        // Pay management comes before monitor when both are allowed, and both land at the end of
        // the property list.
        if (hasPermission(GHPermission.PayManagement)) {
            propertyMenus.add(localMenu(MENU_PAY, getString(R.string.estate_pay_management)));
        }
        if (hasPermission(GHPermission.Monitor)) {
            propertyMenus.add(localMenu(MENU_MONITOR, getString(R.string.monitor)));
        }
    }

    private static MenuBean localMenu(String id, String name) {
        MenuBean menu = new MenuBean();
        menu.MenuID = id;
        menu.MenuName = name;
        return menu;
    }

    // ---- the PinKong module's answers ----

    @Override
    public void onLoginSuccess(boolean b) {
    }

    @Override
    public void onGetMenuSuccess(List<MenuBean> data) {
        // The SDK may answer after the fragment is detached, when getString and the views are no
        // longer usable.
        if (!isAdded()) {
            return;
        }
        estateMenus.clear();
        propertyMenus.clear();
        for (MenuBean menu : data) {
            // Traced: "777012" has the estate prefix and goes to estateMenus; "7710" and a null id
            // go to propertyMenus.
            if (menu.MenuID != null && menu.MenuID.startsWith(MENU_ESTATE_PREFIX)) {
                estateMenus.add(menu);
            } else {
                propertyMenus.add(menu);
            }
        }
        // Local entries are added after the split, so they always sit in the property list, after
        // the module's menus.
        addLocalMenus();
        showMenus();
        // Starts the count chain: estate counts, then property counts.
        PinKongSDK.getInstance().loadRealEstateServicesCount();
    }

    @Override
    public void onGetMenuFailure() {
        if (!isAdded()) {
            return;
        }
        // On failure the module's menus are dropped and only the permitted local entries show.
        estateMenus.clear();
        propertyMenus.clear();
        addLocalMenus();
        showMenus();
    }

    private void showMenus() {
        // An empty list hides both its heading and its grid.
        textEstate.setVisibility(estateMenus.isEmpty() ? View.GONE : View.VISIBLE);
        recycleEstate.setVisibility(estateMenus.isEmpty() ? View.GONE : View.VISIBLE);
        textProperty.setVisibility(propertyMenus.isEmpty() ? View.GONE : View.VISIBLE);
        recycleProperty.setVisibility(propertyMenus.isEmpty() ? View.GONE : View.VISIBLE);
        estateAdapter.notifyDataSetChanged();
        propertyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadRealEstateServicesCountSuccess(List<MenuCountBean> data) {
        if (isAdded()) {
            showCounts(estateMenus, data, estateAdapter);
            // Property counts are requested only after the estate answer, whether it succeeds or
            // fails.
            PinKongSDK.getInstance().loadPropertyServiceCount();
        }
    }

    @Override
    public void onLoadRealEstateServicesCountFailure() {
        if (isAdded()) {
            PinKongSDK.getInstance().loadPropertyServiceCount();
        }
    }

    @Override
    public void onLoadPropertyServiceCountSuccess(List<MenuCountBean> data) {
        if (isAdded()) {
            showCounts(propertyMenus, data, propertyAdapter);
        }
    }

    /**
     * A failed property count leaves the shown counts as they were.
     */
    @Override
    public void onLoadPropertyServiceCountFailure() {
    }

    /** A menu's count is the sum of the unread counts of the record types under its id. */
    private static void showCounts(List<MenuBean> menus, List<MenuCountBean> counts, MenuAdapter adapter) {
        // Each menu's sum starts from zero, so a menu with no matching record shows no badge.
        for (MenuBean menu : menus) {
            int sum = 0;
            for (MenuCountBean count : counts) {
                // Prefix match: with menu id "7710", records "771001" with 3 unread and "771002"
                // with 2 give 5; a local id such as "pay" matches only record types that start
                // with it.
                if (count != null && count.RecordType != null && menu.MenuID != null
                        && count.RecordType.startsWith(menu.MenuID)) {
                    sum += count.UnReadCount;
                }
            }
            menu.IconCount = sum;
        }
        adapter.notifyDataSetChanged();
    }

    private static class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        MenuAdapter(List<MenuBean> data) {
            super(R.layout.item_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {
            // Counts above 99 read "99+", for example 120; a count of 0 hides the badge.
            helper.setText(R.id.text_menu_name, item.MenuName)
                    .setText(R.id.text_menu_count, item.IconCount > 99 ? "99+" : String.valueOf(item.IconCount))
                    .setVisible(R.id.text_menu_count, item.IconCount > 0);
        }
    }
}
