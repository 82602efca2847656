/*
 * Settings screen: shows the app version, a reminder toggle with the reminder times listed, and
 * entries that open the store page, share a download link or send feedback mail. onCreate binds
 * each view and sends clicks to onClick and toggle changes to onCheckedChanged. onCheckedChanged
 * saves the preference and schedules or cancels every alarm. Every 11th tap on the version text
 * flips a debug preference. Entering and leaving use paired slide animations from start and
 * onBackPressed.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvario.base.BaseActivity;
import com.reminder.alarm.NotificationHelper;
import com.reminder.alarm.RemindScheduler;
import com.reminder.alarm.RemindTime;
import com.gardetec.game.util.DebugUtils;
import com.gardetec.game.util.MailUtils;
import com.gardetec.game.util.PrefUtils;
import com.gardetec.game.util.ShareUtils;

import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Opens the store page for a package through a market: URI in a new task; if starting the
     * activity throws, for example when no app handles the URI, the error is dropped and nothing
     * happens.
     */
    public static void openMarket(Context context, String packageName) {

        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Builds the recommendation message followed by a download link ending in this package name;
     * the link's base depends on whether the default locale has language zh and country CN.
     */
    public static String buildShareText(Context context) {
        final Locale locale = Locale.getDefault();
        final String country = locale.getCountry();
        final String language = locale.getLanguage();
        final boolean isChinese = (country.equalsIgnoreCase("cn") && language
                .equalsIgnoreCase("zh"));

        String url;

        if (isChinese) {
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=";
        } else {
            url = "https://play.google.com/store/apps/details?id=";
        }

        StringBuilder sb = new StringBuilder(512);
        sb.append(context.getString(R.string.recommend_msg));
        sb.append(context.getString(R.string.recommend_download));
        sb.append(url).append(context.getPackageName());

        return sb.toString();
    }

    /**
     * Opens settings sliding up, paired with the slide-down exit in onBackPressed.
     */
    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity, SettingActivity.class));
        activity.overridePendingTransition(R.anim.activity_push_up_in,
                R.anim.activity_standby);

    }

    View finishButton;
    View storeItem;
    View shareItem;
    View feedbackItem;
    View mailItem;

    View checkUpdateItem;
    View webProgress;
    TextView newVersionText;

    ToggleButton reminderToggle;

    TextView versionText;

    /**
     * Counts taps on the version text; refreshVersion resets it to 0.
     */
    int debugClickCount;

    /**
     * Returns the app name alone, or the name with a version: versionName cut at its first
     * underscore (one at index 0 is kept), plus an underscore, the versionCode and a debug suffix
     * in debug mode. If the package lookup fails, version stays null and only the name is shown.
     */
    CharSequence getVersionText(Context context) {

        String appName = context.getString(R.string.app_name);

        String pkgName, version = null;

        try {

            pkgName = this.getPackageName();

            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    pkgName, 0);

            version = pinfo.versionName;

            int pos = version.indexOf('_');
            if (pos > 0) {
                version = version.substring(0, pos);
            }

            if (App.isDebug()) {
                version += "_" + pinfo.versionCode + "_debug";
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        if (TextUtils.isEmpty(version)) {
            return appName;
        } else {
            return getString(R.string.tip_app_version, appName, version);
        }

    }

    void refreshVersion() {

        versionText.setText(getVersionText(this));

        debugClickCount = 0;

    }

    void sendFeedbackMail() {

        String appName = getString(R.string.app_name);

        MailUtils.sendMail(this, getString(R.string.tip_send_mail),
                getString(R.string.contact_subject_fmt, appName), null,
                "feedback@mail.example", null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.activity_standby,
                R.anim.activity_push_down_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        final Context context = buttonView.getContext();

        if (buttonView == reminderToggle) {

            // Stores 1 or 0 first, then either schedules every reminder time or cancels all alarms
            // and removes any notification already shown.
            PrefUtils.setReminderEnabled(context, isChecked ? 1 : 0);

            if (isChecked) {

                RemindScheduler.scheduleAll(context);

            } else {

                RemindScheduler.cancelAll(context);

                NotificationHelper.cancel(context);

            }

        }

    }

    @Override
    public void onClick(View v) {

        if (v == finishButton) {

            this.onBackPressed();

        } else if (v == checkUpdateItem) {
        } else if (v == storeItem) {

            openMarket(this, this.getPackageName());

        } else if (v == shareItem) {

            ShareUtils.share(this, this.getString(R.string.title_share_friends),
                    "", buildShareText(this));


        } else if (v == feedbackItem) {

        } else if (v == mailItem) {

            sendFeedbackMail();

        } else if (v == versionText) {

            debugClickCount++;

            // Every 11th tap on the version toggles debug mode
            if ((debugClickCount % 11) == 0) {

                // Flips the stored flag based on the current App.isDebug value, then redraws the
                // version text.
                if (App.isDebug()) {

                    PrefUtils.setDebug(this, 0);
                    DebugUtils.show(this, "debug disable");

                } else {

                    PrefUtils.setDebug(this, 1);
                    DebugUtils.show(this, "debug enable");

                }

                versionText.setText(getVersionText(this));

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_setting);

        finishButton = findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(this);

        reminderToggle = (ToggleButton) findViewById(R.id.tb_reminder);
        // A non-zero stored value means on; the state is set before the listener is attached, so
        // opening the screen does not reschedule or cancel alarms.
        reminderToggle.setChecked(PrefUtils.getReminderEnabled(this) != 0);
        reminderToggle.setOnCheckedChangeListener(this);

        TextView reminderDesc = (TextView) findViewById(R.id.tv_desc_reminder);
        StringBuilder sb = new StringBuilder();

        String temp;

        // Each time is written as HH:mm, or HH:mm:ss when seconds are non-zero, followed by ", ".
        // Example: 9:30 and 21:00:15 give "09:30, 21:00:15" once the trailing separator is
        // dropped.
        for (RemindTime rt : RemindScheduler.getTimes()) {

            if (rt.second > 0) {
                temp = String.format("%1$02d:%2$02d:%3$02d", rt.hour, rt.minute, rt.second);
            } else {
                temp = String.format("%1$02d:%2$02d", rt.hour, rt.minute);
            }
            sb.append(temp);
            sb.append(", ");

        }

        // Drop the trailing ", "
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
        }

        temp = sb.toString();
        reminderDesc.setText(this.getString(R.string.remind_desc_fmt, temp));

        checkUpdateItem = findViewById(R.id.item_check_update);
        checkUpdateItem.setOnClickListener(this);

        webProgress = findViewById(R.id.pb_web);
        newVersionText = (TextView) findViewById(R.id.tv_new_version);

        storeItem = findViewById(R.id.tv_store);
        storeItem.setOnClickListener(this);

        shareItem = findViewById(R.id.tv_share);
        shareItem.setOnClickListener(this);

        feedbackItem = findViewById(R.id.tv_feedback);
        feedbackItem.setOnClickListener(this);

        mailItem = findViewById(R.id.tv_mail);
        mailItem.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_current_version);
        versionText.setOnClickListener(this);

        // Fills in the version text and starts the debug tap count at 0.
        refreshVersion();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
