/*
 * Keeps a two-dot page indicator in step with a ViewPager by swapping the white and black dot
 * images on the host activity's firstDot and secondDot each time a page is selected.
 */
package com.valrador.camera3d;

import android.support.v4.view.ViewPager;

import com.valrador.vrcameran.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener{
    final MainActivity activity;

    DotPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 lights the first dot; every other position, including any beyond 1, lights
        // the second.
        if (position == 0) {
            activity.firstDot.setImageResource(R.drawable.white_dot);
            activity.secondDot.setImageResource(R.drawable.black_dot);
        } else {
            activity.firstDot.setImageResource(R.drawable.black_dot);
            activity.secondDot.setImageResource(R.drawable.white_dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
