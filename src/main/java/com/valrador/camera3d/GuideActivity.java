package com.valrador.camera3d;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.widget.GuideViewPager;
import com.valrador.vrcameran.R;

/**
 * The 2D home's four-page guide. Pages are swiped; "next" and "skip" (GuideNextClickListener,
 * GuideSkipClickListener) end it and open MainActivity on a first run, or only close it when
 * the guide was reopened from the about screen (extra "fromActivity" = "AboutActivity"). Once
 * the guide was seen, a launch opens MainActivity at once.
 */
public class GuideActivity extends BaseActivity {

    /** The screen that reopened the guide; empty on a first run. */
    String fromActivity;
    /** The page showing, 0 to 3. */
    int currentPage;

    /**
     * Its length sets the page count; pages is sized from it and the pager reads that.
     */
    private final int[] pageImages = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3, R.drawable.guide_page_4};
    private final ImageView[] pages = new ImageView[pageImages.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra leaves fromActivity null, which TextUtils.isEmpty treats as a
        // first run.
        fromActivity = intent == null ? null : intent.getStringExtra("fromActivity");
        // The flag defaults to true, so with no stored preference the guide shows.
        if (TextUtils.isEmpty(fromActivity)
                && !PrefUtils.getBoolean(this, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true)) {
            // The guide was seen: a launch goes straight to the home, as LaunchRunnable does.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Return so the finished activity builds no layout.
            return;
        }
        setContentView(R.layout.activity_main_guide);

        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ImageView(this);
            pages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            pages[i].setImageResource(pageImages[i]);
        }
        GuideViewPager pager = (GuideViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new GuidePagerAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage follows the pager; it starts at 0, the pager's first page.
                currentPage = position;
            }
        });
        findViewById(R.id.guide_next).setOnClickListener(new GuideNextClickListener(this));
        findViewById(R.id.guide_skip).setOnClickListener(new GuideSkipClickListener(this));
    }

    void leavePage0() {
        leavePage(0);
    }

    void leavePage1() {
        leavePage(1);
    }

    void leavePage2() {
        leavePage(2);
    }

    void leavePage3() {
        leavePage(3);
    }

    /** The page's exit animation: it fades out as the guide closes. */
    private void leavePage(int page) {
        // Fades over 300 ms; fillAfter keeps the page transparent instead of snapping back.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setFillAfter(true);
        // page must be 0 to 3, or the array access throws.
        pages[page].startAnimation(fadeOut);
        // Sets the fade for the next activity transition; it only takes effect right after
        // startActivity or finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's ImageView is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One view per position: a view can have only one parent, so destroyItem must remove
            // it before it is added again.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
