/*
 * Asks the user whether they like the app, then sends them either to the store page or to the
 * feedback screen. Launch count and first-launch time are kept in shared preferences through
 * incrementAppOpen and setFirstLaunchDate, and startRateFlow reads them. The prompt can appear
 * only after those values have been recorded. Answering either button of the first dialog clears
 * the show flag, so later calls to startRateFlow return without showing anything.
 */
package ro.dortevex.romedic.addon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.feedback.FeedbackActivity;

public class AppRater {
    private final static String APP_PNAME = "ro.dortevex.romedic";
    /**
     * Ten days in milliseconds: 1000 * 60 * 60 * 24 * 10 = 864,000,000, which still fits in an
     * int.
     */
    private static final int DAYS_UNTIL_PROMPT_TIMESTAMP = 1000 * 60 * 60 * 24 * 10;
    /**
     * This is compared with a strict greater-than, so the eighth recorded open is the first that
     * qualifies.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final String PREF_SHOULD_SHOW = "romedic.app.rate.should.show";
    private static final String PREF_NUMBER_OF_OPEN = "romedic.app.rate.number.open";
    private static final String PREF_FIRST_OPEN_TIMESTAMP = "romedic.app.rate.first.open";
    private static final String PREF_NAME = "romedic.app.rater";
    private Context mContext;
    private SharedPreferences mSp;

    public AppRater(Context context) {
        mContext = context;
        mSp = mContext.getSharedPreferences(PREF_NAME, 0);
    }

    public void startRateFlow() {
        if (mContext == null) {
            return;
        }

        if (!checkShowConditions()) {
            return;
        }

        showAlertDialog(mContext.getString(R.string.rate_app_dialog_message),
                mContext.getString(R.string.rate_app_dialog_message_pos_button),
                mContext.getString(R.string.rate_app_dialog_message_neg_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag before the follow-up dialog means a positive answer
                        // stops all later prompts, whether or not the user goes on to rate.
                        setShouldShowRating();
                        dialog.dismiss();
                        showAlertDialog(mContext.getString(R.string.rate_app_dialog_message_positive),
                                mContext.getString(R.string.rate_app_dialog_message_positive_pos_button),
                                mContext.getString(R.string.rate_app_dialog_message_positive_neg_button),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openInGooglePlay();
                                        dialog.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared the same way for a negative answer; the follow-up
                        // then offers the feedback screen instead of the store.
                        setShouldShowRating();
                        dialog.dismiss();
                        showAlertDialog(mContext.getString(R.string.rate_app_dialog_message_negative),
                                mContext.getString(R.string.rate_app_dialog_message_negative_pos_button),
                                mContext.getString(R.string.rate_app_dialog_message_negative_neg_button),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });


    }

    private void showAlertDialog(String message, String positiveButton, String negativeButton,
                                 DialogInterface.OnClickListener mPositivieClickListener,
                                 DialogInterface.OnClickListener mNegativeClickListener) {
        // The builder is made from mContext each time, so every dialog in the flow shares the same
        // context.
        AlertDialog.Builder alert = new android.app.AlertDialog.Builder(mContext);
        alert.setMessage(message);
        alert.setPositiveButton(positiveButton, mPositivieClickListener);
        alert.setNegativeButton(negativeButton, mNegativeClickListener);
        alert.create().show();
    }

    private void openInGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME));

        // Without an app that handles the market scheme, startActivity would throw, so in that
        // case the store link is skipped without notice.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    private void setShouldShowRating() {
        mSp.edit().putBoolean(PREF_SHOULD_SHOW, false).apply();
    }

    /**
     * Each call adds one to the stored count, which starts from 0 when absent.
     */
    public void incrementAppOpen() {
        int number = mSp.getInt(PREF_NUMBER_OF_OPEN, 0);
        mSp.edit().putInt(PREF_NUMBER_OF_OPEN, number + 1).apply();
    }

    public void setFirstLaunchDate() {
        long timestamp = mSp.getLong(PREF_FIRST_OPEN_TIMESTAMP, 0L);
        // Writes only when no timestamp is stored yet, so repeated calls keep the first launch
        // time.
        if (timestamp == 0L) {
            mSp.edit().putLong(PREF_FIRST_OPEN_TIMESTAMP, System.currentTimeMillis()).apply();
        }
    }

    private boolean getShouldShowStatus() {
        return mSp.getBoolean(PREF_SHOULD_SHOW, true);
    }

    private long getFirstOpenTimestamp() {
        // Defaults to now, so with no stored timestamp the elapsed time is about 0 and the 10-day
        // check fails.
        return mSp.getLong(PREF_FIRST_OPEN_TIMESTAMP, System.currentTimeMillis());
    }

    private int getNumberOfOpens() {
        return mSp.getInt(PREF_NUMBER_OF_OPEN, 0);
    }

    /**
     * All three must hold: the flag is still true, at least 10 days have passed since first
     * launch, and there are more than 7 opens. Example: a first launch 11 days ago with 8 opens
     * shows the dialog, while 11 days with 7 opens does not.
     */
    private boolean checkShowConditions() {
        return getShouldShowStatus()
                && System.currentTimeMillis() - getFirstOpenTimestamp() >= DAYS_UNTIL_PROMPT_TIMESTAMP
                && getNumberOfOpens() > LAUNCHES_UNTIL_PROMPT;
    }
}
