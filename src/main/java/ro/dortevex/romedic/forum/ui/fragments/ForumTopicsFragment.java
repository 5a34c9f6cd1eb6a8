/*
 * Lists forum topics for a category or for a search query, chosen by the arguments the fragment is
 * opened with, and opens a tapped topic's messages. The arguments Bundle is passed whole to
 * ForumTopicsController, and the fragment itself reads only the title and two ids. Opening it
 * needs that Bundle, because without one onActivityCreated returns before the adapter and
 * controller are created. Loads start in onStart through loadData(page), and each reply arrives as
 * a ForumTopicsResponse event in onTopicsLoaded, which appends to sDataset. The floating button
 * opens AddTopicActivity with the ids and the user's id and token.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.activities.AddTopicActivity;
import ro.dortevex.romedic.forum.ui.adapters.ForumTopicsAdapter;
import ro.dortevex.romedic.forum.ui.base.ForumBaseFragment;
import ro.dortevex.romedic.forum.ui.controller.ForumTopicsController;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ForumTopicsFragment extends ForumBaseFragment {

    /**
     * Argument keys. The Bundle holding them goes whole to ForumTopicsController, and
     * ForumSectiuniFragment fills the title and query keys when it opens a search.
     */
    public static final String BUNDLE_TOOLBAR_TITLE = "bundle.forum.topics.toolbar.title";
    public static final String BUNDLE_SEARCH_CAT_ID = "bundle.forum.topics.cat.id";
    public static final String BUNDLE_SECT_ID = "bundle.forum.topics.sect.id";
    public static final String BUNDLE_SEARCH_QUERY = "bundle.forum.topics.search.query";

    Unbinder unbinder;

    /**
     * Static, so all instances share one value. Each instance writes it in onActivityCreated and
     * reads it in onResume.
     */
    private static String sTitle;
    @BindView(R.id.forum_lista_topicuri)
    RecyclerView mListaTopicuri;

    @BindView(R.id.error_no_connection)
    LinearLayout mErrorNoConnection;

    @BindView(R.id.error_generic)
    LinearLayout mErrorGeneric;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @BindView(R.id.fab_add_topic)
    FloatingActionButton mFabAddTopic;

    /**
     * Topics shown by mAdapter. The adapter holds this same list, so it changes in place.
     */
    private List<TopicsModel.ItemTopic> sDataset = new ArrayList<>();
    private ForumTopicsAdapter mAdapter;
    private ForumTopicsController mController;

    public ForumTopicsFragment() {
    }

    /**
     * Passes the tapped topic object itself to ForumContentMessageFragment.
     */
    private SimpleItemsAdapter.ItemClickListener mItemTopicClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {

            Bundle args = new Bundle();
            args.putParcelable("forum.content.message.topic.message", sDataset.get(position));
            openFragment(new ForumContentMessageFragment(), args);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_forum_topics, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments nothing below runs, so no adapter, controller, listeners or button
        // handler are set up.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        sTitle = args.getString(BUNDLE_TOOLBAR_TITLE);
        // BUNDLE_SEARCH_CAT_ID supplies the subcategory id and BUNDLE_SECT_ID the category id.
        // Both go to AddTopicActivity, and only the first decides whether scroll paging is
        // attached.
        final String subCatId = args.getString(BUNDLE_SEARCH_CAT_ID);
        final String catId = args.getString(BUNDLE_SECT_ID);

        mController = new ForumTopicsController(args);

        // The adapter wraps sDataset itself, so later clears and appends show up after a notify.
        mAdapter = new ForumTopicsAdapter(sDataset, mItemTopicClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mListaTopicuri.setHasFixedSize(true);
        mListaTopicuri.setLayoutManager(mLayoutManager);
        mListaTopicuri.setAdapter(mAdapter);

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 0, which empties the list before the request.
                loadData(0);
            }
        });

        // Each scroll near the end requests the page number passed in by the listener. These pages
        // append to the list, while page 0 clears it. A search comes whole in one reply, so only a
        // category's topics page.
        if (subCatId != null && !subCatId.isEmpty()) mListaTopicuri.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadData(page);
            }
        });

        mFabAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can arrive while detached, and the Intent and the transition both need
                // the activity.
                if (getActivity() == null) {
                    return;
                }

                final Intent createTopicIntent = new Intent(getActivity(), AddTopicActivity.class);
                // The ids may be null for a search list, since they are read from optional
                // arguments.
                createTopicIntent.putExtra("idCat", catId);
                createTopicIntent.putExtra("idSubCat", subCatId);
                createTopicIntent.putExtra("arg.add.topic.uid", getUserId());
                createTopicIntent.putExtra("arg.add.topic.token", getUserToken());
                startActivity(createTopicIntent);
                // Replaces the default activity transition with the slide animations. It is called
                // right after startActivity so it applies to that launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Registering before loading makes sure a subscriber exists when the reply comes. Because
        // loading happens in onStart, every return to this screen, such as coming back from
        // AddTopicActivity, reloads page 0.
        loadData(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the toolbar shows the stored title after returning from another
        // screen.
        setToolbarTitle(sTitle);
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
    public void onTopicsLoaded(ForumTopicsController.ForumTopicsResponse response) {

        // Stops whichever indicator loadData started: the swipe spinner after a pull, otherwise
        // the loading worker.
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(false);
        } else {
            hideLoadingWorker();
        }

        if (response.isError()) {
            // An empty list gets the error panel. With topics on screen, only a toast appears and
            // the rows stay.
            if (sDataset.isEmpty()) {
                mErrorGeneric.setVisibility(View.VISIBLE);
                mErrorNoConnection.setVisibility(View.GONE);
                mSwipeContainer.setVisibility(View.VISIBLE);
            } else {
                showToastMessage(R.string.forum_topics_loading_error);
            }
        } else {
            mSwipeContainer.setVisibility(View.GONE);
            mErrorNoConnection.setVisibility(View.GONE);
            mErrorGeneric.setVisibility(View.GONE);

            // Each reply is appended. Page 0 starts from an emptied list and later pages extend
            // it, so a first page of 20 followed by a second page of 20 gives 40 rows.
            sDataset.addAll(response.getDataset());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData(int page) {
        if (getActivity() == null) {
            return;
        }

        // Offline with rows shown, only a toast appears. Offline with an empty list, the
        // no-connection panel appears. Either way a pull spinner is stopped and no request is
        // made.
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

        // During a pull the swipe spinner already shows progress, so the loading worker is used
        // only otherwise.
        if (!mSwipeContainer.isRefreshing()) {
            showLoadingWorker();
        }

        // Only page 0 clears. Page 2 from the scroll listener keeps the existing rows and adds to
        // them.
        if (page == 0) {
            sDataset.clear();
            mAdapter.notifyDataSetChanged();
        }

        // The page number goes to the controller, and the result returns as an event to
        // onTopicsLoaded.
        mController.loadData(page);
    }
}
