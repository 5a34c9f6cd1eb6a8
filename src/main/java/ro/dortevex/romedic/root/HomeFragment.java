/*
 * Home screen, made of a square image slider of featured articles and a set of shortcut labels
 * that lead into the rest of the app. setBasicInfo builds one slide per article from the parallel
 * lists mIds, mTitles, mLinks and mCat held by the host IndexActivity. Each slide stores its
 * article id in its bundle so that onSliderClick can open SanatateContent for it.
 * setNavigationListeners makes each label write IndexActivity's static sNavItemIndex before asking
 * the activity to open a screen, so the index is always set before the open call. Auto-scrolling
 * starts in onResume and stops in onStop.
 */
package ro.dortevex.romedic.root;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.ghid.SanatateContent;
import ro.dortevex.romedic.ghid.view.CategoriiFragment;
import ro.dortevex.romedic.ghid.view.SectiuniDietaFragment;
import ro.dortevex.romedic.utils.Display;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener
{
    private IndexActivity mActivity;
    /**
     * Set in onCreateView and used in onDestroyView, where unbinding nulls every bound view field.
     */
    Unbinder unbinder;

    @BindView(R.id.home_slider)
    SliderLayout mHomeSlider;
    @BindView(R.id.item_anatomie)
    TextView mItemAnatomie;
    @BindView(R.id.item_app_activ)
    TextView mItemAppActiv;
    @BindView(R.id.item_app_medicamente)
    TextView mItemAppMedicamente;
    @BindView(R.id.item_boli)
    TextView mItemBoli;
    @BindView(R.id.item_cabinete_medici)
    TextView mItemCabineteMedici;
    @BindView(R.id.item_comercianti)
    TextView mItemComercianti;
    @BindView(R.id.item_dieta)
    TextView mItemDieta;
    @BindView(R.id.item_evenimente)
    TextView mItemEvenimente;
    @BindView(R.id.item_ghid)
    TextView mItemGhid;
    @BindView(R.id.item_ingrijire_copil)
    TextView mItemIngrijireCopil;
    @BindView(R.id.item_produse)
    TextView mItemProduse;
    @BindView(R.id.item_simptome)
    TextView mItemSimptome;
    @BindView(R.id.item_stiri)
    TextView mItemStiri;
    @BindView(R.id.item_proceduri)
    TextView mItemProceduri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
    {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A host of any other type makes this cast throw ClassCastException. Both setup methods
        // return early only when the host is null.
        mActivity = (IndexActivity) getActivity();
        // Runs after onCreateView has bound the views, because both setup calls use the bound
        // fields.
        setBasicInfo();

        setNavigationListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }


    public void setBasicInfo()  //parcurgerea array listelor date de JSON pentru afisarea in slider
    {
        if(mActivity == null)
            return;

        // Width and height are both set to the screen width, which makes the slider square. For
        // example, a screen 1080 px wide gives a slider of 1080 by 1080.
        int screenWidth = Display.getScreenWidth(mActivity);
        mHomeSlider.getLayoutParams().height = screenWidth;
        mHomeSlider.getLayoutParams().width = screenWidth;

        // All four lists are read with the same index i, so mCat, mTitles and mLinks must each be
        // at least as long as mIds, or get(i) throws.
        if (mActivity.mIds != null) {
            for (int i = 0; i < mActivity.mIds.size(); i++) {

                SliderView sliderView;
                // The second SliderView argument follows the screen size class: 18 for large, 22
                // for extra large, and 14 for every other class. For example, a device that
                // reports SCREENLAYOUT_SIZE_XLARGE gets 22.
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                {
                    sliderView = new SliderView(this.mActivity, 18);
                }
                else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                {
                    sliderView = new SliderView(this.mActivity, 22);
                }
                else
                {
                    sliderView = new SliderView(this.mActivity, 14);
                }

                sliderView.setCat(mActivity.mCat.get(i));
                sliderView
                        .description(mActivity.mTitles.get(i))
                        .image(mActivity.mLinks.get(i))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);

                // Each slide is given its own new bundle before the id is put into it.
                // onSliderClick reads "extraId" back from that bundle.
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putString("extraId", mActivity.mIds.get(i));
                // One slide is added per article, so the slides appear in the order of mIds.
                mHomeSlider.addSlider(sliderView);
            }
        }
    }

    @Override
    public void onStop()    //opreste auto-scroll
    {
        // The null check covers lifecycle calls made while no view is bound, because unbinding in
        // onDestroyView sets this field to null.
        if(mHomeSlider != null)
            mHomeSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume()  //porneste auto-scroll
    {
        if(mHomeSlider != null)
            mHomeSlider.startAutoCycle();
        super.onResume();
    }

    
    @Override
    public void onSliderClick(BaseSliderView slider)    //deschide articolul curent
    {
        // The slider, like every shortcut label, logs its action under the "home__" group before
        // navigating.
        Analytics.logAction("home__", "slider");

        // Opens the article screen with the slide's id under "article_id", marked as not a diet
        // article and belonging to the "Ghid" section.
        Intent intent = new Intent(mActivity, SanatateContent.class);
        Log.d("DebugTest", "Slider art id:"+slider.getBundle().get("extraId"));
        intent.putExtra("article_id", String.valueOf(slider.getBundle().get("extraId")));
        intent.putExtra("dieta", false);
        intent.putExtra("numeSect", "Ghid");
        mActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        startActivity(intent);
    }



    public void setNavigationListeners()
    {
        if(mActivity == null)
            return;

        mItemCabineteMedici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_cabinete_medici");

                // This is the only label that calls opeNavFragment and passes a bundle, with
                // "index" set to 0. The other nav-screen labels call openNavFragment without data.
                IndexActivity.sNavItemIndex = 3;
                Bundle b = new Bundle();
                b.putInt("index", 0);
                mActivity.opeNavFragment(b);
            }
        });

        mItemBoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_afectiuni");

                IndexActivity.sNavItemIndex = 2;
                mActivity.openNavFragment();
            }
        });

        mItemDieta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_dieta");

                // Index 1 is shared with the guide and child-care labels, but this label opens
                // SectiuniDietaFragment directly instead of the nav screen for that index.
                IndexActivity.sNavItemIndex = 1;
                SectiuniDietaFragment fragment = new SectiuniDietaFragment();
                mActivity.openFragment(fragment, new Bundle());
            }
        });

        mItemAnatomie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_anatomie");

                IndexActivity.sNavItemIndex = 11;
                mActivity.openNavFragment();
            }
        });

        mItemStiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_stiri");

                IndexActivity.sNavItemIndex = 7;
                mActivity.openNavFragment();
            }
        });

        mItemGhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_ghid");

                // Sets the same index 1 as the diet and child-care labels, but goes through
                // openNavFragment.
                IndexActivity.sNavItemIndex = 1;
                mActivity.openNavFragment();
            }
        });

        mItemProduse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_produse_medicale");

                IndexActivity.sNavItemIndex = 4;
                mActivity.openNavFragment();

            }
        });

        mItemIngrijireCopil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_ingrijire_copil");

                IndexActivity.sNavItemIndex = 1;
                CategoriiFragment fragment = new CategoriiFragment();
                // sPageName is set before setToolbarTitle and is also passed as "numeSect", so the
                // toolbar title and the section name passed on match. The fragment receives the
                // fixed section id "6" and dieta set to false.
                IndexActivity.sPageName = getString(R.string.item_ingrijire_copil);
                mActivity.setToolbarTitle();
                Bundle bundle = new Bundle();
                bundle.putString("id", "6");
                bundle.putString("numeSect", IndexActivity.sPageName);
                bundle.putBoolean("dieta", false);
                mActivity.openFragment(fragment, bundle);
            }
        });

        mItemEvenimente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_evenimente");

                IndexActivity.sNavItemIndex = 8;
                mActivity.openNavFragment();
            }
        });

        mItemComercianti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_firme");

                IndexActivity.sNavItemIndex = 5;
                mActivity.openNavFragment();
            }
        });

        mItemSimptome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.logAction("home__", "btn_simptome");

                IndexActivity.sNavItemIndex = 10;
                mActivity.openNavFragment();
            }
        });

        mItemProceduri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logAction("home__", "btn_proceduri");

                IndexActivity.sNavItemIndex = 9;
                mActivity.openNavFragment();

            }
        });

        mItemAppActiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.logAction("home__", "btn_app_activ");

                // Starts the installed app when the package manager returns a launch intent for
                // this package name. Otherwise it opens the app's store page through an
                // ACTION_VIEW intent.
                String appName = "romedic.activ";
                Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(appName);
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=romedic.activ"));
                    startActivity(browserIntent);
                }

            }
        });

        mItemAppMedicamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.logAction("home__", "btn_app_medicamente");

                // Uses the same launch-or-store fallback as the label above, for a different
                // package name.
                String appName = "ro.dortevex.medicamente";
                Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(appName);
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ro.dortevex.medicamente"));
                    startActivity(browserIntent);
                }
            }
        });

    }

}
