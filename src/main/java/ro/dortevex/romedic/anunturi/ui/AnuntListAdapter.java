/*
 * Backs a RecyclerView with a list of Item rows: each row shows title, short description, date and
 * locality, and tapping its card opens a detail screen. onCreateViewHolder inflates item_anunt and
 * lets ViewHolder bind its views. onBindViewHolder then fills them from dataset at the given
 * position and attaches the click handler. The list is kept by reference, so the row count is
 * whatever dataset.size() returns at the time.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.model.Item;
import ro.dortevex.romedic.utils.PhoneInfo;

/**
 * Adapter pentru lista de anunturi
 */
public class AnuntListAdapter extends RecyclerView.Adapter<AnuntListAdapter.ViewHolder> {


    public Context context;

    PhoneInfo info;

    private List<Item> dataset;

    //Constructor
    public AnuntListAdapter(Context context,List<Item> dataset)
    {
        this.context=context;
        this.dataset=dataset;
        info = PhoneInfo.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //creeaza si initializeaza views si viewholder
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anunt,parent,false);
        ViewHolder vh=new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //schimba continutul unui recycled view pentru a reflecta item-ul de la "position"

        holder.mTitlu.setText(dataset.get(position).titlu);
        holder.mShortDes.setText(dataset.get(position).shortDes);
        holder.mDate.setText(dataset.get(position).data);
        holder.mLocalitate.setText(dataset.get(position).localitate);

        // Each bind of a recycled holder sets a new listener that replaces the previous one, so a
        // tap uses the position from the latest bind.
        holder.mCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                // Items with type 1 open ContentAnunt, and any other value, e.g. 2, opens
                // ContentJob; both get the item id under "artId".
                if (dataset.get(position).type==1)
                {
                    intent = new Intent(context, ContentAnunt.class);
                    intent.putExtra("artId",dataset.get(position).id);
                }
                else
                {
                    intent = new Intent(context, ContentJob.class);
                    intent.putExtra("artId",dataset.get(position).id);
                }
                // The slide_in and slide_out animations are passed as launch options for the new
                // screen.
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);

            }
        }); // click listener


    }

    //obtine marimea setului de date
    @Override
    public int getItemCount() {
        return dataset.size();
    }

    //Obtine referinte catre views pentru fiecare item din lista de date
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields stay package-visible so that ButterKnife.bind in the constructor can assign
         * them.
         */
        @BindView(R.id.title) TextView mTitlu;
        @BindView(R.id.short_des) TextView mShortDes;
        @BindView(R.id.date) TextView mDate;
        @BindView(R.id.localitate) TextView mLocalitate;
        @BindView(R.id.anunturi_card) CardView mCard;

        public ViewHolder(View view)
        {   // clasa viewholderului are doar 1 constructor
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
