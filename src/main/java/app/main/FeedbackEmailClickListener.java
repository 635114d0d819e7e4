/*
 * Builds a feedback email filled with device and app details and hands it to a mail app. The body
 * combines Build fields with the package versionName. The address, subject and body are encoded
 * into a mailto URI for a SENDTO intent. If no installed activity resolves that intent, the same
 * data is sent instead as a plain-text SEND through a chooser.
 */
package app.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.qq.e.R;
import com.dalritor.led.SettingActivity;

import app.common.TextUtil;
import app.util.StrUtil;

import java.util.List;

public final class FeedbackEmailClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public FeedbackEmailClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final String version = Build.VERSION.RELEASE;
        final int sdk = Build.VERSION.SDK_INT;
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // Avoids repeating the brand. A model of "X Phone" with manufacturer "X" gives "X Phone",
        // capitalized. Otherwise the capitalized manufacturer is joined to the model with a space.
        final String deviceName = model.startsWith(manufacturer) ? TextUtil.capitalize(model) : TextUtil.capitalize(manufacturer) + " " + model;
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 request no extra package data; only versionName is read below.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String appVersion = packageInfo.versionName;
        final String subject = activity.getString(R.string.app_name);
        final String body = "--------------------\n设备信息:\n\n手机名称 :" + deviceName
                + "\nAPI Level: " + sdk
                + "\n版本: " + version
                + "\nAPP版本: " + appVersion
                + "\nUsername: customer\n--------------------\n\n内容 : ";
        // Each part goes through Uri.encode so spaces, newlines and non-ASCII text in the body
        // stay intact inside the mailto query.
        final String uri = StrUtil.newStringBuilder("mailto:")
                .append(Uri.encode("feedback@support.example"))
                .append("?subject=")
                .append(Uri.encode(subject)).append("&body=")
                .append(Uri.encode(body))
                .toString();
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse(uri));

        final List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
        // An empty list means no activity handles the mailto SENDTO, so startActivity would find
        // no handler.
        if (resInfos.isEmpty()) {
            intent = new Intent("android.intent.action.SEND");
            // SEND carries no mailto data, so it needs a MIME type and passes the address, subject
            // and body as extras.
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@support.example"});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", body);
            intent = Intent.createChooser(intent, "错误反馈");
        }
        activity.startActivity(intent);
    }
}
