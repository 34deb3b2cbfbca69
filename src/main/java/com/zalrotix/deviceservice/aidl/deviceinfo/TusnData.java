package com.zalrotix.deviceservice.aidl.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of {@link IDeviceInfo#getTUSN}. Nothing in this tree reads its fields, so it holds only
 * what crossing the binder needs: {@code CREATOR} and {@code writeToParcel}.
 */
public class TusnData implements Parcelable {

    public TusnData() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing; any added field must be written and read
     * in the same order.
     */
    protected TusnData(Parcel in) {
    }

    public static final Creator<TusnData> CREATOR = new Creator<TusnData>() {
        @Override
        public TusnData createFromParcel(Parcel source) {
            return new TusnData(source);
        }

        @Override
        public TusnData[] newArray(int size) {
            return new TusnData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
