/*
 * Shows a list of strings in a RecyclerView, one inflated item_sectiuni row per string, and
 * reports row taps to a listener by position. The list passed in is held as given, not copied, so
 * getItemCount and binding read it directly.
 */
package ro.dortevex.romedic.utils.viewutils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;

public class SimpleItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
    /**
     * Receives the adapter position of the tapped row.
     */
    private ItemClickListener mItemClickListener;

    private List<String> mDataset;

    public SimpleItemsAdapter(List<String> dataset, ItemClickListener itemClickListener) {
        mDataset = dataset;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public SimpleItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sectiuni, parent, false);
        return new SimpleItemViewHolder(vItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only SimpleItemViewHolder rows are filled in, and onCreateViewHolder creates no other
        // type.
        if (holder instanceof SimpleItemViewHolder) {
            final SimpleItemViewHolder viewHolder = (SimpleItemViewHolder) holder;
            viewHolder.mName.setText(mDataset.get(position));
            // The listener is set again on each bind, which replaces the one left from the
            // holder's previous item when it is recycled.
            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the tap happens rather than keeping the position
                    // from bind time, which can be stale after items move. NO_POSITION, seen
                    // during removal or layout, means the tap is ignored.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nume_sectiune)
        TextView mName;
        @BindView(R.id.item_layout)
        RelativeLayout mLayout;

        public SimpleItemViewHolder(View itemView) {
            super(itemView);
            // Fills mName and mLayout through the generated binding, so both are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
