/*
 * Shows one ad, fetched by the id in the launching intent, with buttons to save it, share its
 * link, message its poster and dial its phone. onCreate sends an analytics key and then either
 * shows the no-connection layout or starts AnunturiController.loadData and sets the pocket icon.
 * The result comes back through EventBus to onAnuntLoaded, which fills the views and wires the
 * buttons. The subscription lasts from onStart to onStop, and mStopped together with the loading
 * screen's visibility decides whether a load is sent again. Saving, checking and visit history
 * each open a new DBHandler.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.AnunturiController;
import ro.dortevex.romedic.anunturi.model.Anunt;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ContentAnunt extends AppCompatActivity {

    private Context context;
    /**
     * Created only on the online path in onCreate, so it stays null offline; onStart checks this
     * before it reloads.
     */
    private AnunturiController mAnunturiController;
    @BindView(R.id.title_anunt)TextView mTitleAnunt;
    @BindView(R.id.txt_publicat)TextView mAutor;
    @BindView(R.id.txt_locatie)TextView mLocatie;
    @BindView(R.id.txt_telefon)TextView mTelefon;
    @BindView(R.id.txt_data)TextView mData;
    @BindView(R.id.txt_detalii)TextView mDetalii;
    @BindView(R.id.des)TextView mDescriere;
    @BindView(R.id.trimite_mesaj)ImageView mSend;
    @BindView(R.id.location)ImageView mPicLocation;
    @BindView(R.id.call)ImageView mCall;
    @BindView(R.id.share_btn)ImageView mShare;
    @BindView(R.id.pocket_btn)ImageView mPocket;
    @BindView(R.id.appBar)Toolbar toolbar;

    @BindView(R.id.toolbar_title)TextView mToolbarTitle;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.no_connection)
    LinearLayout mLayoutNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mLayoutNotFound;
    @BindView(R.id.loading_screen)FrameLayout mLoading;

    /**
     * Ad id from the "artId" extra; it is null when the extra is absent.
     */
    String id;
    /**
     * Toolbar-length form of the ad title, written by onAnuntLoaded.
     */
    String title;
    PhoneInfo info;
    int screenSize;

    /**
     * Platform FragmentManager, the kind that the android.app.DialogFragment shown as MesajAnunt
     * needs.
     */
    FragmentManager fm;
    /**
     * True from onStop until the next onStart; it starts false, so the first onStart does not send
     * the load that onCreate already started.
     */
    private boolean mStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_anunt);
        context = this;

        // The view fields below stay null until this binding runs, so it must come before any of
        // them is used.
        ButterKnife.bind(this);

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // Hands this activity to the shared PhoneInfo; onDestroy passes the same context to
        // release.
        info.context = context;


        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        fm = getFragmentManager();

        Intent intent = getIntent();
        id = intent.getStringExtra("artId");

        // For id "42" the key is "anunt 42"; a missing extra gives "anunt null".
        String key = "anunt"+" "+id;
        AnalyticsUtils.sendAnalyticsData(context,key);

        // Offline, nothing is loaded: the no-connection layout is shown and the five action
        // buttons are hidden, since their listeners are only set once an ad arrives.
        if(!DataLoader.isConnection((Activity) context)){
            Utils.handleContentErrorAlt(mLayoutNoConnection,screenSize);
            mShare.setVisibility(View.GONE);
            mCall.setVisibility(View.GONE);
            mPicLocation.setVisibility(View.GONE);
            mPocket.setVisibility(View.GONE);
            mSend.setVisibility(View.GONE);
        }
        else {

            // The loading screen stays up until onAnuntLoaded hides it; onStart also reads its
            // visibility to tell that no result has arrived yet.
            handleLoading(true);
            mAnunturiController = new AnunturiController();
            mAnunturiController.loadData(id);
            // Sets the pocket icon from the stored state before the ad itself arrives.
            checkPocket(id);
            // The location button is hidden on both paths and never gets a listener.
            mPicLocation.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A plain @Subscribe method only receives events posted while the activity is registered.
        // Registration runs from onStart to onStop, so a result posted outside that window does
        // not reach this screen; a load still showing the loading screen is sent again on return.
        EventBus.getDefault().register(this);
        if (mStopped && mAnunturiController != null && mLoading.getVisibility() == View.VISIBLE)
            mAnunturiController.loadData(id);
        mStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mStopped = true;
    }

    @Subscribe
    public void onAnuntLoaded(AnunturiController.AnuntContent content) {
        final Anunt anunt = content.anunt;
        if (content.error) {
            if (!DataLoader.isConnection((Activity) context)) {
                Utils.handleContentErrorAlt(mLayoutNoConnection,screenSize);
            } else {
                Utils.handleContentErrorAlt(mLayoutNotFound,screenSize);
                Toast.makeText(context, "A apărut o eroare. Vă rugăm încercați mai târziu", Toast.LENGTH_SHORT).show();
            }

            mShare.setVisibility(View.GONE);
            mCall.setVisibility(View.GONE);
            mPicLocation.setVisibility(View.GONE);
            mPocket.setVisibility(View.GONE);
            mSend.setVisibility(View.GONE);
            handleLoading(false);
            return;
        }
        if (anunt == null)
            return;
        mTitleAnunt.setText(anunt.titlu);
        mAutor.setText(anunt.autor);
        mData.setText(anunt.data);
        mTelefon.setText(anunt.telefon);
        mDescriere.setText(anunt.des);

        // Titles over 18 characters keep their first 17 plus "...", so a 25-character title
        // becomes 20 characters; one of exactly 18 is kept whole.
        if (anunt.titlu.length() > 18)
            this.title = anunt.titlu.substring(0, 17) + "...";
        else
            this.title = anunt.titlu;

        mToolbarTitle.setText(R.string.anunt);
        // The visit record is keyed by anunt.id from the loaded ad.
        addToVisited(anunt.id,anunt.titlu);

        // The details row is shown only when the details text is not empty.
        if(!anunt.detalii.isEmpty())
        {
            mDetalii.setText(anunt.detalii);
            mDetalii.setVisibility(View.VISIBLE);
        }
        else
            mDetalii.setVisibility(View.GONE);
        mLocatie.setText(anunt.locatie);

        // BOTON ADDTOPOKET
        mPocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keyed by the id from the intent; one tap adds and the next removes, as
                // addToPocket decides from the stored state.
                addToPocket(id,anunt.titlu);
            }
        });

        // Share Button
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // Only the ad's url is shared, as plain text, through the system chooser.
                intent.putExtra(Intent.EXTRA_TEXT, anunt.url);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        // Trimitere Mesaj
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // MesajAnunt receives the author under "TitluProd" and the poster's user id under
                // "artId".
                bundle.putString("TitluProd",anunt.autor);
                bundle.putString("artId",anunt.idUser);

                DialogFragment dialogFragment = new MesajAnunt();
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fm,"contact");
            }
        });

            mCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] numbers;
                    // Only the first separator found is used, checked in the order ; | /. For
                    // example, "0721 111 222;0744 333 444" dials "0721 111 222". The | is escaped
                    // because split takes a regex.
                    if(anunt.telefon != null){
                        // dial only the first of several listed numbers
                        if (anunt.telefon.contains(";"))
                            numbers = anunt.telefon.split(";");
                        else if (anunt.telefon.contains("|"))
                            numbers = anunt.telefon.split("\\|");
                        else if (anunt.telefon.contains("/"))
                            numbers = anunt.telefon.split("\\/");
                        else
                            numbers = new String[]{anunt.telefon};

                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in; if no
                            // app handles it, the exception is printed and the tap does nothing.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[0]));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        // The content is shown only after every field and listener is set.
        mLayoutContent.setVisibility(View.VISIBLE);
        handleLoading(false);
    }

    public void onAddedToPocket(String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    public void isAddedToPocket(boolean exists) {
        // Filled icon when the ad is stored, outline icon when it is not.
        if (exists)
            mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        else
            mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
    }

    /**
     * Checks, then deletes or adds, then queries again, so the icon shows what is stored rather
     * than what was assumed.
     */
    private void addToPocket(String id, String title){
        DBHandler dbHandler = new DBHandler(context,null,null,1);

        if(dbHandler.checkArticle(id)) {
            dbHandler.deleteFromPocket(id);
            onAddedToPocket("Articolul a fost eliminat din PocketFragment");
        } else {

            dbHandler.addToPocket(id,title,"Anunt",false);
            onAddedToPocket("Articolul a fost adăugat în PocketFragment");
        }

        boolean exists = dbHandler.checkArticle(id);
        isAddedToPocket(exists);
    }

    private void checkPocket(String id){
        DBHandler dbHandler = new DBHandler(context,null,null,1);
        boolean exists = dbHandler.checkArticle(id);
        isAddedToPocket(exists);
    }

    private void addToVisited(String id,String title)
    {
        DBHandler dbHandler = new DBHandler(context,null,null,1);
        // Tagged "Anunt", as pocket entries are, so the visited list reopens it as an ad.
        dbHandler.addToVisited(id,title,"Anunt",false);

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
