package com.ralvenix.fwl.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;

public abstract class PlatformHelper {

    protected final static PlatformHelper DEFAULT = new HardwareIdProvider();

    public static PlatformHelper getInstance() {
        return DEFAULT;
    }

    public int getVersionCode() {
        // A fixed value that is not read from the package manager.
        return 2837;
    }

    public DeviceType getDeviceType(Context context) {
        // isTablet is a boolean resource, so the answer follows whichever resource qualifiers
        // match the current configuration.
        return context.getResources().getBoolean(R.bool.isTablet) ? DeviceType.TABLET : DeviceType.PHONE;
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // NameNotFoundException means the package is not installed and yields false; the
            // returned package info is discarded.
            FitnessApplication.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    public abstract String getPlatformLabel(Context context);

    public boolean launchApp(String packageName) {
        Context context = FitnessApplication.getInstance();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // If the package has no launchable activity, false is returned and nothing is started.
        if (launchIntent == null) {
            return false;
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(launchIntent);
        return true;
    }

    public void openStorePage(String packageName)  {
        Context context = FitnessApplication.getInstance();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Intent form = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntentOrToast(context, form);
        }
    }

    public boolean startIntentOrToast(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Starting an activity from a non-Activity context, such as the Application used by
            // openStorePage, requires NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } else {
            Toast.makeText(context, R.string.intent_error, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
