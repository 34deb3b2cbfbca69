// Stand-in for the Baidu map SDK's MapView: draws its BaiduMap's overlays around the map centre (Web Mercator) on a plain background, pans by drag and passes taps on markers and on the map to the listeners. Children: 0 the map, 1 the logo, 2 the zoom buttons, 3 the scale.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;

    private final BaiduMap map = new BaiduMap(this);
    private final Surface surface;
    private final TextView logo;
    private final LinearLayout zoomControls;
    private final TextView scale;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        logo = new TextView(context);
        logo.setText("map");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        Button in = new Button(context);
        in.setText("+");
        in.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + 1)));
        Button out = new Button(context);
        out.setText("-");
        out.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom - 1)));
        zoomControls.addView(in);
        zoomControls.addView(out);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        scale = new TextView(context);
        scale.setTextColor(Color.DKGRAY);
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
        redraw();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLogoPosition(LogoPosition position) {
        int horizontal = position.name().contains("left") ? Gravity.LEFT : position.name().contains("Right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        int vertical = position.name().endsWith("Top") ? Gravity.TOP : Gravity.BOTTOM;
        ((LayoutParams) logo.getLayoutParams()).gravity = horizontal | vertical;
        logo.requestLayout();
    }

    /**
     * This does nothing here; Baidu's MapView resumes its map rendering in onResume and pauses it
     * in onPause, which this view doesn't need because it draws only when redrawn.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only empties the overlays and the info window, so the view stays usable; Baidu's
     * MapView releases the map itself, after which it must not be used.
     */
    public void onDestroy() {
        map.overlays.clear();
        map.infoWindow = null;
    }

    void redraw() {
        double metresPer100px = metresPerPixel(map.target.latitude) * 100 * getResources().getDisplayMetrics().density;
        scale.setText(metresPer100px >= 1000 ? String.format("%.1f km", metresPer100px / 1000) : String.format("%d m", Math.round(metresPer100px)));
        surface.invalidate();
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
    }

    private double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize();
    }

    private double[] world(LatLng p) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    PointF toScreen(LatLng p) {
        double[] w = world(p), c = world(map.target);
        return new PointF((float) (w[0] - c[0] + surface.getWidth() / 2.0), (float) (w[1] - c[1] + surface.getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double[] c = world(map.target);
        double wx = c[0] + x - surface.getWidth() / 2.0, wy = c[1] + y - surface.getHeight() / 2.0;
        double lng = wx / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX, downY, lastX, lastY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(240, 237, 229));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Overlay overlay : map.overlays) {
                if (overlay instanceof Polyline) {
                    Polyline line = (Polyline) overlay;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(line.width);
                    paint.setColor(line.color);
                    for (int i = 1; i < line.points.size(); i++) {
                        PointF a = toScreen(line.points.get(i - 1)), b = toScreen(line.points.get(i));
                        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                    }
                } else if (overlay instanceof Circle) {
                    Circle circle = (Circle) overlay;
                    if (circle.center == null) continue;
                    PointF c = toScreen(circle.center);
                    float r = (float) (circle.radius / metresPerPixel(circle.center.latitude));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(circle.fillColor);
                    canvas.drawCircle(c.x, c.y, r, paint);
                    if (circle.stroke != null) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(circle.stroke.strokeWidth);
                        paint.setColor(circle.stroke.color);
                        canvas.drawCircle(c.x, c.y, r, paint);
                    }
                }
            }
            for (Overlay overlay : map.overlays) {
                if (!(overlay instanceof Marker)) continue;
                Marker marker = (Marker) overlay;
                if (marker.getPosition() == null) continue;
                PointF p = toScreen(marker.getPosition());
                if (marker.icon != null) {
                    canvas.drawBitmap(marker.icon, p.x - marker.icon.getWidth() / 2f, p.y - marker.icon.getHeight(), null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 6 * getResources().getDisplayMetrics().density, paint);
                }
            }
            InfoWindow window = map.infoWindow;
            if (window != null && window.bitmap != null && window.position != null) {
                PointF p = toScreen(window.position);
                canvas.drawBitmap(window.bitmap, p.x - window.bitmap.getWidth() / 2f, p.y + window.yOffset - window.bitmap.getHeight(), null);
            }
        }

        private Marker markerAt(float x, float y) {
            for (int i = map.overlays.size() - 1; i >= 0; i--) {
                if (!(map.overlays.get(i) instanceof Marker)) continue;
                Marker marker = (Marker) map.overlays.get(i);
                if (marker.getPosition() == null) continue;
                PointF p = toScreen(marker.getPosition());
                float w = marker.icon == null ? 24 : marker.icon.getWidth(), h = marker.icon == null ? 24 : marker.icon.getHeight();
                if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) return marker;
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a one-finger drag and single taps are handled; Baidu's MapView also zooms by
            // pinch and by double tap.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    map.target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    redraw();
                    return true;
                case MotionEvent.ACTION_UP:
                    float slop = 10 * getResources().getDisplayMetrics().density;
                    if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) return true;
                    // Taps are tested against markers only, so a tap on the info window reaches
                    // the map click listener; its OnInfoWindowClickListener, which Baidu's SDK
                    // calls on such a tap, is never called here.
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null && map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    } else if (marker == null && map.mapClickListener != null) {
                        map.mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
