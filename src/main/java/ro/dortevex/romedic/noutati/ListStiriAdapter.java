package ro.dortevex.romedic.noutati;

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
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ListStiriAdapter extends RecyclerView.Adapter<ListStiriAdapter.ViewHolder> {
    /**
     * The list passed in is kept by reference, not copied; the caller's changes appear only after
     * a notify call. It must not be null, because getItemCount reads its size.
     */
    private List<Stire> mStiri;
    Context context;
    PhoneInfo info;


    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitlu, mData, mShortDes;
        public RelativeLayout mLayout;

        public ViewHolder(View v) {
            super(v);
            mTitlu = v.findViewById(R.id.txt_titlu_stire);
            mData = v.findViewById(R.id.txt_stire_data);
            mShortDes = v.findViewById(R.id.txt_stire_des);
            mLayout = v.findViewById(R.id.stire_layout);
        }
    }

    public ListStiriAdapter(List<Stire> myDataset, Context context) {
        mStiri = myDataset;
        this.context = context;

        info = PhoneInfo.getInstance();
        // The PhoneInfo returned by getInstance takes the application context, not the activity
        // this adapter is built with.
        info.context = context.getApplicationContext();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ListStiriAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stire, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Titles and short descriptions can hold HTML markup and entities, which are rendered as
        // styled text.
        holder.mTitlu.setText(Html.fromHtml(mStiri.get(position).titlu));
        holder.mData.setText(Utils.mFormatDate(mStiri.get(position).data));
        holder.mShortDes.setText(Html.fromHtml(mStiri.get(position).shortDes));

        // A new listener replaces the old one on each bind, so the click uses the position from
        // the latest bind.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(context, StireContent.class);
                main.putExtra("id_stire", mStiri.get(position).id);
                main.putExtra("numeSect", "\u015etiri");
                // The custom slide animation is passed as start options and applies only to this
                // launch.
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(main,bndlanimation);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mStiri.size();
    }

}
