/*
 * A full-screen confirm menu for a save or delete action, with two identical columns of OK and
 * Cancel buttons whose text and backgrounds are always changed together. Key-up events on the
 * joystick move focus between OK and Cancel and act on it: confirming returns the operation type
 * as the result code, and cancelling finishes without setting a result.
 */
package com.valrador.camera3d.vralbum;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

public class VRMenuActivity extends BaseActivity {

    String TAG = "VRMenuActivity";
    
    /** 当前焦点在取消上*/
    public static final int FOCUS_CANCEL = 0;
    
    /** 当前焦点在确认上*/
    public static final int FOCUS_OK = 1;
    
    /** 执行删除操作*/
    public static final int OPERATE_DELETE = 2;
    
    /** 执行保存操作*/
    public static final int OPERATE_SAVE = 1;
    
    /** 左列确定按钮*/
    Button okLeftButton;
    
    /** 左列取消按钮*/
    Button cancelLeftButton;
    
    /** 右列确定按钮*/
    Button okRightButton;
    
    /** 右列取消按钮*/
    Button cancelRightButton;
    
    /** 进入当前Activity执行的操作类型*//*
     * 1 保存
     * 2 删除
     * */
    int operateType;
    
    /** 当前聚焦的焦点，确定/取消*/
    private int focusIndex = FOCUS_OK;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flags and the no-title feature are set before super.onCreate and
        // setContentView, while the window has no content yet.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_menu);
        
        // 获取操作类型
        operateType = getIntent().getIntExtra("operateType", OPERATE_DELETE);
        // operateType falls back to OPERATE_DELETE when the intent has no extra, and initButtons
        // reads it, so it must be set first.
        initButtons();
    }
    
    private void initButtons() {
        okLeftButton = (Button)findViewById(R.id.okLeft);
        cancelLeftButton = (Button)findViewById(R.id.cancelLeft);
        okRightButton = (Button)findViewById(R.id.okRight);
        cancelRightButton = (Button)findViewById(R.id.cancelRight);
        
        // Any other type leaves the texts the layout itself defines.
        if (operateType == OPERATE_SAVE) {
            okLeftButton.setText(R.string.vr_menu_save);
            okRightButton.setText(R.string.vr_menu_save);
            cancelLeftButton.setText(R.string.vr_menu_cancel_space);
            cancelRightButton.setText(R.string.vr_menu_cancel_space);
        } else if (operateType == OPERATE_DELETE) {
            okLeftButton.setText(R.string.vr_menu_del);
            okRightButton.setText(R.string.vr_menu_del);
            cancelLeftButton.setText(R.string.vr_menu_cancel);
            cancelRightButton.setText(R.string.vr_menu_cancel);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (focusIndex == FOCUS_OK) {
                // The result code is the operation type itself, 1 for save or 2 for delete, which
                // lets the caller tell them apart in onActivityResult; the cancel branch leaves
                // the default RESULT_CANCELED.
                setResult(operateType);
                finish();
            } else if (focusIndex == FOCUS_CANCEL) {
                finish();
            }
            
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            // Only two focus states exist, so UP while on OK and DOWN while on Cancel change
            // nothing.
            if (focusIndex == FOCUS_CANCEL) {
                focusIndex = FOCUS_OK;
                okLeftButton.setBackgroundResource(R.drawable.vr_button_bg_focus);
                cancelLeftButton.setBackgroundResource(R.drawable.vr_button_bg_normal);
                okRightButton.setBackgroundResource(R.drawable.vr_button_bg_focus);
                cancelRightButton.setBackgroundResource(R.drawable.vr_button_bg_normal);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (focusIndex == FOCUS_OK) {
                focusIndex = FOCUS_CANCEL;
                okLeftButton.setBackgroundResource(R.drawable.vr_button_bg_normal);
                cancelLeftButton.setBackgroundResource(R.drawable.vr_button_bg_focus);
                okRightButton.setBackgroundResource(R.drawable.vr_button_bg_normal);
                cancelRightButton.setBackgroundResource(R.drawable.vr_button_bg_focus);
            }
            break;
        default:
            break;
        }
        
        // Every key, handled here or not, is also passed on to the superclass.
        return super.onKeyUp(keyCode, event);
    }
}
