/*
 * Feeds a RecyclerView with cabinet cards. Each row shows title, address, phone and an optional
 * discount badge. Rows whose account type is "3" or "4" also get a logo loaded by Picasso, an HTML
 * short description, and a click that opens the Minisite activity. The constructor stores the
 * PhoneInfo screen size divided by five in the static size, and each ViewHolder built afterwards
 * uses it for its logo, so an adapter must be constructed before any holder is created. The list
 * is held by reference, not copied, so callers change it and then notify this adapter.
 */
package ro.dortevex.romedic.servicii;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.PhoneInfo;

public class ListCabineteAdapter extends RecyclerView.Adapter<ListCabineteAdapter.ViewHolder> {


    private List<Cabinet> mDataset;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitlu, mAdresa, mTelefon, mShortDes, mDiscount;
        public ImageView mLogo;
        public CardView mCard;


        public ViewHolder(View v) {
            super(v);
            mTitlu = v.findViewById(R.id.titlu_clinica);
            mLogo = v.findViewById(R.id.logo_clinica);
            mCard = v.findViewById(R.id.servicii_card);
            mShortDes =  v.findViewById(R.id.servicii_short_des);
            mAdresa =  v.findViewById(R.id.adresa_servicii);
            mTelefon = v.findViewById(R.id.telefon_cabinet);
            mDiscount= v.findViewById(R.id.discount);
            // The logo becomes a square of one fifth of the screen size in pixels; for example, a
            // screenSize of 1080 gives 216 on each side.
            mLogo.getLayoutParams().width = size;
            mLogo.getLayoutParams().height = size;
        }
    }

    public ListCabineteAdapter(List<Cabinet> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
        info = PhoneInfo.getInstance();
        // Integer division drops the remainder, so 1080 and 1084 both give 216.
        size = info.screenSize/5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_servicii, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    PhoneInfo info;
    /**
     * Because this field is static, the most recently constructed adapter sets the logo size for
     * every holder created after it.
     */
    public static int size;
    public Context context;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTitlu.setText(mDataset.get(position).titlu);
        holder.mAdresa.setText(mDataset.get(position).adresa);
        holder.mTelefon.setText(mDataset.get(position).telefon);

        // The discount must be an integer string: "15" shows "Reducere: 15%", while "0" or a
        // negative value hides the badge.
        if (Integer.parseInt(mDataset.get(position).discount) >0 ){
            holder.mDiscount.setVisibility(View.VISIBLE);
            holder.mDiscount.setText("Reducere: "+ mDataset.get(position).discount + "%");
        } else {
            holder.mDiscount.setVisibility(View.GONE);
        }

        // account types 3 and 4 show logo, description and open the minisite
        if (mDataset.get(position).tipCont.equals("3")|| mDataset.get(position).tipCont.equals("4")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mAdresa.getLayoutParams();

            holder.mShortDes.setVisibility(View.VISIBLE);
            holder.mLogo.setVisibility(View.VISIBLE);
            // Picasso shows the app icon while loading and on failure, and scales the image to fit
            // inside 200x200.
            Picasso.with(context)
                    .load(mDataset.get(position).picUrl)
                    .placeholder(R.drawable.ic_romedic)
                    .error(R.drawable.ic_romedic)
                    .centerInside()
                    .resize(200,200)
                    .into(holder.mLogo);
            // descriere holds HTML, so it is rendered as styled text rather than shown with its
            // tags.
            holder.mShortDes.setText(Html.fromHtml(mDataset.get(position).descriere));
        } else {
            holder.mShortDes.setVisibility(View.GONE);
            holder.mLogo.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mAdresa.getLayoutParams();
            holder.mDiscount.setVisibility(View.GONE);
        }

        // The listener captures the position this row was bound at and is replaced on every bind;
        // for other account types the click does nothing.
        holder.mCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataset.get(position).tipCont.equals("3")||mDataset.get(position).tipCont.equals("4")){
                    Intent intent = new Intent(context, Minisite.class);
                    intent.putExtra("url",mDataset.get(position).urlMinisite);
                    intent.putExtra("titlu",mDataset.get(position).titlu);
                    intent.putExtra("numeCat","Cabinete");
                    intent.putExtra("Phone",mDataset.get(position).telefon);
                    intent.putExtra("map",mDataset.get(position).map);
                    // The address passed on is adresa and localitate joined by a comma and a
                    // space.
                    intent.putExtra("Adress", mDataset.get(position).adresa+", "+mDataset.get(position).localitate);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                    context.startActivity(intent,bundle);
                }


            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
