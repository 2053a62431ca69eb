package com.valrador.camera3d.manager.thrift;

import java.io.Serializable;

/**
 * A cloud image: from the server's listing or from the local record of it. Two records are the
 * same image when their cloud ids match.
 */
public class UploadImageInfo implements Serializable {
    /** The cloud file id. */
    public int id;
    public String name;
    /** The image's address (the server's file URL). */
    public String imagePath;
    /** The thumbnail's address. */
    public String thumbPath;
    public String uploadTime;
    public boolean selected;
    public boolean video;

    /**
     * Equality and hash go by the cloud id alone, so a listing entry and its local record match
     * even when their names, paths or flags differ.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof UploadImageInfo && ((UploadImageInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
