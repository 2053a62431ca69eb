package com.valrador.camera3d.manager.album;

/**
 * Shell: written by a later issue.
 */
public class AlbumManager2 {

    public static boolean hasAlbum() {
        return false;
    }
}
