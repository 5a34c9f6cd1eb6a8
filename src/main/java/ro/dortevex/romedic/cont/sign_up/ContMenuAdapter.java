/*
 * Shows the account menu as a RecyclerView list, one row per MenuItem with its label, and decides
 * what a tap does from the item's url. The url "App" opens MessageCenter, "LogOut" hands control
 * to the listener the caller supplies, and any other value opens ContentAdminActivity with that
 * url and label as extras. Both screen launches use the same slide animation.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.MessageCenter;
import ro.dortevex.romedic.cont.content.MenuItem;

public class ContMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as given, not copied, so changes the owner makes to it show up here; the
     * row count and the click lookups both read it.
     */
    public List<MenuItem> dataset;
    private Context context;
    public interface OnLogOutListener {
        void onLogOut();
    }

    /**
     * Called for the "LogOut" row; the adapter itself clears no login state.
     */
    private final OnLogOutListener logOutListener;

    public ContMenuAdapter(List<MenuItem> dataset, Context c, OnLogOutListener logOutListener) {
        this.dataset = dataset;
        this.context = c;
        this.logOutListener = logOutListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sectiuni, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.itemLabel.setText(dataset.get(position).label);
        itemHolder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The url is read from the list again when the row is tapped, using the bound
                // position; these two strings must match what the menu builder stores for the
                // special rows.
                if (dataset.get(position).url.equals("App")) {

                    Intent intent = new Intent(context, MessageCenter.class);
                    Bundle bundle =
                            ActivityOptions.makeCustomAnimation(
                                    context, R.anim.slide_in, R.anim.slide_out)
                                    .toBundle()
                            ;

                    context.startActivity(intent, bundle);

                } else if (dataset.get(position).url.equals("LogOut")) {
                    logOutListener.onLogOut();
                } else {
                    Intent intent = new Intent(context, ContentAdminActivity.class);
                    // The page address and its label travel as the "admin_url" and "t_title"
                    // extras, so the receiving screen must read these same keys.
                    intent.putExtra("admin_url", dataset.get(position).url);
                    intent.putExtra("t_title", dataset.get(position).label);
                    Bundle bundle =
                            ActivityOptions.makeCustomAnimation(
                                    context, R.anim.slide_in, R.anim.slide_out)
                                    .toBundle()
                            ;

                    context.startActivity(intent, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.nume_sectiune)
        TextView    itemLabel;
        @BindView(R.id.item_layout)
        RelativeLayout menuLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills itemLabel and menuLayout through the generated binding; both stay null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
