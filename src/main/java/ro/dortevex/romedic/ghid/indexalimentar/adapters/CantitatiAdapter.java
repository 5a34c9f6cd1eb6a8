/*
 * Lists unit strings with one row layout and reports the tapped row's position through
 * OnQuantitySelect. Each bind sets the text and puts a new click listener on the whole row layout,
 * replacing any listener left on a recycled holder.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;

public class CantitatiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> dataset;
    private OnQuantitySelect onQuantitySelectListener;

    public CantitatiAdapter(List<String> dataset, OnQuantitySelect onQuantitySelectListener) {
        this.dataset = dataset;
        this.onQuantitySelectListener = onQuantitySelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unitate, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder holderItem = (ItemViewHolder) holder;
        holderItem.txtUnitate.setText(dataset.get(position));
        holderItem.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows the row's current place, and is
                // -1 while the row is being removed; a null listener makes the tap throw.
                onQuantitySelectListener.onQuantitySelect(holderItem.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null dataset yields an empty list rather than an exception, so onBindViewHolder is
        // never called for it.
        if(dataset != null) return dataset.size();
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        LinearLayout mLayout;
        @BindView(R.id.text_unitate)
        TextView txtUnitate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnQuantitySelect {
        void onQuantitySelect(int position);
    }
}
