/*
 * Shows a pull-to-refresh list of forum topics for the current user and opens a topic's message
 * screen when a row is tapped. Each start of the fragment registers it on the default EventBus and
 * calls loadData. loadData checks connectivity, empties the list and asks
 * ForumUserDataController.loadAlerte for data. The reply reaches onComentariiLoaded as a
 * ForumTopicsResponse event, which ends the loading indicator and then either shows an error panel
 * or toast or replaces the rows. The list sDataset is shared with the adapter, so each change to
 * it is followed by notifyDataSetChanged.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.adapters.ForumTopicsAdapter;
import ro.dortevex.romedic.forum.ui.base.ForumBaseFragment;
import ro.dortevex.romedic.forum.ui.controller.ForumTopicsController;
import ro.dortevex.romedic.forum.ui.controller.ForumUserDataController;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ForumNotificariFragment extends ForumBaseFragment {

    @BindView(R.id.list_alimente)
    RecyclerView mListAlerte;

    @BindView(R.id.error_no_connection)
    LinearLayout mErrorNoConnection;

    @BindView(R.id.error_generic)
    LinearLayout mErrorGeneric;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    Unbinder unbinder;

    /**
     * The adapter is built around this same list instance, so rows are changed in place and the
     * reference must not be replaced.
     */
    private List<TopicsModel.ItemTopic> sDataset = new ArrayList<>();

    private ForumTopicsAdapter mAdapter;

    private ForumUserDataController mController;

    public ForumNotificariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forum_notificari, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here because onActivityCreated runs before onStart, and the loadData call in
        // onStart uses both the controller and the adapter.
        mController = new ForumUserDataController(getUserId());

        mAdapter = new ForumTopicsAdapter(sDataset, mItemTopicClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mListAlerte.setHasFixedSize(true);
        mListAlerte.setLayoutManager(mLayoutManager);
        mListAlerte.setAdapter(mAdapter);

        // A swipe has already started the refresh spinner, so loadData skips the separate loading
        // indicator and onComentariiLoaded later stops the spinner instead.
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
        // Registered only between onStart and onStop, so replies posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);

        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call removes any items already in the menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void onComentariiLoaded(ForumTopicsController.ForumTopicsResponse response) {
        // Undoes whichever indicator loadData started: the swipe spinner for a pull refresh,
        // otherwise the loading worker.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }

        if (response.isError()) {
            // On error the current rows are kept; with none, the generic error panel replaces the
            // no-connection one, and with some, only a toast appears.
            if (sDataset.isEmpty()) {
                mErrorGeneric.setVisibility(View.VISIBLE);
                mErrorNoConnection.setVisibility(View.GONE);
            } else {
                showToastMessage(R.string.forum_topics_loading_error);
            }
            return;
        }

        mErrorNoConnection.setVisibility(View.GONE);
        mErrorGeneric.setVisibility(View.GONE);
        // Replaces the rows with this reply, so overlapping loads do not duplicate rows.
        sDataset.clear();
        sDataset.addAll(response.getDataset());

        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        if (getActivity() == null) return;
        if (!Utils.checkInternetConnection(getActivity())) {
            // Offline, existing rows stay and a toast is shown, while an empty list shows the
            // no-connection panel instead; the spinner is stopped either way because no request is
            // sent.
            if (!sDataset.isEmpty()) {
                showToastMessage(R.string.error_no_connection);
            } else {
                mErrorNoConnection.setVisibility(View.VISIBLE);
                mErrorGeneric.setVisibility(View.GONE);
            }
            mSwipeContainer.setRefreshing(false);
            return;
        }

        if (!mSwipeContainer.isRefreshing()) {
            showLoadingWorker();
        }
        // Empties the visible list before the request so no stale rows show while loading.
        sDataset.clear();
        mAdapter.notifyDataSetChanged();

        mController.loadAlerte();
    }

    /**
     * The adapter position indexes sDataset directly, because the adapter displays that same list.
     */
    private SimpleItemsAdapter.ItemClickListener mItemTopicClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle args = new Bundle();
            // Items must implement Parcelable. The opened fragment receives
            // the topic under this key.
            args.putParcelable("forum.content.message.topic.message", sDataset.get(position));
            openFragment(new ForumContentMessageFragment(), args);
        }
    };
}
