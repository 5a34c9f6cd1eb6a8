/*
 * Hosts the app's main screen, which has a toolbar, a navigation drawer and a content container
 * whose page is chosen by the static code sNavItemIndex. A drawer choice stores a code, and
 * managePageOpen then starts a separate activity, lays the notification settings overlay on top,
 * or asks getNavFragment for a fresh page fragment, which also sets the static title sPageName.
 * The toolbar title changes at once, while the page swap or activity start is posted to a Handler
 * and runs FRAGMENT_TRANSACTION_DELAY later. Sub-pages opened through openContentFragment go on
 * the back stack and openFragment empties it, so Back steps through sub-pages, returns home, and
 * finally asks whether to quit. Because the code and title are static, they outlive any single
 * instance of this activity.
 */
package ro.dortevex.romedic.root;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.addon.AppRater;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.anatomie.AnatomieCategoriiFragment;
import ro.dortevex.romedic.anunturi.ui.AnunturiFragment;
import ro.dortevex.romedic.azile.view.AzileIndexFragment;
import ro.dortevex.romedic.boli.ListBoliFragment;
import ro.dortevex.romedic.cont.ContLogIn;
import ro.dortevex.romedic.evenimente.EvenimenteFragment;
import ro.dortevex.romedic.feedback.FeedbackActivity;
import ro.dortevex.romedic.firme.FirmeCatFragment;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.LogInForumActivity;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.ghid.view.GhidFragment;
import ro.dortevex.romedic.notificari.NotificationSettings;
import ro.dortevex.romedic.noutati.NoutatiFragment;
import ro.dortevex.romedic.pocket.PocketFragment;
import ro.dortevex.romedic.pocket.VisitedFragment;
import ro.dortevex.romedic.policy.PrivacyPolicyFragment;
import ro.dortevex.romedic.proceduri.ProceduriFragment;
import ro.dortevex.romedic.produse.ProduseCategorii;
import ro.dortevex.romedic.servicii.CabineteMediciFragment;
import ro.dortevex.romedic.simptome.SimptomeFragment;
import ro.dortevex.romedic.utils.PhoneInfo;

public class IndexActivity extends AppCompatActivity {

    //Fragment switch codes
    final static int NAV_ITEM_HOME = 0;
    /**
     * These codes are stored in sNavItemIndex. getNavFragment turns every code except 14, 16, 17
     * and 18 into a fragment, and managePageOpen handles those four itself.
     */
    final static int NAV_ITEM_GHID = 1;
    final static int NAV_ITEM_BOLI = 2;
    final static int NAV_ITEM_CABINETE = 3;
    final static int NAV_ITEM_PRODUSE = 4;
    final static int NAV_ITEM_FIRME = 5;
    final static int NAV_ITEM_ANUNTURI = 6;
    final static int NAV_ITEM_STIRI = 7;
    final static int NAV_ITEM_EVENIMENTE = 8;
    final static int NAV_ITEM_PROCEDURI = 9;
    final static int NAV_ITEM_SIMPTOME = 10;
    final static int NAV_ITEM_ANATOMIE = 11;
    final static int NAV_ITEM_POCKET = 12;
    final static int NAV_ITEM_VIZUALIZATE = 13;
    final static int NAV_ITEM_NOTIFICARI = 14;
    final static int NAV_ITEM_AZILE = 15;
    final static int NAV_ITEM_CONT = 16;
    final static int NAV_ITEM_FORUM = 17;
    final static int NAV_ITEM_FEEDBACK = 18;
    final static int NAV_ITEM_POLICY = 19;
    // delay before a page transaction or activity start runs
    private static final int FRAGMENT_TRANSACTION_DELAY = 200;

    /**
     * These fields stay null until ButterKnife.bind in onCreate finds each id in the inflated
     * layout.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;
    @BindView(R.id.loading_screen)
    FrameLayout mLoadingLayout;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.basic_toolbar)
    Toolbar mToolbar;

    /**
     * The static toolbar title. getNavFragment or the drawer listener sets it, and
     * setToolbarTitle() reads it.
     */
    static String sPageName;
    /**
     * The static code of the current page. It starts at 0 (home) when the class loads and keeps
     * its value when the activity is recreated while the process lives.
     */
    static int sNavItemIndex;

