package ro.dortevex.romedic.ghid;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.Display;

public class SanatateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * This is the only type getItemViewType returns, so every row is bound as an article.
   */
  private static final int TYPE_ITEM = 2;
  private List<Articol> mDataset;

  // Provide a suitable constructor (depends on the kind of dataset)
  public SanatateListAdapter(List<Articol> myDataSet, Context context) {
    // The list is kept by reference, so outside changes to it need a notify call to show up.
    mDataset = myDataSet;
    this.context = context;
  }

  public Context context;

  // Create new views (invoked by the layout manager)
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     if (viewType == TYPE_ITEM) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sanatate, parent, false);
        return new ItemViewHolder(v);
     } else {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_des, parent, false);
        return new DescriereViewHolder(v);
     }

  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == TYPE_ITEM) {

      final Articol articol = mDataset.get(position);
      // The screen width is used as the row height, which makes image cards square.
      int sS = Display.getScreenWidth(context);
      final ItemViewHolder viewHolder = (ItemViewHolder) holder;
      // set the height of the item
      viewHolder.mLayout.getLayoutParams().height = sS;

      // Only URLs containing a known image extension get a picture. Any other URL hides the image
      // and sets the height back to wrap content.
      if(articol.getPicUrl().contains(".jpg")||articol.getPicUrl().contains(".gif")||articol.getPicUrl().contains(".png")) {
        // Holders are recycled, so visibility must be restored here after an earlier row hid the
        // image.
        viewHolder.mImage.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(articol.getPicUrl()) //path to image
                .placeholder(R.drawable.grey) // image to use untill the pic dinwloads
                .error(R.drawable.ic_error_outline_white_24dp)
                .resize(sS, sS) // resize the imag
                .onlyScaleDown()
                .centerCrop()
                .into(viewHolder.mImage); // the imageView to contain the pic

      } else {
        viewHolder.mImage.setVisibility(View.GONE);
        viewHolder.mLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      //set the article text
      viewHolder.mText.setText(articol.getTitlu());
      viewHolder.mContent.setText(articol.getContent());
      viewHolder.mCategorie.setText(articol.getSectiune());

      // The listener captures this row's article and is replaced whenever the holder is rebound.
      viewHolder.mCard.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(context,SanatateContent.class);
          // These extra keys must stay the same as the names SanatateContent reads them under.
          intent.putExtra("article_id",articol.getId());
          intent.putExtra("nume_cat",articol.getSectiune());
          intent.putExtra("dieta", articol.isDieta());
          intent.putExtra("numeSect","Ghid");
          String transactionKey = context.getString(R.string.transition_key);
          Bundle bundle = null;
          // Check if we're running on Android 5.1 or higher
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Apply "shared" animation
            ActivityOptions activityOptions =
                ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                    viewHolder.mImage, transactionKey);
            bundle = activityOptions.toBundle();
          } else {
            // Apply slide animation
            ActivityOptions activityOptions =
                ActivityOptions.makeCustomAnimation(context,R.anim.slide_in,R.anim.slide_out);
            bundle = activityOptions.toBundle();
          }
          context.startActivity(intent, bundle);
        }
      });
    }
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override public int getItemCount() {
    return mDataset.size();
  }

  /**
   * onBindViewHolder fills views only when this returns TYPE_ITEM.
   */
  @Override public int getItemViewType(int position) {
    return TYPE_ITEM;
  }

  // Provide a reference to the views for each data item
  // Complex data items may need more than one view per item, and
  // you provide access to all the views for a data item in a view holder
  static class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView mText;
    ImageView mImage;
    RelativeLayout mLayout;
    TextView mContent;
    TextView mCategorie;
    CardView mCard;
    public ItemViewHolder(View v) {
      super(v);

      mText = (TextView) v.findViewById(R.id.sanatate_text);
      mImage = (ImageView) v.findViewById(R.id.sanatate_card_bgr);
      mLayout = (RelativeLayout) v.findViewById(R.id.layout_sanatate_item);
      mContent = (TextView) v.findViewById(R.id.sanatate_content);
      mCategorie = (TextView) v.findViewById(R.id.txt_categorie);
      mCard = (CardView) v.findViewById(R.id.sanatate_card);
    }
  }
  static class DescriereViewHolder extends RecyclerView.ViewHolder {
     /**
      * Filled by ButterKnife.bind in the constructor.
      */
     @BindView (R.id.text_des) WebView mTextDescriere;

    DescriereViewHolder(View v) {
      super(v);
      ButterKnife.bind(this,v);
    }
  }
}
