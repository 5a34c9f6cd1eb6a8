/*
 * Feeds a RecyclerView from one of two data sources, chosen by the constructor. It shows either a
 * list of Item, where entries with type 3 become swipe-removable alert rows and the rest
 * sub-community rows, or a list of ForumMessage shown as message rows. getItemViewType maps each
 * position to a row type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it and passes the bound position to the listener given at construction.
 * Alert removal shares itemsPendingRemoval, pendingRunnables and the handler: pendingRemoval marks
 * a row and schedules a delayed call, undoOpt cancels it, and removeItemFromAlerte sends the
 * deletion and drops the row when the server answers.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;

public class MyMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes from getItemViewType. TYPE_ALERTA equals the Item type value 3 that
     * getItemViewType and remove test for, and onCreateViewHolder treats any other code as a
     * sub-community row.
     */
    private static final int TYPE_SUB_COM = 0;
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_ALERTA = 3;

    /**
     * Only the listener passed to the chosen constructor is set, and each is called only from rows
     * of its own type.
     */
    private OnTopicClickListener topicClickListener;
    private OnMessageClickListener messageClickListener;
    private OnAlertClickListener alertClickListener;
    private Context context;

    /**
     * When items is set it wins over msgItem both for counting and for typing rows.
     */
    public List<Item> items;
    public List<ForumMessage> msgItem;


    /**
     * Topic mode, where rows whose Item.type is not 3 become sub-community rows that report clicks
     * through topicClickListener.
     */
    public MyMessagesAdapter(Context context, List<Item> items, OnTopicClickListener topicClickListener) {
        this.context = context;
        this.items = items;
        this.topicClickListener = topicClickListener;
    }

    /**
     * Message mode, where items stays null, so every position maps to TYPE_MESSAGE and reads from
     * msgItem.
     */
    public MyMessagesAdapter(Context context, List<ForumMessage> mgsItem, OnMessageClickListener messageClickListener) {
        this.context = context;
        this.msgItem = mgsItem;
        this.messageClickListener = messageClickListener;
    }

    /**
     * Alert mode, the only constructor that sets userId and creates itemsPendingRemoval. Binding
     * alert rows and the swipe-removal methods need both.
     */
    public MyMessagesAdapter(Context context, List<Item> items, OnAlertClickListener alertClickListener, String userId) {
        this.context = context;
        this.items = items;
        this.alertClickListener = alertClickListener;
        this.userId = userId;
        itemsPendingRemoval = new ArrayList<>();
    }


    /**
     * Inflates without attaching to the parent, as RecyclerView adds the row itself. An unknown
     * view type falls back to the sub-community layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_SUB_COM) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_comm, parent, false);
            viewHolder = new ItemViewHolder(view);

        } else if (viewType == TYPE_MESSAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            viewHolder = new MessageViewHolder(view);
        } else if (viewType == TYPE_ALERTA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_alerta, parent, false);
            viewHolder = new AlerteViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_comm, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Picks the filling by the holder's class, so it relies on onCreateViewHolder having built the
     * holder that matches this position's type. Click listeners capture the position as it is at
     * bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.txtDate.setText(items.get(position).date);
            viewHolder.txtMessage.setText(items.get(position).text);

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    topicClickListener.onTopicClick(position);
                }
            });

        } else if (holder instanceof MessageViewHolder) {

            MessageViewHolder viewHolder = (MessageViewHolder) holder;

            viewHolder.mMessageDate.setText(msgItem.get(position).data);
            viewHolder.mSender.setText(msgItem.get(position).expeditor);

            // Longer descriptions are cut to their first 47 characters plus "...", so a
            // 60-character text shows as 50 characters, while one of exactly 47 shows unchanged.
            if (msgItem.get(position).des.length() > 47) {
                String str = msgItem.get(position).des.substring(0, 47) + "...";
                viewHolder.mShortDes.setText(str);
            } else {
                viewHolder.mShortDes.setText(msgItem.get(position).des);
            }

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    messageClickListener.onMessageClick(position);
                }
            });

            /**
             *  Alert item, removable on swipe
             * */
        } else if (holder instanceof AlerteViewHolder) {
            AlerteViewHolder viewHolder = (AlerteViewHolder) holder;
            // The pending state is decided by id, not position, because pendingRemoval records
            // ids.
            final String itemId = items.get(position).id;

            /**
             *  if itemsPendingRemoval contain the id of current position
             * open undo layout and hide real alerta layout
             * else show alerta layout and hide undo layout
             */
            if (itemsPendingRemoval.contains(itemId)) {
                viewHolder.mLayout.setVisibility(View.GONE);
                viewHolder.mUndoLayout.setVisibility(View.VISIBLE);
                // While pending, only the undo button is wired, and the alert content is left as
                // it was.
                viewHolder.mButtonUndo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read again at click time from the position captured when the
                        // row was bound.
                        undoOpt(items.get(position).id, position);
                    }
                });
            } else {
                viewHolder.mLayout.setVisibility(View.VISIBLE);
                viewHolder.mUndoLayout.setVisibility(View.GONE);

                // Content and the click listener are set on every normal bind because a recycled
                // holder may last have shown another alert or the undo state.
                viewHolder.mTitle.setText(items.get(position).title);
                viewHolder.mAutor.setText(items.get(position).autor);
                viewHolder.mLastMessage.setText(items.get(position).date);
                viewHolder.mMessageNumber.setText(items.get(position).msgNo);

                viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertClickListener.onAlertClick(position);
                    }
                });
            }


        }
    }

    /**
     * Counts items first, so a removed alert drops out of the count at the next notify. Returns 0
     * when neither list is set.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            if (msgItem != null) {
                return msgItem.size();
            } else return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in the Item modes an entry with type 3 gives TYPE_ALERTA (3) and one with type
        // 1 gives TYPE_SUB_COM (0). With only msgItem set, every position gives TYPE_MESSAGE.
        if (items != null) {
            if (items.get(position).type != 3) {
                return TYPE_SUB_COM;
            } else {
                return TYPE_ALERTA;
            }
        } else {
            if (msgItem != null) {
                return TYPE_MESSAGE;
            } else {
                return TYPE_SUB_COM;
            }
        }
    }

    /**
     * Each click interface receives only the adapter position of the tapped row, and the caller
     * looks up the data in its own list.
     */
    public interface OnTopicClickListener {
        void onTopicClick(int position);
    }

    public interface OnMessageClickListener {
        void onMessageClick(int position);
    }

    public interface OnAlertClickListener {
        void onAlertClick(int position);
    }

    /**
     * ITEM VIEW HOLDER
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_date)
        TextView txtDate;
        @BindView(R.id.txt_message)
        TextView txtMessage;
        @BindView(R.id.layout_item)
        LinearLayout mLayout;

        /**
         * ButterKnife.bind hands the holder and its row view to the matching ViewBinding class,
         * whose constructor fills the annotated fields.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * MESSAGE VIEW HOLDER
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        RelativeLayout mLayout;
        @BindView(R.id.from_message)
        TextView mSender;
        @BindView(R.id.message_date)
        TextView mMessageDate;
        @BindView(R.id.message_subject)
        TextView mShortDes;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ALERTE VIEW HOLDER
     */
    public class AlerteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_forum_topic)
        RelativeLayout mLayout;
        @BindView(R.id.topic_title)
        TextView mTitle;
        @BindView(R.id.txt_autor)
        TextView mAutor;
        @BindView(R.id.txt_last_msg)
        TextView mLastMessage;
        @BindView(R.id.topic_details)
        TextView mMessageNumber;
        @BindView(R.id.undo_layout)
        RelativeLayout mUndoLayout;
        @BindView(R.id.button_cancel)
        TextView mButtonUndo;

        /**
         * mLayout holds the alert content and mUndoLayout the undo banner, and onBindViewHolder
         * makes exactly one of them visible.
         */
        public AlerteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * VARIABLE FOR Remove alerta on swipe OBJECT CONTROL
     */
    private List<String> itemsPendingRemoval;
    //handler for pending removal runnables
    private Handler handler = new Handler();

    //map that contain id of each item and the corresponding runnable
    HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Sent as u_id when a scheduled removal fires.
     */
    private String userId;

    //delay before a swiped alert is actually removed
    private static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec

    /**
     * Drops the row only if it is an alert (type 3), and also clears its id from the pending list
     * so the id no longer counts as pending. Other positions are left untouched.
     * notifyDataSetChanged redraws every row, since all later positions shift down by one.
     */
    public void remove(int position) {
        //check if is alerta message
        if (items.get(position).type == 3) {
            String id = items.get(position).id;
            items.remove(position);

            itemsPendingRemoval.remove(id);
            notifyDataSetChanged();
        }
    }

    /**
     * Posts t_id, u_id and request=r to the notification endpoint. The row is removed only after a
     * response arrives. On error the id leaves the pending list, so the row returns to its normal state.
     */
    public void removeItemFromAlerte(final String topicId, final String userId, final int swipedPosition) {

        //delete alert through the forum notification endpoint
        StringRequest removeMsgRequest = new StringRequest(Request.Method.POST, "https://www.medical-portal.example/android/app/forum/forum_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The row is searched by id because other removals may have shifted it
                        // since the swipe. If no row has this id, nothing changes.
                        for (int i = 0; i < items.size(); i++) {
                            if (topicId.equals(items.get(i).id)) {
                                remove(i);
                                break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing both the runnable entry and the pending mark lets the row be swiped
                // again, and the redraw shows its content instead of the undo banner.
                pendingRunnables.remove(topicId);
                itemsPendingRemoval.remove(topicId);
                notifyDataSetChanged();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These become the form fields of the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("t_id", topicId);
                params.put("u_id", userId);
                params.put("request", "r");
                return params;
            }
        };
        // The request goes to the application-wide queue, and one of the two listeners above runs
        // when it completes.
        RomedicApplication.addToRequestQueue(removeMsgRequest);
    }

    /**
     * Called from the undo button of a pending alert row, with the id of the row bound at that
     * position.
     */
    private void undoOpt(String id, int position) {
        //undo is clicked get the corresponding runnable from map
        Runnable pendingRemovalRunnable = pendingRunnables.get(id);
        pendingRunnables.remove(id);
        if (pendingRemovalRunnable != null) {
            handler.removeCallbacks(pendingRemovalRunnable);
        }
        itemsPendingRemoval.remove(id);
        // this will redraw row in normal state
        notifyItemChanged(position);
    }

    /**
     * Repeat swipes on an id that is already pending are ignored, so at most one delayed deletion
     * exists per id. The row is found again by its id when the request completes, about 3
     * seconds later at the earliest.
     */
    public void pendingRemoval(final int position) {
        // The id, not the position, is what the pending list, the runnable map and the later
        // server lookup all key on.
        final String itemId = items.get(position).id;
        if (!itemsPendingRemoval.contains(itemId)) {
            itemsPendingRemoval.add(itemId);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // create, store and post runnable
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // userId is read from the field when the runnable fires, three seconds after
                    // the swipe.
                    removeItemFromAlerte(itemId, userId, position);
                }
            };
            // The runnable is stored under the id so that undoOpt can find and cancel it before
            // the delay ends.
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(itemId, pendingRemovalRunnable);
        }
    }

    /**
     * Uses the same id test as onBindViewHolder, so it is true exactly while the row shows its
     * undo banner.
     */
    public boolean isPendingRemoval(int position) {
        String id = items.get(position).id;
        return itemsPendingRemoval.contains(id);
    }

}
