/*
 * Shows one forum topic: its opening message, taken from the fragment arguments, and the replies,
 * loaded page by page into a RecyclerView inside a NestedScrollView. Requests go through
 * ForumMessageController, and results come back to the @Subscribe methods, which are registered
 * only between onStart and onStop. The replies live in the static list sDataset, which the static
 * adapter reads by position. A page-0 load clears the list, downward pages are appended, and
 * "last" pages are reversed and put at the front. Topics with more than 25 messages open at the
 * end and load older pages when scrolled to the top; smaller topics open at the start and load
 * more at the bottom.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.model.ForumContentMessage;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.activities.AddMessageActivity;
import ro.dortevex.romedic.forum.ui.base.ForumBaseFragment;
import ro.dortevex.romedic.forum.ui.controller.ForumMessageController;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.viewutils.ImageUtils;

public class ForumContentMessageFragment extends ForumBaseFragment implements View.OnClickListener {

    /**
     * Argument key for the TopicsModel.ItemTopic parcelable that initView reads; without it the
     * fragment loads nothing.
     */
    public static final String BUNDLE_TOPIC_MESSAGE = "forum.content.message.topic.message";
    TopicsModel.ItemTopic headerItem;
    @BindView(R.id.img_type)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.like_number)
    TextView mLikeNumber;
    @BindView(R.id.like_btn)
    ImageView mLikeBtn;
    @BindView(R.id.msg_txt)
    TextView mMessage;
    @BindView(R.id.post_date)
    TextView mPostDate;
    @BindView(R.id.is_medic)
    TextView mMedicText;
    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.fab_forum_message_nav)
    FloatingActionButton mFabNav;
    @BindView(R.id.fab_forum_message_reply)
    FloatingActionButton mFabReply;
    @BindView(R.id.forum_lista_mesaje)
    RecyclerView mListaMesaje;
    @BindView(R.id.initial_message)
    LinearLayout mFirstMessage;
    /**
     * Static, so it is shared by the fragment and the adapter and outlives any single fragment
     * instance. The adapter's positions map directly onto it.
     */
    private static List<ForumContentMessage.MessageItem> sDataset = new ArrayList<>();
    /**
     * page counts pages loaded downward, and mLastPage counts pages loaded upward from the end.
     * nrMesaje is the topic's message count parsed in initView, and it decides the loading mode.
     */
    private int mLastPage = 0, nrMesaje = 0, page = 0;
    private String mTopicId = "", mTopicLink;
    private Unbinder unbinder;
    private ContentMessageAdapter mAdapter;
    private ForumMessageController mController;
    /**
     * shouldLoadLast is the direction the nav button reloads in. isNotificationEnabled follows the
     * state reported in notification responses.
     */
    private boolean shouldLoadLast = false, isNotificationEnabled = false;
    private MenuItem mMenuItemNotification,mMenuShareNotification;
    /**
     * Only one of these is attached to the scroll view at a time; which one depends on the loading
     * mode.
     */
    private NestedScrollView.OnScrollChangeListener mLoadUpListener, mLoadDownListener;
    /**
     * Passes the message id and author id of the liked row to the controller. Before initView
     * creates the controller, the click does nothing.
     */
    private ContentMessageAdapter.LikeButtonClickListener mLikeButtonClickListener = new ContentMessageAdapter.LikeButtonClickListener() {
        @Override
        public void onLikeButtonClick(int adapterPosition) {
            if (mController != null)
                mController.updateLikeNumber(sDataset.get(adapterPosition).getId(), sDataset.get(adapterPosition).getIdUser());

        }
    };

    /**
     * Mandatory Empty Constructor for instantiation by the system.
     */
    public ForumContentMessageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_message, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only until onStop, so EventBus does not deliver responses to this
        // fragment while it is stopped.
        EventBus.getDefault().register(this);
        // initView runs on every start, so coming back to the fragment rebuilds the controller and
        // adapter and reloads from page 0. It also sets headerItem, which the title below needs.
        initView();
        // headerItem is set in initView, so the title is set after it. An empty titlu falls back
        // to nume.
        if (headerItem != null)
            setToolbarTitle(TextUtils.isEmpty(headerItem.getTitlu()) ? headerItem.getNume() : headerItem.getTitlu());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.forum_content_message_menu, menu);
        mMenuItemNotification = menu.findItem(R.id.nav_notification);
        mMenuShareNotification = menu.findItem(R.id.nav_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The icon changes straight away; the server's answer arrives later in onActionResponse.
        if (item.getItemId() == R.id.nav_notification)
            handleNotifcationClicks();
        if (item.getItemId() == R.id.nav_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.forum_content_message_share_action));
            // The link comes from the topic item, so it stays unset if initView returned early.
            sendIntent.putExtra(Intent.EXTRA_TEXT, mTopicLink);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.forum_content_message_share_title)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_forum_message_nav:
                // Resets both page counters and reloads page 0 in the current direction. For
                // example, with shouldLoadLast true it loads the last page and reattaches the
                // top-of-scroll listener.
                page = 0;
                mLastPage = 0;
                loadMessages(0, shouldLoadLast);
                mNestedScrollView.setOnScrollChangeListener(shouldLoadLast ? mLoadUpListener : mLoadDownListener);
                break;
            case R.id.fab_forum_message_reply: // Reply action
                // A reply needs the topic id; AddMessageActivity gets it under the "id" extra.
                if (!TextUtils.isEmpty(mTopicId) && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AddMessageActivity.class);
                    intent.putExtra("id", mTopicId);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Without arguments or a topic item this returns before the click listeners and the
        // controller are set, so loadMessages later does nothing.
        if (bundle == null)
            return;
        headerItem = bundle.getParcelable(BUNDLE_TOPIC_MESSAGE);
        if (headerItem == null)
            return;
        mFabNav.setOnClickListener(this);
        mFabReply.setOnClickListener(this);
        mTopicId = headerItem.getId();
        mTopicLink = headerItem.getLink();
        mController = new ForumMessageController(mTopicId, getUserId());
        ImageUtils.loadCircularImage(getActivity(), mAvatar, headerItem.getAvatar(), R.drawable.user_masculin);
        mName.setText(headerItem.getAutor());
        // The opening message shows no like count or like button.
        mLikeNumber.setVisibility(View.GONE);
        mLikeBtn.setVisibility(View.GONE);
        mMedicText.setText(headerItem.getSpec());
        mPostDate.setText(headerItem.getTimp());
        mMessage.setText(Html.fromHtml(headerItem.getDes()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The list is laid out at full height and does not scroll on its own, so the outer
        // NestedScrollView does the scrolling. That is why the paging listeners watch the scroll
        // view.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mListaMesaje.setLayoutManager(linearLayoutManager);
        mListaMesaje.setNestedScrollingEnabled(false);
        mAdapter = new ContentMessageAdapter(mLikeButtonClickListener);
        mListaMesaje.setAdapter(mAdapter);
        mLoadDownListener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact maximum scroll offset. For example, with content 3000 px
                // tall and a viewport 1200 px tall, it fires at scrollY 1800 and requests the next
                // page.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    page++;
                    loadMessages(page, false);
                }
            }
        };
        mLoadUpListener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reaching the very top requests the next older page, counted by mLastPage.
                if (scrollY == 0) {
                    mLastPage++;
                    loadMessages(mLastPage, true);
                }
            }
        };
        try {
            nrMesaje = Integer.parseInt(headerItem.getNrMesaje());
            // For example, "30" selects the from-the-end mode with the upward listener, while "25"
            // loads from the start and hides the nav button.
            if (nrMesaje > 25) {
                //Aici mergem in pagina cu ultima pagina
                shouldLoadLast = true;
                mLastPage = 0;
                mListaMesaje.requestFocus();
                mNestedScrollView.setOnScrollChangeListener(mLoadUpListener);
            } else {
                shouldLoadLast = false;
                mFabNav.hide();
                page = 0;
                mNestedScrollView.setOnScrollChangeListener(mLoadDownListener);
            }
            loadMessages(0, shouldLoadLast);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            loadMessages(0, false);
            page = 0;
            mNestedScrollView.setOnScrollChangeListener(mLoadDownListener);
        }
    }

    private void handleNotifcationClicks() {
        // The request asks for the opposite of the current state, and the icon is switched to the
        // requested state at once. isNotificationEnabled changes only when the response arrives,
        // and a failed response puts the icon back.
        if(mController == null)
            return;
        if(isNotificationEnabled){
            mController.removeNotification();
        }else{
            mController.addNotification();
        }
        if(mMenuItemNotification!= null)
            mMenuItemNotification.setIcon(isNotificationEnabled ? R.drawable.ic_notifications_off_white_24dp : R.drawable.ic_notifications_active_white_24dp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Butter Knife's unbind nulls the bound views, which is why the delayed scroll runnables
        // check them for null.
        unbinder.unbind();
    }

    public void loadMessages(int page, boolean up) {
        if (mController != null) {
            // Page 0 starts a fresh list, both for the initial load and for the nav button reset.
            if (page == 0)
                sDataset.clear();
            // The loading indicator stays up until onMessagesLoaded hides it. The results arrive
            // asynchronously through EventBus.
            showLoadingWorker();
            mController.loadMessages(page, up);
        }
    }

    @Subscribe
    public void onActionResponse(ForumMessageController.ForumActionsResponse response) {
        switch (response.getReqType()) {
            case "forum_check_notif":
                if (mMenuItemNotification != null) {
                    // A result of 1 means notifications are on, and both the flag and the icon
                    // follow it.
                    isNotificationEnabled = response.getResult() == 1;
                    mMenuItemNotification.setIcon(response.getResult() == 1 ? R.drawable.ic_notifications_active_white_24dp : R.drawable.ic_notifications_off_white_24dp);
                }
                break;
            case "forum_add_notif":
                if (mMenuItemNotification != null) {
                    // On success only the flag changes, because handleNotifcationClicks already
                    // set the icon. Otherwise the icon goes back to off.
                    if (response.getResult() == 1)
                        isNotificationEnabled = true;
                    else
                        mMenuItemNotification.setIcon(R.drawable.ic_notifications_off_white_24dp);
                }
                break;
            case "forum_remove_notif":
                if (mMenuItemNotification != null) {
                    // This mirrors the add case: success clears the flag, and failure puts the
                    // active icon back.
                    if (response.getResult() == 1)
                        isNotificationEnabled = false;
                    else
                        mMenuItemNotification.setIcon(R.drawable.ic_notifications_active_white_24dp);
                }
                break;
        }
    }

    @Subscribe
    public void onMessagesLoaded(final ForumMessageController.ForumContentMessagesResponse response) {
        // The indicator is hidden whether the load failed or succeeded.
        hideLoadingWorker();
        if (response.isError()) {
            showToastMessage(R.string.error_general);
        } else {
            if (response.getMessage() != null) {
                // Downward pages are appended in the order they arrive.
                if (response.getReqType().equals("forum_comments")) {
                    sDataset.addAll(response.getMessage().getDataset());
                    mAdapter.notifyDataSetChanged();
                    mFirstMessage.setVisibility(View.VISIBLE);
                    // For topics over 25 messages, the nav button points down. Only when the field
                    // page is 0 does the view scroll, 300 ms later after layout, to the first
                    // reply, moving past the opening message.
                    if (nrMesaje > 25) {
                        mFabNav.setImageResource(R.drawable.ic_arrow_down);
                        shouldLoadLast = true;
                        if (page == 0)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may have been destroyed, or the list may still be
                                    // empty, when the delay ends.
                                    if (mListaMesaje == null || mNestedScrollView == null || mListaMesaje.getChildAt(0) == null)
                                        return;
                                    int y = (int) mListaMesaje.getChildAt(0).getY();
                                    mNestedScrollView.scrollTo(0, y);
                                }
                            }, 300);
                    }
                }
                if (response.getReqType().equals("forum_comments_last")) {
                    // The page is reversed and placed before the existing rows. For example, [C,
                    // D] plus a response [B, A] becomes [A, B, C, D].
                    addToTop(reverseList(response.getMessage().getDataset()));
                    // This compares against the total after the new page is prepended. Only when
                    // every message is present is the opening message shown and the button pointed
                    // down.
                    if (sDataset.size() == nrMesaje) {
                        mFirstMessage.setVisibility(View.VISIBLE);
                        mFabNav.setImageResource(R.drawable.ic_arrow_down);
                        shouldLoadLast = true;
                    } else {
                        shouldLoadLast = false;
                        mFabNav.setImageResource(R.drawable.ic_arrow_up);
                        mFirstMessage.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    mListaMesaje.requestFocus();
                    // After the delay, the scroll view scrolls to the row at index (new page size
                    // − 1), the last of the prepended rows.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListaMesaje != null && response.getMessage() != null && response.getMessage().getDataset() != null && !response.getMessage().getDataset().isEmpty() && mNestedScrollView != null) {
                                int y = (int) (mListaMesaje.getY() + mListaMesaje.getChildAt(response.getMessage().getDataset().size() - 1).getY());
                                mNestedScrollView.scrollTo(0, y);
                            }
                        }
                    }, 300);
                }
                // Each successful load that carries a message also refreshes the notification
                // state, which arrives as "forum_check_notif".
                if (mController != null)
                    mController.checkNotification();
            }
        }
    }

    public void addToTop(List<ForumContentMessage.MessageItem> dataset) {
        // The current items are copied aside so the new ones can go first. For example, [C, D]
        // with [A, B] becomes [A, B, C, D].
        List<ForumContentMessage.MessageItem> datasetAux = new ArrayList<>();
        datasetAux.addAll(sDataset);
        sDataset.clear();
        sDataset.addAll(dataset);
        sDataset.addAll(datasetAux);
    }

    public List<ForumContentMessage.MessageItem> reverseList(List<ForumContentMessage.MessageItem> dataset) {
        // Builds a new list; the argument is left unchanged.
        List<ForumContentMessage.MessageItem> datasetAux = new ArrayList<>();
        for (int i = dataset.size() - 1; i >= 0; i--)
            datasetAux.add(dataset.get(i));
        return datasetAux;
    }

    /**
     * The adapter holds no list of its own; it reads the static sDataset directly and adds one
     * footer row after it.
     */
    public static class ContentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int ITEM_NORMAL = 1, ITEM_FOOTER = 2;
        private LikeButtonClickListener mLikeButtonClickListener;

        public ContentMessageAdapter(LikeButtonClickListener likeButtonClickListener) {
            mLikeButtonClickListener = likeButtonClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            // create a new view
            if (viewType == ITEM_NORMAL) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_forum_content_message, parent, false);
                vh = new ItemMessageViewHolder(v);
            } else {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_generic, parent, false);
                vh = new ItemMessageFooter(footerView);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemMessageViewHolder) {
                final ItemMessageViewHolder viewHolder = (ItemMessageViewHolder) holder;
                viewHolder.mName.setText(sDataset.get(position).getAutorNume());
                viewHolder.mMessage.setText(Html.fromHtml(sDataset.get(position).getMesaj()));
                viewHolder.mPostDate.setText(sDataset.get(position).getTimp());
                viewHolder.mLikeNo.setText(sDataset.get(position).getDa());
                viewHolder.mMedic.setText(sDataset.get(position).getSpec());
                // The keywords "user", "admin" and "medic" map to built-in drawables. Any other
                // value is passed to loadCircularImage, with user_masculin as the fallback.
                if (sDataset.get(position).getAvatarLink().equals("user")) {
                    viewHolder.mProfilePicture.setImageResource(R.drawable.user_masculin);
                } else if (sDataset.get(position).getAvatarLink().equals("admin")) {
                    viewHolder.mProfilePicture.setImageResource(R.drawable.admin);
                } else if (sDataset.get(position).getAvatarLink().equals("medic")) {
                    viewHolder.mProfilePicture.setImageResource(R.drawable.medic);
                } else {
                    ImageUtils.loadCircularImage(RomedicApplication.getInstance().getApplicationContext(), viewHolder.mProfilePicture, sDataset.get(position).getAvatarLink(), R.drawable.user_masculin);
                }
                // Holders are reused, so the alpha and the click listener are reset before the
                // liked state is applied. Otherwise a reused holder could keep full alpha or an
                // old listener.
                viewHolder.mLikeBtn.setAlpha(viewHolder.mDefaultLikeAlpha);
                viewHolder.mLikeBtn.setOnClickListener(null);
                // A like value of "1" shows the row as already liked, at full alpha and with no
                // click handler.
                if (sDataset.get(position).getLike().equals("1"))
                    viewHolder.mLikeBtn.setAlpha(1.0f);
                else
                    viewHolder.mLikeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.mLikeBtn.setAlpha(1.0f);
                            try {
                                // The count goes up locally from the number on screen, for example
                                // "4" to "5". Like is then set to "1" so the refresh shows the row
                                // as liked. If the text is not a number, the dataset is left
                                // alone, but the listener is still called.
                                int number = (Integer.parseInt(viewHolder.mLikeNo.getText().toString())) + 1;
                                sDataset.get(viewHolder.getAdapterPosition()).setDa(String.valueOf(number));
                                sDataset.get(viewHolder.getAdapterPosition()).setLike("1");
                                Log.d("req","Likes:"+number);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The holder's current adapter position is used because rows can shift
                            // after binding, for example when older pages are put at the front.
                            mLikeButtonClickListener.onLikeButtonClick(viewHolder.getAdapterPosition());
                            notifyDataSetChanged();
                            // Removing the listener stops repeated taps from sending more likes.
                            viewHolder.mLikeBtn.setOnClickListener(null);
                        }
                    });
            }
        }

        @Override
        public int getItemCount() {
            // Add extra view to show the footer view
            return sDataset.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just after the last message is the footer. For example, with 3
            // messages, position 3 is the footer.
            if (position == sDataset.size()) {
                return ITEM_FOOTER;
            } else {
                return ITEM_NORMAL;
            }
        }

        public static class ItemMessageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_type)
            ImageView mProfilePicture;
            @BindView(R.id.name)
            TextView mName;

            @BindView(R.id.like_number)
            TextView mLikeNo;
            @BindView(R.id.like_btn)
            ImageView mLikeBtn;
            @BindView(R.id.msg_txt)
            TextView mMessage;
            @BindView(R.id.post_date)
            TextView mPostDate;
            @BindView(R.id.is_medic)
            TextView mMedic;
            /**
             * This is the like button's alpha from the layout. It is restored on every bind before
             * the liked state is applied.
             */
            final float mDefaultLikeAlpha;

            public ItemMessageViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                mDefaultLikeAlpha = mLikeBtn.getAlpha();

            }
        }

        public static class ItemMessageFooter extends RecyclerView.ViewHolder {

            /**
             * The footer has no bound views or data.
             */
            ItemMessageFooter(View itemView) {
                super(itemView);
            }
        }

        /**
         * Receives the adapter position of a row whose like button was tapped.
         */
        public interface LikeButtonClickListener {
            void onLikeButtonClick(int position);
        }
    }
}
