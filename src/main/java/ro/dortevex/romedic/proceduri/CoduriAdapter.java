/*
 * Adapts a list of ProceduraCod items to a RecyclerView: each row is inflated from item_cod and
 * four text views are filled from the item at the same position.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;

public class CoduriAdapter extends RecyclerView.Adapter<CoduriAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount reads its current size, so whoever changes the list must
     * notify the adapter.
     */
    private List<ProceduraCod> codes;
    Context context;
    
    public CoduriAdapter(List<ProceduraCod> codes, Context context) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cod, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.mTitlu.setText(codes.get(i).titlu);
        viewHolder.mCodRo.setText(codes.get(i).codRo);
        viewHolder.mCodInt.setText(codes.get(i).cod);
        // Only the description is parsed as HTML; the title and both codes are shown as plain
        // text. The cod field goes to the view named mCodInt.
        viewHolder.mDes.setText(Html.fromHtml(codes.get(i).des));
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitlu;
        public TextView mCodRo;
        public TextView mCodInt;
        public TextView mDes;

        /**
         * Looks up the four views once per inflated row, so binding only has to set text.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mTitlu = itemView.findViewById(R.id.cod_titlu);
            mCodInt = itemView.findViewById(R.id.cod_int);
            mCodRo = itemView.findViewById(R.id.cod_ro);
            mDes = itemView.findViewById(R.id.cod_des);
        }
    }
}
