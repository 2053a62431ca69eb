package com.valrador.camera3d.manager.album;

/**
 * Whether the app's 3D album holds anything yet (the movie maker and the VR gallery need it).
 */
public class AlbumManager2 {

    public static boolean hasAlbum() {
        return !AlbumManager.load3dAlbum().isEmpty();
    }
}
