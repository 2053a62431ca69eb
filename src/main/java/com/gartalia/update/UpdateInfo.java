package com.gartalia.update;

/** A newer version as the update server describes it. */
class UpdateInfo {
    /** The update type that may not be refused: the dialog's other button quits the app. */
    static final int TYPE_FORCED = 2;

    int versionCode;
    String versionName;
    String description;
    /**
     * 0 when the server omits it. existApkFile then accepts any non-empty file.
     */
    long fileSize;
    String downloadUrl;
    /**
     * 0 when the server omits it, which means the offer is not forced.
     */
    int updateType;

    @Override
    public String toString() {
        return versionName + " (" + versionCode + ", type " + updateType + ", " + fileSize + " bytes) " + downloadUrl;
    }
}
