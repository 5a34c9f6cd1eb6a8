/*
 * Shows food categories in one RecyclerView and switches that same RecyclerView to search results
 * when the user types in the search action view. Categories come from a CatPresenter, and their
 * ids and titles are copied into parallel lists so a clicked position can open
 * ListAlimenteActivity. Each non-empty query clears the results and requests page 0. Each returned
 * page is appended and gets an endless scroll listener that asks for the next page with the saved
 * query. Closing the search puts the category adapter back. The presenters drive the progress
 * dialog through showProgress and hideProgress.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.adapters.AlimentCatAdapter;
import ro.dortevex.romedic.ghid.indexalimentar.adapters.ListAlimentAdapter;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CategoriesView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCategories;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.ghid.indexalimentar.presenter.CatPresenter;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;

public class AlimenteCategoriiFragment extends Fragment implements CategoriesView, AlimentCatAdapter.OnItemClickListener {

    private RecyclerView.LayoutManager layoutManager;
    private AlimentCatAdapter mAdapter;
    private ListAlimentAdapter searchAdapter;
    private EndlessRecyclerViewScrollListener endlessScrollListener;
    private ProgressDialog pd;
    /**
     * catIds and catTitluri follow the order of the last loaded category list, so one adapter
     * position indexes both.
     */
    private List<String> catIds = new ArrayList<>();
    private List<String> catTitluri = new ArrayList<>();
    /**
     * Accumulated search results. searchAdapter is given this list, and notifyDataSetChanged is
     * called after each change to it.
     */
    private List<ItemAliment> items = new ArrayList<>();
    /**
     * Holds the last non-empty query, which the load-more callback reuses for later pages.
     */
    private String searchQuery = "";

    @BindView(R.id.categories_list) RecyclerView mCategoriesList;

    public AlimenteCategoriiFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alimente_categorii, container, false);
        ButterKnife.bind(this, rootView);

        // Presenters call show and dismiss on this dialog, so it must exist before
        // onActivityCreated starts the first category request.
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must be a LinearLayoutManager because onSearchResults casts it for the endless
        // scroll listener.
        layoutManager = new LinearLayoutManager(getActivity());
        mCategoriesList.setHasFixedSize(true);
        mCategoriesList.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);
        loadCategories();
        // searchOnClickListener is a field initializer that runs at construction, so it is already
        // set when the adapter is built here.
        searchAdapter = new ListAlimentAdapter(getActivity(), items, searchOnClickListener);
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
    public void onDestroyView() {
        // Dismissing a showing dialog before the view goes avoids leaking its window when the
        // fragment is torn down mid-request.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        super.onDestroyView();
    }

    @Override
    public void showErrorMesage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_result), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoConnectionMessage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCategoriesLoaded(List<AlimentCategories> categoriesList) {
        // Clearing before refilling matters because categories are loaded twice, once here and
        // once from onCreateOptionsMenu. Without it, entries would be duplicated and positions
        // would no longer match the adapter.
        catIds.clear();
        catTitluri.clear();

        for(AlimentCategories categories : categoriesList) {
            catIds.add(categories.getId());
            catTitluri.add(categories.getTitlu());
        }

        // A new adapter is made per load, and this is the adapter that onClose restores after a
        // search.
        mAdapter = new AlimentCatAdapter(categoriesList, this);

        mCategoriesList.setAdapter(mAdapter);
    }

    @Override
    public void serverError(String error) {
        Toast.makeText(getActivity(), getResources().getString(R.string.error_general), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), ListAlimenteActivity.class);
        // Carries the id and title at the clicked position, taken from the parallel lists filled
        // in onCategoriesLoaded.
        intent.putExtra("EXTRA_ID_CAT_ALIMENT", catIds.get(position));
        intent.putExtra("EXTRA_CAT_TITLU", catTitluri.get(position));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.search_menu, menu);
        final MenuItem myActionMenuItem = menu.findItem( R.id.action_search);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (myActionMenuItem != null) {
            searchView = (SearchView) myActionMenuItem.getActionView();
            searchView.setVisibility(View.GONE);
            mCategoriesList.removeOnScrollListener(endlessScrollListener);
            // Each menu creation starts another category request, so the list is fetched again
            // after the one from onActivityCreated.
            loadCategories();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves the submit action to SearchView's default handling,
                    // while searching already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Empty text is ignored, so clearing the field keeps the current results on
                    // screen.
                    if (!newText.isEmpty()) {
                        searchQuery = newText;
                        items.clear();
                        searchAdapter.notifyDataSetChanged();
                        // The listener is nulled as well as removed, so onSearchResults builds a
                        // new one whose page count starts over for the new query.
                        mCategoriesList.removeOnScrollListener(endlessScrollListener);
                        endlessScrollListener = null;
                        searchAliment(searchQuery, 0);
                    }

                    return true;
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Log.d("Aliment", "Close");
                    // Puts the category adapter back and drops the search scroll listener. items
                    // stay as they were.
                    mCategoriesList.removeOnScrollListener(endlessScrollListener);
                    endlessScrollListener = null;
                    mCategoriesList.setAdapter(mAdapter);
                    return false;
                }
            });

        }
        if (searchView != null) {
            // The searchable configuration is looked up for the hosting activity's component.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }
    }

    @Override
    public void onSearchResults(List<ItemAliment> itemAlimentList) {
        // Pages are appended, so results build up across load-more calls until a new query clears
        // items.
        items.addAll(itemAlimentList);
        mCategoriesList.setAdapter(searchAdapter);
        // The listener is created only on the first page of a query and reused after that. Its
        // onLoadMore page becomes the offset sent to the presenter.
        if (endlessScrollListener == null) {
            endlessScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    searchAliment(searchQuery, page);
                }
            };
        }
        // Removing before adding keeps the same listener from being registered twice when later
        // pages arrive.
        mCategoriesList.removeOnScrollListener(endlessScrollListener);
        mCategoriesList.addOnScrollListener(endlessScrollListener);
        searchAdapter.notifyDataSetChanged();
    }


    /**
     * A new presenter is made for each request, and each one reports back to this fragment.
     */
    private void loadCategories() {
        CatPresenter categoriesPresenter = new CatPresenter(this, getActivity());
        categoriesPresenter.loadCategories();
    }

    private void searchAliment(String query, int page) {
        CatPresenter presenter = new CatPresenter(this, getActivity());
        presenter.searchData(query, page);
    }

    private ListAlimentAdapter.OnItemClickListener searchOnClickListener = new ListAlimentAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores positions past the current results, for example a click that arrives after a
            // new query has cleared items.
            if (position >= items.size()) {
                return;
            }
            Intent intent = new Intent(getActivity(), DetaliiAlimentActivity.class);
            intent.putExtra("EXTRA_ID_ALIMENT", items.get(position).getId());
            intent.putExtra("EXTRA_NUME_ALIMENT", items.get(position).getTitlu());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    };
}
