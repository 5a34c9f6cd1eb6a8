/*
 * Shows the articles of one category. It reads the section id, category id, category name and diet
 * flag from the launching intent and puts the category name in the toolbar title. It then hosts a
 * SanatateFiltratFragment that gets those values as arguments. While it lives, it is the context
 * of the shared PhoneInfo instance, which it releases on destroy. Back and the toolbar home button
 * both finish it with a slide-back animation.
 */
package ro.dortevex.romedic.ghid;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.view.SanatateFiltratFragment;
import ro.dortevex.romedic.utils.PhoneInfo;

public class SectiuniActivitate extends AppCompatActivity {
    String idSect;
    String idCat;
    String numeCat;
    String numeSect;
    boolean dieta;
    FrameLayout mContent;
    private Context context;
    PhoneInfo info;
    TextView mTitle;
    int screenSize;

    @BindView(R.id.not_found) LinearLayout mNotFound;
    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sectiuni_activitate);
        context = this;

        // Must follow setContentView, or the not_found and no_connection views would not exist to
        // bind.
        ButterKnife.bind(this);

        // get the info about phone
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;

        // set the context
        info.context = context;
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        idSect = getIntent().getStringExtra("id_sect");
        idCat = getIntent().getStringExtra("id_cat");
        numeCat = getIntent().getStringExtra("nume_cat");
        // Defaults to false when the launcher sends no diet flag.
        dieta = getIntent().getBooleanExtra("dieta",false);
        mContent = (FrameLayout) findViewById(R.id.content);
        mTitle = (TextView) findViewById(R.id.toolbar_title);

        // set the title
        mTitle.setText(numeCat);

        Fragment fragment = new SanatateFiltratFragment();
        Bundle bundle = new Bundle();
        //Add your data to bundle
        bundle.putString("id",idCat);
        bundle.putString("numeCat", numeCat);
        bundle.putString("idSect", idSect);
        bundle.putBoolean("dieta",dieta);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Clears any earlier back-stack entry before this transaction adds its own.
        getSupportFragmentManager().popBackStack();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.content,fragment, null).commit();


    }
    /**
     * Finishes directly without calling super, so Back never pops the fragment entry added in
     * onCreate.
     */
    @Override public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
        }
        // Home still reaches super after finish; other items are left to super alone.
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onDestroy() {
        // Releases the singleton's hold on this activity before teardown.
        PhoneInfo.getInstance().release(context);
        super.onDestroy();
    }
}
