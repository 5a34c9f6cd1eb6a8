package ro.dortevex.romedic.produse;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;

/**
 * Shows the list it was given without copying it, so items the fragment appends appear after
 * notifyDataSetChanged.
 */
public class ProduseListAdapter extends RecyclerView.Adapter<ProduseListAdapter.ViewHolder> {

    private List<Produs> mDataset;

    /**
     * Static, so it is shared by every adapter and holder. The constructor seeds it, and each bind
     * recomputes it from the current screen width.
     */
    public static int size;

    PhoneInfo info;

    public Context context;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public TextView mTitlu;
        public TextView mDes;
        public TextView mPret;
        public TextView mDetalii1;
        public TextView mDetalii2;
        public ImageView mPic;

        public ViewHolder(View v) {
            super(v);

            mLayout = (LinearLayout) v.findViewById(R.id.layout_item_produs);
            mTitlu = (TextView) v.findViewById(R.id.prod_title);
            mPret = (TextView) v.findViewById(R.id.prod_pret);
            mDes = (TextView) v.findViewById(R.id.prod_des);
            mDetalii1 = (TextView) v.findViewById(R.id.prod_detalii1);
            mDetalii2 = (TextView) v.findViewById(R.id.prod_detalii2);
            mPic = (ImageView) v.findViewById(R.id.prod_pic);
            // The image view is made square at whatever size holds when the holder is created.
            mPic.getLayoutParams().height = size;
            mPic.getLayoutParams().width = size;
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProduseListAdapter(List<Produs> myDataset, Context myContext) {

        mDataset = myDataset;

        context = myContext;

        info = PhoneInfo.getInstance();
        info.context = context;

        size = info.screenSize / 4;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProduseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_produs, parent, false);
        ProduseListAdapter.ViewHolder vh = new ProduseListAdapter.ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTitlu.setText(mDataset.get(position).nume);
        holder.mPret.setText(mDataset.get(position).pret);
        holder.mDes.setText(Html.fromHtml(mDataset.get(position).des));
        holder.mDetalii1.setText(Html.fromHtml(mDataset.get(position).detalii1));
        holder.mDetalii2.setText(Html.fromHtml(mDataset.get(position).detalii2));

        // A quarter of the screen width, so 1080 px gives a 270 px square. A negative result falls
        // back to 100; zero stays zero.
        size = Display.getScreenWidth(context) / 4;

        if(size < 0)
            size = 100;

        // An empty picUrl hides the image entirely. picUrl must not be null here.
        if(!mDataset.get(position).picUrl.isEmpty()) {
            holder.mPic.setVisibility(View.VISIBLE);

            // While loading a grey placeholder shows, and an error icon on failure. onlyScaleDown
            // keeps small images from being enlarged, and centerCrop fills the square.
            Picasso.with(context)
                    .load(mDataset.get(position).picUrl)
                    .placeholder(R.drawable.grey)
                    .error(R.drawable.ic_error_outline_white_24dp)
                    .resize(size, size)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(holder.mPic);
        } else {
            holder.mPic.setVisibility(View.GONE);
        }

        // A tap opens DetaliiProdus with the product id under "id" and slide animations. The
        // position used is the one captured when this holder was bound.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetaliiProdus.class);
                intent.putExtra("id", mDataset.get(position).idProd);

                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);

            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
