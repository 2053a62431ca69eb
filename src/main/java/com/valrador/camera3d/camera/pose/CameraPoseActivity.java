/*
 * Builds a pose picker from the POSES table. It adds one button per group, named from a string
 * array, and a strip of outline thumbnails for the group currently shown. The isLand extra fixes
 * the screen orientation before the layout is inflated. Tapping an outline, or the none view,
 * returns that choice with RESULT_OK and closes the picker.
 */
package com.valrador.camera3d.camera.pose;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrador.vrcameran.R;

/**
 * Picks a pose outline for the camera, from groups of poses. The result's "SOURCE" is the chosen
 * outline's drawable, 0 for none, with the "groupIndex" shown last; "isLand" turns the screen the
 * way the camera is held.
 */
public class CameraPoseActivity extends Activity {

    /** The pose outlines of each group, in the order of R.array.pose_group_names. */
    static final int[][] POSES = {
            { R.drawable.pose_single_1, R.drawable.pose_single_2 },
            { R.drawable.pose_double_1, R.drawable.pose_double_2 } };

    private LinearLayout groupsLayout;
    private LinearLayout poseList;
    private int groupIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getBooleanExtra("isLand", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.camera_pose);
        groupsLayout = (LinearLayout) findViewById(R.id.pose_groups);
        poseList = (LinearLayout) findViewById(R.id.pose_list);
        String[] names = getResources().getStringArray(R.array.pose_group_names);
        for (int i = 0; i < POSES.length; i++) {
            final int group = i;
            Button button = new Button(this);
            // The string array needs at least as many entries as POSES has groups, or this indexes
            // past its end.
            button.setText(names[i]);
            button.setOnClickListener(view -> showGroup(group));
            groupsLayout.addView(button);
        }
        findViewById(R.id.pose_none).setOnClickListener(view -> choose(0));
        int group = getIntent().getIntExtra("groupIndex", 0);
        // A caller's index outside 0..POSES.length-1, such as 5 with two groups or -1, falls back
        // to group 0.
        showGroup(group >= 0 && group < POSES.length ? group : 0);
    }

    private void showGroup(int group) {
        groupIndex = group;
        for (int i = 0; i < groupsLayout.getChildCount(); i++) {
            // Selection and full alpha, against 0.5 for the others, mark the chosen button. This
            // relies on the group buttons being the only children of groupsLayout, in POSES order.
            groupsLayout.getChildAt(i).setSelected(i == group);
            groupsLayout.getChildAt(i).setAlpha(i == group ? 1f : 0.5f);
        }
        // Old thumbnails are removed so that switching groups replaces the strip instead of adding
        // to it.
        poseList.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final int pose : POSES[group]) {
            ImageView view = new ImageView(this);
            view.setImageResource(pose);
            view.setBackgroundColor(0xFF455A64);
            view.setOnClickListener(v -> choose(pose));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (80 * density), (int) (160 * density));
            params.setMargins(8, 8, 8, 8);
            poseList.addView(view, params);
        }
    }

    private void choose(int source) {
        Intent result = new Intent();
        result.putExtra("SOURCE", source);
        result.putExtra("groupIndex", groupIndex);
        setResult(RESULT_OK, result);
        finish();
    }
}
