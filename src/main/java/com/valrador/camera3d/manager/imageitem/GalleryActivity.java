package com.valrador.camera3d.manager.imageitem;

/**
 * Result actions a preview sets for the album it was opened from.
 */
public class GalleryActivity {

    /** The ticked state of the previewed items changed. */
    public static final String ACTION_UPDATE_CHECKED_STATUS = "com.valrador.camera3d.action.UPDATE_CHECKED_STATUS";

    /** An item was deleted; the extra "path" names it. */
    public static final String ACTION_DELETE_IMAGE_ITEM = "com.valrador.camera3d.action.DELETE_IMAGE_ITEM";
}
