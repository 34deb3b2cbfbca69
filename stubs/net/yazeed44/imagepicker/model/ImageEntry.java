// Stand-in for yazeed44 ImagePicker's ImageEntry: one picked image, by file path.
package net.yazeed44.imagepicker.model;

public class ImageEntry {
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }
}
