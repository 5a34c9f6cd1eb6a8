/*
 * Shows one job ad, fetched by the id in the launching intent, with buttons to save it, share its
 * link and apply. Results come by callback rather than by event: ContentLoad is built with this
 * activity as its ContentPresenter, and onContentLoad, onError, onAddedToPocket and
 * isAddedToPocket are its replies. When online, onCreate asks the loader for the pocket state and
 * then the job, and keeps the loading screen up until onContentLoad or onError hides it. Visit and
 * pocket records also go through the loader.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.ContentLoader;
import ro.dortevex.romedic.anunturi.controller.ContentPresenter;
import ro.dortevex.romedic.anunturi.model.ContentLoad;
import ro.dortevex.romedic.anunturi.model.Job;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ContentJob extends AppCompatActivity implements ContentPresenter{

    @BindView(R.id.title_job)TextView mTitle;
    @BindView(R.id.salariu)TextView mSalariu;
    @BindView(R.id.txt_publicat)TextView mAutor;
    @BindView(R.id.txt_locatie)TextView mLocatie;
    @BindView(R.id.txt_telefon)TextView mTelefon;
    @BindView(R.id.txt_data)TextView mData;
    @BindView(R.id.des)TextView mDescriere;
    @BindView(R.id.cerinte)TextView mCerinte;
    @BindView(R.id.trimite_mesaj)ImageView mSend;
    @BindView(R.id.location)ImageView btnLocation;
    @BindView(R.id.call)ImageView mCall;
    @BindView(R.id.share_btn)ImageView mShare;
    @BindView(R.id.pocket_btn)ImageView mPocket;
    @BindView(R.id.appBar)Toolbar toolbar;

    @BindView(R.id.toolbar_title)TextView mToolbarTitle;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.salariu_layout)LinearLayout mLayoutSalariu;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    /**
     * This field is static, so it holds the id of the most recently created ContentJob. The pocket
     * click handler uses the loaded job's own id instead.
     */
    private static String id;
    /**
     * The same object as this activity, cast to Activity wherever an Activity is needed.
     */
    public Context context;
    /**
     * AndroidX manager, the kind that the androidx DialogFragment shown as JobApplication needs.
     */
    public FragmentManager fm;
    FragmentTransaction transaction;
    PhoneInfo info;
    int screenSize;

    /**
     * Created only on the online path in onCreate, so it is null offline.
     */
    ContentLoader contentLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_job);

        ButterKnife.bind(this);
        this.context = this;

        // Reads the screen size and hands this activity's context to PhoneInfo; onDestroy passes
        // it back to release.
        info = PhoneInfo.getInstance();
        info.context = context;
        this.screenSize = info.screenSize;

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        fm = getSupportFragmentManager();

        Intent intent = getIntent();
        id = intent.getStringExtra("artId");

        // For id "7" the key is "job 7", kept apart from the "anunt" keys.
        String key = "job"+" "+id;
        AnalyticsUtils.sendAnalyticsData(context,key);

        // Offline, no loader is made: the no-connection layout is shown and the five action
        // buttons are hidden.
        if (!DataLoader.isConnection((Activity) context)) {
            Utils.handleContentErrorAlt(mNoConnection,this.screenSize);
            mShare.setVisibility(View.GONE);
            mCall.setVisibility(View.GONE);
            btnLocation.setVisibility(View.GONE);
            mPocket.setVisibility(View.GONE);
            mSend.setVisibility(View.GONE);
        }
        else {
            contentLoader = new ContentLoad(context,(Activity) context,id,this);

            handleLoading(true);
            // The pocket state is requested before the job; the same 2 is passed to every later
            // loader call in this class.
            contentLoader.checkPocket(id);
            contentLoader.onLoadContentJob(id,2);
            btnLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentLoad(final Object object) {
        final Job job = (Job) object;

        mTitle.setText(job.titlu);
        mAutor.setText(job.autor);
        mLocatie.setText(job.locatie);
        mTelefon.setText(job.telefon);
        mData.setText(job.data);
        mDescriere.setText(job.des);
        mCerinte.setText(job.cerinte);
        // An empty salary hides its row; any other value shows the row and the text.
        if(job.salariu.isEmpty())
            mLayoutSalariu.setVisibility(View.GONE);
        else {
            mLayoutSalariu.setVisibility(View.VISIBLE);
            mSalariu.setText(job.salariu);
        }
        String title;
        if (job.titlu.length() > 18)
            title = job.titlu.substring(0, 17) + "...";
        else
            title = job.titlu;

        mToolbarTitle.setText(R.string.job);
        // The visit is recorded through the loader, with the job's own id and full title.
        contentLoader.onAddToVisited(job.id,job.titlu,2);

        // BOTON ADDTOPOKET
        mPocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pocket entry uses job.id, like the visited entry above.
                contentLoader.onAddToPocket(job.id,job.titlu,2);
            }
        });

        // Share Button
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // Only the job's url is shared, as plain text, through the system chooser.
                intent.putExtra(Intent.EXTRA_TEXT, job.url);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

            // Trimitere Mesaj
            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transaction = fm.beginTransaction();

                    Bundle bundle = new Bundle();
                    // JobApplication gets the job's title under "TitluProd" and its id under
                    // "artId".
                    bundle.putString("TitluProd",job.titlu);
                    bundle.putString("artId",job.id);

                    DialogFragment dialogFragment = new JobApplication();
                    dialogFragment.setArguments(bundle);
                    // The tag "aplica" names this dialog in the fragment manager.
                    dialogFragment.show(fm,"aplica");
                }
            });

        mLayoutContent.setVisibility(View.VISIBLE);
        handleLoading(false);

    }

    @Override
    public void onError(String error) {

        if (!DataLoader.isConnection((Activity) context)) {
            Utils.handleContentErrorAlt(mNoConnection,this.screenSize);
        } else {
            Utils.handleContentErrorAlt(mNotFound,this.screenSize);
             Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
        }

        mShare.setVisibility(View.GONE);
        mCall.setVisibility(View.GONE);
        btnLocation.setVisibility(View.GONE);
        mPocket.setVisibility(View.GONE);
        handleLoading(false);
    }

    @Override
    public void onAddedToPocket(String message) {
        // Shows the loader's message after a pocket add or remove.
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void isAddedToPocket(boolean exists) {
        // Filled icon when the job is stored, outline icon when it is not.
        if (exists)
            mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        else
            mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives back the context that onCreate stored in the shared PhoneInfo.
        info.release(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes the screen, and the transition set after finish plays the
                // slide-back animation.
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleLoading(boolean loading) {
        // GONE removes the overlay from layout entirely rather than only hiding it.
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
