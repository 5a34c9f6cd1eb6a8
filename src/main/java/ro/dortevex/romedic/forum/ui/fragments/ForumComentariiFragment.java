/*
 * Lists the items returned by ForumUserDataController.loadComentarii for the current user and
 * opens the tapped item in ForumContentMessageFragment. That controller reuses the topics
 * listener, so results arrive here as ForumTopicsResponse events, which this fragment receives
 * only between onStart and onStop. Each start and each pull-to-refresh empties the list and
 * requests it again. The handler then refills the list or shows an error view or a toast.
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

public class ForumComentariiFragment extends ForumBaseFragment {

    @BindView(R.id.list_comentarii) RecyclerView mListComentarii;
    @BindView(R.id.error_no_connection) LinearLayout mErrorNoConnection;
    @BindView(R.id.error_generic) LinearLayout mErrorGeneric;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeContainer;
    Unbinder unbinder;

    /**
     * Backs both the adapter and the click listener. Whether this list is empty decides between
     * full-screen error views and a toast.
     */
    private List<TopicsModel.ItemTopic> sDataset = new ArrayList<>();

    private ForumTopicsAdapter mAdapter;
    private ForumUserDataController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forum_comentarii,
                container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mController = new ForumUserDataController(getUserId());

        mAdapter = new ForumTopicsAdapter(sDataset, mItemTopicClickListener, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListComentarii.setHasFixedSize(true);
        mListComentarii.setLayoutManager(layoutManager);
        mListComentarii.setAdapter(mAdapter);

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
        EventBus.getDefault().register(this);
        // Loading in onStart, after registering, fetches the list again each time the fragment
        // starts, and the reply can reach this subscriber.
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
        //Not search in this tab
        menu.clear();
        // menu.clear above removes every item already in the menu, not only search, before the
        // superclass handles it.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadData() {
        if(getActivity() == null) {
            return;
        }
        if(!Utils.checkInternetConnection(getActivity())) {
            // Offline with data already shown, only a toast appears and the old list stays. With
            // an empty list, the no-connection view replaces the generic error view.
            if(!sDataset.isEmpty()) {
                showToastMessage(R.string.error_no_connection);
            } else {
                mErrorNoConnection.setVisibility(View.VISIBLE);
                mErrorGeneric.setVisibility(View.GONE);
            }
            mSwipeContainer.setRefreshing(false);
            return;
        }
        if(!mSwipeContainer.isRefreshing()) {
            showLoadingWorker();
        }
        // The list is emptied before the request, so the reply's items are appended to an empty
        // list instead of being added twice.
        sDataset.clear();
        mAdapter.notifyDataSetChanged();
        mController.loadComentarii();
    }

    @Subscribe
    public void onComentariiLoaded(ForumTopicsController.ForumTopicsResponse response) {
        // Stops the indicator that loadData started: the swipe spinner for a pull-to-refresh,
        // otherwise the loading worker.
        if(mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }
        // On error the list is left unchanged. The generic error view appears only when nothing is
        // listed; otherwise a toast reports the failure.
        if(response.isError()) {
            if(sDataset.isEmpty()) {
                mErrorGeneric.setVisibility(View.VISIBLE);
                mErrorNoConnection.setVisibility(View.GONE);
            } else {
                showToastMessage(R.string.forum_topics_loading_error);
            }
            return;
        }
        mErrorNoConnection.setVisibility(View.GONE);
        mErrorGeneric.setVisibility(View.GONE);

        sDataset.addAll(response.getDataset());
        mAdapter.notifyDataSetChanged();
    }

    private SimpleItemsAdapter.ItemClickListener mItemTopicClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle b = new Bundle();
            // Passes the tapped ItemTopic itself to the message fragment as a Parcelable argument.
            b.putParcelable("forum.content.message.topic.message", sDataset.get(position));
            openFragment(new ForumContentMessageFragment(), b);
        }
    };

}
