/*
 * Lists symptoms from two parallel lists kept by the caller: titles set the row count and text,
 * and ids give the article to open. Each row is an item_sectiuni view whose title is rendered from
 * HTML. Tapping a row starts SimptomeContent with that row's id and a fixed category name, sliding
 * in with a custom animation. Both lists must share length and order, or a tap opens the wrong
 * article or throws on ids.get.
 */
package ro.dortevex.romedic.simptome;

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
 * One row per symptom title; ids and titles are the caller's parallel lists, kept by reference.
 * A tap opens the symptom article.
 */
public class SimptomeListAdapter extends RecyclerView.Adapter<SimptomeListAdapter.ViewHolder> {

    private List<String> ids;
    private List<String> titles;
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

    public SimptomeListAdapter(List<String> ids, List<String> titles, Context context) {
        this.ids = ids;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public SimptomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sectiuni, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Titles may carry HTML markup, which is rendered rather than shown as tags.
        holder.mTitlu.setText(Html.fromHtml(titles.get(position)));

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at tap time so it indexes the current lists; a holder no longer in the
                // data ignores the tap.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, SimptomeContent.class);
                intent.putExtra("id", ids.get(pos));
                // Stored as the pocket/visited sect, which PocketFragment routes as "Simptome".
                intent.putExtra("numeCat", "Simptome");
                // The options bundle plays slide_in for the opening screen and slide_out for this
                // one.
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bndlanimation);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows titles only, so ids must be at least as long.
        return titles.size();
    }
}
