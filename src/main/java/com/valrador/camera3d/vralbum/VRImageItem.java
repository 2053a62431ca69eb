/*
 * A compound view that inflates a layout holding a small and a big ImageView into itself and shows
 * one of them at a time, since each setter and getter hides the other image before showing its
 * own. A styled attribute can move the small image to the right edge. An image loader instance and
 * display options are also prepared at construction.
 */
package com.valrador.camera3d.vralbum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.vrcameran.R;

public class VRImageItem extends RelativeLayout {

    String TAG = "VRImageItem";

    private ImageView smallImage;

    private ImageView bigImage;

    private Context context;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;
    
    public VRImageItem(Context context) {
        this(context, null);
    }

    public VRImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.vr_image_item, this,
                true);
        smallImage = (ImageView) findViewById(R.id.smallImage);
        bigImage = (ImageView) findViewById(R.id.bigImage);
        
        this.context = context;
        
        imageLoader = ImageLoader.getInstance();
        
        // Shows the default image while loading, for an empty URI and on failure; caches in memory
        // but not on disk, honours EXIF orientation, and decodes at RGB_565, two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_game_image)
        .showImageForEmptyUri(R.drawable.default_game_image)
        .showImageOnFail(R.drawable.default_game_image)
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VRImageItem, 0,
                0);
        // 第一个属性为小图是否靠左对齐，默认靠左
        boolean isAlignLeft = array.getBoolean(R.styleable.VRImageItem_smallAlignLeft,
                true);
        // Recycled only after the boolean is read, since a recycled array must not be used again.
        array.recycle();
        
        if (!isAlignLeft) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) smallImage
                    .getLayoutParams();
            // The left rule has to go too, because with both left and right parent alignment the
            // view would stretch across the whole width.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            smallImage.setLayoutParams(layoutParams);
        }
        
    }

    public void setSmallImage(int resourceId) {
        bigImage.setVisibility(View.GONE);
        smallImage.setVisibility(View.VISIBLE);
        smallImage.setImageResource(resourceId);
    }
    
    public void setSmallImage(String filePath) {
        bigImage.setVisibility(View.GONE);
        smallImage.setVisibility(View.VISIBLE);
        // decodeFile returns null for a missing or undecodable file, which leaves the view showing
        // no image.
        smallImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }
    
    public void setBigImage(int resourceId) {
        smallImage.setVisibility(View.GONE);
        bigImage.setVisibility(View.VISIBLE);
        bigImage.setImageResource(resourceId);
    }
    
    public void setBigImage(String filePath) {
        smallImage.setVisibility(View.GONE);
        bigImage.setVisibility(View.VISIBLE);
        bigImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }
            
    /**
     * The getters also switch visibility, so fetching the big image hides the small one even when
     * the caller only reads it.
     */
    public ImageView getBigImage() {
        smallImage.setVisibility(View.GONE);
        bigImage.setVisibility(View.VISIBLE);
        return bigImage;
    }
    
    public ImageView getSmallImage() {
        bigImage.setVisibility(View.GONE);
        smallImage.setVisibility(View.VISIBLE);
        return smallImage;
    }

}
