/*
 * Callback for raster events that carries a view number and a corrected flag.
 */
package com.valrador.sdsdk;

public interface RasterListener {
    public void onRaster(int viewNumber, boolean corrected);
}
