/*
 * Stand-in for the native stereo-image library behind {@link LibImgFun}: a Robolectric shadow of
 * its native methods, for runs with {@code instrumentedPackages = "com.valrador.stereoImgLib"}
 * (Robolectric then skips the library load). The merge puts the left and right shots side by side
 * at a common height (no alignment of the pair); the effect lays the mask picture over the photo
 * and writes a JPEG (no animated/video output).
 */
package com.valrador.stubs.stereoimglib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.valrador.stereoImgLib.Info;
import com.valrador.stereoImgLib.LibImgFun;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(value = LibImgFun.class, isInAndroidSdk = false)
public class ShadowLibImgFun {

    public static final int ERR_INPUT = 1;
    public static final int ERR_WRITE = 2;

    /**
     * Puts the left and right pictures side by side at the height of the lower one (each scaled to
     * it) and returns the ARGB pixels; the size goes into Info.width and Info.height.
     */
    @Implementation
    protected static int[] affineTransformBitmap(Info info, Bitmap left, Bitmap right) {
        if (left == null || right == null) {
            Info.errCode = ERR_INPUT;
            return null;
        }
        int height = Math.min(left.getHeight(), right.getHeight());
        int leftWidth = left.getWidth() * height / left.getHeight();
        int rightWidth = right.getWidth() * height / right.getHeight();
        Bitmap merged = Bitmap.createBitmap(leftWidth + rightWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(left, null, new Rect(0, 0, leftWidth, height), null);
        canvas.drawBitmap(right, null, new Rect(leftWidth, 0, leftWidth + rightWidth, height), null);
        int[] pixels = new int[merged.getWidth() * height];
        merged.getPixels(pixels, 0, merged.getWidth(), 0, 0, merged.getWidth(), height);
        Info.width = merged.getWidth();
        Info.height = height;
        Info.errCode = 0;
        merged.recycle();
        return pixels;
    }

    /**
     * Lays the mask picture over the whole picture and writes a JPEG at dstPath. The mask
     * configuration and the animated (video) form are not made.
     */
    @Implementation
    protected static int makeDynamicEffect(Info info, Bitmap picture, String maskFile, String maskConfigFile,
            String dstPath, boolean isDynamic, Context context, AssetManager assets) {
        Bitmap mask = BitmapFactory.decodeFile(maskFile);
        if (picture == null || mask == null) {
            Info.errCode = ERR_INPUT;
            return Info.errCode;
        }
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(mask, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        try (FileOutputStream fos = new FileOutputStream(dstPath)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            Info.errCode = 0;
        } catch (IOException e) {
            Info.errCode = ERR_WRITE;
        }
        Info.width = out.getWidth();
        Info.height = out.getHeight();
        out.recycle();
        mask.recycle();
        return Info.errCode;
    }
}
