/*
 * Binds ArticolAnatomie items from a list owned by the fragment into square cards and opens the
 * article on tap. onCreateViewHolder inflates the card layout, and the ViewHolder caches its six
 * views. onBindViewHolder sizes the card, loads or clears the image, fills the texts and attaches
 * a click listener that starts AnatomieContent. The list is held by reference, so the caller
 * changes it and then notifies the adapter.
 */
package ro.dortevex.romedic.anatomie;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.Display;

public class AnatomieListAdapter extends RecyclerView.Adapter<AnatomieListAdapter.ViewHolder> {

    /**
     * The same instance the fragment fills; getItemCount reads its current size.
     */
    private List<ArticolAnatomie> mDataset;
    public Context context;
    /**
     * Set on each click just before it is put into the intent.
     */
    String sistem;
    public static int size;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;
        public TextView mText;
        public TextView mContent;
        public TextView mCategorie;
        public CardView mCard;
        public RelativeLayout mLayout;

        public ViewHolder(View v) {
            super(v);
            mImage = (ImageView) v.findViewById(R.id.sanatate_card_bgr);
            mText = (TextView) v.findViewById(R.id.sanatate_text);
            mContent = (TextView) v.findViewById(R.id.sanatate_content);
            mCategorie = (TextView) v.findViewById(R.id.txt_categorie);
            mCard = (CardView) v.findViewById(R.id.sanatate_card);
            mLayout = (RelativeLayout) v.findViewById(R.id.layout_sanatate_item);
        }
    }

    public AnatomieListAdapter(List<ArticolAnatomie> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sanatate, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The screen width is used both as the card height and as the target image size, so each
        // item is a square as wide as the screen.
        int sizeOfThepic = Display.getScreenWidth(context);

        ViewGroup.LayoutParams params = holder.mLayout.getLayoutParams();
        params.height = sizeOfThepic;

        // Only URLs that contain one of these extensions are loaded; for example, an empty picUrl
        // or one ending in ".webp" goes to the else branch.
        if(mDataset.get(position).picUrl.contains(".jpg") || mDataset.get(position).picUrl.contains(".gif") || mDataset.get(position).picUrl.contains(".png")) {
            holder.mImage.setVisibility(View.VISIBLE);

            // Picasso shows the grey placeholder while loading and the error icon on failure;
            // onlyScaleDown keeps small images from being enlarged before centerCrop fills the
            // square.
            Picasso.with(context).load(mDataset.get(position).picUrl).
                    placeholder(R.drawable.grey).
                    error(R.drawable.ic_error_outline_white_24dp).
                    resize(sizeOfThepic, sizeOfThepic).
                    onlyScaleDown().
                    centerCrop().
                    into(holder.mImage);
        } else {
            // A recycled holder may still have a pending load for an earlier item; cancelling it
            // and clearing the drawable stops that old image from appearing here.
            Picasso.with(context).cancelRequest(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }

        Log.d("Debug", "Adapter:" + mDataset.get(position).titlu);
        holder.mText.setText(mDataset.get(position).titlu);
        // The short description is parsed as HTML so that its markup renders as styled text.
        holder.mContent.setText(Html.fromHtml(mDataset.get(position).desShort));
        holder.mCategorie.setText(mDataset.get(position).cat);

        holder.mCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Any value other than "1" is sent as "0".
                if(mDataset.get(position).isSistem.equals("1")) {
                    sistem = "1";
                } else {
                    sistem = "0";
                }

                Intent intent = new Intent(context, AnatomieContent.class);
                intent.putExtra("id", mDataset.get(position).id);
                intent.putExtra("numeSect", "Anatomie");
                intent.putExtra("Sistem", sistem);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                // The custom slide-in and slide-out animations are passed as start options.
                context.startActivity(intent, bndlanimation);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
