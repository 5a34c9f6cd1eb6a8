/*
 * Shows a paged list of articles, with a toolbar search that temporarily replaces it with paged
 * search results. It keeps two list/adapter pairs and two endless-scroll listeners. Submitting a
 * query swaps in the search adapter and listener; collapsing the search view swaps the main ones
 * back. Both loaders fetch through GhidListViewModel, clear their list on page 0 and append later
 * pages. The static sIsSearching flag keeps onStart from reloading the main list during a search,
 * and a header row opens SectiuniFragment.
 */
package ro.dortevex.romedic.ghid.view;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.Articol;
import ro.dortevex.romedic.ghid.SanatateListAdapter;
import ro.dortevex.romedic.ghid.viewmodel.GhidListViewModel;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class GhidFragment extends BaseIndexFragment {
    private Unbinder unbinder;
    @BindView(R.id.sanatate_recycler_view) RecyclerView mList;
    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    @BindView(R.id.layout_navigare) RelativeLayout mLayoutNavigare;

    private GhidListViewModel mViewModel;
    private SanatateListAdapter mAdapter, mSearchedAdapter;
    private List<Articol> mArticole = new ArrayList<>();
    private List<Articol> mSearchedArticole = new ArrayList<>();
    /**
     * Static, so its value is shared by every instance of this class; it is set on a submitted
     * query and cleared when the search view detaches.
     */
    private static boolean sIsSearching = false;
    /**
     * The last submitted query; mSearchScrollListener reads it so that later pages use the same
     * text.
     */
    private String mQuery = "";
    /**
     * Kept in a field so it can be attached again when a search ends.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Pages the search results, so the main list's listener keeps its own page count meanwhile.
     */
    private EndlessRecyclerViewScrollListener mSearchScrollListener;
    public GhidFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sanatate, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and add the search item.
        setHasOptionsMenu(true);
        mViewModel = ViewModelProviders.of(this).get(GhidListViewModel.class);

        mList.setHasFixedSize(true);

        // Both adapters are built once over their own lists; switching modes only changes which
        // adapter mList shows.
        mAdapter = new SanatateListAdapter(mArticole, getActivity());
        mSearchedAdapter = new SanatateListAdapter(mSearchedArticole, getActivity());

        mList.setAdapter(mAdapter);
        // The full list pages through this listener; search results page through
        // mSearchScrollListener, swapped in while a search is shown.
        mList.addOnScrollListener(mScrollListener = new EndlessRecyclerViewScrollListener(mList.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadData(page);
            }
        });
        // Built here but attached only when a query is submitted.
        mSearchScrollListener = new EndlessRecyclerViewScrollListener(mList.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadSearchData(mQuery, page);
            }
        };

        mLayoutNavigare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header row opens the list of sections.
                openFragment(new SectiuniFragment());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // data is loaded only when the list is still empty and no search is active
        if (!sIsSearching && mArticole.isEmpty())
            loadData(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without an activity there is no SearchManager or component name, so no menu is added.
        if (getActivity() == null) return;
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(
                    getActivity().getComponentName()));
            searchView.setQueryHint(getString(R.string.search_toolbar_articol));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Empty submits are ignored, but true is still returned to mark the event as
                    // handled.
                    if (!TextUtils.isEmpty(query)) {
                        mQuery = query;
                        sIsSearching = true;
                        // Page 0 clears earlier results before the new ones arrive; their paging
                        // starts again from the first page.
                        mSearchScrollListener.resetState();
                        // Removes every listener on mList, including the main one, so scrolling
                        // pages only the search results.
                        mList.clearOnScrollListeners();
                        mList.addOnScrollListener(mSearchScrollListener);
                        mSearchedArticole.clear();
                        mSearchedAdapter.notifyDataSetChanged();
                        loadSearchData(query, 0);
                        // The adapter is switched after the request starts; results arrive later
                        // through the observer in loadSearchData.
                        mList.setAdapter(mSearchedAdapter);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning false leaves text changes to the default handling; results change
                    // only on submit.
                    return false;
                }
            });

            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) { }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Collapsing the search view detaches it, which ends search mode and restores
                    // the full list with its own scroll listener. mList is checked because
                    // detaching can happen after the views were unbound.
                    sIsSearching = false;
                    if (mList != null) {
                        mList.setAdapter(mAdapter);
                        mList.clearOnScrollListeners();
                        mList.addOnScrollListener(mScrollListener);
                    }
                }
            });
        } else {
            // Without a SearchManager the search item stays in the menu but is hidden.
            menuItem.setVisible(false);
        }
    }

    /**
     * When offline it returns without clearing, so items already shown stay. Page 0 clears
     * mArticole before the request. Any status other than ERROR appends the returned dataset.
     * Example: page 0 brings 10 articles and scrolling requests page 1, giving 20 in the list.
     */
    private void loadData(int page) {
        if (!isNetworkAvailable(mNoConnection)) return;

        if (page == 0) mArticole.clear();
        // Each call adds a new observer owned by this fragment.
        mViewModel.getArticole(page).observe(this, new Observer<LiveDataWrapper<List<Articol>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<Articol>> listLiveDataWrapper) {
                // A null wrapper is skipped without an error message.
                if (listLiveDataWrapper == null) return;

                if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.ERROR) {
                    showErrorMessage();
                } else {
                    mArticole.addAll(listLiveDataWrapper.getDataset());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Follows the same rules as loadData but fills mSearchedArticole, and it takes the query as a
     * parameter.
     */
    private void loadSearchData(String query, int page) {
        if (!isNetworkAvailable(mNoConnection)) return;

        if (page == 0) mSearchedArticole.clear();
        mViewModel.getSearchedArticole(query, page).observe(this, new Observer<LiveDataWrapper<List<Articol>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<Articol>> listLiveDataWrapper) {
                if (listLiveDataWrapper == null) return;

                if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.ERROR) {
                    showErrorMessage();
                } else {
                    mSearchedArticole.addAll(listLiveDataWrapper.getDataset());
                    mSearchedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mList, mNoConnection and mLayoutNavigare; this is why the detach listener checks
        // mList before using it.
        unbinder.unbind();
    }
}
