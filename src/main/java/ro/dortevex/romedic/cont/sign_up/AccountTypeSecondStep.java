/*
 * Shows the subscription choices for the account type picked in AccountTypeFirstStep and records
 * the chosen tier. onCreate reads the type from DataPool and shows either the cabinet or the firma
 * set of options. It also picks a description page that a WebView loads and that is the only URL
 * it may navigate to. Each of the six options calls one of three methods that store a code under
 * the second-type key and open the register index page of SimpleBaseActivity. Only the basic tier
 * marks that page as general.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.base.SimpleBaseActivity;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.Values;

public class AccountTypeSecondStep extends AppCompatActivity {

    @BindView(R.id.layout_cabinet)
    LinearLayout cabinetLayout;
    @BindView(R.id.account_basic)
    LinearLayout accountCabinetBasic;
    @BindView(R.id.account_silver)
    LinearLayout accountCabinetSilver;
    @BindView(R.id.account_gold)
    LinearLayout accountCabinetGold;

    @BindView(R.id.layout_firma)
    LinearLayout firmaLayout;
    @BindView(R.id.account_basic_firma)
    LinearLayout accountFirmaBasic;
    @BindView(R.id.account_silver_firma)
    LinearLayout accountFirmaSilver;
    @BindView(R.id.account_gold_firma)
    LinearLayout accountFirmaGold;

    @BindView(R.id.appBar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @BindView(R.id.avantaje)
    WebView contentAvanjate;

    /**
     * This is the same singleton AccountTypeFirstStep writes to, and it is reused by the tier
     * methods below.
     */
    private DataPool dataPool;
    /**
     * The description page URL is set once in onCreate. It serves both as the first page loaded
     * and as the only URL allowed later.
     */
    private String mainUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_type_second_step);
        // Pan mode moves the window instead of resizing it when a keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbarTitle.setText(R.string.cont_sing_up_tip_abonament_toolbar_title);

        dataPool = DataPool.getInstance();
        // The stored value is cast and unboxed to int. The first step must already have put an
        // Integer under this key, or this line throws.
        int layoutType = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);

        // 100 = cabinet account, anything else = company account
        if (layoutType == Values.ACCOUNT_CABINET) {
            cabinetLayout.setVisibility(View.VISIBLE);
            firmaLayout.setVisibility(View.GONE);

            // The cabinet layout is paired with the cabinet description page. Any other type value
            // gets the company page instead.
            mainUrl = "https://www.medportal.example/android/app/cont/des_cabinet.php";
        } else {
            firmaLayout.setVisibility(View.VISIBLE);
            cabinetLayout.setVisibility(View.GONE);

            mainUrl = "https://www.medportal.example/android/app/cont/des_firme.php";
        }

        // Cabinet and firma buttons call the same three methods. Only one layout is visible, so
        // only its buttons can be pressed.
        accountCabinetGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpGold();
            }
        });

        accountCabinetSilver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpSilver();
            }
        });

        accountCabinetBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpBasic();
            }
        });

        accountFirmaGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpGold();
            }
        });

        accountFirmaSilver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpSilver();
            }
        });

        accountFirmaBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpBasic();
            }
        });

        contentAvanjate.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only the description page itself may be loaded in the WebView
                if (url.equals(mainUrl)) {
                    // The loading overlay is shown before the reload, and onPageFinished hides it
                    // again.
                    handleLoading(true);
                    view.loadUrl(url);
                }
                // Returning true for every URL stops the WebView from handling navigation on its
                // own. Any link other than mainUrl therefore does nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handleLoading(false);
            }
        });

        // This loads the description chosen above for the current account type.
        contentAvanjate.loadUrl(mainUrl);
    }

    /**
     * Gold stores 103 and silver stores 104. Both open the agreements page with the general flag
     * false.
     */
    private void signUpGold() {
        dataPool.addToPool(Keys.ACCOUNT_SECOND_TYPE, 103);
        showAgreementsPage(false);
    }

    private void signUpSilver() {
        dataPool.addToPool(Keys.ACCOUNT_SECOND_TYPE, 104);
        showAgreementsPage(false);
    }

    /**
     * Basic stores 105 and is the only tier that passes true. This is the same pair the general
     * account sets directly in AccountTypeFirstStep.
     */
    private void signUpBasic() {
        dataPool.addToPool(Keys.ACCOUNT_SECOND_TYPE, 105);
        showAgreementsPage(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The extras match those sent by the general path in AccountTypeFirstStep, so both paths reach
     * the same page and differ only in the flag.
     */
    private void showAgreementsPage(boolean isGeneral) {
        Intent intent = new Intent(AccountTypeSecondStep.this, SimpleBaseActivity.class);
        intent.putExtra("arg.extra.page", SimpleBaseActivity.ARG_PAGE_REGISTER_INDEX);
        intent.putExtra("arg.extra.register.index.general", isGeneral);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The overlay is removed from layout with GONE rather than just hidden, so it takes no space
     * while the page shows.
     */
    private void handleLoading(boolean isLoading) {
        mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
