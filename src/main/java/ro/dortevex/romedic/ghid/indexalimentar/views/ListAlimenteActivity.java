/*
 * Lists the foods of one category, named by the launching intent, in a RecyclerView that asks for
 * further pages as the user scrolls. Every page request builds a new ListAlimentePresenter, which
 * reports back through the AlimentListView callbacks. Loaded items are appended to the items list
 * that the adapter shows. Tapping a row opens DetaliiAlimentActivity with that row's id and title,
 * and a spinner dialog covers loading and is dismissed if still showing on destroy.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.adapters.ListAlimentAdapter;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.AlimentListView;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.ghid.indexalimentar.presenter.ListAlimentePresenter;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;

public class ListAlimenteActivity extends AppCompatActivity implements AlimentListView , ListAlimentAdapter.OnItemClickListener{



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.list_alimente)
    RecyclerView listAlimente;

    private ProgressDialog pd;

    private ListAlimentAdapter mAdapter;
    /**
     * Backs the adapter and is read by onItemClick at the clicked position; loaded pages are
     * appended to it, and a request for page 0 empties it first.
     */
    private List<ItemAliment> items = new ArrayList<>();
    /**
     * Kept so the scroll listener can request later pages of the same category.
     */
    private String idCat ;




    @Override
    protected void onCreate(Bundle savedInstaceState){
        super.onCreate(savedInstaceState);
        setContentView(R.layout.activity_list_alimente);
        ButterKnife.bind(this);
        // Shared by showProgress, hideProgress and onDestroy; created before any load starts, so
        // progress callbacks find it set.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        String catTitlu = getIntent().getStringExtra("EXTRA_CAT_TITLU");
        idCat = getIntent().getStringExtra("EXTRA_ID_CAT_ALIMENT");
        toolbarTitle.setText(catTitlu);

        final LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        listAlimente.setHasFixedSize(true);
        listAlimente.setLayoutManager(linearLayout);

        // onLoadMore passes its page number straight to loadAlimente for the same category; the
        // first page is requested directly below.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadAlimente(idCat, page);
            }
        };

        mAdapter = new ListAlimentAdapter(this, items, this);
        listAlimente.setAdapter(mAdapter);
        listAlimente.addOnScrollListener(scrollListener);
        // Initial request for page 0, which also clears items before asking the presenter.
        loadAlimente(idCat, 0);
    }

    @Override
    public void showProgress() {
        pd.show();
    }

    @Override
    public void hideProgress() {
        pd.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (pd != null && pd.isShowing())
            pd.dismiss();
        super.onDestroy();
    }

    @Override
    public void showErrorMesage() {
        Toast.makeText(this,getResources().getString(R.string.no_result),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoConnectionMessage() {
        Toast.makeText(this,getResources().getString(R.string.error_no_connection),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAlimentListLoaded(List<ItemAliment> items) {
        // Each page is appended after the ones before it, so rows keep page order; an empty page
        // leaves the list as it was.
        this.items.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void serverError(String errorMessage) {
        Toast.makeText(this,getResources().getString(R.string.error_general),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes items directly, so it must match the adapter's row order over this same
        // list.
        Intent intent = new Intent(ListAlimenteActivity.this,DetaliiAlimentActivity.class);
        intent.putExtra("EXTRA_ID_ALIMENT", items.get(position).getId());
        intent.putExtra("EXTRA_NUME_ALIMENT",items.get(position).getTitlu());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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
        // The closing animation is set after the superclass has handled back, together with an
        // explicit finish().
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);

    }

    private void loadAlimente(String idCategorieAliment,int page){
        // the first page starts a new list
        if (page == 0)
            items.clear();

        // A new presenter is made for every page and not kept here, and this activity is passed
        // for both of its arguments.
        ListAlimentePresenter listAlimentPresenter = new ListAlimentePresenter(ListAlimenteActivity.this, this);
        listAlimentPresenter.loadAlimentList(idCategorieAliment, page);
    }
}
