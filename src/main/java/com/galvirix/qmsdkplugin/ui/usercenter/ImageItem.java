package com.galvirix.qmsdkplugin.ui.usercenter;

import java.io.Serializable;

/**
 * A picture of the album picker: its path, whether it is picked, its date and media id.
 */
class ImageItem implements Serializable {
    String path;
    boolean picked;
    long date;
    long id;

    ImageItem() {
    }

    ImageItem(String path, boolean picked, long date, long id) {
        this.path = path;
        this.picked = picked;
        this.date = date;
        this.id = id;
    }

    boolean matchesPath(String other) {
        return path != null && path.equalsIgnoreCase(other);
    }
}
