/*
 * Describes one picture of a stereo album: a local path or cloud address, a display name, a
 * thumbnail, checked and selected flags, and a timestamp for sorting. It is Serializable, so it
 * can travel in Intents and Bundles.
 */
package com.valrador.camera3d.model;

import java.io.Serializable;

/**
 * 双目相册中的每一张图片
 */
public class StereoImageItem implements Serializable {
    /* 图库封面的路径   如果mAlbumDir不为空，那么图库封面就是这个图片 */
    public String thumbnail = null;
    /* 图片名字  如果mAlbumDir为空，显示的时候，居中显示， 否则就是图库名字*/
    public String name = null;
    /* 这个图片，被勾选中了，相当于图库被勾选中 */
    public boolean checked = false;
    /* 这个图片，被选中了，在图片界面，表示选中，其他为图库界面，表示 这个图库里面有选中的图片 */
    public boolean selected = false;
    /* 图片路径，或者云端地址 */
    public String imagePath;
    /* 图片按时间排序用的 */
    public long timestamp;

    public StereoImageItem() {
    }

    /**
     * Sets only the path and the selected flag; the timestamp stays 0 until it is assigned.
     */
    public StereoImageItem(String path, boolean selected) {
        imagePath = path;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Includes only the image path.
        return "StereoImageItem [mImagePath=" + imagePath + "]";
    }

}
