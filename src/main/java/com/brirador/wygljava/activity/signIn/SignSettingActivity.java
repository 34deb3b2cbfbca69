/*
 * Edits the clock-in rule passed in by the caller. Its places and WiFi networks appear in two
 * lists that are backed directly by the rule's own LocationList and WifiList. Adding a place from
 * the search screen, adding the connected WiFi, or tapping a row's delete button all change those
 * lists in place. Nothing reaches the server until the title bar's save button sends both lists at
 * once, and only the success answer tagged HR_saveWorkRule closes the screen. A location fix keeps
 * the city that the place search opens with up to date.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckAppE;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.data.entity.signIn.SettingSaveE;
import com.brirador.wygljava.agent.data.entity.signIn.WifiE;
import com.brirador.wygljava.agent.data.entity.work.SignTuneSurround;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 考勤规则设置
 * The rule of one clock-in app (extra "CheckApp", a CheckAppE from the rule list of SignSettingFragment): its check-in
 * places (found through SignSearchActivity) and WiFi networks (the one the phone is connected to). Saving sends the
 * whole lists with HR_saveWorkRule and returns RESULT_OK, so the rule list reloads.
 */
public class SignSettingActivity extends BaseActivity {

    /**
     * Request code of the place search; onActivityResult only reads results that carry it.
     */
    private static final int SELECT_PLACE = 1;
    /** Allowed distance in metres of a newly added place (the value of the protocol's sample). */
    private static final int DEFAULT_OFFSET = 1000;

    private HomeTitleBar titleBar;
    private TextView txvAppName, txvAppLocation, txvAddPlace, txvAddWifi;
    private ListView lsvPlace, lsvWifi;

