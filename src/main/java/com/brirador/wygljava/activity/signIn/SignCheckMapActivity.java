/*
 * Draws the check-in places passed in the intent on a Baidu map, each as a shaded circle of its
 * allowed radius with a pin and a label bubble. It also places one marker for the user's current
 * position. getNowLocation borrows the application's shared LocationClient and registers a
 * callback that stops the client after each result. The callback then moves markerMe and the
 * camera there, and the locate button repeats the request. The MapView is driven by the activity
 * lifecycle, and finish stops the client.
 */
package com.brirador.wygljava.activity.signIn;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

/**
 * 打卡记录地图查看
 * 
 */
public class SignCheckMapActivity extends BaseActivity {

	private HomeTitleBar titleBar;
	private MapView mapView;
	private ImageView imvMyLocation;
	private LocationClient locationClient;
	private BaiduMap baiduMap;

	/**
	 * Created on the first location result and moved on later ones, so only one own-position
	 * marker exists.
	 */
	private Marker markerMe;
	@SuppressWarnings("rawtypes")
	private List<PlaceE> lstCheckPlace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sign_check_map);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		mapView = (MapView) findViewById(R.id.mapView);
		imvMyLocation = (ImageView) findViewById(R.id.imvMyLocation);

		titleBar.setCenterTitle("我的位置");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);

		mapView.showZoomControls(false);
		mapView.showScaleControl(true);
		mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);

		baiduMap = mapView.getMap();
		// The built-in location layer stays off; the own position is drawn as an ordinary marker
		// instead.
		baiduMap.setMyLocationEnabled(false);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(19.5f);
		baiduMap.setMapStatus(mapStatusUpdate);

		UiSettings uiSettings = baiduMap.getUiSettings();
		// Rotation and tilt gestures are off, which keeps the map flat.
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// May be null, in which case setCheckPlaceView draws nothing.
		lstCheckPlace = (List<PlaceE>) getIntent().getSerializableExtra("CheckPlaceList");
		getNowLocation();
		setCheckPlaceView();
	}

	private void initListener() {
		imvMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNowLocation();
			}
		});
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void finish() {
		// locationClient is assigned by getNowLocation, which initData always calls. Stopping it
		// here keeps the shared client from running on after this screen closes.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	/**
	 * 获取自己的当前位置
	 */
	private void getNowLocation() {
		// Setup runs once. The scan span is set to 5000 ms, and this screen's callback is
		// registered with the application.
		if (locationClient == null) {
			locationClient = mApplication.getLocationClient();
			locationClient.getLocOption().setScanSpan(5 * 1000);
			mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
				@Override
				public void myLocationCallBack(BDLocation location, String currentCity, String district, String errMsg) {
					// Stopped on every result, so each start yields a single position.
					locationClient.stop();
					if (TextUtils.isEmpty(errMsg)) {
						setMyLocationView(new LatLng(location.getLatitude(), location.getLongitude()));
						moveToMyPosition();
					} else {
						toastShow(errMsg, Toast.LENGTH_SHORT);
					}
				}
			});
		}

		// Restarting forces a fresh request when the locate button is tapped while a request is
		// still running.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient.start();
	}

	private void moveToMyPosition() {
		if (markerMe != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(markerMe.getPosition());
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	private void setMyLocationView(LatLng latlng) {
		if (markerMe == null) {
			markerMe = addOverlayOptions(latlng, BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.icon_location_sign_me,
					Utils.dp2px(this, 35), Utils.dp2px(this, 45)));
		} else {
			markerMe.setPosition(latlng);
		}
	}

	@SuppressWarnings("rawtypes")
	private void setCheckPlaceView() {
		if (lstCheckPlace != null) {
			for (PlaceE place : lstCheckPlace) {
				// CheckLat and CheckLng are strings parsed with Double.valueOf, which throws
				// NumberFormatException on non-numeric text. Offset becomes the circle radius.
				LatLng latlng = new LatLng(Double.valueOf(place.CheckLat), Double.valueOf(place.CheckLng));

				// The fill is the stroke colour with alpha 0x33, about 20% opacity.
				CircleOptions circle = new CircleOptions().center(latlng).radius(place.Offset).fillColor(Color.parseColor("#3373aaf7"))
						.stroke(new Stroke(1, Color.parseColor("#73aaf7")));
				baiduMap.addOverlay(circle);
				addOverlayOptions(latlng, BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.icon_location_sign_place,
						Utils.dp2px(this, 35), Utils.dp2px(this, 45)));

				// The label bubble is built in code and rendered to a bitmap. Its 48 dp bottom
				// padding lifts the text above the 45 dp place pin, which shares the same point.
				LinearLayout lnlPlace = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lnlPlace.setLayoutParams(params);
				lnlPlace.setPadding(0, 0, 0, Utils.dp2px(this, 48));
				lnlPlace.setOrientation(LinearLayout.VERTICAL);
				lnlPlace.setGravity(Gravity.CENTER);

				TextView txvPlace = new TextView(this);
				txvPlace.setLayoutParams(params);
				int padding = Utils.dp2px(this, 8);
				txvPlace.setPadding(padding, padding, padding, padding);
				txvPlace.setBackgroundResource(R.drawable.corner_bg);
				txvPlace.setTextColor(Color.parseColor("#333333"));
				txvPlace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txvPlace.setText("办公地点：" + place.CheckPlace);
				lnlPlace.addView(txvPlace);

				ImageView imvArrow = new ImageView(this);
				LinearLayout.LayoutParams imvParams = new LinearLayout.LayoutParams(Utils.dp2px(this, 14), Utils.dp2px(this, 9));
				// The negative margin overlaps the arrow with the bubble's lower edge.
				imvParams.topMargin = Utils.dp2px(this, -2);
				imvArrow.setLayoutParams(imvParams);
				imvArrow.setScaleType(ImageView.ScaleType.FIT_XY);
				imvArrow.setImageResource(R.drawable.equip_top_down);
				lnlPlace.addView(imvArrow);

				addOverlayOptions(latlng, BitmapUtils.getBitmapFromView(lnlPlace));
			}
		}
	}

	/**
	 * Adds a growing marker at latlng and returns it so the caller can keep it, as
	 * setMyLocationView does with markerMe.
	 */
	private Marker addOverlayOptions(LatLng latlng, Bitmap bitmap) {
		BitmapDescriptor cur = BitmapDescriptorFactory.fromBitmap(bitmap);
		MarkerOptions options = new MarkerOptions().icon(cur).animateType(MarkerOptions.MarkerAnimateType.grow).position(latlng);
		return (Marker) baiduMap.addOverlay(options);
	}
}
