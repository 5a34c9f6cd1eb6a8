/*
 * Lists topics fetched by a ForumUserDataController built for the current user id, and opens the
 * messages of a tapped topic. onActivityCreated builds the controller and a ForumTopicsAdapter
 * over sDataset, then loadData empties the list and asks the controller to load. The reply arrives
 * through the EventBus as a ForumTopicsResponse in onSubiecteLoaded, which appends it. A failure
 * or lost connection shows a full error panel only while the list is empty, and just a toast while
 * topics are on screen. onCreateOptionsMenu clears the menu, so this screen shows no option items.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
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

public class ForumSubiecteFragment extends ForumBaseFragment {

    Unbinder unbinder;

    @BindView(R.id.list_subiecte)
    RecyclerView mListSubiecte;

    @BindView(R.id.error_no_connection)
    LinearLayout mErrorNoConnection;

    @BindView(R.id.error_generic)
    LinearLayout mErrorGeneric;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private ForumTopicsAdapter mAdapter;
    private ForumUserDataController mController;
    /**
     * Topics shown by mAdapter. The adapter holds this same list, so it is cleared and appended in
     * place.
     */
    private List<TopicsModel.ItemTopic> sDataset = new ArrayList<>();

    public ForumSubiecteFragment() {
    }

    /**
     * Hands the tapped topic object itself to ForumContentMessageFragment, rather than an id to
     * look it up by.
     */
    private SimpleItemsAdapter.ItemClickListener mItemTopicClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {

            Bundle args = new Bundle();
            // ItemTopic must implement Parcelable.
            args.putParcelable("forum.content.message.topic.message", sDataset.get(position));

            openFragment(new ForumContentMessageFragment(), args);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment_subiecte, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller keeps the user id read at this moment.
        mController = new ForumUserDataController(getUserId());

        mAdapter = new ForumTopicsAdapter(sDataset, mItemTopicClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mListSubiecte.setHasFixedSize(true);
        mListSubiecte.setLayoutManager(mLayoutManager);
        mListSubiecte.setAdapter(mAdapter);

        // A pull reruns the full load, which empties the list before asking again.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The initial load runs after the adapter is attached, because loadData notifies it.
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only while it is started, so replies are handled only in that
        // window.
        EventBus.getDefault().register(this);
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
        // Removes any menu items added by the activity or earlier screens, so none show here.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void onSubiecteLoaded(ForumTopicsController.ForumTopicsResponse response) {

        // Stops whichever indicator loadData started: the swipe spinner after a pull, otherwise
        // the loading worker.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }

        if (response.isError()) {
            // An empty list gets the generic error panel. With topics already shown, only a toast
            // appears, so they stay usable.
            if (sDataset.isEmpty()) {
                mErrorGeneric.setVisibility(View.VISIBLE);
                mErrorNoConnection.setVisibility(View.GONE);
            } else {
                showToastMessage(R.string.forum_topics_loading_error);
            }
        } else {
            mErrorNoConnection.setVisibility(View.GONE);
            mErrorGeneric.setVisibility(View.GONE);

            // The reply is appended to whatever sDataset holds at this moment.
            sDataset.addAll(response.getDataset());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        // Skipped while detached, since the connection check and the toasts need the activity.
        if (getActivity() == null) {
            return;
        }

        if (!Utils.checkInternetConnection(getActivity())) {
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

        // Emptied before the request, so the reply's append starts from zero rows.
        sDataset.clear();
        mAdapter.notifyDataSetChanged();

        mController.loadSubiecte();
    }

    /**
     * Starts loadData and then empties sDataset again. If an adapter exists, it is notified so the
     * list is drawn empty until the reply is appended.
     */
    public void resetViews() {
        loadData();
        sDataset.clear();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
