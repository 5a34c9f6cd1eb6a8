/*
 * Binds ItemAliment entries to item_list_aliment rows. The title goes into titlu_aliment, and the
 * picture URL is loaded into img_aliment as a circular image through ImageUtils, using the context
 * given to the constructor. Unlike AlimentCatAdapter, the whole row view takes the tap. The
 * current adapter position goes to OnItemClickListener, so the caller looks the item up in the
 * same list it handed in.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.model.ItemAliment;
import ro.dortevex.romedic.utils.viewutils.ImageUtils;

/**
 * One row per food: round picture and title. The list is kept by reference, so the caller
 * changes it and then calls notifyDataSetChanged. Taps are reported by adapter position.
 */
public class ListAlimentAdapter extends RecyclerView.Adapter<ListAlimentAdapter.ItemViewHolder> {

    /**
     * Used only by the image loader; inflation takes the parent's context instead.
     */
    private Context context;
    private List<ItemAliment> dataset;
    private OnItemClickListener onItemClickListener;

    public ListAlimentAdapter(Context context, List<ItemAliment> dataset, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.dataset = dataset;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_aliment, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.txtTitlu.setText(dataset.get(position).getTitlu());
        // Picture and title come from the same list entry, so both must be read at the same
        // position.
        ImageUtils.loadCircularImage(context, holder.imgAliment, dataset.get(position).getPictureUrl(), 0);
        // Replaced on each bind, so a recycled row never reports the position of the item it
        // showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the tap happens, so inserts or removals since binding do not shift the
                // reported index; a holder with NO_POSITION is ignored.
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

        ImageView imgAliment;
        TextView txtTitlu;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgAliment = itemView.findViewById(R.id.img_aliment);
            txtTitlu = itemView.findViewById(R.id.titlu_aliment);
        }
    }

    /**
     * Gets an index into the dataset list, valid at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
