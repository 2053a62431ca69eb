/*
 * Handles the guide's skip button. It leaves the guide the same way the next button does, but
 * always runs the last page's leave hook, whatever page is showing.
 */
package com.valrador.camera3d;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valrador.camera3d.util.PrefUtils;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideSkipClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        // Any non-empty fromActivity other than "AboutActivity" makes this click do nothing at
        // all.
        if (TextUtils.isEmpty(guideActivity.fromActivity)) {
            PrefUtils.putBoolean(guideActivity, WelcomeActivity.PREF_SHOW_GUIDE_KEY, false);
            Intent intent = new Intent();
            intent.setClass(guideActivity.getApplicationContext(), MainActivity.class);
            guideActivity.startActivity(intent);
            guideActivity.finish();
            guideActivity.leavePage3();
        } else if (guideActivity.fromActivity.equals("AboutActivity")) {
            guideActivity.finish();
            guideActivity.leavePage3();
        }
    }
}
