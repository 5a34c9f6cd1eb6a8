/*
 * Turns a list of AlimentCategories into RecyclerView rows inflated from item_sectiuni, with the
 * category title in nume_sectiune. The list is held by reference and read on every bind and count,
 * so a caller that changes it must notify the adapter. A tap on a row's item_layout view reads the
 * holder's current adapter position and passes it to the OnItemClickListener, which maps it back
 * to the same list.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCategories;

/**
 * One row per food category, showing its title. Taps are reported by adapter position.
 */
public class AlimentCatAdapter extends RecyclerView.Adapter<AlimentCatAdapter.ItemViewHolder> {

    private List<AlimentCategories> dataset;
    private OnItemClickListener onItemClickListener;

    public AlimentCatAdapter(List<AlimentCategories> dataset, OnItemClickListener onItemClickListener) {
        this.dataset = dataset;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sectiuni, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.txtTitlu.setText(dataset.get(position).getTitlu());
        // The listener is set again on every bind, so a recycled view never keeps the listener of
        // the row it showed before.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asked at click time rather than captured at bind time, so the index still
                // matches the list after rows move; NO_POSITION means the holder has no current
                // place in the data, and the tap is dropped.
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View mLayout;
        TextView txtTitlu;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_layout);
            txtTitlu = itemView.findViewById(R.id.nume_sectiune);
        }
    }

    /**
     * Receives an index into the dataset passed to the constructor, never NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
