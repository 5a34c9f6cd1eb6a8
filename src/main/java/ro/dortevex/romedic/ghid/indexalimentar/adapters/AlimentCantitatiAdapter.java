/*
 * Shows a list of unit strings in a RecyclerView, drawing the row at selectedItem with its own
 * layout and every other row with the plain layout. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats the test to cast
 * the holder and set its text. Only non-selected rows get a click listener, which passes the
 * tapped position to OnSelectQuantity. Nothing here changes selectedItem after construction.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;

public class AlimentCantitatiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the highlighted row; a value outside 0 to size minus 1, such as -1, leaves every
     * row in the plain layout.
     */
    private int selectedItem;
    private final int SELECTED_ITEM_TYPE = 1;
    private final int NORMAL_ITEM_TYPE = 2;
    private List<String> unitati;

    private OnSelectQuantity selectQuantityListener;

    public interface OnSelectQuantity {
        void onSelectQuantity(int position);
    }

    public AlimentCantitatiAdapter(List<String> list, int selectedItem, OnSelectQuantity selectQuantityListener) {
        this.unitati = list;
        this.selectedItem = selectedItem;
        this.selectQuantityListener = selectQuantityListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With selectedItem 2, position 2 gets type 1 and positions 0, 1 and 3 get type 2.
        if(position == selectedItem) return SELECTED_ITEM_TYPE;
        return NORMAL_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == SELECTED_ITEM_TYPE) {
            View view = inflater.inflate(R.layout.item_value_selected, parent, false);
            viewHolder = new SelectedItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_value, parent, false);
            viewHolder = new ItemViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Repeats the type test so the cast matches the holder class that onCreateViewHolder built
        // for this view type.
        if(getItemViewType(position) == SELECTED_ITEM_TYPE) {
            SelectedItemViewHolder selectedViewHolder = (SelectedItemViewHolder) holder;
            selectedViewHolder.txtUnit.setText(unitati.get(position));
        } else {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.txtUnit.setText(unitati.get(position));
            viewHolder.txtUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not when bound, so it reflects the row's
                    // current place; it is RecyclerView.NO_POSITION (-1) if the row is being
                    // removed. The listener must be non-null or the tap throws.
                    selectQuantityListener.onSelectQuantity(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
            // A null list throws here, unlike CantitatiAdapter, which returns 0.
            return unitati.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_unit)
        TextView txtUnit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class SelectedItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_unit_selected)
        TextView txtUnit;

        public SelectedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
