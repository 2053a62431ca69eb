/*
 * Groups one album's name, cover, image list and image count, which starts at 0.
 */
package com.valrador.camera3d.model;

import java.util.List;

/**
 * 一个相册
 */
public class AlbumGroup {
    public String name;
    public String cover;
    public List<StereoImageItem> images;
    public int count = 0;
}
