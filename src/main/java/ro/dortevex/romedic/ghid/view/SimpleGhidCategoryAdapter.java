/*
 * Adapts a list of ItemCategorie to single-text rows and reports taps to a listener by position.
 * The constructor keeps the caller's list reference, so the caller changes that list and then
 * calls notifyDataSetChanged. Each row shows the item's toString text. A tap passes the holder's
 * current adapter position to CatItemClickListener, and both fragments use it to index the same
 * list they handed in.
 */
package ro.dortevex.romedic.ghid.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.viewmodel.ItemCategorie;

public class SimpleGhidCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list here is always replaced by the constructor argument.
     */
    private List<ItemCategorie> mDataset = new ArrayList<>();
    private CatItemClickListener mItemClickListener;

    SimpleGhidCategoryAdapter(List<ItemCategorie> dataset, CatItemClickListener itemClickListener){
        this.mDataset = dataset;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple, parent, false);
        return new SimpleCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SimpleCategoryViewHolder){
            final SimpleCategoryViewHolder viewHolder = (SimpleCategoryViewHolder) holder;
            // The row text is whatever ItemCategorie.toString returns.
            viewHolder.mItemText.setText(mDataset.get(position).toString());
            // A new listener is set on every bind and reads the position at click time, so the
            // index stays right after rows shift without a rebind.
            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = viewHolder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or has no current position, and
                    // the tap is then dropped.
                    if (pos != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the caller's shared list, so the count changes as soon as the caller edits it.
        return mDataset.size();
    }

    static class SimpleCategoryViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_layout)     LinearLayout mLayout;
        @BindView(R.id.item_text)       TextView mItemText;

        SimpleCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped row, which is an index into the list given to
     * the constructor.
     */
    interface CatItemClickListener{
        void onItemClick(int position);
    }
}
