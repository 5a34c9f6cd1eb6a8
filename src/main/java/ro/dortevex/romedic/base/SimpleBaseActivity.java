/*
 * Hosts the agreements pages shown during registration, using the same layout as
 * ContentBaseActivity but only its toolbar and loading overlay. On first creation the intent's
 * page id picks which AgreementsFragment variant to open. The registration email from the intent
 * is kept for hosted SimpleBaseFragment pages to read. Further pages are pushed with openFragment
 * onto the back stack; back and the toolbar up arrow pop one page and finish the activity once
 * only the first remains.
 */
package ro.dortevex.romedic.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.agreements.AgreementsFragment;

public class SimpleBaseActivity extends AppCompatActivity {

    /**
     * Intent extras: the page id, the email carried into registration, and whether the index page
     * is the general variant.
     */
    public static final String ARG_EXTRA_PAGE = "arg.extra.page";
    public static final String ARG_EXTRA_REGISTER_EMAIL = "arg.extra.register.email";
    public static final String ARG_EXTRA_INDEX_CONT_GENERAL = "arg.extra.register.index.general";

    /**
     * Page ids for ARG_EXTRA_PAGE. Any other value, including the default 0 used when the extra is
     * absent, makes openPage close the activity.
     */
    public static final int ARG_PAGE_REGISTER_FORUM = 1;
    public static final int ARG_PAGE_REGISTER_INDEX = 2;

    @BindView(R.id.base_simple_content_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content_loading_frame)
    FrameLayout mLoading;


    private String mRegisterEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_base);
        ButterKnife.bind(this);
        setToolbar();
        if (savedInstanceState == null) {
            openPage();
        } else {
            // The email field is not saved in the instance state, so after recreation it is read
            // again from the intent, which getIntent still returns.
            mRegisterEmail = getIntent().getStringExtra(ARG_EXTRA_REGISTER_EMAIL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handleLoading(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void setToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mToolbar.setTitle("");
    }

    public void handleLoading(boolean shouldShow) {
        mLoading.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    public void openFragment(SimpleBaseFragment fragment, Bundle bundle) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        fragment.setArguments(bundle);

        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        transaction.add(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void setToolbarTitle(String title) { mToolbar.setTitle(title); }

     /*---- PRIVATE METHODS ----*/

    private void handleBackPress() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    private void openPage() {
        int page = getIntent().getIntExtra(ARG_EXTRA_PAGE, 0);
        mRegisterEmail = getIntent().getStringExtra(ARG_EXTRA_REGISTER_EMAIL);
        boolean isTermsGeneralIndex = getIntent().getBooleanExtra(ARG_EXTRA_INDEX_CONT_GENERAL, false);
        // The keys below are the argument names the AgreementsFragment pages receive. The general
        // flag is passed only for the index page.
        Bundle bundle = new Bundle();

        switch (page) {
            case ARG_PAGE_REGISTER_FORUM:
                bundle.putInt("arg.page.terms", AgreementsFragment.ARG_PAGE_FORUM);
                openFragment(new AgreementsFragment(), bundle);
                break;
            case ARG_PAGE_REGISTER_INDEX:
                bundle.putInt("arg.page.terms", AgreementsFragment.ARG_PAGE_INDEX);
                bundle.putBoolean("arg.page.is.general", isTermsGeneralIndex);
                openFragment(new AgreementsFragment(), bundle);
                break;
            default:
                // No fragment has been added yet, so the back stack count is 0 and handleBackPress
                // finishes the activity. For example, a launch without ARG_EXTRA_PAGE reads page 0
                // and closes straight away.
                handleBackPress();
        }
    }

    /**
     * Read by SimpleBaseFragment.getRegisterEmail; null when the intent carried no email.
     */
    public String getmRegisterEmail() {
        return mRegisterEmail;
    }
}