    /**
     * Filled from the launching intent's extras "artId", "artTitle", "artLink" and "numeCat". Each
     * list is null when its extra is absent.
     */
    public ArrayList<String> mIds, mTitles, mLinks, mCat;


    /**
     * These extra keys carry the notification kind and its forum topic. The topic key is also
     * reused when forwarding the topic to the forum activity.
     */
    static String ARG_NOTIFICATION_TYPE = "arg.notification.type";
    static String ARG_NOTIFICATION_TOPIC = "arg.notification.topic";
    /**
     * This flag makes the first onResume after creation skip the rating prompt.
     */
    private boolean mPassedFirstStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because bind looks the @BindView ids up
        // in this layout.
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // The activity is handed to the shared PhoneInfo instance, and onDestroy releases it
        // again.
        PhoneInfo.getInstance().context=this;

        mIds = getIntent().getStringArrayListExtra("artId");
        mTitles = getIntent().getStringArrayListExtra("artTitle");
        mLinks = getIntent().getStringArrayListExtra("artLink");
        mCat = getIntent().getStringArrayListExtra("numeCat");

        //load toolbar
        mToolbar.setTitle("");
        // The toolbar must be the action bar before setNavigationView, whose drawer toggle is
        // built around mToolbar.
        setSupportActionBar(mToolbar);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        //load navigation view
        setNavigationView();
        // For a notification launch, a forum activity is started on top of this one. The method
        // keeps going, so the index page still loads underneath.
        if (getIntent().getBooleanExtra("f_notif", false)) {
            startPageForNotification(getIntent().getStringExtra(ARG_NOTIFICATION_TYPE));
        }
        // The daily notification forces the guide page. openNavFragment below then runs too, with
        // the code still at GHID, so two delayed swaps to a fresh guide fragment are queued and
        // the later one replaces the earlier.
        if (getIntent().getBooleanExtra("arg.extra.daily.notification", false)) {
            sNavItemIndex = NAV_ITEM_GHID;
            openNavFragment();
        }
        // Opens the page for the current static code. That is home on the first launch in a
        // process, or the last chosen page after the activity is recreated.
        openNavFragment();
    }

    @Override
    public void onBackPressed() {
        // On a page other than home, Back first pops sub-pages. Once the back stack is empty, a
        // top-level page is showing and Back goes home instead of leaving.
        if(sNavItemIndex != NAV_ITEM_HOME){
            if(getSupportFragmentManager().getBackStackEntryCount()==0) {
                sNavItemIndex = NAV_ITEM_HOME;
                openNavFragment();
            }else
                super.onBackPressed();
        }else{
            // On the home page, Back asks for confirmation. DA finishes the activity, and NU only
            // dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Doriti s\u0103 \u00eenchide\u0163i aplica\u0163ia?")
                    .setPositiveButton("DA", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("NU", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rate flow starts on every resume except the first one after onCreate, for example
        // when coming back from a started activity or from the background.
        if(mPassedFirstStart){
            AppRater rater = new AppRater(this);
            rater.startRateFlow();
        }else {
            mPassedFirstStart = true;
        }

        // Feedback, account and forum open as separate activities on top, so on return the code
        // and title go back to home. The content fragment below is not replaced.
        if (sNavItemIndex == NAV_ITEM_FEEDBACK || sNavItemIndex == NAV_ITEM_CONT || sNavItemIndex == NAV_ITEM_FORUM) {
            sNavItemIndex = NAV_ITEM_HOME;
            sPageName = getString(R.string.nav_item_home);
            setToolbarTitle();
        }
    }

    /**
     * Uses the static sPageName, which getNavFragment or the drawer listener must have set first.
     */
    public void setToolbarTitle(){
        setToolbarTitle(sPageName);
    }

    public void setToolbarTitle(String title){
        // mToolbar is null until binding, so a call made earlier does nothing.
        if (mToolbar!=null){
            mToolbar.setTitle(title);
        }
    }

    /*********************************************************************************************/
    /************************************ MAIN NAVIGATION ****************************************/
    /*********************************************************************************************/

    private void startPageForNotification(String type) {
        Intent intent;
        // "forum" forwards the parcelable topic under the same key. "forum_message" passes only
        // the f_notif flag. Any other value starts nothing.
        switch (type) {
            case "forum":
                TopicsModel.ItemTopic topic = getIntent().getParcelableExtra(ARG_NOTIFICATION_TOPIC);
                intent = new Intent(this, ForumBaseActivity.class);
                intent.putExtra(ARG_NOTIFICATION_TOPIC, topic);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case "forum_message":
                intent = new Intent(this, ForumBaseActivity.class);
                intent.putExtra("f_notif", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * Empties the back stack that openContentFragment filled and replaces the content, so Back from
     * here returns home. commitAllowingStateLoss does not throw when the delayed call lands after the
     * state was saved; that transaction is then lost on restore.
     */
    void openFragment(final Fragment fragment, Bundle bundle){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // POP_BACK_STACK_INCLUSIVE with a null name pops every entry. The pop is skipped once
            // state is saved, because popBackStack would throw then, so in that case the stack
            // stays and only the replace below runs.
            if (!fragmentManager.isStateSaved()) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            // The tag is the class's simple name, so a page can be found again with
            // findFragmentByTag using its class.
            fragmentTransaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
            // The settings overlay (platform manager) is removed when another page opens.
            android.app.Fragment settings = getFragmentManager().findFragmentByTag(NotificationSettings.class.getSimpleName());
            // The settings overlay lives in the platform FragmentManager that openSettingsFragment
            // used, not the support one, so it must be looked up and removed there.
            if (settings != null) getFragmentManager().beginTransaction().remove(settings).commitAllowingStateLoss();
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Opens a sub-page inside the current section. Unlike openFragment, it keeps the stack and
     * records the transaction under the class name, so Back restores the previous page. Plain
     * commit() throws if it is called after state was saved.
     */
    void openContentFragment(final Fragment fragment, Bundle bundle){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(
                    R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            fragmentTransaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * getNavFragment runs first because it sets sPageName, and setToolbarTitle() needs that value.
     * The title therefore changes immediately, while the fragment is kept by the runnable and
     * swapped in 200 ms later on the main thread.
     */
    void opeNavFragment(Bundle bundle){
        final Fragment fragment = getNavFragment();
        fragment.setArguments(bundle);
        // set toolbar title
        setToolbarTitle();
        // show fragment
        Handler mLoaderHandler = new Handler();
        mLoaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openFragment(fragment, new Bundle());
            }
        }, FRAGMENT_TRANSACTION_DELAY);
    }

    void openNavFragment(){
        opeNavFragment(new Bundle());
    }

    /**
     * Maps the static code to a new fragment and sets sPageName as a side effect. For example,
     * code 7 yields the nav_item_stiri title and a NoutatiFragment. Codes with no case here, such
     * as 14, fall through to home.
     */
    Fragment getNavFragment() {
        switch (sNavItemIndex) {
            case NAV_ITEM_GHID:
                sPageName = getString(R.string.nav_item_ghid);
                return new GhidFragment();
            case NAV_ITEM_BOLI:
                sPageName = getString(R.string.nav_item_boli);
                return new ListBoliFragment();
            case NAV_ITEM_CABINETE:
                sPageName = getString(R.string.nav_item_cabinete);
                return new CabineteMediciFragment();
            case NAV_ITEM_PRODUSE:
                sPageName = getString(R.string.nav_item_produse);
                return new ProduseCategorii();
            case NAV_ITEM_FIRME:
                sPageName = getString(R.string.nav_item_firme);
                return new FirmeCatFragment();
            case NAV_ITEM_ANUNTURI:
                sPageName = getString(R.string.nav_item_anunturi);
                return new AnunturiFragment();
            case NAV_ITEM_STIRI:
                sPageName = getString(R.string.nav_item_stiri);
                return new NoutatiFragment();
            case NAV_ITEM_EVENIMENTE:
                sPageName = getString(R.string.nav_item_evenimente);
                return new EvenimenteFragment();
            case NAV_ITEM_PROCEDURI:
                sPageName = getString(R.string.nav_item_proceduri);
                return new ProceduriFragment();
            case NAV_ITEM_SIMPTOME:
                sPageName = getString(R.string.nav_item_simptome);
                return new SimptomeFragment();
            case NAV_ITEM_ANATOMIE:
                sPageName = getString(R.string.nav_item_anatomie);
                return new AnatomieCategoriiFragment();
            case NAV_ITEM_POCKET:
                sPageName = getString(R.string.nav_item_pocket);
                return new PocketFragment();
            case NAV_ITEM_VIZUALIZATE:
                sPageName = getString(R.string.nav_item_vizualizate);
                return new VisitedFragment();
            case NAV_ITEM_AZILE:
                sPageName = getString(R.string.nav_item_azile);
                return new AzileIndexFragment();
            case NAV_ITEM_POLICY:
                sPageName = getString(R.string.nav_item_privacy_policy);
                return new PrivacyPolicyFragment();
            case NAV_ITEM_HOME:
            default:
                sPageName = getString(R.string.nav_item_home);
                return new HomeFragment();
        }
    }

    private void setNavigationView() {
        // Each menu id is turned into a page code and an analytics event name, and the privacy
        // policy item logs no event. Settings, account, forum and feedback never pass through
        // getNavFragment, so their titles are set here. The titles set for Azile and policy are
        // set again by getNavFragment with the same string. An unknown id goes home.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_item_home:
                        Analytics.logMenuAction("home");
                        sNavItemIndex = NAV_ITEM_HOME;
                        break;
                    case R.id.nav_item_ghid:
                        Analytics.logMenuAction("ghid");
                        sNavItemIndex = NAV_ITEM_GHID;
                        break;
                    case R.id.nav_item_boli:
                        Analytics.logMenuAction("afectiuni");
                        sNavItemIndex = NAV_ITEM_BOLI;
                        break;
                    case R.id.nav_item_simptome:
                        Analytics.logMenuAction("simptome");
                        sNavItemIndex = NAV_ITEM_SIMPTOME;
                        break;
                    case R.id.nav_item_cabinete:
                        Analytics.logMenuAction("cabinete_medici");
                        sNavItemIndex = NAV_ITEM_CABINETE;
                        break;
                    case R.id.nav_item_firme:
                        Analytics.logMenuAction("firme");
                        sNavItemIndex = NAV_ITEM_FIRME;
                        break;
                    case R.id.nav_item_anunturi:
                        Analytics.logMenuAction("anunturi_joburi");
                        sNavItemIndex = NAV_ITEM_ANUNTURI;
                        break;
                    case R.id.nav_item_produse:
                        Analytics.logMenuAction("produse_medicale");
                        sNavItemIndex = NAV_ITEM_PRODUSE;
                        break;
                    case R.id.nav_item_evenimente:
                        Analytics.logMenuAction("evenimente");
                        sNavItemIndex = NAV_ITEM_EVENIMENTE;
                        break;
                    case R.id.nav_item_stiri:
                        Analytics.logMenuAction("stiri");
                        sNavItemIndex = NAV_ITEM_STIRI;
                        break;
                    case R.id.nav_item_proceduri:
                        Analytics.logMenuAction("proceduri");
                        sNavItemIndex = NAV_ITEM_PROCEDURI;
                        break;
                    case R.id.nav_item_anatomie:
                        Analytics.logMenuAction("anatomie");
                        sNavItemIndex = NAV_ITEM_ANATOMIE;
                        break;
                    case R.id.nav_item_vizualizate:
                        Analytics.logMenuAction("vizualizate");
                        sNavItemIndex = NAV_ITEM_VIZUALIZATE;
                        break;
                    case R.id.nav_item_pocket:
                        Analytics.logMenuAction("pocket");
                        sNavItemIndex = NAV_ITEM_POCKET;
                        break;
                    case R.id.nav_item_azile:
                        Analytics.logMenuAction("camine_batrani");
                        sPageName = getString(R.string.nav_item_azile);
                        sNavItemIndex = NAV_ITEM_AZILE;
                        break;
                    case R.id.nav_item_policy:
                        sPageName = getString(R.string.nav_item_privacy_policy);
                        sNavItemIndex = NAV_ITEM_POLICY;
                        break;
                    case R.id.nav_item_setari_notif:
                        Analytics.logMenuAction("setari");
                        sPageName = getString(R.string.nav_item_setari_notif);
                        sNavItemIndex = NAV_ITEM_NOTIFICARI;
                        break;
                    case R.id.nav_item_cont:
                        Analytics.logMenuAction("cont");
                        sPageName = getString(R.string.nav_item_contul_meu);
                        sNavItemIndex = NAV_ITEM_CONT;
                        break;
                    case R.id.nav_item_forum:
                        Analytics.logMenuAction("forum");
                        sPageName = getString(R.string.nav_item_forum);
                        sNavItemIndex = NAV_ITEM_FORUM;
                        break;
                    case R.id.nav_item_feedback:
                        Analytics.logMenuAction("feedback");
                        sPageName = getString(R.string.nav_item_feedback);
                        sNavItemIndex = NAV_ITEM_FEEDBACK;
                        break;
                    default:
                        Analytics.logMenuAction("home");
                        sNavItemIndex = NAV_ITEM_HOME;
                        break;
                }
                // The item is checked and the page opened before the drawer closes. Returning true
                // keeps the item shown as selected.
                menuItem.setChecked(true);
                managePageOpen();

                mDrawerLayout.closeDrawers();

                return true;
            }
        });

        // The toggle links the toolbar's drawer button to mDrawerLayout. syncState matches the
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer);

        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    private void managePageOpen() {
        // Only the codes for settings, forum, account and feedback take a different route. Every
        // other code goes through getNavFragment.
        switch (sNavItemIndex) {
            case NAV_ITEM_NOTIFICARI:
                openSettingsFragment();
                break;
            case NAV_ITEM_FORUM:
                openActivity(LogInForumActivity.class);
                break;
            case NAV_ITEM_CONT:
                openActivity(ContLogIn.class);
                break;
            case NAV_ITEM_FEEDBACK:
                openActivity(FeedbackActivity.class);
                break;
            default:
                openNavFragment();
                break;
        }
    }

    /**
     * The title comes from the sPageName the drawer listener just set. The activity starts after
     * the same delay as page swaps, with the slide animation.
     */
    private void openActivity(final Class page){
        // set toolbar title
        setToolbarTitle();
        // start activity
        Handler mLoaderHandler = new Handler();
        mLoaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(IndexActivity.this, page);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, FRAGMENT_TRANSACTION_DELAY);
    }

    /**
     * NotificationSettings is added rather than replacing the page, so it covers the current page
     * without joining a back stack. The next openFragment call removes it.
     */
    private void openSettingsFragment() {
        // set toolbar title
        setToolbarTitle();
        // show fragment
        Handler mLoaderHandler = new Handler();
        mLoaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.animator.fragment_slide_left_enter,
                        R.animator.fragment_slide_left_exit,
                        R.animator.fragment_slide_right_enter,
                        R.animator.fragment_slide_right_exit);
                fragmentTransaction.add(R.id.content, new NotificationSettings(), NotificationSettings.class.getSimpleName()).commitAllowingStateLoss();
            }
        }, FRAGMENT_TRANSACTION_DELAY);
    }

    /**
     * GONE, rather than INVISIBLE, keeps the hidden loading screen from taking layout space.
     * Before binding, the call does nothing.
     */
    public void handleLoadingProgress(boolean makeVisible) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the PhoneInfo context assignment in onCreate, passing this activity so the
        // shared instance can drop it.
        PhoneInfo.getInstance().release(this);
    }
}
