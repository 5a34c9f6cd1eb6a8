/*
 * Launch screen that either sends a push-notification tap straight to its content screen or, on a
 * normal start, syncs Firebase topic subscriptions from preferences, checks connectivity and
 * storage permission, and waits for home data. onCreate also fills the shared PhoneInfo singleton
 * and registers a daily alarm the first time. Home data is requested in onResume, and again after
 * a storage grant. HomeDataController's result arrives through EventBus in onHomeDataLoaded, which
 * is only registered between onStart and onStop. dispatch then finishes this screen and opens
 * IndexActivity with the article lists. Each routing branch that starts a screen also finishes
 * this one.
 */
package ro.dortevex.romedic.root;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.MessageCenter;
import ro.dortevex.romedic.data.AppDataHandler;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.ghid.SanatateContent;
import ro.dortevex.romedic.notification.DailyNotificationReceiver;
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class MainActivity extends AppCompatActivity {


    /**
     * Request code of the daily alarm's PendingIntent; reusing it with FLAG_UPDATE_CURRENT targets
     * the same pending intent instead of adding a second one.
     */
    public static final int DAILY_NOTIFICATION_REQ_CODE = 102;
    /**
     * Preference key that becomes true once setDailyNotification has registered the alarm, so
     * later launches skip scheduling.
     */
    public static final String REPEATING_NOTIFICATION_PREF = "pref.daily.notification.romedic";
    /**
     * Used both as an extras key and as the type value compared in onCreate and passed on to
     * IndexActivity.
     */
    static final String NOTIFICATION_TYPE_FORUM_MESSAGE = "forum_message";
    static final String NOTIFICATION_TYPE_FORUM = "forum";
    static final String NOTIFICATION_TYPE_DAILY = "notification_daily";
    /**
     * Extras key whose presence with any non-null value marks a launch from the daily
     * notification.
     */
    public static final String ARG_EXTRA_DAILY_NOTIFICATION = "arg.extra.daily.notification";

    @BindView(R.id.logo_splash)
    ImageView logo;
    /**
     * Handle returned by ButterKnife.bind for the two annotated views.
     */
    Unbinder unbinder;

    /**
     * Process-wide PhoneInfo singleton, shared with whatever else reads it.
     */
    public PhoneInfo info;
    int screenSize;

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    /**
     * The forum fields below are filled from the t_* and related extras, and are used only to
     * build the topic for the forum type; any whose key is absent stays null.
     */
    private String forumId;
    private String forumNume;
    private String forumMessageNo;
    private String forumGender;
    private String forumDetails;
    private String forumData;
    private String forumAutor;
    private String forumMedic;
    private String forumLink;
    private String forumPictureLink;
    private String forumMessage;
    /**
     * Set when ARG_EXTRA_DAILY_NOTIFICATION is among the extras; dispatch forwards it to
     * IndexActivity as a boolean.
     */
    private boolean mIsNotificationDaily = false;

    /**
     * Request code that onRequestPermissionsResult matches to handle the storage grant.
     */
    private final int MY_PERMISSION_WRITE_EXTERNAL_STORAGE = 2;

    private Context context;
    /**
     * Replaced by a new controller on every loadDataForHome call.
     */
    private HomeDataController homeDataController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // Must follow setContentView so the bound views exist in the inflated layout.
        unbinder = ButterKnife.bind(this);

        // Stores screen width, SDK level and this activity as context on the singleton; the
        // default SharedPreferences below are opened through info.context.
        info = PhoneInfo.getInstance();
        screenSize = Display.getScreenWidth(context);
        info.screenSize = screenSize;
        info.sdkVersion = Build.VERSION.SDK_INT;
        info.context = context;

        // App Data Handler instance
        AppDataHandler.getInstance();


        // Set daily notification check
        if (!getDailyNotificationFlag()) {
            // Runs until the flag is stored, which happens only after the alarm is registered, so
            // a launch where AlarmManager is null tries again next time.
            setDailyNotification();
        }

        try {
            // A null versionName leaves appVersion as it was.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null)
                info.appVersion = versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // With this fallback the update check below compares "1" against its fixed version
            // string.
            info.appVersion = "1";
        }
        String artId = "";
        String type = "";
        boolean notificare = false;
        // The try wraps the whole loop, so a non-numeric art_id throws NumberFormatException, ends
        // the loop and leaves the keys after it unread, in whatever order the Bundle yields them;
        // the catch lets onCreate go on.
        try {
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    Object v = getIntent().getExtras().get(key);
                    if (v != null) {
                        // art_id must parse above zero, so "0" leaves artId empty; art_id alone
                        // marks a notification but leaves type empty, which matches no branch
                        // below.
                        if (key.equals("art_id") && Integer.parseInt(v.toString()) > 0) {
                            artId = v.toString();
                            notificare = true;
                        }
                        // The forum_message, topic and forum keys all overwrite type, so if
                        // several are present the last one read wins; only the value
                        // "forum_message" matches the branch for this type.
                        if (key.equals(NOTIFICATION_TYPE_FORUM_MESSAGE)) {
                            type = v.toString();
                            notificare = true;
                        }
                        if (key.equals("topic")) {
                            type = v.toString();
                            notificare = true;
                            Log.d("Debug Notification", type);
                        }
                        if (key.equals(NOTIFICATION_TYPE_FORUM)) {
                            type = v.toString();
                            notificare = true;
                            Log.d("Debug Notification", type);
                        }

                        if (key.equals("topic_id")) {
                            forumId = v.toString();
                        }
                        if (key.equals("msg_no")) {
                            forumMessageNo = v.toString();
                        }
                        if (key.equals("t_title")) {
                            forumNume = v.toString();
                        }
                        if (key.equals("t_autor")) {
                            forumAutor = v.toString();
                        }
                        if (key.equals("t_date")) {
                            forumData = v.toString();
                        }
                        if (key.equals("t_details")) {
                            forumDetails = v.toString();
                        }
                        if (key.equals("t_medic")) {
                            forumMedic = v.toString();
                        }
                        if (key.equals("t_gender")) {
                            forumGender = v.toString();
                        }
                        if (key.equals("t_des")) {
                            forumMessage = v.toString();
                        }
                        if (key.equals("t_link")) {
                            forumLink = v.toString();
                        }
                        if (key.equals("t_avatar_link")) {
                            forumPictureLink = v.toString();
                        }
                        if (key.equals(ARG_EXTRA_DAILY_NOTIFICATION)) {
                            mIsNotificationDaily = true;
                        }
                        Log.d("Debug", "Key: " + key + " Value: " + v);
                    }
                }
            }
        } catch (NumberFormatException | NullPointerException n) {
            n.printStackTrace();
        }

        // These checks are separate ifs on one string, so at most one runs; an unmatched type
        // starts nothing here, and the home load from onResume still proceeds.
        if (notificare) {

            // "message" can only arrive as the value of the forum_message, topic or forum key.
            if (type.equals("message")) {
                Intent mess = new Intent(MainActivity.this, MessageCenter.class);
                mess.putExtra("notification", true);
                startActivity(mess);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
            if (type.equals(NOTIFICATION_TYPE_FORUM_MESSAGE)) {
                Intent mess = new Intent(context, (IndexActivity.class));
                mess.putExtra("f_notif", true);
                mess.putExtra(IndexActivity.ARG_NOTIFICATION_TYPE, NOTIFICATION_TYPE_FORUM_MESSAGE);
                startActivity(mess);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

            if (type.equals(NOTIFICATION_TYPE_FORUM)) {


                // Builds the topic from the extras gathered above; the title fills both of the
                // first two name arguments.
                TopicsModel.ItemTopic topic = new TopicsModel.ItemTopic(forumId, forumNume, forumNume, forumMessageNo,
                        forumDetails, forumData, forumAutor, forumGender, forumMedic, forumLink, forumPictureLink, forumMessage);
                Intent mess = new Intent(MainActivity.this, (IndexActivity.class));
                mess.putExtra("f_notif", true);
                mess.putExtra(IndexActivity.ARG_NOTIFICATION_TOPIC, topic);
                mess.putExtra(IndexActivity.ARG_NOTIFICATION_TYPE, NOTIFICATION_TYPE_FORUM);
                startActivity(mess);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }


            if (type.equals("update")) {
                // When the installed version equals this fixed string, nothing opens and the
                // screen stays for the normal home load.
                if (!info.appVersion.equals("1.0.1.8")) {

                    // Opens the app's store page in whatever app handles the view intent.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ro.dortevex.romedic"));
                    startActivity(browserIntent);

                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            }

            // The ghid and dieta branches open the same section and category of SanatateContent
            // and differ only in labels and the dieta flag; artId may be empty.
            if (type.equals("ghid")) {
                Intent ghid = new Intent(MainActivity.this, SanatateContent.class);
                ghid.putExtra("id_sect", "1");
                ghid.putExtra("id_cat", "1");
                ghid.putExtra("nume_cat", "Ghid");
                ghid.putExtra("numeSect", "Ghid");
                ghid.putExtra("dieta", false);
                ghid.putExtra("article_id", artId);
                ghid.putExtra("notification", true);
                startActivity(ghid);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

            if (type.equals("dieta")) {
                Intent ghid = new Intent(MainActivity.this, (SanatateContent.class));
                ghid.putExtra("id_sect", "1");
                ghid.putExtra("id_cat", "1");
                ghid.putExtra("nume_cat", "Dietă");
                ghid.putExtra("numeSect", "Dietă");
                ghid.putExtra("dieta", true);
                ghid.putExtra("article_id", artId);
                ghid.putExtra("notification", true);
                startActivity(ghid);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

            // The news and evenimente branches open the same screen and differ only in the
            // numeSect label.
            if (type.equals("news")) {
                Intent ghid = new Intent(MainActivity.this, StireContent.class);
                ghid.putExtra("id_stire", artId);
                ghid.putExtra("numeSect", "\u015etiri");
                ghid.putExtra("notification", true);
                startActivity(ghid);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

            if (type.equals("evenimente")) {
                Intent ghid = new Intent(MainActivity.this, StireContent.class);
                ghid.putExtra("id_stire", artId);
                ghid.putExtra("numeSect", "EvenimenteFragment");
                ghid.putExtra("notification", true);
                startActivity(ghid);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

        } else {

            // Normal launch: no recognised notification extras were found.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(info.context);

            // Each preference defaults to true, so on a fresh install all five topics are
            // subscribed; the topic names equal the type values routed above.
            boolean stiri = sharedPref.getBoolean(info.STIRI_PREF, true);
            boolean ghid = sharedPref.getBoolean(info.GHID_PREF, true);
            boolean dieta = sharedPref.getBoolean(info.DIETA_PREF, true);
            boolean evenimente = sharedPref.getBoolean(info.EVENIMENTE_PREF, true);
            boolean update = sharedPref.getBoolean(info.UPDATE_PREF, true);

            if (stiri) {
                FirebaseMessaging.getInstance().subscribeToTopic("news");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
            }
            if (ghid) {
                FirebaseMessaging.getInstance().subscribeToTopic("ghid");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("ghid");
            }
            if (dieta) {
                FirebaseMessaging.getInstance().subscribeToTopic("dieta");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("dieta");
            }

            if (evenimente) {
                FirebaseMessaging.getInstance().subscribeToTopic("evenimente");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("evenimente");
            }
            if (update) {
                FirebaseMessaging.getInstance().subscribeToTopic("update");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("update");
            }

            ViewGroup.LayoutParams params = logo.getLayoutParams();
            // The logo width is a quarter of the stored screen width, e.g. 1080 gives 270.
            params.width = (int) (this.info.screenSize * 0.25);


            // Offline shows the error layout and skips the permission request; the permission is
            // asked only when online and not yet granted, with the answer handled in
            // onRequestPermissionsResult.
            if (!DataLoader.isConnection((Activity) context)) {
                Utils.handleContentErrorAlt(mNoConnection, screenSize);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.MY_PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, whether or not storage
        // permission was granted.
        loadDataForHome();
    }

    /**
     * Packs the four home lists and the daily flag as extras for IndexActivity.
     */
    public void dispatch(ArrayList<String> mIds, ArrayList<String> mTitles, ArrayList<String> mLinks, ArrayList<String> mCat) {
        Intent index = new Intent(MainActivity.this, IndexActivity.class);
        index.putStringArrayListExtra("artId", mIds);
        index.putStringArrayListExtra("artTitle", mTitles);
        index.putStringArrayListExtra("artLink", mLinks);
        index.putStringArrayListExtra("numeCat", mCat);
        index.putExtra(ARG_EXTRA_DAILY_NOTIFICATION, mIsNotificationDaily);

        // finish() comes first; the new screen still starts, and isFinishing() is true from here
        // on, which makes onHomeDataLoaded ignore later results.
        finish();
        startActivity(index);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Each call builds a fresh controller, so a resume and a permission grant each issue their own
     * load.
     */
    public void loadDataForHome() {
        homeDataController = new HomeDataController();
        this.homeDataController.loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes fall through and are ignored.
        switch (requestCode) {
            case MY_PERMISSION_WRITE_EXTERNAL_STORAGE: {
                // An empty result array, as on a cancelled request, counts as a denial and shows
                // the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadDataForHome();
                } else {
                    Toast.makeText(context, "Trebuie sa acorda\u0163i aplica\u0163iei permisiuni", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so home-data events reach this screen only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity's context to PhoneInfo.release, since onCreate stored it there.
        info.release(context);
    }

    @Subscribe
    public void onHomeDataLoaded(final HomeDataController.HomeData homeData) {
        // The home page opens once, though the data is requested again on resume and on a grant.
        if (isFinishing())
            return;
        // On error the toast is shown, yet dispatch still runs with whatever lists homeData holds.
        if (homeData.error) {
            Toast.makeText(MainActivity.this, "A apărut o eroare", Toast.LENGTH_SHORT).show();
        }
        dispatch(homeData.mIds, homeData.mTitles, homeData.mLinks, homeData.mCat);
    }

    /**
     * Called only after setRepeating, so the flag records a registered alarm.
     */
    private void setDailyNotificationFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(REPEATING_NOTIFICATION_PREF, true).apply();
    }

    private boolean getDailyNotificationFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so the first launch schedules the alarm.
        return prefs.getBoolean(REPEATING_NOTIFICATION_PREF, false);
    }

    /**
     * The first trigger is 21:00:00 exactly. If that time has already passed today, it is moved
     * to the next day, and the alarm then repeats daily.
     */
    private void setDailyNotification() {
        // Repeat daily, starting at 21:00 of the current day, or of the next day if already past
        final int aHour = 21;
        // Example: at 22:15 today's 21:00:00.000 is not after now, so the first trigger becomes
        // 21:00 tomorrow; at 20:59 it stays today, and exactly 21:00:00.000 counts as passed.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, aHour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // Adding to DAY_OF_YEAR rolls over month and year ends as Calendar handles them.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        final AlarmManager alarmManager;
        final Intent intent = new Intent(this, DailyNotificationReceiver.class);
        // Targets DailyNotificationReceiver; with the same request code and FLAG_UPDATE_CURRENT,
        // an existing matching pending intent is reused and its extras updated.
        final PendingIntent alarmIntent = PendingIntent.getBroadcast(this, DAILY_NOTIFICATION_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP uses wall-clock time and may wake the device; the alarm repeats every
            // INTERVAL_DAY after the first trigger.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, alarmIntent);
            // Stored only inside the null check, so a missing AlarmManager leaves the flag unset.
            setDailyNotificationFlag();
        }
    }


}
