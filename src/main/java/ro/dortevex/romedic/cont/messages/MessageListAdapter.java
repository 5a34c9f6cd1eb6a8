/*
 * Fills a RecyclerView with Message rows and handles tapping and deleting them. onBindViewHolder
 * styles each row, sets its sender, date and subject, and attaches a tap listener that marks the
 * message read locally and opens MessageDetails. It also attaches a long-press listener that asks
 * for confirmation. A confirmed delete runs deleteMessage, which posts the id to the server and,
 * only on a "1" reply, removes the entry from the dataset list and redraws. The constructor stores
 * the caller's list reference rather than a copy, so removals here also change the caller's list.
 */
package ro.dortevex.romedic.cont.messages;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.MessageDetails;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    public Context context;
    private List<Message> dataset;
    /**
     * Holds the most recent confirmation dialog, so the NU button can dismiss it. Each long press
     * replaces it with a new dialog.
     */
    private AlertDialog confirmDialog;

    public MessageListAdapter(Context context, List<Message> dataset) {
        this.context = context;
        this.dataset = dataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The listeners created here capture position as it is at bind time. They stay correct only
     * because every change to the list below is followed by notifyDataSetChanged, which binds all
     * rows again with fresh positions.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Unread received messages are shown in bold
        if (dataset.get(position).type.equals("0")) {
            // Only messages whose type is "0" get a style here. A "0" read flag selects bold and
            // any other value selects normal text, for example "1" after the message has been
            // tapped.
            if (dataset.get(position).citit.equals("0")) {
                holder.mSender.setTextAppearance(context, R.style.boldText);
                holder.mMessageDate.setTextAppearance(context, R.style.boldText);
                holder.mSubject.setTextAppearance(context, R.style.boldText);

            } else {
                holder.mSender.setTextAppearance(context, R.style.normalText);
                holder.mMessageDate.setTextAppearance(context, R.style.normalText);
                holder.mSubject.setTextAppearance(context, R.style.normalText);
            }

        }
        // The text is set on every bind, because recycled holders still show the previous row's
        // values.
        holder.mSender.setText(dataset.get(position).exp);
        holder.mMessageDate.setText(dataset.get(position).dateMessage);
        holder.mSubject.setText(dataset.get(position).subject);

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag changes only in the local list and nothing redraws at this point.
                // The row loses its bold style the next time it is bound.
                dataset.get(position).citit = "1";
                Intent intent = new Intent(context, MessageDetails.class);
                // The details screen receives the message id and its type as string extras, so it
                // can tell a received message from other kinds.
                intent.putExtra("id", dataset.get(position).idMessage);
                intent.putExtra("type", dataset.get(position).type);
                Bundle animation = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, animation);
            }
        });

        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sigur dori\u0163i s\u0103 \u015fterge\u0163i mesajul?");
                builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion uses the position captured at bind time. For example, if the
                        // row was at index 2, index 2 is removed once the server confirms.
                        deleteMessage(dataset.get(position).idMessage, position);
                    }
                }).setNegativeButton("NU", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This dismisses through the field, which by now holds the dialog built in
                        // this same long press.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog = builder.create();
                confirmDialog.show();

                // Returning true consumes the long press, so the tap listener does not also open
                // the message.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Sends the delete as a POST with the message id as a form parameter. The list changes only
     * when the reply arrives, so the row stays visible until then.
     */
    private void deleteMessage(final String id, final int position) {
        StringRequest deleteReq = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/cont/delete_mail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only an exact "1" body counts as success. Any other text, including an
                        // empty reply, shows the failure toast and leaves the list unchanged.
                        if (response.equals("1")) {
                            // The full notifyDataSetChanged, rather than a single-item notice,
                            // rebinds every row. This refreshes the captured positions. For
                            // example, after removing index 2 of 5, the row that was at 3 now
                            // deletes index 2.
                            dataset.remove(position);
                            MessageListAdapter.this.notifyDataSetChanged();
                            Toast.makeText(context, "Mesajul a fost \u015fters", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Mesajul nu a fost \u015fters", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The context is cast to Activity here, so the adapter must be created with an
                // Activity context. The connectivity check decides between the no-internet message
                // and the generic failure message.
                if (!DataLoader.isConnection((Activity) context)) {
                    Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Mesajul nu a fost \u015fters", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(deleteReq);
    }

    /**
     * Holds the four views of one row. The fields are package-private so the generated binding
     * class can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        RelativeLayout mLayout;
        @BindView(R.id.from_message)
        TextView mSender;
        @BindView(R.id.message_date)
        TextView mMessageDate;
        @BindView(R.id.message_subject)
        TextView mSubject;


        public ViewHolder(View inflate) {
            super(inflate);
            // This fills the annotated fields from the inflated row through the generated
            // MessageListAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, inflate);
        }
    }
}
