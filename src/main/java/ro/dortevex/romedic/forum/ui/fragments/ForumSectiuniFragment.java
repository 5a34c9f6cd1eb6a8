/*
 * Shows the forum's top-level sections as a list of titles and opens the categories of the section
 * the user taps. After the activity is created, a RecyclerView is wired to a SimpleItemsAdapter
 * over mDataset, and makeNetworkRequest clears the lists and asks ForumSectiuniController to load.
 * The controller does not return the result to the caller. It arrives later as an EventBus event
 * in onSectiuniLoaded, which refills mDataset and mIds at matching positions. The options menu
 * adds a search box and a logout item, and a submitted query opens ForumTopicsFragment.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.base.ForumBaseFragment;
import ro.dortevex.romedic.forum.ui.controller.ForumSectiuniController;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ForumSectiuniFragment extends ForumBaseFragment {

    private static final String TAG = ForumSectiuniFragment.class.getSimpleName();

    Unbinder unbinder;

    @BindView(R.id.forum_lista_sectiuni)
    RecyclerView mListaSectiuni;

    @BindView(R.id.error_no_connection)
    LinearLayout mErrorNoConnection;

    @BindView(R.id.error_generic)
    LinearLayout mErrorGeneric;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * Titles shown by mAdapter. The adapter was built over this same list object, so the list is
     * cleared and filled in place and never replaced.
     */
    private List<String> mDataset = new ArrayList<>();
    /**
     * Section ids, kept index-aligned with mDataset. Both are cleared together in
     * makeNetworkRequest and appended together in onSectiuniLoaded, so position i names the same
     * section in each list.
     */
    private List<String> mIds = new ArrayList<>();

    private SimpleItemsAdapter mAdapter;
    private ForumSectiuniController mController;

    public ForumSectiuniFragment() {
    }

    /**
     * Builds the arguments for ForumCategoriiFragment from one position in both lists. A tap on
     * row 3 sends mIds[3] with mDataset[3], so the two lists must keep the same length and order.
     */
    private SimpleItemsAdapter.ItemClickListener mItemClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle args = new Bundle();
            args.putString("bundle.forum.categorii.id.cat", mIds.get(position));
            args.putString("bundle.forum.categorii.sectiune.title", mDataset.get(position));
            openFragment(new ForumCategoriiFragment(), args);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_forum_sectiuni, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and neither the search box nor the
        // logout item appears.
        setHasOptionsMenu(true);

        mController = new ForumSectiuniController();

        mAdapter = new SimpleItemsAdapter(mDataset, mItemClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mListaSectiuni.setLayoutManager(mLayoutManager);
        mListaSectiuni.setHasFixedSize(true);
        mListaSectiuni.setAdapter(mAdapter);

        // The first load runs only after mAdapter exists, because makeNetworkRequest notifies it.
        makeNetworkRequest();

        // A pull-to-refresh reloads from scratch. The swipe layout already shows its own spinner,
        // which is why makeNetworkRequest skips the loading worker in that case.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                makeNetworkRequest();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        setToolbarTitle(R.string.forum_toolbar_title_sectiuni);

        // The fragment is registered only while it is started, so a reply posted after onStop does
        // not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returns before inflating when the fragment is detached, because getSystemService and
        // getComponentName below need the activity.
        if (getActivity() == null) {
            return;
        }

        inflater.inflate(R.menu.options_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // Search is set up only when both the action view and the search service exist. Otherwise
        // the menu still inflates, but the box gets no listener.
        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            // Opens the search field at once instead of leaving it collapsed to an icon.
            searchView.onActionViewExpanded();
            searchView.setQueryHint("Cauta in forum");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {

                    // The query serves as both the results title and the search term. Submitting
                    // "tensiune" opens ForumTopicsFragment titled "tensiune" and searching for
                    // that text.
                    Bundle searchArgs = new Bundle();
                    searchArgs.putString(ForumTopicsFragment.BUNDLE_TOOLBAR_TITLE, s);
                    searchArgs.putString(ForumTopicsFragment.BUNDLE_SEARCH_QUERY, s);

                    openFragment(new ForumTopicsFragment(), searchArgs);

                    // Returning true marks the submit as handled, so the SearchView does not also
                    // run its default search action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Returning false leaves text changes to the default behaviour, and no live
                    // filtering is done.
                    return false;
                }
            });
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only logout is acted on here, and every item, logout included, is still passed to the
        // superclass.
        if (item.getItemId() == R.id.action_logout) {
            handleLogout();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed.
        unbinder.unbind();
    }

    @Subscribe
    public void onSectiuniLoaded(ForumSectiuniController.ForumSectiuniResponse response) {

        // Only one progress indicator is active per request, mirroring the choice made in
        // makeNetworkRequest: the swipe spinner if the user pulled, the loading worker otherwise.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }

        // A reply whose response object is null is treated like an error, and nothing is appended.
        if (response.isError() || response.getResponseObject() == null) {
            mErrorGeneric.setVisibility(View.VISIBLE);
            mSwipeContainer.setVisibility(View.VISIBLE);
        } else {
            mSwipeContainer.setVisibility(View.GONE);
            mErrorGeneric.setVisibility(View.GONE);
            mErrorNoConnection.setVisibility(View.GONE);
            // The reply is appended, not swapped in. The lists were emptied when the request was
            // made, so one reply fills them once.
            mDataset.addAll(response.getResponseObject().getItems());
            mIds.addAll(response.getResponseObject().getIds());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void makeNetworkRequest() {
        // With no connection it shows the offline panel, stops any pull spinner and leaves the
        // current rows untouched.
        if (!Utils.checkInternetConnection(getActivity())) {
            mErrorNoConnection.setVisibility(View.VISIBLE);
            mSwipeContainer.setRefreshing(false);
            return;
        }

        if (!mSwipeContainer.isRefreshing()) {
            showLoadingWorker();
        }

        // Clearing before the request lets the reply's append start from empty. Notifying at once
        // stops the adapter from drawing rows that are gone.
        mDataset.clear();
        mIds.clear();
        mAdapter.notifyDataSetChanged();

        // Nothing is returned here. The result comes back as an event handled by onSectiuniLoaded.
        mController.loadCategories();
    }
}
