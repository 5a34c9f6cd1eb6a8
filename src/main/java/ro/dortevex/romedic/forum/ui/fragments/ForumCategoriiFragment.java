/*
 * Shows the categories of one forum section in a pull-to-refresh list and opens the topics of the
 * tapped category. The section title and id come from the fragment arguments, and the id builds a
 * ForumCategoriiController whose result comes back as a ForumCategoriiResponse event. loadData
 * empties the two parallel lists and calls the controller; onCategoriesLoaded refills them, so a
 * category name and its id share a position. The fragment receives events only between onStart and
 * onStop.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import ro.dortevex.romedic.forum.ui.controller.ForumCategoriiController;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ForumCategoriiFragment extends ForumBaseFragment {

    public static final String BUNDLE_TITLE_SECTIUNE = "bundle.forum.categorii.sectiune.title";
    public static final String BUNDLE_ID_CATEGORIE = "bundle.forum.categorii.id.cat";

    @BindView(R.id.forum_lista_categorii) RecyclerView mListaCategorii;
    @BindView(R.id.error_no_connection) LinearLayout mErrorNoConnection;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.error_generic) LinearLayout mErrorGeneric;
    Unbinder unbinder;


    /**
     * Category names shown by the adapter. This list is kept index-aligned with mIds, which the
     * click listener relies on to pair a name with its id.
     */
    private List<String> mDataset = new ArrayList<>();
    private List<String> mIds = new ArrayList<>();
    private SimpleItemsAdapter mAdapter;
    private ForumCategoriiController mController;
    private String mPageTitle = "";
    private String mIdSect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forum_categorii,
                container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments nothing is set up: no controller, adapter or refresh listener exists,
        // and no request is made.
        if(args == null) {
            return;
        }
        mPageTitle = args.getString(BUNDLE_TITLE_SECTIUNE);
        mIdSect = args.getString(BUNDLE_ID_CATEGORIE);
        mController = new ForumCategoriiController(mIdSect);
        mAdapter =  new SimpleItemsAdapter(mDataset, mItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListaCategorii.setLayoutManager(layoutManager);
        mListaCategorii.setHasFixedSize(true);
        mListaCategorii.setAdapter(mAdapter);
        // The first load runs only here, after the list and adapter exist, because loadData
        // notifies the adapter.
        loadData();

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment registers here and unregisters in onStop, a response that arrives
        // while the fragment is stopped is not delivered to it.
        EventBus.getDefault().register(this);
        setToolbarTitle(mPageTitle);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void onCategoriesLoaded(ForumCategoriiController.ForumCategoriiResponse response) {
        // Stops the indicator that loadData started: the swipe spinner for a pull-to-refresh,
        // otherwise the loading worker.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }
        // A reply counts as a success only if it is not an error and carries an item. Its names
        // and ids are appended to lists that loadData has already emptied.
        if(!response.isError() && response.getSimpleItem() != null) {
            mSwipeContainer.setVisibility(View.GONE);
            mErrorGeneric.setVisibility(View.GONE);
            mErrorNoConnection.setVisibility(View.GONE);

            mDataset.addAll(response.getSimpleItem().getItems());
            mIds.addAll(response.getSimpleItem().getIds());
            mAdapter.notifyDataSetChanged();
        } else {
            mErrorGeneric.setVisibility(View.VISIBLE);
            mSwipeContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        if(getActivity() == null) {
            return;
        }
        mErrorNoConnection.setVisibility(View.GONE);
        // Offline, the no-connection view is shown and any pull-to-refresh spinner is stopped. No
        // request is sent and the current list stays as it is.
        if(!Utils.checkInternetConnection(getActivity())) {
            mErrorNoConnection.setVisibility(View.VISIBLE);
            mSwipeContainer.setRefreshing(false);
            return;
        }
        mErrorNoConnection.setVisibility(View.GONE);
        if(!mSwipeContainer.isRefreshing()) {
            showLoadingWorker();
        }
        mIds.clear();
        mDataset.clear();
        mAdapter.notifyDataSetChanged();
        mController.loadCategories();
    }

    private SimpleItemsAdapter.ItemClickListener mItemClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle b = new Bundle();
            // The tapped position indexes both lists. The name becomes the topics toolbar title
            // and is passed to ForumTopicsFragment together with the category id and this
            // section's id.
            b.putString("bundle.forum.topics.toolbar.title", mDataset.get(position));
            b.putString("bundle.forum.topics.cat.id", mIds.get(position));
            b.putString("bundle.forum.topics.sect.id", mIdSect);
            openFragment(new ForumTopicsFragment(), b);
        }
    };
}
