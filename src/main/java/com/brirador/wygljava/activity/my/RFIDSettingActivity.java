/*
 * Offers six entry points: RFID or NFC tag setup for park inspection, equipment inspection and
 * quality checks. Each one opens the module setup screen with a type (1, 2 or 3) and an RFID flag.
 * Before that, each tap checks the stored precinct ID. If the ID is zero or less, the precinct
 * setting screen opens for a result instead, with a request code that encodes the chosen module
 * and mode. When that screen returns result code 1, onActivityResult maps the request code back to
 * the same type and flag and continues to the module screen.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 描述：RFID标签设置
 */

public class RFIDSettingActivity extends BaseActivity implements View.OnClickListener {
    private HomeTitleBar titleBar;
    /**
     * Request codes for the precinct screen. Each one names both the module and RFID versus NFC,
     * so onActivityResult can resume the right choice; all six must stay distinct.
     */
    private final int ACTIVITY_PARKINGRFIDSETTING_RFID = 11;//园区巡检RFID设置
    private final int ACTIVITY_PARKINGRFIDSETTING_NFC = 12;//园区巡检NFC设置
    private final int ACTIVITY_EQUIPSETTING_RFID = 22;//设备管理RFID设置
    private final int ACTIVITY_EQUIPSETTING_NFC = 23;//设备管理NFC设置
    private final int ACTIVITY_QUALITYSETTING_RFID = 33;//品质检查RFID设置
    private final int ACTIVITY_QUALITYSETTING_NFC = 34;//品质检查NFC设置

    /*
    * Type: 巡更点类型：1园区巡检，2设备巡检，3品质检查
    * */
    private int typeID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rfid_setting);

        initView();
    }

    private void initView() {
        titleBar = findViewById(R.id.title);
        titleBar.setCenterTitle("RFID标签设置");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        findViewById(R.id.tv_parking_rfid).setOnClickListener(this);
        findViewById(R.id.tv_parking_nfc).setOnClickListener(this);
        findViewById(R.id.tv_equit_rfid).setOnClickListener(this);
        findViewById(R.id.tv_equit_nfc).setOnClickListener(this);
        findViewById(R.id.tv_quality_rfid).setOnClickListener(this);
        findViewById(R.id.tv_quality_nfc).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same rule: with no precinct (ID <= 0), ask for one first;
        // otherwise go straight on. Example: tapping the equipment NFC item with no precinct sends
        // request code 23.
        int id = v.getId();
        if (id == R.id.tv_parking_rfid) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_PARKINGRFIDSETTING_RFID);
            } else {
                gotoMoudleRFIDSetting(1,true);
            }
        } else if (id == R.id.tv_parking_nfc) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_PARKINGRFIDSETTING_NFC);
            } else {
                gotoMoudleRFIDSetting(1,false);
            }
        } else if (id == R.id.tv_equit_rfid) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_EQUIPSETTING_RFID);
            } else {
                gotoMoudleRFIDSetting(2,true);
            }
        } else if (id == R.id.tv_equit_nfc) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_EQUIPSETTING_NFC);
            } else {
                gotoMoudleRFIDSetting(2,false);
            }
        } else if (id == R.id.tv_quality_rfid) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_QUALITYSETTING_RFID);
            } else {
                gotoMoudleRFIDSetting(3,true);
            }
        } else if (id == R.id.tv_quality_nfc) {
            if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
                gotoSetPrecent(ACTIVITY_QUALITYSETTING_NFC);
            } else {
                gotoMoudleRFIDSetting(3,false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 continues; any other result, such as a cancel, leaves the user on
        // this screen. Example: request 23 with result 1 opens the module screen with type 2 and
        // RFID false.
        if (resultCode == 1){
            if (requestCode == ACTIVITY_PARKINGRFIDSETTING_NFC){
                gotoMoudleRFIDSetting(1,false);
            }
            if (requestCode == ACTIVITY_EQUIPSETTING_NFC){
                gotoMoudleRFIDSetting(2,false);
            }
            if (requestCode == ACTIVITY_QUALITYSETTING_NFC){
                gotoMoudleRFIDSetting(3,false);
            }
            if (requestCode == ACTIVITY_PARKINGRFIDSETTING_RFID){
                gotoMoudleRFIDSetting(1,true);
            }
            if (requestCode == ACTIVITY_EQUIPSETTING_RFID){
                gotoMoudleRFIDSetting(2,true);
            }
            if (requestCode == ACTIVITY_QUALITYSETTING_RFID){
                gotoMoudleRFIDSetting(3,true);
            }
        }
    }

    /**
     * Started for a result so that the original tap can be resumed in onActivityResult once a
     * precinct is chosen.
     */
    private void gotoSetPrecent(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, SettingPrecinctActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The extra keys "type" and "ISRFID" are the same strings as the TYPE and ISRFID constants of
     * the recognition screen. Type is 1 park, 2 equipment or 3 quality, and IsRFID false means
     * NFC.
     */
    private void gotoMoudleRFIDSetting(int type,boolean IsRFID) {
        Intent intent = new Intent(this, ModuleForRFIDSettingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ISRFID",IsRFID);
        startActivity(intent);
    }
}
