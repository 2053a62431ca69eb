/*
 * Makes stereo 3D output files by decoding the source images, passing them with an Info instance
 * to LibImgFun native routines, and then reading Info's static errCode, width and height.
 * create3DPicture turns a left and right pair into one RGB_565 picture, saves it with a 150x150
 * JPEG thumbnail and returns one of the int result constants. createSpecialEffect lets native code
 * write an effect file to the destination. copyFilesFromAssets copies an asset tree onto storage.
 */
package com.valrador.stereoImgLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Handle3dHelper {
    private static final String TAG = "Handle3dHelper";

    /**
     * Only controls the entry log in the path-based create3DPicture.
     */
    private static final boolean DEBUG = true;

    public static final int MSG_CREATE_3D_PICTURE = 1;

    public static final int MSG_CREATE_3D_PICTURE_DONE = 2;
    public static final int MSG_CREATE_3D_PICTURE_ERROR = 3;

    public static final int MSG_CREATE_EFFECT_FILE = 12;
    public static final int MSG_CREATE_EFFECT_FILE_DONE = 13;
    public static final int MSG_CREATE_EFFECT_FILE_ERROR = 14;

    /**
     * Return codes of the create and copy methods, where 0 means success.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_3D_NOT_ENOUGH_MEMORY = 1;
    public static final int ERROR_3D_OTHERS = 2;
    public static final int ERROR_3D_CREATE_ERROR = 3;

    /**
     * Decodes only the bounds, so no pixel memory is allocated; it logs the width, height and MIME
     * type and returns nothing.
     */
    public static void getBitmapSize(String path){
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        int imageWidth = bitmapOptions.outWidth;
        int imageHeight = bitmapOptions.outHeight;
        String imageType = bitmapOptions.outMimeType;
        Log.d(TAG,"image width:" + imageWidth + ",imageHeight:" + imageHeight + ",imageType" + imageType);
    }
    public static int create3DPicture(String leftPath,String rightPath,String dstPath){
        if(DEBUG)Log.d(TAG,"create3DPicture-left:" + leftPath + " right:" + rightPath);

        Bitmap leftbitmap = null;
        Bitmap rightbitmap = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and it matches the config
        // of the output bitmap.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        
        leftbitmap = BitmapFactory.decodeFile(leftPath, bitmapOptions);
        // A decode failure ends here with ERROR_3D_CREATE_ERROR; nothing goes to the native call.
        if(null == leftbitmap){
            Log.i(TAG,"left image decode problem");
            return ERROR_3D_CREATE_ERROR;
        }

        rightbitmap = BitmapFactory.decodeFile(rightPath, bitmapOptions);
        if(null == rightbitmap){
            Log.i(TAG,"rigth image decode problem");
            // The left bitmap has already been decoded, so it is recycled before the error return.
            leftbitmap.recycle();
            return ERROR_3D_CREATE_ERROR;
        }

        Info info = new Info();

        long time = System.currentTimeMillis();
        // Both inputs are recycled right after this call. The returned pixels, together with
        // Info.width and Info.height, describe the combined image.
        int[] pixels = LibImgFun.affineTransformBitmap(info,leftbitmap,rightbitmap);

        leftbitmap.recycle();
        rightbitmap.recycle();
        System.gc();
        AppLog.debug(TAG,"errCode:"+Info.errCode);
        // Any nonzero native error ends here, and the pixels are not used.
        if(Info.errCode != 0){
            return ERROR_3D_CREATE_ERROR;
        }

        Bitmap bm = null;

        try{
            // The stride equals Info.width, so pixels must hold at least width*height ints; for
            // example, 1920x1080 needs 2,073,600.
            bm = Bitmap.createBitmap(pixels, 0, Info.width, Info.width, Info.height, Bitmap.Config.RGB_565);
        } catch(OutOfMemoryError e){
            Log.e(TAG,e.toString());
            return ERROR_3D_NOT_ENOUGH_MEMORY;
        }
        
        File file = new File(dstPath);

		//generate thumbnail.
		File thumbnailFile = FileManager.getThumbnailFile(dstPath);
        FileOutputStream thumbnailOut;
        try{
        	// The thumbnail is written first, so if its file cannot be opened the main picture is
        	// not written either.
        	Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bm, 150, 150);
    		thumbnailOut = new FileOutputStream(thumbnailFile);
    		thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, thumbnailOut);
    		thumbnailOut.close();
        	
            // Creates any missing parent directories so that the output stream can be opened.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            BitmapUtils.saveBitmap(bm,fos,dstPath);
            fos.close();
        } catch(FileNotFoundException e){
            e.printStackTrace();
            return ERROR_3D_OTHERS;
        } catch(IOException e1){
            e1.printStackTrace();
            return ERROR_3D_OTHERS;
        } finally{
            // Runs on every exit from the try, including both error returns, so the composed
            // bitmap is freed.
            bm.recycle();
        }

        // The elapsed time is in whole seconds by integer division, so 2500 ms logs 2s.
        AppLog.debug(TAG, "create3DPicture Done:" + rightPath + ":" + (System.currentTimeMillis() - time)/1000 + "s");

        return SUCCESS;
    }    
    
    /**
     * Runs the same pipeline from bitmaps that are already decoded; it recycles both arguments, so
     * callers must not use them afterwards.
     */
    public static int create3DPicture(Bitmap leftbitmap,Bitmap rightbitmap,String dstPath){
        AppLog.debug(TAG, "create3DPicture");

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        Info info = new Info();

        long time = System.currentTimeMillis();
        int[] pixels = LibImgFun.affineTransformBitmap(info,leftbitmap,rightbitmap);

        leftbitmap.recycle();
        rightbitmap.recycle();
        System.gc();
        AppLog.debug(TAG,"errCode:"+Info.errCode);
        if(Info.errCode != 0){
            return ERROR_3D_CREATE_ERROR;
        }

        Bitmap bm = null;

        try{
            bm = Bitmap.createBitmap(pixels, 0, Info.width, Info.width, Info.height, Bitmap.Config.RGB_565);
        } catch(OutOfMemoryError e){
            Log.e(TAG,e.toString());
            return ERROR_3D_NOT_ENOUGH_MEMORY;
        }
        
        File file = new File(dstPath);

		//generate thumbnail.
		File thumbnailFile = FileManager.getThumbnailFile(dstPath);
        FileOutputStream thumbnailOut;
        try{
        	Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bm, 150, 150);
    		thumbnailOut = new FileOutputStream(thumbnailFile);
    		thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, thumbnailOut);
    		thumbnailOut.close();
        	
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            BitmapUtils.saveBitmap(bm,fos,dstPath);
            fos.close();
        } catch(FileNotFoundException e){
            e.printStackTrace();
            return ERROR_3D_OTHERS;
        } catch(IOException e1){
            e1.printStackTrace();
            return ERROR_3D_OTHERS;
        } finally{
            bm.recycle();
        }

        AppLog.debug(TAG, "create3DPicture Done:" + (System.currentTimeMillis() - time)/1000 + "s");

        return SUCCESS;
    }
    /**
     * Decodes as ARGB_8888 and hands composition to native code; a picture that cannot be decoded
     * gives ERROR_3D_CREATE_ERROR. Without both mask files nothing is run, and the result depends
     * only on Info.errCode.
     */
    public static int createSpecialEffect(Context context,String pictureFile,String maskFile,String maskConfigFile,String dstPath, boolean isDynamic){
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        //1. Decode the image file
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(pictureFile, bitmapOptions);
        if (bitmap == null) {
            return ERROR_3D_CREATE_ERROR;
        }

        //2. Call native function to perform image composition

        // The general information returned directly or indirectly from native function LibImgFun.*
        Info info = new Info();
        if(maskFile != null && maskConfigFile != null){

            LibImgFun.makeDynamicEffect(info,bitmap,maskFile,maskConfigFile,dstPath, isDynamic,context, context.getAssets());
        }

        // The bitmap is recycled whether or not makeDynamicEffect ran.
        bitmap.recycle();
        
        //3. Check errors
        if(Info.errCode != 0){
            AppLog.error(TAG, "create video failed: " + Info.errCode);
            return ERROR_3D_CREATE_ERROR;
        }
        
        return SUCCESS;
    }
    
    /**
     * Copies recursively: a non-empty list() result is treated as a directory and an empty one as
     * a file, so an empty asset directory reaches open() and fails into the catch. The first child
     * that fails stops the whole copy with ERROR_3D_CREATE_ERROR, and files already copied stay in
     * place. For example, oldPath "masks" with entry "a.png" creates newPath and copies
     * "masks/a.png" to newPath + "/a.png".
     */
    public static int copyFilesFromAssets(Context context,String oldPath,String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    if (copyFilesFromAssets(context,oldPath + "/" + fileName,newPath+"/"+fileName) != SUCCESS) {
                        return ERROR_3D_CREATE_ERROR;
                    }
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount=0;
                // Copies in 1 KB chunks, and read() returns -1 only at the end of the stream.
                while((byteCount=is.read(buffer))!=-1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
            return SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_3D_CREATE_ERROR;
        }
    }
}
