/*
 * Handles the guide's next button. It closes the guide, going on to MainActivity on a first run,
 * and then runs the leave hook for whichever page was showing.
 */
package com.valrador.camera3d;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valrador.camera3d.util.PrefUtils;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideNextClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty or null fromActivity marks the first-run path, which turns the show-guide
        // preference off before starting MainActivity.
        if (TextUtils.isEmpty(guideActivity.fromActivity)) {
            PrefUtils.putBoolean(guideActivity, WelcomeActivity.PREF_SHOW_GUIDE_KEY, false);
            Intent intent = new Intent();
            intent.setClass(guideActivity.getApplicationContext(), MainActivity.class);
            guideActivity.startActivity(intent);
            guideActivity.finish();
        } else if (guideActivity.fromActivity.equals("AboutActivity")) {
            guideActivity.finish();
        }

        // Runs even after finish(), since finish only schedules the close. A currentPage outside 0
        // to 3 calls no hook, and a non-empty fromActivity other than "AboutActivity" still
        // reaches this switch.
        switch (guideActivity.currentPage) {
            case 0:
                guideActivity.leavePage0();
                break;
            case 1:
                guideActivity.leavePage1();
                break;
            case 2:
                guideActivity.leavePage2();
                break;
            case 3:
                guideActivity.leavePage3();
                break;
        }
    }
}
