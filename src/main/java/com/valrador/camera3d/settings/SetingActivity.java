/*
 * Settings menu with no title bar. The activity is the click listener for every row and button and
 * routes clicks by view id: the update views start an update check, and the feedback views open
 * FeedBackActivity when a network type is reported. About opens AboutActivity, and the two help
 * rows open HelpActivity with helpType 0 or 1. The group row tries to open an external chat app
 * and shows a blocking dialog if that fails, while back finishes with a slide animation.
 */
package com.valrador.camera3d.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartalia.sdk.update.UpdateManager;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.AppUtils;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

public class SetingActivity extends BaseActivity implements View.OnClickListener {

    public static String aboutTag = "about";
    public static String helpTag = "help";
    PressedImageView updateButton;
    PressedImageView feedbackButton;
    RelativeLayout aboutLayout;
    RelativeLayout imageHelpLayout;
    RelativeLayout controllerHelpLayout;
    BackView backView;
    String tag = "SetingActivity";
    RelativeLayout updateLayout;
    RelativeLayout feedbackLayout;
    AlertDialog dialog;
    TextView versionLabel;
    TextView currentVersionText;
    RelativeLayout joinQqGroupLayout;
    public static final String QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
    /**
     * Values sent as the helpType extra; they equal HelpActivity's TYPE_IMAGE and TYPE_CONTROLLER,
     * which pick the page it loads.
     */
    public static final int TYPE_IMAGE_HELP = 0;
    public static final int TYPE_CONTROLLER_HELP = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        initViews();
    }

    private void initViews() {
        updateButton = (PressedImageView) findViewById(R.id.update);
        feedbackButton = (PressedImageView) findViewById(R.id.feedback);
        currentVersionText = (TextView) findViewById(R.id.currentVersion);
        // The version name is read once at creation and shown as plain text.
        currentVersionText.setText(AppUtils.getVersionName(getApplicationContext()));
        aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
        imageHelpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
        controllerHelpLayout = (RelativeLayout) findViewById(R.id.helpLayout1);
        updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
        joinQqGroupLayout = (RelativeLayout) findViewById(R.id.join_qq_group);
        backView = (BackView) findViewById(R.id.back_area);


        updateButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        imageHelpLayout.setOnClickListener(this);
        controllerHelpLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        joinQqGroupLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                // Must come right after finish so the slide animations replace the default exit
                // transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            // Row and icon button share one action; feedbackLayout and feedback are paired the
            // same way below.
            case R.id.updateLayout:
            case R.id.update:
                AppLog.debug(tag, "检查更新");
                UpdateManager updateMgr = new UpdateManager(this);
                // A new UpdateManager per click, given product id 8, the same value
                // FeedBackActivity sends, and true.
                updateMgr.checkUpdate(8, true);
            break;
            case R.id.feedbackLayout:
            case R.id.feedback:
                // FeedBackActivity opens only when getNetworkType does not return -1; otherwise
                // the click has no visible effect.
                if (NetworkUtils.getNetworkType(this.getApplicationContext()) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FeedBackActivity.class);
                    startActivity(intent);
                }
            break;
            case R.id.aboutLayout:
                // This intent variable is scoped to the whole switch block, so the help cases
                // below reuse the name and assign it before use; the feedback case declares its
                // own inside the if block.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), AboutActivity.class);
                startActivity(intent);
            break;
            case R.id.helpLayout:
                intent = new Intent();
                intent.setClass(getApplicationContext(), HelpActivity.class);
                intent.putExtra("helpType", TYPE_IMAGE_HELP);
                startActivity(intent);
            break;
            case R.id.helpLayout1:
                intent = new Intent();
                intent.setClass(getApplicationContext(), HelpActivity.class);
                intent.putExtra("helpType", TYPE_CONTROLLER_HELP);
                startActivity(intent);
            break;

            case R.id.join_qq_group:
                // A false return means no activity took the intent, so the dialog reports that
                // joining failed.
                if (!openQqGroupChat(QQ_GROUP_KEY)) {
                    showJoinFailedDialog();
                }
                break;
            default:
                break;
        }
    }

    /****************
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean openQqGroupChat(String key) {
        // Appends the key to a fixed URI and hands it to whatever app handles that scheme.
        // startActivity throws ActivityNotFoundException when no app does; the catch turns that,
        // or any other exception, into false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" +
                ".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    private void showJoinFailedDialog() {
        // Not cancelable, so back presses and outside taps leave it open; only the positive button
        // closes it, through DismissDialogListener. This local dialog is distinct from the dialog
        // field.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.vr_sorry)
                .setMessage(R.string.vr_join_qq_group_failed).setCancelable(false)
                .setPositiveButton("确定", new DismissDialogListener(this)).create();
        dialog.show();
    }
}
