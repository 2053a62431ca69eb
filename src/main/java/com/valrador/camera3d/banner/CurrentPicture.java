package com.valrador.camera3d.banner;

/** The weekly picture whose detail page is open (set by the list before it opens the page). */
public class CurrentPicture {
    /**
     * Static and shared; null until the list sets it.
     */
    public static RecommendItem item;
}
