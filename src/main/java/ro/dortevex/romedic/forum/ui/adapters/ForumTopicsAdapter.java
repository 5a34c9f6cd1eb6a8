/*
 * Shows forum topics in a RecyclerView followed by one extra footer row. getItemCount reports the
 * list size plus one, and getItemViewType marks the position equal to the list size as the footer.
 * onCreateViewHolder inflates a topic row or a footer layout by that type, and onBindViewHolder
 * fills topic rows and routes their taps to the click listener with the holder's current position.
 * The constructors keep the given list itself rather than a copy.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ForumTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the difference between the two values matters: onCreateViewHolder compares against
     * ITEM_TYPE_NORMAL and treats any other value as the footer.
     */
    private static final int ITEM_TYPE_NORMAL = 2;
    private static final int ITEM_TYPE_FOOTER = 1;
    private SimpleItemsAdapter.ItemClickListener mItemClickListener;
    private List<TopicsModel.ItemTopic> mDataset = new ArrayList<>();
    private boolean mShowCommentAsTitle = false;

    public ForumTopicsAdapter(List<TopicsModel.ItemTopic> models, SimpleItemsAdapter.ItemClickListener hashtagClickListener) {
        mItemClickListener = hashtagClickListener;
        mDataset = models;
    }

    /**
     * isSearch sets mShowCommentAsTitle, so row titles come from the topic's message text instead
     * of its title or name.
     */
    public ForumTopicsAdapter(List<TopicsModel.ItemTopic> models, SimpleItemsAdapter.ItemClickListener listener, boolean isSearch) {
        mItemClickListener = listener;
        mDataset = models;
        mShowCommentAsTitle = isSearch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forum_topic, parent, false);
            return new TopicItemViewHolder(v);
        } else {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_generic, parent, false);
            return new TopicItemFooter(footerView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type check skips the footer position, whose index equals the list size and would be
        // out of range for mDataset.get.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL && holder instanceof TopicItemViewHolder) {
            try {
                final TopicsModel.ItemTopic item = mDataset.get(position);
                final TopicItemViewHolder vhItem = ((TopicItemViewHolder) holder);
                if (!mShowCommentAsTitle) {
                    // An empty or null title falls back to the topic name.
                    vhItem.mTitle.setText(TextUtils.isEmpty(item.getTitlu())
                            ? item.getNume()
                            : item.getTitlu());
                } else {
                    // A null getDes clears the title; otherwise getMesaj is shown, cut to its
                    // first 25 characters when longer: a 40-character message shows characters 0
                    // to 24, one of 25 or fewer shows whole, and a null message sets null text.
                    if (item.getDes() != null) {
                        final String mesaj = item.getMesaj();
                        vhItem.mTitle.setText(mesaj != null && mesaj.length() > 25
                                ? mesaj.substring(0, 25)
                                : mesaj);
                    } else {
                        vhItem.mTitle.setText(null);
                    }
                }
                vhItem.mAutor.setText(item.getAutor());
                vhItem.mLastMessage.setText(item.getTimp());
                vhItem.mDetails.setText(item.getNrMesaje());
                vhItem.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time instead of being captured at bind time,
                        // so it follows rows that moved; NO_POSITION, which RecyclerView reports
                        // for a holder no longer tied to a position, skips the callback.
                        int pos = vhItem.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            mItemClickListener.onItemClick(pos);
                        }
                    }
                });
            } catch (IndexOutOfBoundsException e) {
                // An index past the list end is only logged, and the row keeps whatever text it
                // showed before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The plus one is the footer, so an empty list still yields one row: the footer at
        // position 0.
        return mDataset.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mDataset.size()) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    static class TopicItemFooter extends RecyclerView.ViewHolder {
        TopicItemFooter(View v) {
            super(v);
        }
    }

    static class TopicItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_forum_topic)
        RelativeLayout mLayout;
        @BindView(R.id.topic_title)
        TextView mTitle;
        @BindView(R.id.topic_details)
        TextView mDetails;
        @BindView(R.id.txt_autor)
        TextView mAutor;
        @BindView(R.id.txt_last_msg)
        TextView mLastMessage;

        TopicItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
