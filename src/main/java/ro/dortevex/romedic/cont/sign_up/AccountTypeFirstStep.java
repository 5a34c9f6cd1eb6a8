/*
 * Starts sign-up by letting the user pick an account type and storing that choice in the shared
 * DataPool singleton for later screens. Picking cabinet or firma stores only the type and moves on
 * to AccountTypeSecondStep, which reads the type back to decide which subscription options to
 * show. Picking the general account also stores the subscription value 105 and skips the second
 * step, going straight to the register index page of SimpleBaseActivity. The pool must therefore
 * be filled here before the next screen opens.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.base.SimpleBaseActivity;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.Values;

public class AccountTypeFirstStep extends AppCompatActivity {

    @BindView(R.id.account_cabinet)
    LinearLayout accountCabinet;
    @BindView(R.id.account_firma)
    LinearLayout accountFirma;
    @BindView(R.id.account_general)
    LinearLayout accountBasic;
    @BindView(R.id.appBar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_type_first_step);

        // The activity is saved as context because inside the anonymous listeners below, this
        // refers to the listener and not the activity.
        context = this;

        // Binding has to come after setContentView so the annotated views can be found in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was called on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbarTitle.setText("Tipul contului");

        // Pool key 201 holds the account type, 202 the subscription type
        accountCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type goes into the pool before the next screen starts, because
                // AccountTypeSecondStep reads this key in its onCreate.
                DataPool.getInstance().addToPool(Keys.ACCOUNT_FIRST_TYPE, Values.ACCOUNT_CABINET);

                Intent intent = new Intent(context, AccountTypeSecondStep.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // This is the same flow as the cabinet option, storing the firma value, so the second step
        // shows its company layout.
        accountFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataPool.getInstance().addToPool(Keys.ACCOUNT_FIRST_TYPE, Values.ACCOUNT_FIRMA);

                Intent intent = new Intent(context, AccountTypeSecondStep.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        accountBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The general account sets both keys here, since it never reaches the second step
                // that would otherwise store the subscription value.
                DataPool.getInstance().addToPool(Keys.ACCOUNT_FIRST_TYPE, Values.ACCOUNT_GENERAL);
                // 105 is the same value AccountTypeSecondStep stores for its basic option, so both
                // paths leave the pool in the same state.
                DataPool.getInstance().addToPool(Keys.ACCOUNT_SECOND_TYPE, 105);

                Intent intent = new Intent(AccountTypeFirstStep.this, SimpleBaseActivity.class);
                intent.putExtra("arg.extra.page", SimpleBaseActivity.ARG_PAGE_REGISTER_INDEX);
                // true matches the flag AccountTypeSecondStep passes for basic, while gold and
                // silver pass false.
                intent.putExtra("arg.extra.register.index.general", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes this screen with the reverse slide animation. super is
        // still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
