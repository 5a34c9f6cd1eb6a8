/*
 * Shows a list of Medic records in a RecyclerView, one row per record, using the item_medici
 * layout. onCreateViewHolder inflates a row and binds its views into an ItemMedicViewHolder.
 * onBindViewHolder fills that row from the Medic at the same index and wires the call, share and
 * row click handlers. The list given to the constructor is kept by reference, so its size and
 * order decide what is shown and which index reaches the click listener.
 */
package ro.dortevex.romedic.servicii;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.ImageUtils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ListMediciAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private List<Medic> mDataset;
    /**
     * Gets the current adapter position of a tapped row, which indexes the same list as mDataset.
     */
    private SimpleItemsAdapter.ItemClickListener mItemClickListener;


    ListMediciAdapter(Context context, List<Medic> dataset, SimpleItemsAdapter.ItemClickListener itemClickListener){
        this.context = context;
        mDataset = dataset;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medici, parent, false);
        return new ItemMedicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder ,final int position) {
        // onCreateViewHolder creates only this holder type, so the check passes for every row it
        // makes.
        if (holder instanceof ItemMedicViewHolder) {
            final ItemMedicViewHolder viewHolder = (ItemMedicViewHolder) holder;
            final Medic item = mDataset.get(position);

            // The picture URL and a default drawable are handed to ImageUtils, which draws into
            // the row's profile image.
            ImageUtils.loadCircularImage(context,
                    viewHolder.mProfilePicMedic,
                    item.getProfilePicUrl(),
                    R.drawable.medic
            );

            viewHolder.mNumeMedic.setText(item.getNume());

            // Rows are recycled, so both branches set the visibility. Empty skills text hides the
            // line, and otherwise a view hidden for an earlier record is shown again.
            if (TextUtils.isEmpty(item.getCompetente())){
                viewHolder.mCompetente.setVisibility(View.GONE);
            }
            else {
                viewHolder.mCompetente.setVisibility(View.VISIBLE);
                viewHolder.mCompetente.setText(item.getCompetente());
            }
            viewHolder.mLocalitateMedic.setText(item.getLocationWithWork());
            // New listeners replace those from the previous record bound to this recycled row.
            // item is captured so that call and share act on this row's doctor.
            viewHolder.mBtnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logAction("medici__", "list_apel");
                    Utils.tryMakePhoneCall(context, item.getTelefon());
                }
            });

            viewHolder.mBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logAction("medici__", "list_share");
                    Utils.tryMakeShare(context, item.getLink());
                }
            });


            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bound position, so
                    // inserts or removals after binding don't send an old index. NO_POSITION (-1),
                    // while the row is being removed, is not passed on.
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
        // RecyclerView reads this on layout, so changes to the shared list need a notify call to
        // stay in step.
        return mDataset.size();
    }


    /**
     * Row holder. ButterKnife.bind fills the annotated fields from itemView through the matching
     * binding class, which writes the fields directly, so they cannot be private.
     */
    static class ItemMedicViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.profile_pic_medic) ImageView mProfilePicMedic;
        @BindView(R.id.nume_medic) TextView mNumeMedic;
        @BindView(R.id.competente) TextView mCompetente;
        @BindView(R.id.localitate_medic) TextView mLocalitateMedic;
        @BindView(R.id.itm_btn_call) ImageView mBtnCall;
        @BindView(R.id.itm_btn_share) ImageView mBtnShare;
        @BindView(R.id.layout_item_medici) LinearLayout mLayout;

        ItemMedicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
