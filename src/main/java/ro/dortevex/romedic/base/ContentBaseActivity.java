/*
 * Hosts a stack of content fragments under one toolbar, with a loading overlay and an error panel.
 * On first creation it turns the intent's page id into a fragment through PageManager and adds it.
 * Later pages are pushed with openFragment, each onto the back stack. Back and the toolbar up
 * arrow both pop one page, and they finish the activity once only the first page is left.
 */
package ro.dortevex.romedic.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;

public class ContentBaseActivity extends AppCompatActivity {

    /**
     * Intent extras read by openPage: an int page id matching PageManager's constants, and an
     * optional Bundle passed to that page as its arguments.
     */
    public static final String ARG_PAGE_TO_OPEN = "arg.content.page.to.open";
    public static final String ARG_PAGE_TO_OPEN_ARGS = "arg.content.page.to.open.args";

    @BindView(R.id.content_loading_frame)
    FrameLayout mLoading;
    @BindView(R.id.base_simple_content_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.content_frame_error)
    LinearLayout mContentError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_base);
        ButterKnife.bind(this);
        setToolbar();
        // After recreation the FragmentManager restores the stacked fragments itself, so opening
        // the page again would add a duplicate on top.
        if (savedInstanceState == null) {
            openPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the overlay when the activity leaves the foreground so it is not still showing on
        // return.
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
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    public void handleLoading(boolean shouldShow) {
        mLoading.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    public void openFragment(ContentBaseFragment fragment, Bundle bundle) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null || fragment == null) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        fragment.setArguments(bundle);

        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        transaction.add(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the push run even after state is saved, but the change may
        // then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setErrorText(String error) {
        mErrorText.setText(error);
    }

    public void handleErrorLayout(boolean shouldHandle) {
        mContentError.setVisibility(shouldHandle ? View.VISIBLE : View.GONE);
    }

     /*---- PRIVATE METHODS ----*/

    private void handleBackPress() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        // The first page is itself on the back stack. After openPage plus one push the count is 2,
        // so back pops to 1 and the next back finishes the activity.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    private void openPage() {
        // A missing page extra yields INVALID_PAGE, for which PageManager returns null;
        // openFragment then adds nothing and the content frame stays empty.
        int page = getIntent().getIntExtra(ARG_PAGE_TO_OPEN, PageManager.INVALID_PAGE);
        Bundle bundle = getIntent().getBundleExtra(ARG_PAGE_TO_OPEN_ARGS);

        openFragment(PageManager.getFragment(page), bundle);
    }
}
