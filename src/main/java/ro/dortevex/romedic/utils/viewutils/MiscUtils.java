/*
 * Starts system screens: a browser for a link (ACTION_VIEW), the dialer for a number (ACTION_DIAL,
 * which needs no call permission) and a text share through the chooser. When no app can take the
 * intent, the ActivityNotFoundException is printed and the method returns without effect.
 */
package ro.dortevex.romedic.utils.viewutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for a link, a phone number or a share. A null context (a detached fragment's activity)
 * or a null text does nothing.
 */
public class MiscUtils {

    public static void openInBrowser(Context context, String url) {
        if (context == null || url == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void makePhoneCall(Context context, String phone) {
        if (context == null || phone == null) return;
        try {
            // The trimmed number goes after tel: as it is. For example, "0744 123 456" becomes
            // tel:0744 123 456, with spaces and dashes left for the dialer.
            context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone.trim())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareLink(Context context, String link) {
        if (context == null || link == null) return;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        try {
            // createChooser wraps the send intent in the chooser's EXTRA_INTENT. The picker is
            // shown even when only one app could take the share.
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
