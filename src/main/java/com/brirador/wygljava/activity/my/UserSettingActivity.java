/*
 * Shows the signed-in user's profile, read from LocalStoreSingleton, and opens an editor for each
 * editable row. Tapping a row starts UserResetInfoActivity with a request code, also passed in the
 * "name" extra, or starts ImageEditActivity for the head photo. onActivityResult then writes the
 * returned "name" string into the matching label without rereading the store. The head photo is
 * loaded from a fixed file path. When the photo editor returns, the image caches are cleared and
 * the photo is reloaded. Click listeners are attached in onResume, so they are replaced each time
 * the screen resumes.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ImageEditActivity;

import java.io.File;

public class UserSettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    /**
     * Created anew on every initData call, including the call made after a photo edit returns.
     */
    private ColorHeadPhotoUtils colorHeadPhotoUtils;

    private RelativeLayout my_info_setting_headicon_rely, my_info_setting_phoneNum_rely, my_info_setting_officeNum_rely, my_info_setting_eMail_rely, my_info_setting_birthday_rely, my_info_setting_signature_rely,
            my_info_setting_current_role, my_info_setting_sex_rely;
    private TextView tvName, tvDepartment, tvPhoneNum, tveMail, tvOfficePhone, tvBirthday, tvSignature, tvSex, tvCurrentRole, tvCurrentBusiness;
    private ToggleButton tglOnOff;

    private CircleImageView imvPhoto;
    private TextView txvPhoto;

    /**
     * targetPicDir holds the full path of the local head image, Constants.Head_PIC plus
     * "/head.jpg", and is built in initData; the photo editor is opened on this same path.
     */
    private String fromPicDir, targetPicDir;
    private String headPicName;

    /**
     * Request code for the photo editor. It is kept apart from the codes 9 to 15 used by the text
     * rows, so onActivityResult can tell the results apart.
     */
    private final int UPLOAD_HEAD_IMG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_my_info_setting);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.my_info_setting_title);

        {
            mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);// 返回键可见
            mTitleBar.setCenterTitle("个人信息");// 中间标题
        }

        my_info_setting_headicon_rely = (RelativeLayout) findViewById(R.id.my_info_setting_headicon_rely);
        my_info_setting_phoneNum_rely = (RelativeLayout) findViewById(R.id.my_info_setting_phoneNum_rely);
        my_info_setting_officeNum_rely = (RelativeLayout) findViewById(R.id.my_info_setting_officeNum_rely);
        my_info_setting_eMail_rely = (RelativeLayout) findViewById(R.id.my_info_setting_eMail_rely);
        my_info_setting_sex_rely = (RelativeLayout) findViewById(R.id.my_info_setting_sex_rely);
        my_info_setting_birthday_rely = (RelativeLayout) findViewById(R.id.my_info_setting_birthday_rely);
        my_info_setting_signature_rely = (RelativeLayout) findViewById(R.id.my_info_setting_signature_rely);
        my_info_setting_current_role = (RelativeLayout) findViewById(R.id.my_info_setting_current_role);
        imvPhoto = (CircleImageView) findViewById(R.id.imvPhoto);
        txvPhoto = (TextView) findViewById(R.id.txvPhoto);

        tvName = (TextView) findViewById(R.id.my_info_name);
        tvPhoneNum = (TextView) findViewById(R.id.my_info_phoneNum);
        tvDepartment = (TextView) findViewById(R.id.my_info_department);
        tvSex = (TextView) findViewById(R.id.my_info_sex);
        tvBirthday = (TextView) findViewById(R.id.my_info_birthday);
        tveMail = (TextView) findViewById(R.id.my_info_eMail);
        tvOfficePhone = (TextView) findViewById(R.id.my_info_officeNum);
        tvSignature = (TextView) findViewById(R.id.my_info_signature);
        tvCurrentRole = (TextView) findViewById(R.id.my_info_current_role);
        tvCurrentBusiness = (TextView) findViewById(R.id.my_info_current_business);

        // Concatenating with an empty string turns whatever getUserName returns into a String
        // before it is displayed.
        tvName.setText(LocalStoreSingleton.getInstance().getUserName() + "");
        tvDepartment.setText(LocalStoreSingleton.getInstance().getDepartmentName());
        tvPhoneNum.setText(LocalStoreSingleton.getInstance().getMobilePhone());
        tveMail.setText(LocalStoreSingleton.getInstance().geteMail());
        tvOfficePhone.setText(LocalStoreSingleton.getInstance().getOfficeNum());
        tvSex.setText(LocalStoreSingleton.getInstance().getSex());
        tvBirthday.setText(LocalStoreSingleton.getInstance().getBirthday());
        tvSignature.setText(LocalStoreSingleton.getInstance().getSignature());
        String myRole = LocalStoreSingleton.getInstance().getCurrentRole();
        // When the stored role is comma-separated, only the first entry is shown: "manager,clerk"
        // splits into two parts and displays "manager". A value without a comma is shown whole.
        if (myRole.contains(",")) {
            String[] mStrRole = myRole.split(",");
            tvCurrentRole.setText(mStrRole[0]);
        } else {
            tvCurrentRole.setText(LocalStoreSingleton.getInstance().getCurrentRole());
        }
        tvCurrentBusiness.setText(LocalStoreSingleton.getInstance().getCurrentBusiness());
    }

    private void initData() {
        colorHeadPhotoUtils = new ColorHeadPhotoUtils();

        headPicName = "head.jpg";
        // The file name is fixed, so every photo edit writes to and is read back from the same
        // path.
        targetPicDir = Constants.Head_PIC + "/" + headPicName;
        File headPic = new File(targetPicDir);

        colorHeadPhotoUtils.setPhoto(LocalStoreSingleton.getInstance().getUserId(), LocalStoreSingleton.getInstance().getUserName(), headPic.exists() ? "file://" + targetPicDir : null, txvPhoto, imvPhoto,
                LocalStoreSingleton.getInstance().getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 编辑头像
        my_info_setting_headicon_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(UserSettingActivity.this, ImageEditActivity.class);
                mIntent.putExtra("Title", "头像");
                mIntent.putExtra("ImgUrl", "file://" + targetPicDir);
                mIntent.putExtra("IsCanEdit", true);
                mIntent.putExtra("IsCrop", true);
                mIntent.putExtra("Pick", true);
                mIntent.putExtra("Capture", true);
                mIntent.putExtra("UploadType", 498);
                startActivityForResult(mIntent, UPLOAD_HEAD_IMG);
            }
        });
        // 编辑签名
        my_info_setting_signature_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 9);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 9);
            }
        });
        // 编辑手机号
        my_info_setting_phoneNum_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 10);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 10);
            }
        });
        // 编辑办公电话
        my_info_setting_officeNum_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 11);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        // 编辑邮箱
        my_info_setting_eMail_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 12);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 12);
            }
        });
        // 编辑性别
        my_info_setting_sex_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 13);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 13);
            }
        });
        // 编辑出生日期
        my_info_setting_birthday_rely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 14);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 14);
            }
        });
        // 编辑当前角色
        my_info_setting_current_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", 15);
                intent.setClass(UserSettingActivity.this, UserResetInfoActivity.class);
                startActivityForResult(intent, 15);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled result returns before the switch and also skips super.onActivityResult.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case UPLOAD_HEAD_IMG:
                mImageLoader.clearMemoryCache();
                mImageLoader.clearDiskCache();
                initData();
                // Sets this screen's own result to OK for whatever started it, but only after a
                // photo edit.
                setResult(RESULT_OK);
                break;
            case 9: // 修改签名
                // Text editors return the new value in the "name" extra, and it is shown exactly
                // as returned.
                tvSignature.setText(intent.getStringExtra("name"));
                break;
            case 10: // 修改手机号
                tvPhoneNum.setText(intent.getStringExtra("name"));
                break;
            case 11: // 修改办公电话
                tvOfficePhone.setText(intent.getStringExtra("name"));
                break;
            case 12: // 修改邮箱
                tveMail.setText(intent.getStringExtra("name"));
                break;
            case 13: // 修改性别
                // The editor returns a code rather than text: "1" shows 男 and "2" shows 女, and any
                // other value leaves the label as it was.
                if (intent.getStringExtra("name").equals("1")) {
                    tvSex.setText("男");
                }
                if (intent.getStringExtra("name").equals("2")) {
                    tvSex.setText("女");
                }
                break;
            case 14: // 修改出生年月日
                tvBirthday.setText(intent.getStringExtra("name"));
                break;
            default:
                break;
        }
        // Reached for every result that was not cancelled, after the switch has updated the
        // labels.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
