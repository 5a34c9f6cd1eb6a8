/*
 * Binds Boala objects to RecyclerView rows, showing each title rendered from HTML. A tap starts
 * BoalaContent with that disease's id and a slide animation. The adapter holds the caller's list
 * rather than a copy, and both the row count and the click lookup read it when they run.
 */
package ro.dortevex.romedic.boli;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;

/**
 * One row per disease title. The list is the fragment's own, so new pages show after a notify.
 * A tap opens the disease article.
 */
public class ListBoliAdapter extends RecyclerView.Adapter<ListBoliAdapter.ViewHolder> {

    /**
     * Held by reference, so any change to this list needs a notify call before the rows reflect
     * it.
     */
    private List<Boala> mBoli;
    /**
     * Used both to start the article activity and to build the animation options. startActivity is
     * called without a new-task flag, so this has to be an Activity context.
     */
    Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitlu;
        public RelativeLayout mLayout;

        public ViewHolder(View v) {
            super(v);
            mTitlu = v.findViewById(R.id.nume_sectiune);
            mLayout = v.findViewById(R.id.item_layout);
        }
    }

    public ListBoliAdapter(List<Boala> boli, Context context) {
        mBoli = boli;
        this.context = context;
    }

    @Override
    public ListBoliAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sectiuni, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Html.fromHtml turns tags and entities in the stored title into styled text instead of
        // showing them literally.
        holder.mTitlu.setText(Html.fromHtml(mBoli.get(position).titlu));

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind time, so a
                // row that moved since binding still opens the right disease. NO_POSITION means
                // the row is being removed, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, BoalaContent.class);
                intent.putExtra("boala_id", mBoli.get(pos).id);
                // The custom enter and exit animations travel as the options bundle of
                // startActivity.
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bndlanimation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBoli.size();
    }
}