    /**
     * The rule being edited; its two lists are the same objects the adapters show and the save
     * request sends.
     */
    private CheckAppE checkApp;
    private ItemAdapter<PlaceE> placeAdapter;
    private ItemAdapter<WifiE> wifiAdapter;
    /**
     * City handed to the place search; it stays empty until a location fix or a search result
     * supplies one.
     */
    private String city = "";
    private B_SignIn bllOn = new B_SignIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_setting);
        // Without a rule there is nothing to edit, so the screen closes before any view is bound.
        checkApp = (CheckAppE) getIntent().getSerializableExtra("CheckApp");
        if (checkApp == null) {
            finish();
            return;
        }
        // Both lists are made non-null here because the adapters, the WiFi duplicate check and the
        // save all use them directly.
        if (checkApp.LocationList == null) checkApp.LocationList = new ArrayList<>();
        if (checkApp.WifiList == null) checkApp.WifiList = new ArrayList<>();
        initView();
        initListener();
        locateCity();
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("考勤设置");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("保存");
        txvAppName = (TextView) findViewById(R.id.txvAppName);
        txvAppLocation = (TextView) findViewById(R.id.txvAppLocation);
        txvAddPlace = (TextView) findViewById(R.id.txvAddPlace);
        txvAddWifi = (TextView) findViewById(R.id.txvAddWifi);
        lsvPlace = (ListView) findViewById(R.id.lsvPlace);
        lsvWifi = (ListView) findViewById(R.id.lsvWifi);

        // An app code, when present, follows the name in full-width brackets; an empty code adds
        // nothing.
        txvAppName.setText(checkApp.AppName + (TextUtils.isEmpty(checkApp.AppCode) ? "" : "（" + checkApp.AppCode + "）"));
        txvAppLocation.setText(checkApp.AncestorName);
        placeAdapter = new ItemAdapter<PlaceE>(this, checkApp.LocationList) {
            @Override
            String title(PlaceE item) {
                return item.CheckPlace;
            }

            @Override
            String detail(PlaceE item) {
                // With an address the line reads the address, two spaces, then the distance; a
                // place with an empty address and Offset 1000 shows only 1000米内.
                return (TextUtils.isEmpty(item.CheckAddress) ? "" : item.CheckAddress + "  ") + item.Offset + "米内";
            }
        };
        lsvPlace.setAdapter(placeAdapter);
        wifiAdapter = new ItemAdapter<WifiE>(this, checkApp.WifiList) {
            @Override
            String title(WifiE item) {
                return item.WifiSsid;
            }

            @Override
            String detail(WifiE item) {
                return item.WifiMacAddress;
            }
        };
        lsvWifi.setAdapter(wifiAdapter);
    }

    private void initListener() {
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                runRunnableSaveSetting();
            }
        });
        txvAddPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignSettingActivity.this, SignSearchActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, SELECT_PLACE);
            }
        });
        txvAddWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addConnectedWifi();
            }
        });
    }

    /** The place search looks in a city: the one the phone is in, which the user can change there. */
    private void locateCity() {
        // The listener is set before getLocationClient is called; a callback with an empty city
        // name leaves the last known city in place.
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String cityName, String district, String errMsg) {
                if (!TextUtils.isEmpty(cityName)) {
                    city = cityName;
                }
            }
        });
        mApplication.getLocationClient();
    }

    private void addConnectedWifi() {
        String ssid = Utils.getConnectWifiSsid(this);
        String mac = Utils.getConnectWifiMac(this);
        // An empty MAC or SSID, or the placeholder SSID Android reports when it cannot read the
        // name, means there is no usable connection to add.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            toastShow("请先连接考勤WiFi", Toast.LENGTH_SHORT);
            return;
        }
        // Networks are told apart by MAC address with case ignored, so the same access point is
        // not added twice even if its SSID differs or its letters are cased differently.
        for (WifiE wifi : checkApp.WifiList) {
            if (mac.equalsIgnoreCase(wifi.WifiMacAddress)) {
                toastShow("该WiFi已添加", Toast.LENGTH_SHORT);
                return;
            }
        }
        WifiE wifi = new WifiE();
        wifi.AppID = checkApp.ID;
        wifi.WifiSsid = ssid;
        wifi.WifiMacAddress = mac;
        // Adding to the rule's own list and notifying is enough for the row to appear; the server
        // hears of it only on save.
        checkApp.WifiList.add(wifi);
        wifiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a result without data, adds nothing.
        if (requestCode == SELECT_PLACE && resultCode == RESULT_OK && data != null) {
            SignTuneSurround surround = (SignTuneSurround) data.getSerializableExtra("SignTuneSurround");
            // A result without coordinates cannot become a check-in place.
            if (surround == null || surround.location == null) {
                return;
            }
            // Keeps the city the user switched to during the search, so the next search opens
            // there.
            if (!TextUtils.isEmpty(data.getStringExtra("City"))) {
                city = data.getStringExtra("City");
            }
            PlaceE place = new PlaceE();
            place.AppID = checkApp.ID;
            place.CheckPlace = surround.name;
            place.CheckAddress = surround.address;
            // Coordinates are stored as their decimal text.
            place.CheckLat = String.valueOf(surround.location.lat);
            place.CheckLng = String.valueOf(surround.location.lng);
            place.Offset = DEFAULT_OFFSET;
            checkApp.LocationList.add(place);
            placeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the complete lists, including rows removed or added on this screen, rather than only
     * the changes.
     */
    private void runRunnableSaveSetting() {
        SettingSaveE entity = new SettingSaveE();
        entity.ID = checkApp.ID;
        entity.LocationList = checkApp.LocationList;
        entity.WifiList = checkApp.WifiList;
        showLoadingMessage();
        mHttpTask.doRequest(bllOn.saveSetting(entity));
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String httpTag) {
        super.onHttpSuccess(responseData, httpTag);
        // Other responses passing through the base class leave the screen open.
        if ("HR_saveWorkRule".equals(httpTag)) {
            toastShow("保存成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }
    }

    /** A place or a WiFi network of the rule, with a button that takes it off the list. */
    private abstract static class ItemAdapter<T> extends ArrayAdapter<T> {

        /**
         * This is the same list given to ArrayAdapter, so removing from it changes both the rows
         * shown and the rule's list that gets saved.
         */
        private final List<T> items;

        ItemAdapter(Context context, List<T> items) {
            // Resource 0 is never inflated, since getView supplies its own row layout.
            super(context, 0, items);
            this.items = items;
        }

        abstract String title(T item);

        abstract String detail(T item);

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.basic_list_item_sign_setting, parent, false);
            }
            T item = getItem(position);
            ((TextView) convertView.findViewById(R.id.txvName)).setText(title(item));
            ((TextView) convertView.findViewById(R.id.txvDetail)).setText(detail(item));
            ImageView imvDelete = (ImageView) convertView.findViewById(R.id.imvDelete);
            // The listener is set again on each bind, so a recycled row removes the item at the
            // position it now shows.
            imvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
