/*
 * Records the stocktake result of one asset in the local database, with no network call. onCreate
 * loads the row from AssetsCheck_Sql, by AssetsID when that extra is present and otherwise by ID.
 * It fills the read-only fields and preselects the stored result, remark and photos. save maps the
 * checked button back to a result code, stamps the user and the time, writes the row and then the
 * photos keyed by the row ID, and returns RESULT_OK. onActivityResult passes camera and picker
 * results to the photo grid.
 */
package com.brirador.wygljava.activity.assetsCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.assets.AssetsCheck_Sql;
import com.brirador.wygljava.agent.data.entity.assets.AssetsListDetailE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

/**
 * Counts one asset of a downloaded inventory, offline: the item (extra ID) or the scanned asset
 * (extra AssetsID) gets a result (1 正常, 2 更新, 3 遗失, 4 报废, 5 调拨), a remark and photos, and is
 * marked for upload; the list uploads it later.
 */
public class AssetsCheckDetailActivity extends BaseActionBarActivity {

    /** Photos of the count, as the list's upload reads them. */
    private static final short FILE_KIND = 50;
    /**
     * The button at index i stands for result code i + 1, so the order must follow the codes; for
     * example rbLost at index 2 is result 3.
     */
    private static final int[] RESULT_BUTTONS = {R.id.rbNormal, R.id.rbUpdate, R.id.rbLost, R.id.rbScrap, R.id.rbTransfer};

    private AssetsCheck_Sql bSql;
    private B_Photo_Sql bPhotoSql;
    private AssetsListDetailE detail;
    /**
     * One ReturnCodeE is reused as the status output of every database call on this screen.
     */
    private final ReturnCodeE rc = new ReturnCodeE();

    private RadioGroup rdgResult;
    private EditText edtRemark;
    private MediaTakerGridView gvPhotos;
    private GridImageAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assets_check_detail);
        // The check database comes from a shared instance; the photo helper is created for each
        // screen.
        bSql = AssetsCheck_Sql.getInstance(this);
        bPhotoSql = new B_Photo_Sql(this);

        HomeTitleBar titleBar = findViewById(R.id.title_lay);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        String title = getIntent().getStringExtra("DepartmentName");
        titleBar.setCenterTitle(title == null ? "资产盘点" : title);

        // The extra's presence decides the lookup, not its value, so a scanned AssetsID of 0 still
        // takes the AssetsID path.
        if (getIntent().hasExtra("AssetsID")) {
            detail = bSql.GetPlanDetailSignalByQueryAssetsID(getIntent().getIntExtra("AssetsID", 0), rc);
        } else {
            detail = bSql.GetPlanDetailSignalByQueryID(getIntent().getIntExtra("ID", 0), rc);
        }
        // With no row found, the screen shows a toast and closes; the return keeps the rest of
        // onCreate from touching a null detail.
        if (detail == null) {
            Toast.makeText(this, "未找到该资产的盘点信息，请先下载", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_assets_name)).setText(detail.AssetsName);
        ((TextView) findViewById(R.id.tv_assets_code)).setText(detail.AssetsCode);
        ((TextView) findViewById(R.id.tv_assets_spec)).setText(detail.Spec);
        ((TextView) findViewById(R.id.tv_assets_value)).setText(detail.OrgValue + "");
        ((TextView) findViewById(R.id.tv_assets_place)).setText(detail.Place);
        ((TextView) findViewById(R.id.tv_assets_keeper)).setText(detail.CustodianName);
        ((TextView) findViewById(R.id.tv_assets_user)).setText(detail.NowUserName);

        rdgResult = findViewById(R.id.rdgResult);
        // Only codes 1 to 5 preselect a button, so 0 or any other value leaves none checked; for
        // example Result 4 checks RESULT_BUTTONS[3], rbScrap.
        if (detail.Result >= 1 && detail.Result <= RESULT_BUTTONS.length) {
            rdgResult.check(RESULT_BUTTONS[detail.Result - 1]);
        }
        edtRemark = findViewById(R.id.edtRemark);
        edtRemark.setText(detail.Remark);

        // Reads photos stored earlier under this row ID and FILE_KIND, so reopening the item shows
        // the photos saved before.
        List<String> photos = bPhotoSql.GetPhotoNameList(detail.ID, FILE_KIND);
        adp = new GridImageAdapter(this, photos);
        gvPhotos = findViewById(R.id.gvPhotos);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 3, adp, 0, false);

        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        int result = 0;
        // A RadioGroup checks at most one button, so at most one index matches; for example
        // rbTransfer at index 4 gives result 5.
        for (int i = 0; i < RESULT_BUTTONS.length; i++) {
            if (rdgResult.getCheckedRadioButtonId() == RESULT_BUTTONS[i]) {
                result = i + 1;
            }
        }
        // 0 means no button is checked; nothing is written.
        if (result == 0) {
            toastShow("请选择盘点结果", Toast.LENGTH_SHORT);
            return;
        }
        detail.Result = result;
        detail.Remark = edtRemark.getText().toString().trim();
        detail.UserID = LocalStoreSingleton.getInstance().getUserId();
        detail.UserName = LocalStoreSingleton.getInstance().getUserName();
        detail.OpDate = DataUtils.getNowToFormatLong();
        detail.MobileInventory = 1;
        detail.IsNeedUpLoad = 1;
        // A negative Code means the row was not written; the screen stays open with its entries,
        // and no photos are saved.
        if (bSql.updateAssetsDetailCheck(detail, rc).Code < 0) {
            toastShow("保存失败", Toast.LENGTH_SHORT);
            return;
        }
        PhotoE photoE = new PhotoE();
        // Both table IDs are the local row ID, the same key GetPhotoNameList reads in onCreate,
        // which is how the photos are found again.
        photoE.ClientTableID = detail.ID;
        photoE.ServerTableID = detail.ID;
        photoE.IsUpLoad = 0;
        photoE.FileKind = FILE_KIND;
        // Saves the file names the grid adapter holds at the moment of saving.
        bPhotoSql.Save(photoE, adp.getFileNames());

        // Lets the caller tell a saved count from a back press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, with its request code, to the photo grid.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }
}
