/*
 * Sets up the food index screen. The toolbar becomes the action bar with an up arrow, and on first
 * creation the categories fragment is placed into index_alimentar_content. Leaving by the up arrow
 * or by the back button finishes the activity with the same slide-back animation.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ro.dortevex.romedic.R;

/**
 * Food index home: a toolbar over AlimenteCategoriiFragment. That fragment is a framework
 * Fragment, so it goes through getFragmentManager(); it adds its own search menu.
 */
public class IndexAlimentarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_alimentar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Index Alimentar");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.index_alimentar_content, new AlimenteCategoriiFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish() so that this exit uses the slide-back pair instead
                // of the default transition.
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                break;
        }
        // Every item, home included, is also passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has finished the activity, setting the same exit animation as
        // the up arrow.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }
}
