/*
 * Draws a walking route on a Baidu map from the "Points" list passed in the intent. initData
 * centers the map on the first point with usable coordinates, then registers listeners and adds
 * one marker per point plus a gray polyline. A marker click or a tap in the detail list goes
 * through selectMaker, which moves the map and, after the animation delay, shows an info window
 * and the detail list for that index. A plain map click hides both. Lifecycle calls are forwarded
 * to the MapView.
 */
package com.brirador.wygljava.activity.quality;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HXQualityCheckDetailMapPointListLay;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class HXQualityCheckDetailMapActivity extends BaseActivity {

    private HomeTitleBar titleBar;
    /**
     * 地图
     */
    private MapView mapView;
    /**
     * Taken from mapView.getMap(); every overlay, info window and listener goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * 列表弹窗
     */
    private HXQualityCheckDetailMapPointListLay lnlDetail;

    /**
     * 地理定位点数据
     */
    private List<HxCheckDetailMapPointE> lstPoint;

    /**
     * 地图状态改变响应延时
     */
    private final int MAP_STATUS_ANIMATE_DELAY = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_hx_quality_check_detail_map);

        initView();
        initData();

    }


    private void initView(){

        titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        titleBar.setCenterTitle("行走路线");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(false);

        //地图缩放状态
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(20.5f);
        baiduMap.setMapStatus(msUpdate);

        UiSettings mUiSettings = baiduMap.getUiSettings();
        //禁止手势操作地图旋转
        mUiSettings.setRotateGesturesEnabled(false);
        //禁止俯视手势操作地图旋转
        mUiSettings.setOverlookingGesturesEnabled(false);

        lnlDetail = (HXQualityCheckDetailMapPointListLay) findViewById(R.id.lnlDetail);

        // The detail list and info window start hidden, without animation.
        hideOverlayWindow(false);

    }

    private void initData(){

        // A null or empty extra shows the error dialog, and no listeners or overlays are added.
        lstPoint = (List<HxCheckDetailMapPointE>) getIntent().getSerializableExtra("Points");
        if(lstPoint != null && !lstPoint.isEmpty()){
            moveToFirstPoint();
            addMapListener();
            addOverlayMark();
            addOverlayLine();
        }else{
            showErrorDialog("无定位信息");
        }

    }

    /**
     * Centers on the first entry whose coordinates pass isLatLngRegular. Example: if the first
     * entry is (0, 0) and the second is (31.2, 121.5), the map moves to the second. If no entry
     * passes, the map is hidden and an error dialog opens.
     */
    private void moveToFirstPoint(){

        LatLng firstLatLng = null;
        for(HxCheckDetailMapPointE point : lstPoint){
            LatLng ll = getLatLng(point);
            if(isLatLngRegular(ll)){
                firstLatLng = ll;
                break;
            }
        }

        if(firstLatLng != null){
            moveMap(firstLatLng);
        }else {
            showErrorDialog("异常的定位信息");
        }

    }

    /**
     * Hides the map and shows a confirm dialog; confirming finishes the activity.
     */
    private void showErrorDialog(String str){

        mapView.setVisibility(View.GONE);
        showConfirmDialog("提醒", str, "确定", null, true, new OnDialogListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });

    }

    /**
     * Adds one marker per list entry and stores its index i under "Position" so that clicks map
     * back to lstPoint. Entries that fail isLatLngRegular still get a marker, but its layout holds
     * no icon or label.
     */
    private void addOverlayMark() {

        for (int i = 0; i < lstPoint.size(); i++){

            HxCheckDetailMapPointE point = lstPoint.get(i);

            LatLng ll = getLatLng(point);

            //生成view
            RelativeLayout rlLay = new RelativeLayout(this);
            // The container, icon and label share the same 45×42 dp size so the label sits over
            // the pin; the 5 dp bottom padding lifts the text within it.
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(Utils.dp2px(this, 45), Utils.dp2px(this, 42));
            rlLay.setLayoutParams(vlp);
            ImageView icon = new ImageView(this);
            icon.setLayoutParams(vlp);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setImageResource(R.drawable.icon_gcoding);
            TextView txv = new TextView(this);
            txv.setLayoutParams(vlp);
            txv.setPadding(0, 0, 0, Utils.dp2px(this, 5));
            txv.setGravity(Gravity.CENTER);
            txv.setTextColor(getResources().getColor(R.color.white));
            txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txv.setText(point.Tag);
            if (isLatLngRegular(ll)){
                rlLay.addView(icon);
                rlLay.addView(txv);
            }

            // The assembled layout is rendered to a bitmap by BitmapUtils.getBitmapFromView and
            // used as the marker icon.
            BitmapDescriptor markBitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmapFromView(rlLay));

            OverlayOptions option = new MarkerOptions()
                    .icon(markBitmap)
                    .position(ll)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);

            Marker marker = (Marker) baiduMap.addOverlay(option);

            Bundle bundle = new Bundle();
            bundle.putInt("Position", i);
            marker.setExtraInfo(bundle);

            markBitmap.recycle();

        }

    }

    /**
     * Connects only the points that pass isLatLngRegular, in list order. Any exception while
     * building or adding the line is printed, and the markers stay on the map.
     */
    private void addOverlayLine(){

        List<LatLng> llList = new ArrayList<>();

        for(HxCheckDetailMapPointE point : lstPoint){
            if (isLatLngRegular(getLatLng(point)))
                llList.add(getLatLng(point));
        }

        try{

            PolylineOptions overlayOption = new PolylineOptions()
                    .width(Utils.dp2px(this, 4))
                    .color(Color.GRAY)
                    .points(llList);
            baiduMap.addOverlay(overlayOption);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Inflates the window layout with PointName and CheckStateStr, renders it to a bitmap and
     * anchors it at the point with a -20 dp y offset.
     */
    private void addOverlayWindow(int position){

        HxCheckDetailMapPointE point = lstPoint.get(position);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.hx_quality_check_detail_map_window, null);

        TextView txvName = (TextView) view.findViewById(R.id.txvName);
        TextView txvInfo = (TextView) view.findViewById(R.id.txvInfo);

        txvName.setText(point.PointName);
        txvInfo.setText(point.CheckStateStr);


        BitmapDescriptor markBitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmapFromView(view));

        InfoWindow infoWindow = new InfoWindow(markBitmap, getLatLng(point), Utils.dp2px(this, -20), null);
        baiduMap.showInfoWindow(infoWindow);

        markBitmap.recycle();

    }

    /**
     * Hands the full point list to the detail view on each call, then shows the entry at position.
     */
    private void showDetailWindow(int position){

        lnlDetail.setAdapter(this, lstPoint);
        lnlDetail.showItem(position);

    }

    private void hideOverlayWindow(boolean isAnim){

        baiduMap.hideInfoWindow();
        lnlDetail.hide(isAnim);

    }

    private void moveMap(LatLng latLng){

        MapStatusUpdate msg = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(msg, MAP_STATUS_ANIMATE_DELAY);

    }

    /**
     * Coordinates that fail isLatLngRegular only show a toast. Otherwise the old info window is
     * hidden first, the map animates to the point, and after MAP_STATUS_ANIMATE_DELAY the info
     * window and detail list for that index are shown.
     */
    private void selectMaker(final int position){
        LatLng ll = getLatLng(lstPoint.get(position));
        if (isLatLngRegular(ll)){
            baiduMap.hideInfoWindow();
            moveMap(ll);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addOverlayWindow(position);
                    showDetailWindow(position);
                }
            }, MAP_STATUS_ANIMATE_DELAY);
        }else {
            toastShow("异常的定位信息", Toast.LENGTH_SHORT);
        }
    }

    private LatLng getLatLng(HxCheckDetailMapPointE point){
        return new LatLng(point.PointLat, point.PointLng);
    }

    /**
     * 判断经纬度是否正常
     */
    private boolean isLatLngRegular(LatLng ll){
        // A coordinate that is exactly 0 in either axis counts as irregular; for example (0,
        // 121.5) is rejected.
        return ll.latitude != 0 && ll.longitude != 0;
    }




    private void addMapListener() {

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                hideOverlayWindow(true);

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Reads the list index stored on the marker in addOverlayMark.
                int position = marker.getExtraInfo().getInt("Position");
                selectMaker(position);

                return false;
            }
        });

        lnlDetail.setOnItemClickListener(new HXQualityCheckDetailMapPointListLay.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectMaker(position);
            }
        });

    }

    @Override
    protected void onResume() {
        // The MapView is resumed, paused and destroyed along with the activity; onDestroy also
        // drops the reference after destroying it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

}
