/*
 * Shows, in a grid, the items passed in by the launching intent under the "stereolist" extra,
 * using UploadFailAdapter. The window has no title bar, and a tappable cancel view is handled by
 * CancelClickListener. onPause empties and drops the list only when the activity is finishing.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.util.AppLog;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

public class UploadFailActivity extends BaseActivity {
    private final String TAG = "UploadFailActivity";
    private GridView gridView;
    private List<ItemInfo> stereoList;
    private UploadFailAdapter adapter;
    private LinearLayout cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);

        AppLog.debug(TAG, "oncreateonCreate");
        setContentView(R.layout.gallery_upload_fail_list);
        Intent intent = getIntent();
        // The "stereolist" extra is cast to ArrayList, so the sender must put an ArrayList of
        // ItemInfo.
        stereoList = (ArrayList<ItemInfo>) intent.getSerializableExtra("stereolist");
        gridView = (GridView) findViewById(R.id.lv_image_upload_fail);
        adapter = new UploadFailAdapter(this, stereoList);
        gridView.setAdapter(adapter);
        cancelView = (LinearLayout) findViewById(R.id.cancel_tv);
        cancelView.setClickable(true);
        // The listener receives this activity, so it can act on it, for example to close the
        // screen.
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only done when finishing, not on an ordinary pause, so a paused activity that resumes
        // still has its list.
        if (isFinishing()) {
            stereoList.clear();
            stereoList = null;
        }
    }
}
