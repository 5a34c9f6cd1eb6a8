/*
 * Binds a list of ProceduraCod entries to RecyclerView rows. onCreateViewHolder inflates
 * item_proceduri_first, and ViewHolder caches its three text views once per row. onBindViewHolder
 * copies the titlu, codRo and cod of the entry at the given position into those cached views.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ro.dortevex.romedic.R;

public class QuickCodAdapter extends RecyclerView.Adapter<QuickCodAdapter.ViewHolder> {
    /**
     * The list is kept by reference, and its size is the row count reported by getItemCount.
     */
    private List<ProceduraCod> codes;
    Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitlu;
        public TextView mCodRo;
        public TextView mCodInt;

        public ViewHolder(View v) {
            super(v);
            mTitlu = v.findViewById(R.id.cod_titlu);
            mCodInt = v.findViewById(R.id.cod_int);
            mCodRo = v.findViewById(R.id.cod_ro);
        }
    }

    public QuickCodAdapter(List<ProceduraCod> codes, Context context) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public QuickCodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false because the RecyclerView attaches the row view itself; the
        // parent is passed only so its layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proceduri_first, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitlu.setText(codes.get(position).titlu);
        holder.mCodRo.setText(codes.get(position).codRo);
        // The cod field goes into the cod_int view, and codRo goes into cod_ro.
        holder.mCodInt.setText(codes.get(position).cod);
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
