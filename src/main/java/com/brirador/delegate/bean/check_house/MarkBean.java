/*
 * Pairs a point with a color and serializes itself by hand: the color goes through default
 * serialization, and the point is written as a presence flag and two floats, then rebuilt on read.
 */
package com.brirador.delegate.bean.check_house;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MarkBean implements Serializable {

    /**
     * Android's PointF is not Serializable, so the point is written as its coordinates instead.
     */
    private transient PointF mPoint;
    private int mMarkColor;

    /**
     * Stores the given PointF reference, not a copy, so later changes to that object's x or y show
     * in this mark.
     */
    public MarkBean(PointF point, int markColor) {
        mPoint = point;
        mMarkColor = markColor;
    }

    public static MarkBean createMarkBean(float x, float y, int markColor) {
        PointF point = new PointF(x, y);
        MarkBean markBean = new MarkBean(point, markColor);
        return markBean;
    }

    public PointF getPoint() {
        return mPoint;
    }

    public void setPoint(PointF mPoint) {
        this.mPoint = mPoint;
    }

    public int getMarkColor() {
        return mMarkColor;
    }

    public void setMarkColor(int mMarkColor) {
        this.mMarkColor = mMarkColor;
    }

    @Override
    public String toString() {
        return "MarkBean{" +
                "mPoint=" + mPoint +
                ", mMarkColor=" + mMarkColor +
                '}';
    }

    /**
     * Write order is color, flag, x, y, and readObject must read in that same order; point (12.5,
     * 40) gives color, true, 12.5f, 40f, while a null point gives color, false.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mPoint != null);
        if (mPoint != null) {
            out.writeFloat(mPoint.x);
            out.writeFloat(mPoint.y);
        }
    }

    /**
     * When the flag is false nothing more is read and mPoint stays null, the default for a
     * transient field after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            float x = in.readFloat();
            float y = in.readFloat();
            mPoint = new PointF(x, y);
        }
    }
}
