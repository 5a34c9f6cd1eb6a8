package ro.dortevex.romedic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: error layouts, keyboard, dates, e-mail check, dialer and
 * share sheet.
 */
public class Utils {

    private static final String[] MONTHS = {"IAN", "FEB", "MAR", "APR", "MAI", "IUN",
            "IUL", "AUG", "SEP", "OCT", "NOI", "DEC"};

    private static final String PASSWORD_CHARS =
            "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * Shows the given error layout. A layout already cleared by an unbind is ignored.
     */
    public static void handleContentErrorAlt(LinearLayout errorLayout, int screenSize) {
        if (errorLayout == null) return;
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content view and shows the error layout in its place.
     */
    public static void handleError(View content, LinearLayout errorLayout, int screenSize) {
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        handleContentErrorAlt(errorLayout, screenSize);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Server date "yyyy-MM-dd" (a time part after it is ignored) to "dd.MM.yyyy". Any other text
     * is returned unchanged.
     */
    public static String mFormatDate(String date) {
        if (date == null) return "";
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Same display form as mFormatDate, "dd.MM.yyyy".
     */
    public static String parseSimpleDate(String date) {
        return mFormatDate(date);
    }

    /**
     * Server time "yyyy-MM-dd HH:mm:ss", or a Unix time in seconds, to "dd.MM.yyyy HH:mm". Any
     * other text is returned unchanged.
     */
    public static String parseDateTime(String dateTime) {
        if (dateTime == null) return "";
        SimpleDateFormat out = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        if (dateTime.matches("\\d+")) {
            return out.format(new Date(Long.parseLong(dateTime) * 1000L));
        }
        try {
            return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Line breaks of the bibliography text become HTML breaks, for Html.fromHtml.
     */
    public static String formatBibliografie(String bibliografie) {
        if (bibliografie == null) return "";
        return bibliografie.trim().replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * Month number "01".."12" to its short Romanian name "IAN".."DEC"; anything else is returned
     * unchanged.
     */
    public static String getMonth(String month) {
        try {
            int m = Integer.parseInt(month.trim());
            if (m >= 1 && m <= 12) {
                return MONTHS[m - 1];
            }
        } catch (NumberFormatException e) {
        }
        return month;
    }

    public static boolean checkInternetConnection(Activity activity) {
        return DataLoader.isConnection(activity);
    }

    public static boolean checkEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Random password of 8 letters and digits.
     */
    public static String generatePassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return password.toString();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void tryMakePhoneCall(Context context, String phone) {
        if (context == null || phone == null || phone.trim().isEmpty()) return;
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone.trim()));
            context.startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share sheet with the link as text.
     */
    public static void tryMakeShare(Context context, String link) {
        if (context == null || link == null) return;
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
