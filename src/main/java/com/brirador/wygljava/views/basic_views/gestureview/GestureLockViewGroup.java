/*
 * Square view that draws nine points in three rows, follows a touch path across them and compares
 * the ordered result with an answer array. onTouchEvent adds each point as the finger enters it.
 * onDraw fills the chosen points, joins them with lines and trails a line to the finger. Lifting
 * the finger reports a copy of the ids, counts a wrong try and clears the list. setAnswer must be
 * called before a gesture for matching and try counting to happen.
 */
package com.brirador.wygljava.views.basic_views.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: a 3 x 3 grid of points, numbered 1 to 9 row by row. Drawing across them selects
 * them in order; when the finger lifts, the selected ids are reported with whether they match the
 * answer. After a set number of wrong tries with an answer set, onUnmatchedExceedBoundary follows.
 */
public class GestureLockViewGroup extends FrameLayout {

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched, List<Integer> ids);

        void onUnmatchedExceedBoundary();
    }

    private static final int COUNT = 3;
    private static final int TRY_TIMES = 5;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> choose = new ArrayList<>();
    private int[] answer;
    private int tryTimes = TRY_TIMES;
    private float lastX, lastY;
    private boolean touching;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so the points would not be drawn without this.
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#66008bec"));
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
        tryTimes = TRY_TIMES;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is made square from the smaller side, so getWidth also serves as the height in
        // the geometry below; when one side measures 0, the larger side is used.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return getWidth() / (float) COUNT;
    }

    private float centerX(int id) {
        // Ids run row by row: id 6 is column (5 % 3) = 2, and in centerY it is row 5 / 3 = 1.
        return cell() * ((id - 1) % COUNT + 0.5f);
    }

    private float centerY(int id) {
        return cell() * ((id - 1) / COUNT + 0.5f);
    }

    /** The point (1-9) under x, y, or 0 when x, y is outside every point. */
    int pointAt(float x, float y) {
        float cell = cell();
        if (cell <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getWidth()) return 0;
        int id = (int) (y / cell) * COUNT + (int) (x / cell) + 1;
        float dx = x - centerX(id), dy = y - centerY(id);
        // A hit needs the finger within cell / 3 of the centre, twice the drawn radius of cell /
        // 6. With width 300, cell is 100, and x 150, y 250 falls in row 2, column 1, which is id 8
        // with centre (150, 250), so it hits.
        return dx * dx + dy * dy <= cell * cell / 9 ? id : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cell() / 6;
        for (int id = 1; id <= COUNT * COUNT; id++) {
            boolean selected = choose.contains(id);
            pointPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            pointPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            pointPaint.setColor(selected ? Color.parseColor("#008bec") : Color.parseColor("#999999"));
            canvas.drawCircle(centerX(id), centerY(id), radius, pointPaint);
        }
        for (int i = 1; i < choose.size(); i++) {
            canvas.drawLine(centerX(choose.get(i - 1)), centerY(choose.get(i - 1)),
                    centerX(choose.get(i)), centerY(choose.get(i)), linePaint);
        }
        if (touching && !choose.isEmpty()) {
            int last = choose.get(choose.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), lastX, lastY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        switch (event.getAction()) {
            // ACTION_DOWN falls through into ACTION_MOVE on purpose, so the point under the first
            // touch is picked up too.
            case MotionEvent.ACTION_DOWN:
                choose.clear();
                touching = true;
            case MotionEvent.ACTION_MOVE:
                int id = pointAt(lastX, lastY);
                if (id > 0 && !choose.contains(id)) {
                    choose.add(id);
                    if (listener != null) listener.onBlockSelected(id);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                boolean matched = isMatched();
                // A try is counted only when an answer is set and something was drawn, so a tap on
                // empty space costs nothing.
                if (!matched && answer != null && !choose.isEmpty()) {
                    tryTimes--;
                }
                if (listener != null) {
                    // A copy is passed because choose is cleared right after the callback.
                    listener.onGestureEvent(matched, new ArrayList<>(choose));
                    // Once the count reaches 0, this fires after every later release until
                    // setAnswer resets it.
                    if (tryTimes <= 0) listener.onUnmatchedExceedBoundary();
                }
                choose.clear();
                break;
        }
        invalidate();
        return true;
    }

    private boolean isMatched() {
        // Order matters: answer {1, 2, 3} matches 1-2-3 only, not 3-2-1.
        if (answer == null || answer.length != choose.size()) return false;
        for (int i = 0; i < answer.length; i++) {
            if (answer[i] != choose.get(i)) return false;
        }
        return true;
    }
}
