/*
 * Binds Topic objects to rows of the forum_topic layout, setting four texts on each bind. Taps are
 * passed back through OnItemClickListener as the current adapter position, and the caller looks up
 * the Topic and opens it. The adapter keeps no selection state.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.Topic;

/**
 * Topics of one forum category: title (or the name when the title is empty), author, date and
 * message count. Taps are reported by adapter position. The list is kept by reference.
 */
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so changes need a notify call before
     * they appear.
     */
    private List<Topic> dataset;
    /**
     * Called without a null check on every tap, so it has to be non-null.
     */
    private OnItemClickListener onItemClickListener;

    public TopicsAdapter(Context context, List<Topic> dataset, OnItemClickListener onItemClickListener) {
        this.dataset = dataset;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_topic, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Topic topic = dataset.get(position);
        // TextUtils.isEmpty is true for both null and "", so a topic with an empty titlu shows its
        // nume instead.
        holder.mTitle.setText(TextUtils.isEmpty(topic.titlu) ? topic.nume : topic.titlu);
        holder.mAutor.setText(topic.autor);
        holder.mLastMessage.setText(topic.data);
        holder.mDetails.setText(topic.messageNo);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. A row being removed gives NO_POSITION and
                // sends no callback.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mLayout;
        TextView mTitle;
        TextView mDetails;
        TextView mAutor;
        TextView mLastMessage;

        public ViewHolder(View v) {
            super(v);
            mLayout = v.findViewById(R.id.layout_forum_topic);
            mTitle = v.findViewById(R.id.topic_title);
            mDetails = v.findViewById(R.id.topic_details);
            mAutor = v.findViewById(R.id.txt_autor);
            mLastMessage = v.findViewById(R.id.txt_last_msg);
        }
    }

    /**
     * Only the position is passed, so the listener has to index the same list held here to get the
     * right Topic.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
