/*
 * Turns each `Firma` in the shared list into a card showing its name, logo, HTML description,
 * address and phone. The logo is a square sized to one fifth of the screen width, computed in the
 * constructor and read by every view holder. Tapping a card opens `Minisite` with the company
 * details, but only when the company has a non-empty link and an account type of "6" or "7".
 */
package ro.dortevex.romedic.firme;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.servicii.Minisite;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;

public class ListFirmeAdapter extends RecyclerView.Adapter<ListFirmeAdapter.ViewHolder>{
    private List<Firma> mDataset;
    public Context context;
    /**
     * Static because the static nested `ViewHolder` cannot read instance fields; each adapter
     * constructor overwrites it.
     */
    public static int size;
    PhoneInfo info;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitlu ;
        public TextView mShortDes;
        public ImageView mLogo;
        public TextView mAdresa;
        public CardView mCard;
        public TextView mTelefon;
        public TextView mLocatie;




        public ViewHolder(View v) {
            super(v);
            mTitlu = (TextView)v.findViewById(R.id.titlu_clinica);
            mLogo = (ImageView)v.findViewById(R.id.logo_clinica);
            mCard = (CardView)v.findViewById(R.id.servicii_card);
            mShortDes = (TextView)v.findViewById(R.id.servicii_short_des);
            mAdresa = (TextView)v.findViewById(R.id.adresa_servicii);
            mTelefon = (TextView)v.findViewById(R.id.telefon_cabinet);
            // The logo's layout params are fixed to `size` at creation, before the first layout
            // pass, so recycled holders keep the square.
            mLogo.getLayoutParams().height=size;
            mLogo.getLayoutParams().width = size;


        }
    }


    public ListFirmeAdapter(List<Firma> mDataset,Context context) {
        this.mDataset = mDataset;
        this.context = context;
        // Integer division; for example, a screen width of 1080 gives a size of 216, and 1081 also
        // gives 216.
        size = Display.getScreenWidth(context)/5;
        info = PhoneInfo.getInstance();
        info.context=context;

    }


    @NonNull
    @Override
    public ListFirmeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_servicii, parent, false);


        return new ListFirmeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.mTitlu.setText(mDataset.get(i).nume);
        // Picasso shows the app icon while loading and when the image fails, and resizes the image
        // to the same square as the view.
        Picasso.with(context)
                .load(mDataset.get(i).picUrl)
                .placeholder(R.drawable.ic_romedic)
                .error(R.drawable.ic_romedic)
                .centerInside()
                .resize(size,size)
                .into(viewHolder.mLogo);

        // The description is parsed as HTML, so markup from the server is rendered rather than
        // shown as text.
        viewHolder.mShortDes.setText(Html.fromHtml(mDataset.get(i).des));
        viewHolder.mAdresa.setText(mDataset.get(i).adresa);
        viewHolder.mTelefon.setText("Telefon: "+mDataset.get(i).telefon);
        // The else branch clears the listener because recycled holders would otherwise keep a
        // listener from an earlier company.
        if (!mDataset.get(i).link.isEmpty()) {
            viewHolder.mCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account type is checked at click time, so cards with other types are
                    // tappable but do nothing.
                    if (mDataset.get(i).tipCont.equals("6") || mDataset.get(i).tipCont.equals("7")) {
                        Intent intent = new Intent(context, Minisite.class);
                        intent.putExtra("url", mDataset.get(i).link);
                        intent.putExtra("titlu", mDataset.get(i).nume);
                        intent.putExtra("numeCat", "Firme");
                        intent.putExtra("Phone",mDataset.get(i).telefon);
                        // Address and locality are joined with a comma, for example "Str. Lunga 3"
                        // and "Brasov" become "Str. Lunga 3, Brasov".
                        intent.putExtra("Adress",mDataset.get(i).adresa+", "+mDataset.get(i).localitate);
                        Bundle bndlanimation =
                                ActivityOptions.makeCustomAnimation(context, R.anim.slide_in,
                                        R.anim.slide_out).toBundle();
                        context.startActivity(intent, bndlanimation);
                    }
                }
            });
        } else {
            viewHolder.mCard.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live shared list, so items appended by the fragment are counted after
        // `notifyDataSetChanged`.
        return mDataset.size();
    }



}
