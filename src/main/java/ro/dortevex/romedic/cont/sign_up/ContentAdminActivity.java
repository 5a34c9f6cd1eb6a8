/*
 * Sets up the toolbar with an up arrow, reads the page address and the title from the intent, and
 * loads the page in a WebView with JavaScript enabled. A loading overlay is shown while the page
 * loads; the WebViewClient hides it in onPageFinished, and without an address it is hidden at
 * once. Up and back both close the screen with the reverse slide animation.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.Constants;

/**
 * Shows one page of the web account admin in a WebView. The extra admin_url is the page (it already
 * carries id_android and token) and t_title the toolbar title. The loading overlay stays until the
 * page has finished loading.
 */
public class ContentAdminActivity extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null until that call.
     */
    @BindView(R.id.appBar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarText;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_admin);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the guard before enabling the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Null when the intent lacks this extra; the branch below handles that case.
        String url = getIntent().getStringExtra(Constants.ADIMN_URL);
        toolbarText.setText(getIntent().getStringExtra("t_title"));

        // Enabled before loadUrl so the page's scripts run on the very first load.
        webContent.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView. Its onPageFinished is
        // the only place the overlay is hidden after a load.
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handleLoading(false);
            }
        });

        // The test button of IndexMainPage opens this screen without a page.
        if (url != null) {
            handleLoading(true);
            webContent.loadUrl(url);
        } else {
            handleLoading(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish so that the reverse slide replaces the default exit
            // animation.
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs after the default back handling has finished the activity, so the reverse slide
        // applies to that exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    private void handleLoading(boolean visible) {
        mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
