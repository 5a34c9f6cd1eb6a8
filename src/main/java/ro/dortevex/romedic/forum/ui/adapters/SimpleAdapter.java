/*
 * Shows a list of titles in RecyclerView rows and turns a tap into an Intent built by the
 * overridable open method, which is then started with a slide animation. Subclasses change only
 * where a tap leads, as CategoriesAdapter does by overriding open. Row creation, the position
 * lookup and the animation all stay here.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.ForumCategoriesActivity;

/**
 * Forum sections, one title per row. A tap opens ForumCategoriesActivity with the section's id
 * and name. titles and ids are parallel lists kept by reference.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {

    /**
     * Protected so that a subclass's open can build intents with it. It also starts those intents,
     * so it has to be an Activity context.
     */
    protected Context context;
    /**
     * Both lists are protected so a subclass reads the same ones. getItemCount follows titles, so
     * ids needs at least as many entries, or a tap on a late row throws.
     */
    protected List<String> titles;
    protected List<String> ids;

    public SimpleAdapter(Context context, List<String> titles, List<String> ids) {
        this.context = context;
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sectiuni, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTitle.setText(titles.get(position));
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved since binding opens the
                // right entry. A row being removed reports NO_POSITION and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // open is called through the instance, so a subclass override decides the target
                // screen here.
                Intent intent = open(pos);
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);
            }
        });
    }

    /** The screen that a tap on the row at this position opens. */
    protected Intent open(int position) {
        // This is the base target, with extras "id" and "name". An override builds its own Intent
        // and does not call this one.
        Intent intent = new Intent(context, ForumCategoriesActivity.class);
        intent.putExtra("id", ids.get(position));
        intent.putExtra("name", titles.get(position));
        return intent;
    }

    @Override
    public int getItemCount() {
        // The count follows titles only.
        return titles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mLayout;
        TextView mTitle;

        public ViewHolder(View v) {
            super(v);
            mLayout = v.findViewById(R.id.item_layout);
            mTitle = v.findViewById(R.id.nume_sectiune);
        }
    }
}
