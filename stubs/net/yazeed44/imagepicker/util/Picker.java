// Stand-in for yazeed44 ImagePicker's Picker: picks images through the system gallery (ACTION_GET_CONTENT, several at once in MULTIPLE_IMAGES mode) and hands their file paths to the PickListener.
package net.yazeed44.imagepicker.util;

import android.content.Context;
import android.content.Intent;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.util.ArrayList;

public class Picker {
    public enum PickMode { SINGLE_IMAGE, MULTIPLE_IMAGES }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    /** The picker waiting for the gallery's answer; a listener can't travel in an Intent. */
    static Picker current;

    final Context context;
    final PickListener listener;
    final int themeResId;
    PickMode pickMode = PickMode.SINGLE_IMAGE;
    int limit = Integer.MAX_VALUE;

    private Picker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        themeResId = builder.themeResId;
        pickMode = builder.pickMode;
        limit = builder.limit;
    }

    public void startActivity() {
        current = this;
        Intent intent = new Intent(context, PickerActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private final PickListener listener;
        private final int themeResId;
        private PickMode pickMode = PickMode.SINGLE_IMAGE;
        private int limit = Integer.MAX_VALUE;

        public Builder(Context context, PickListener listener, int themeResId) {
            this.context = context;
            this.listener = listener;
            this.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        /** At most this many images are handed on. */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /** The system gallery takes no photos, so there is no camera button to remove. */
        public Builder disableCaptureImageFromCamera() {
            return this;
        }

        /** The system gallery draws its own buttons; the colour setters below have nothing to colour. */
        public Builder setFabBackgroundColor(int color) {
            return this;
        }

        public Builder setFabBackgroundColorWhenPressed(int color) {
            return this;
        }

        public Builder setDoneFabIconTintColor(int color) {
            return this;
        }

        public Builder setImageBackgroundColorWhenChecked(int color) {
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }
}
