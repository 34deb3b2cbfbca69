/*
 * Edits one field of the user's profile, picked by the int extra "name": 9 signature, 10 mobile
 * phone, 11 office phone, 12 email, 13 sex, 14 birthday, 15 current role, which is view-only.
 * initView shows the matching input, prefills it from LocalStoreSingleton and sets the title and
 * UpdateType. The save button wired in onResume validates text input, then run copies the value
 * into its field and sends a BuserInfoReset request through mHttpTask. When the reply arrives with
 * action "900801", onHttpSuccess stores the new value locally, returns it to the caller and
 * finishes.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.userInfo.BuserInfoReset;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.lang.reflect.Field;

public class UserResetInfoActivity extends BaseActivity{
    private static final String TAG = "ResetPwdActivity";
    private EditText userNewInfoInput;
    private DatePicker birthday;
    private String info;
    private String Detail="修改信息";
    private RelativeLayout man;
    private RelativeLayout female;
    /**
     * num is the field code from the intent and is read again by run and onHttpSuccess; UpdateType
     * is the server's code for that field and stays null for 15 or any code outside 9 to 15.
     */
    private Integer num,UpdateType;
    private ImageView img_man,img_female;
    /**
     * "1" for man, "2" for female; it stays "-1" until a stored value or a tap sets it, and it is
     * sent with every request whatever field is edited.
     */
    private String Sex="-1";
    /**
     * Only the field matching num is filled by run; the others are sent as null.
     */
    private String Birthday,MobilePhone,OfficePhone,Email,Signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_reset_info);
        initView();
    }

    private void initView(){
        Intent intent=getIntent();
        // A missing extra gives -1, which passes the num <= 12 test below, so the text box shows
        // but no switch case matches and the title stays "修改信息".
        num = intent.getIntExtra("name",-1);
        mTitleBar = (HomeTitleBar)findViewById(R.id.user_reset_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
        userNewInfoInput = (EditText)findViewById(R.id.user_new_info_input);
        userNewInfoInput.setSelection(userNewInfoInput.getText().length());
        man = (RelativeLayout)findViewById(R.id.my_info_setting_sex_man_rely);
        female = (RelativeLayout)findViewById(R.id.my_info_setting_sex_female_rely);
        birthday = (DatePicker)findViewById(R.id.user_new_birthday_input);
        img_man = (ImageView)findViewById(R.id.man_img);
        img_female = (ImageView)findViewById(R.id.female_img);
        // Codes 9 to 12 and 15 share the text box, 13 shows the two sex rows and 14 shows the date
        // picker; each layout part is made visible only for its own code.
        if (num<=12)
        {
            userNewInfoInput.setVisibility(View.VISIBLE);
        }
        if (num==13)
        {
            man.setVisibility(View.VISIBLE);
            female.setVisibility(View.VISIBLE);
        }
        if (num==14)
        {
            birthday.setVisibility(View.VISIBLE);
        }
        if(num==15 )
        {
            userNewInfoInput.setVisibility(View.VISIBLE);
        }
        switch (num){
            case 9:
                Detail="个性签名";
                UpdateType=6;
                userNewInfoInput.setText(LocalStoreSingleton.getInstance().getSignature());
                break;
            case 10:
                Detail="手机";
                UpdateType=1;
                userNewInfoInput.setText(LocalStoreSingleton.getInstance().getMobilePhone());
                break;
            case 11:
                Detail="办公室电话";
                UpdateType=5;
                userNewInfoInput.setText(LocalStoreSingleton.getInstance().getOfficeNum());
                break;
            case 12:
                Detail="电子邮箱";
                UpdateType=4;
                userNewInfoInput.setText(LocalStoreSingleton.getInstance().geteMail());
                break;
            case 13:
                Detail="性别";
                UpdateType=2;
                // The store keeps sex as the label 男 or 女; each is mapped to its code and check
                // mark, while an empty value hides both marks and leaves Sex at "-1".
                if (LocalStoreSingleton.getInstance().getSex().equals("男")){
                    checkItem(1);
                    Sex = "1";
                }
                if (LocalStoreSingleton.getInstance().getSex().equals("女")){
                    checkItem(2);
                    Sex = "2";
                }
                if (LocalStoreSingleton.getInstance().getSex().equals("")){
                    checkItem(3);
                }
                break;
            case 14:
                Detail="生日";
                UpdateType=3;
                // The stored birthday is split on "-" as year, month, day; DatePicker months start
                // at 0, so "1990-5-7" becomes init(1990, 4, 7). With no stored value the picker
                // keeps its own starting date.
                if(!LocalStoreSingleton.getInstance().getBirthday().equals("")){
                    String[] date=LocalStoreSingleton.getInstance().getBirthday().split("-");
                    birthday.init(Integer.valueOf(date[0]), (Integer.valueOf(date[1]) -1), Integer.valueOf(date[2]), new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                        }
                    });
                    // The picker is only restyled when a stored birthday was loaded.
                    setDateClor();
                }
                break;
            case 15:
                Detail="当前角色";
                // The role cannot be changed: the save button is hidden and the box disabled, so
                // run is never reached for 15.
                mTitleBar.setRightBtnVisibleBC(View.GONE);
                userNewInfoInput.setText(LocalStoreSingleton.getInstance().getCurrentRole());
                userNewInfoInput.setEnabled(false);
                userNewInfoInput.setSelectAllOnFocus(false);
                break;
        }
        mTitleBar.setCenterTitle(Detail);
    }

    /**
     * Walks the fields declared directly on the DatePicker's own class and, for those named
     * mYearPicker, mDayPicker and mMonthPicker, makes the inner view visible with narrow padding
     * and sets the "timepicker_input" text at 26 inside the system view with id year, month or
     * day. If no field has these names nothing changes.
     */
    void setDateClor() {
        try {
            java.lang.reflect.Field[] datePickerfFields = birthday.getClass().getDeclaredFields();
            for (java.lang.reflect.Field datePickerField : datePickerfFields) {
                if ("mYearPicker".equals(datePickerField.getName())) {
                    datePickerField.setAccessible(true);
                    Object dayPicker = new Object();
                    dayPicker = datePickerField.get(birthday);
                    ((View) dayPicker).setVisibility(View.VISIBLE);
                    ((View) dayPicker).setPadding(-2, 0, -2, 0);

                    // If no view carries this system id, test is null and the next lookup throws;
                    // the general catch below logs it and the remaining fields are skipped.
                    final View test = this.findViewById(Resources.getSystem()
                            .getIdentifier("year", "id", "android"));
                    final EditText test_et = (EditText)test.findViewById(Resources.getSystem().getIdentifier("timepicker_input", "id", "android"));
                    test_et.setTextSize(26);
                    test_et.setPadding(-3,0,-3,0);

                }
                if ("mDayPicker".equals(datePickerField.getName())) {
                    datePickerField.setAccessible(true);
                    Object dayPicker = new Object();
                    dayPicker = datePickerField.get(birthday);
                    ((View) dayPicker).setVisibility(View.VISIBLE);
                    ((View) dayPicker).setPadding(-2, 0, -2, 0);

                    final View test = this.findViewById(Resources.getSystem()
                            .getIdentifier("month", "id", "android"));

                    final EditText test_et = (EditText)test.findViewById(Resources.getSystem().getIdentifier("timepicker_input", "id", "android"));
                    test_et.setTextSize(26);
                    test_et.setPadding(-3,0,-3,0);

                }

                if ("mMonthPicker".equals(datePickerField.getName())) {
                    datePickerField.setAccessible(true);
                    Object monthPicker = new Object();
                    monthPicker = datePickerField.get(birthday);
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                    ((View) monthPicker).setPadding(-2, 0, -2, 0);


                    final View test = this.findViewById(Resources.getSystem()
                            .getIdentifier("day", "id", "android"));
                    final EditText test_et = (EditText)test.findViewById(Resources.getSystem().getIdentifier("timepicker_input", "id", "android"));
                    test_et.setTextSize(26);
                    test_et.setPadding(-3,0,-3,0);
                }
            }
        }
        catch(SecurityException  mE)
        {
            Log.d("ERROR", mE.getMessage());
        }
        catch(IllegalArgumentException  mE)
        {
            Log.d("ERROR", mE.getMessage());
        }
        catch(IllegalAccessException  mE)
        {
            Log.d("ERROR", mE.getMessage());
        }
        catch(Exception  mE)
        {
            Log.d("ERROR", mE.getMessage());
        }
    }


    /**
     * 1 shows the man mark, 2 the female mark and 3 hides both; any other value leaves the marks
     * as they were. Callers set Sex themselves.
     */
    void checkItem(Integer sex) {
        switch (sex) {
            case 1:
                img_man.setVisibility(View.VISIBLE);
                img_female.setVisibility(View.GONE);
                break;
            case 2:
                img_man.setVisibility(View.GONE);
                img_female.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_man.setVisibility(View.GONE);
                img_female.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Copies the checked text or the picked date into the field for num; for 13 the Sex already
     * set by taps is used as it stands. getReqData receives all six values plus UpdateType, and
     * the outcome is handled in onHttpSuccess below.
     */
    private void run(){
        switch (num){
            case 12:
                Email = info;
                break;
            case 11:
                OfficePhone = info;
                break;
            case 10:
                MobilePhone = info;
                break;
            case 9:
                Signature = info;
                break;
            case 14:
                // Month is turned back to 1-based with no zero padding, so a picker at 1990, month
                // 4, day 7 gives "1990-5-7", the same form initView splits.
                Birthday = birthday.getYear()+"-"+(birthday.getMonth()+1)+"-"+birthday.getDayOfMonth();
                break;
        }

        showLoadingMessage();
        BaseRequestBean<BuserInfoReset> requestData = new BaseRequestBean<>();
        BuserInfoReset reset = new BuserInfoReset();
        requestData.t = reset;
        requestData.Data = reset.getReqData(Birthday,MobilePhone,OfficePhone,Email,Sex,Signature,UpdateType);
        mHttpTask.doRequest(requestData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on each resume and replace the previous ones.
        mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {

                // Only the text fields are checked: trimmed empty input is refused, 10, 11 and 12
                // must also pass their Utils format test, and 9 only needs to be non-empty. Sex
                // and birthday go straight to run.
                if (num <= 12) {
                    info = userNewInfoInput.getText().toString().trim();
                    if (info.length() == 0) {
                        toastShow("数据不能为空", Toast.LENGTH_SHORT);
                        userNewInfoInput.requestFocus();
                        return;
                    }
                    switch (num) {
                        case 10:
                            if (!Utils.isMobilePhone(info)) {
                                toastShow("请输入正确手机号码", Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                        case 11:
                            if (!Utils.isOfficePhone(info)) {
                                toastShow("请输入正确的办公室号码，如8888-88888888", Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                        case 12:
                            if (!Utils.isEmail(info)) {
                                toastShow("请填入正确的邮箱", Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                    }
                }
                run();
            }
        });

        // A tap only records the code and moves the check mark; nothing is sent until save is
        // pressed.
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sex = "1";
                checkItem(1);
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sex = "2";
                checkItem(2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String action)
    {
        super.onHttpSuccess(responseData, action);
        Log.d(TAG, "LoginActivity responseData=" + responseData);
        // Only the profile update reply is handled; any other action does nothing here.
        if (action.equals("900801"))
        {
            toastShow("设置成功",Toast.LENGTH_SHORT);

            Intent intent = new Intent();

            // The new value goes back in the "name" extra and into the local store, so the caller
            // can show it and the next visit prefills it. For 13 the code is turned back into its
            // label; at "-1" only the extra is set.
            switch (num){
                case 12:
                    intent.putExtra("name", Email);
                    LocalStoreSingleton.getInstance().storeeMail(Email);
                    break;
                case 11:
                    intent.putExtra("name", OfficePhone);
                    LocalStoreSingleton.getInstance().storeOfficeNum(OfficePhone);
                    break;
                case 10:
                    intent.putExtra("name", MobilePhone);
                    LocalStoreSingleton.getInstance().storeMobilePhone(MobilePhone);
                    break;
                case 9:
                    intent.putExtra("name", Signature);
                    LocalStoreSingleton.getInstance().storeSignature(Signature);
                    break;
                case 14:
                    intent.putExtra("name", Birthday);
                    LocalStoreSingleton.getInstance().storeBirthday(Birthday);
                    break;
                case 13:
                    intent.putExtra("name", Sex);
                    if (Sex.equals("1"))
                        LocalStoreSingleton.getInstance().storeSex("男");
                    if (Sex.equals("2"))
                        LocalStoreSingleton.getInstance().storeSex("女");
                    break;
            }
            // The result code is num itself, 9 to 14, so the caller can tell which field changed
            // from the code alone.
            setResult(num, intent);
            finish();
        }
    }
    @Override
    public void onHttpFailure(BaseResponseData responseData, String action) {
        super.onHttpFailure(responseData, action);
    }
}
