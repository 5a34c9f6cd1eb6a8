package ro.dortevex.romedic.evenimente;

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
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.utils.PhoneInfo;

/**
 * Displays the list passed in, held by reference. Changes made by the fragment appear only after a
 * notify call.
 */
public class ListEvenimenteAdapter
        extends RecyclerView.Adapter<ListEvenimenteAdapter.ViewHolder> {

    private List<Eveniment> mEvenimente;
    Context context;
    PhoneInfo info;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ListEvenimenteAdapter(List<Eveniment> mEvenimente, Context context) {
        this.mEvenimente = mEvenimente;
        this.context = context;
        info = PhoneInfo.getInstance();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mDay.setText(mEvenimente.get(position).day);
        holder.mMonth.setText(mEvenimente.get(position).month);
        holder.mYear.setText(mEvenimente.get(position).year);
        // Title and description are parsed as HTML; the day, month and year are set as plain text.
        holder.mTitle.setText(Html.fromHtml(mEvenimente.get(position).title));
        holder.mDes.setText(Html.fromHtml(mEvenimente.get(position).shortDes));
        // Both branches set a colour because holders are recycled. Without the else, a reused row
        // would keep the today background.
        if(mEvenimente.get(position).today){
            holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.background_palid));
        }
        else {
            holder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Click returns the post details

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Opens StireContent with the event id under "id_stire", plus the event's date
                // parts and title.
                Intent intent = new Intent(context, StireContent.class);

                // Reads the position at click time, not the one captured at bind, which can be
                // stale after the list changes.
                intent.putExtra("id_stire", mEvenimente.get(holder.getAdapterPosition()).id);
                intent.putExtra("numeSect", "EvenimenteFragment");
                intent.putExtra("EXTRA_EVENT", true);
                intent.putExtra("EXTRA_DAY", mEvenimente.get(holder.getAdapterPosition()).day);
                intent.putExtra("EXTRA_MONTH", mEvenimente.get(holder.getAdapterPosition()).month);
                intent.putExtra("EXTRA_YEAR", mEvenimente.get(holder.getAdapterPosition()).year);
                intent.putExtra("EXTRA_NUME", mEvenimente.get(holder.getAdapterPosition()).title);

                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                // The context passed in must be able to start activities; EvenimenteFragment
                // passes its activity.
                context.startActivity(intent, bndlanimation);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mEvenimente.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mLayout;
        public TextView mDay;
        public TextView mMonth;
        public TextView mYear;
        public TextView mTitle;
        public TextView mDes;

        public ViewHolder(View v) {
            super(v);

            // Each id must exist in item_event with the type cast here, or the cast fails when the
            // holder is created.
            mLayout = (RelativeLayout) v.findViewById(R.id.item_event_layout);
            mDay = (TextView) v.findViewById(R.id.item_day);
            mMonth = (TextView) v.findViewById(R.id.item_month);
            mYear = (TextView) v.findViewById(R.id.item_year);
            mTitle = (TextView) v.findViewById(R.id.item_event_title);
            mDes = (TextView) v.findViewById(R.id.item_event_des);
        }
    }
}
