/*
 * Builds two RecyclerViews with SimpleItemsAdapter: a fixed menu whose row positions match the
 * MENU_ constants, and a message list. loadMessages checks the connection, shows the loading
 * worker and starts ForumUserMesajeController. Its ForumUserMessagesResponse arrives through
 * EventBus in onMessagesLoaded, which hides the worker and refills the two parallel lists in
 * place. The subscriber is registered only between onStart and onStop, so the reply is received
 * only while the fragment is started.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.model.UserMessages;
import ro.dortevex.romedic.forum.ui.ForumMessagesActivity;
import ro.dortevex.romedic.forum.ui.base.ForumBaseFragment;
import ro.dortevex.romedic.forum.ui.controller.ForumUserMesajeController;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

/**
 * Forum home, the bottom fragment of ForumBaseActivity. Its menu leads to the sections, the
 * user's topics, comments and followed topics, and the private messages. The messages are listed
 * under the menu; a tap opens ForumMessagesActivity. With the argument
 * arg.forum.notification.message = 1 (push for a message) they are loaded at once.
 */
public class ForumIndexFragment extends ForumBaseFragment {

    /**
     * Read in onActivityCreated. A value of 1 loads the messages at once; any other or missing
     * value leaves the list empty until the messages entry is tapped.
     */
    public static final String ARG_NOTIFICATION_MESSAGE = "arg.forum.notification.message";

    /**
     * These constants are positions in mMenu, so reordering the strings without renumbering sends
     * taps to the wrong screen. For example, position 4 is the last string and runs loadMessages.
     */
    private static final int MENU_SECTIUNI = 0;
    private static final int MENU_SUBIECTE = 1;
    private static final int MENU_COMENTARII = 2;
    private static final int MENU_ALERTE = 3;
    private static final int MENU_MESAJE = 4;

    private List<String> mMenu = Arrays.asList("Secțiuni", "Subiectele mele", "Comentariile mele",
            "Subiecte urmărite", "Mesaje private");

    private RecyclerView mListMenu;
    private RecyclerView mListMesaje;

    /**
     * Parallel lists: mMesajeTitles.get(i) is the row shown for mMesaje.get(i).
     */
    private List<UserMessages.MessageItem> mMesaje = new ArrayList<>();
    /**
     * The adapter holds this list itself, so onMessagesLoaded changes it in place rather than
     * replacing it.
     */
    private List<String> mMesajeTitles = new ArrayList<>();
    private SimpleItemsAdapter mMesajeAdapter;

    /**
     * The empty public constructor lets the framework recreate the fragment; input comes only
     * through arguments.
     */
    public ForumIndexFragment() {
    }

    private SimpleItemsAdapter.ItemClickListener mMenuClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The three entries from MENU_SUBIECTE to MENU_ALERTE set the toolbar to their menu
            // text before opening their screen. The sections entry opens its screen without
            // setting the title, and the messages entry stays on this screen.
            switch (position) {
                case MENU_SECTIUNI:
                    openFragment(new ForumSectiuniFragment());
                    break;
                case MENU_SUBIECTE:
                    setToolbarTitle(mMenu.get(position));
                    openFragment(new ForumSubiecteFragment());
                    break;
                case MENU_COMENTARII:
                    setToolbarTitle(mMenu.get(position));
                    openFragment(new ForumComentariiFragment());
                    break;
                case MENU_ALERTE:
                    setToolbarTitle(mMenu.get(position));
                    openFragment(new ForumNotificariFragment());
                    break;
                case MENU_MESAJE:
                    loadMessages();
                    break;
            }
        }
    };

    private SimpleItemsAdapter.ItemClickListener mMessageClickListener = new SimpleItemsAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes mMesaje. It lines up with the tapped title because both lists
            // are filled in the same loop.
            UserMessages.MessageItem message = mMesaje.get(position);
            Intent intent = new Intent(getActivity(), ForumMessagesActivity.class);
            intent.putExtra("m_exp", message.getNume());
            intent.putExtra("m_exp_id", message.getIdExp());
            intent.putExtra("m_date", message.getData());
            intent.putExtra("m_body", message.getDes());
            intent.putExtra(ForumMessagesActivity.ARG_EXTRA_USER_ID, getUserId());
            startActivity(intent);
            // Applied right after startActivity so the slide replaces the default transition.
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forum_index, container, false);
        mListMenu = v.findViewById(R.id.forum_index_menu);
        mListMesaje = v.findViewById(R.id.forum_index_mesaje);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListMenu.setAdapter(new SimpleItemsAdapter(mMenu, mMenuClickListener));

        mMesajeAdapter = new SimpleItemsAdapter(mMesajeTitles, mMessageClickListener);
        mListMesaje.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListMesaje.setAdapter(mMesajeAdapter);

        // getArguments is null when no arguments were set. The missing key defaults to 0, so no
        // load happens.
        if (getArguments() != null && getArguments().getInt(ARG_NOTIFICATION_MESSAGE, 0) == 1) {
            loadMessages();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setToolbarTitle("Forum");
        // Registering in onStart and unregistering in onStop keep the calls paired, since EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessagesLoaded(ForumUserMesajeController.ForumUserMessagesResponse response) {
        // The worker is hidden first, so it disappears on both the error path and the success
        // path.
        hideLoadingWorker();

        if (response.isError()) {
            showToastMessage("A apărut o eroare");
            return;
        }

        // Both lists are cleared and refilled in one loop so their length and order stay equal.
        // For example, two messages give two titles, each the name, " - " and the date.
        mMesaje.clear();
        mMesajeTitles.clear();
        for (UserMessages.MessageItem message : response.getDataset()) {
            mMesaje.add(message);
            mMesajeTitles.add(message.getNume() + " - " + message.getData());
        }
        // A notify is needed because the adapter reads mMesajeTitles directly.
        mMesajeAdapter.notifyDataSetChanged();

        // An empty result shows a toast, and the list view is still made visible, empty.
        if (mMesaje.isEmpty()) {
            showToastMessage("Nu aveți mesaje");
        }
        mListMesaje.setVisibility(View.VISIBLE);
    }

    private void loadMessages() {
        // Offline, the method returns before showing the worker, so nothing waits on an event that
        // was never requested.
        if (!Utils.checkInternetConnection(getActivity())) {
            showToastMessage(R.string.error_no_connection);
            return;
        }

        showLoadingWorker();
        // A new controller is created for each load, and its result arrives later as the event
        // handled in onMessagesLoaded.
        new ForumUserMesajeController(getUserId()).loadMessage();
    }
}
