/*
 * Holds one image's path, display name, thumbnail, title, checked and selected flags, and its
 * position in the current list. Every field is public and read or written directly, with no
 * checks.
 */
package com.valrador.camera3d.model;

public class ImagePathInfo {

    /* 图库封面的路径   如果mAlbumDir不为空，那么图库封面就是这个图片 */
    public String thumbnail = null;
    /* 图片名字  如果mAlbumDir为空，显示的时候，居中显示， 否则就是图库名字*/
    public String name = null;
    /* 这个图片，被勾选中了，相当于图库被勾选中 */
    public boolean checked = false;
    /* 这个图片，被选中了，在图片界面，表示选中，其他为图库界面，表示 这个图库里面有选中的图片 */
    public boolean selected = false;
    public String title;
    /* 图片路径 */
    public String imagePath;
    /* 这个图片，在当前列表中的位置 */
    public int position;


    public ImagePathInfo() {
    }

    /**
     * Sets only the path and the selected flag; every other field keeps its default.
     */
    public ImagePathInfo(String path, boolean selected) {
        imagePath = path;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints only the image path.
        return "mImagePath=" + imagePath;
    }
}
