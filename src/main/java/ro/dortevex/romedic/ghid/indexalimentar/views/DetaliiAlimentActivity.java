/*
 * Hosts two pages for a single food in a ViewPager under a toolbar titled with the food name:
 * composition first, description second. The food id from the launching intent goes into one
 * bundle that is given to both page fragments. Clicking a tab row moves the pager, and setViews
 * colours the underline of the current tab; pager scrolling calls the same colouring. Up and back
 * close the screen with a slide-back animation.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.adapters.PageAdapterAliment;

public class DetaliiAlimentActivity extends AppCompatActivity implements   View.OnClickListener{


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarText;
    @BindView(R.id.underline_compozitie)
    View underlineCompozitie;
    @BindView(R.id.underline_descriere)
    View underlineDescriere;

    @BindView(R.id.layout_descriere)
    LinearLayout mLayoutDescriere;
    @BindView(R.id.layout_compozitie)
    LinearLayout mLayoutCompozitie;

    /**
     * Assigned in initPaging, which runs before the tab click listeners are set, so onClick always
     * finds it set.
     */
    private ViewPager pager;


    @Override
    protected void onCreate(Bundle savedInstaceState){
        super.onCreate(savedInstaceState);
        setContentView(R.layout.activity_detalii_aliment);
        String idAliment = getIntent().getStringExtra("EXTRA_ID_ALIMENT");
        String numeAliment = getIntent().getStringExtra("EXTRA_NUME_ALIMENT");
        // Binding comes before setSupportActionBar and the title text, which use the bound toolbar
        // and title views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarText.setText(numeAliment);
        }
            // Paging is set up even without an action bar, so the pages load either way; only the
            // title and home button depend on it.
            initPaging(idAliment);

        mLayoutCompozitie.setOnClickListener(this);
        mLayoutDescriere.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks colour the underline and move the pager to the same index, 0 for composition and
        // 1 for description, matching the order in which initPaging adds the fragments.
        switch (view.getId()){
            case R.id.layout_compozitie:
                setViews(0);
                pager.setCurrentItem(0);
                break;
            case R.id.layout_descriere:
                setViews(1);
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void initPaging(String idAliment) {

        // Both fragments receive this same Bundle instance, holding only the food id under the key
        // each fragment reads.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ID_ALIMENT",idAliment);
        Fragment fragment1 = new CompozitieAlimentFragment();
        fragment1.setArguments(bundle);
        Fragment fragment2 = new DescriereAlimentFragment();
        fragment2.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        PageAdapterAliment pageAdapter = new PageAdapterAliment(getSupportFragmentManager(), fragments);
        pager = (ViewPager)findViewById(R.id.pager_aliment);
        // During a swipe from page 0 to page 1, onPageScrolled reports position 0 until page 1 is
        // fully in place and then reports 1, so the underline switches when the swipe settles.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setViews(position);
            }

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setAdapter(pageAdapter);
    }


    /**
     * Any position other than 0 or 1 leaves both underline colours unchanged.
     */
    private void setViews(int position){
        Log.d("Pager","Pos:"+position);
        if (position==0){
            underlineCompozitie.setBackgroundColor(getResources().getColor(R.color.tab_selected));
            underlineDescriere.setBackgroundColor(getResources().getColor(R.color.tab_not_selected));
        }else if (position==1){
            underlineCompozitie.setBackgroundColor(getResources().getColor(R.color.tab_not_selected));
            underlineDescriere.setBackgroundColor(getResources().getColor(R.color.tab_selected));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button also closes the screen with the reverse slide; the superclass result is
        // returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
        super.onBackPressed();
    }
}
