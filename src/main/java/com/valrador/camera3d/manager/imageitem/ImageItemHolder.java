/*
 * A single process-wide holder whose getItems returns the live list itself, so a screen that fills
 * or clears it changes what every later reader sees.
 */
package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.model.StereoImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The current album's image list, handed from screen to screen.
 */
public class ImageItemHolder {

    private static final ImageItemHolder instance = new ImageItemHolder();

    private final List<StereoImageItem> items = new ArrayList<StereoImageItem>();

    public static ImageItemHolder getInstance() {
        return instance;
    }

    public List<StereoImageItem> getItems() {
        return items;
    }
}
