package com.valrador.camera3d.banner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valrador.camera3d.helper.LoadingStateHelper;

/** The weekly list's messages: retry after a failed load, and "contribute" from a row. */
public class WeeklyHandler extends Handler {
    private final PictureWeeklyActivity activity;

    public WeeklyHandler(PictureWeeklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LoadingStateHelper.MSG_RETRY) {
            // The failed load has used up its page: step back one page so the retry asks for it again.
            int pageSize = activity.endIndex - activity.startIndex;
            // Example: the failed page was 0 to 10 and the indices moved on to 10 to 20; pageSize
            // 10 brings them back to 0 to 10.
            activity.startIndex -= pageSize;
            activity.endIndex -= pageSize;
            // The URL is built after the step back, so it names the failed page.
            activity.new LoadWeeklyTask(activity.buildPageUrl()).execute();
        } else if (msg.what == RecommendAdapter.MSG_CONTRIBUTE) {
            // Every row's contribute button opens the same screen.
            activity.startActivity(new Intent(activity, PictureFromActivity.class));
        }
    }
}
