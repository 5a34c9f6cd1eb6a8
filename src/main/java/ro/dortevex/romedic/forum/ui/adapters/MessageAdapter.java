/*
 * Lists the messages of a forum topic in a RecyclerView, with an optional header row, an optional
 * footer row and a like button on each message. Below 24 messages every row is a message and the
 * row count equals the list size; from 24 on, one footer row follows the list and position 0 may
 * become the header. onCreateViewHolder inflates a layout per view type, onBindViewHolder fills
 * message rows from the TopicDetails list and wires header and footer taps to their listeners, and
 * a like records the message id in the DBHandler and posts it to the server through Volley.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.TopicDetails;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.Utils;

/**
 * Adapter for forum messages with header and footer support
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder, where any
     * value other than footer or header becomes a message row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 0;
    private final OnItemClickListener listener;
    private final OnHeaderClickListener headerListener;
    /**
     * Kept without copying and indexed directly, so its size decides both the row count and the
     * footer position.
     */
    public List<TopicDetails> dataset;
    private Context context;
    private DBHandler db;

    public MessageAdapter(Context context, List<TopicDetails> data, OnItemClickListener listener, OnHeaderClickListener headerListener) {
        this.context = context;
        this.dataset = data;
        this.listener = listener;
        this.headerListener = headerListener;
        // Asked by isLiked and written by addToLiked, so a like still shows when the row is bound
        // again.
        this.db = new DBHandler(context, null, null, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_FOOTER) {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer, parent, false);
            viewHolder = new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
            viewHolder = new HeaderViewHolder(headerView);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_forum_message, parent, false);
            viewHolder = new ItemViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The size check keeps the footer position, equal to dataset.size(), from indexing past
        // the list; a header holder is not an ItemViewHolder, so it skips this block as well.
        if (holder instanceof ItemViewHolder && position < dataset.size()) {
            try {
                final ItemViewHolder vhItem = (ItemViewHolder) holder;
                vhItem.mName.setText(dataset.get(position).nume);
                if (dataset.get(position).messageText != null) {
                    // messageText is parsed as HTML, so markup in it is rendered instead of shown
                    // as tags; null becomes empty text.
                    vhItem.mMessage.setText(Html.fromHtml(dataset.get(position).messageText));
                } else {
                    vhItem.mMessage.setText("");
                }
                vhItem.mPostDate.setText(Utils.parseSimpleDate(dataset.get(position).data));
                // A null or empty like count shows as 0, which the increment on tap can then
                // parse.
                if (dataset.get(position).likes != null && !dataset.get(position).likes.isEmpty())
                    vhItem.mLikeNo.setText(dataset.get(position).likes);
                else vhItem.mLikeNo.setText("0");
                vhItem.mMedic.setText(dataset.get(position).medic);
                // pictureLink holds either a role keyword (user, admin, medic) or an image
                // address. A keyword picks a bundled drawable; anything else is loaded through
                // Picasso. A null pictureLink shows the placeholder; a null gender gets the male
                // drawable.
                if ("user".equals(dataset.get(position).pictureLink)) {
                    if ("feminin".equals(dataset.get(position).gender))
                        vhItem.mProfilePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.user_feminin));
                    else
                        vhItem.mProfilePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.user_masculin));
                } else if ("admin".equals(dataset.get(position).pictureLink)) {
                    vhItem.mProfilePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.admin));
                } else if ("medic".equals(dataset.get(position).pictureLink)) {
                    vhItem.mProfilePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.medic));
                } else {
                    // centerInside with resize(100, 100) scales the image to fit inside 100 by 100
                    // pixels while keeping its proportions.
                    Picasso.with(context)
                            .load(dataset.get(position).pictureLink)
                            .centerInside()
                            .resize(100, 100)
                            .placeholder(R.drawable.user_masculin)
                            .into(vhItem.mProfilePicture);
                }
                // Already liked: full opacity and no listener, so the button cannot add a second
                // like.
                if (db.isLiked(dataset.get(position).id)) {
                    vhItem.mLikeBtn.setAlpha(1f);
                    // a recycled holder may still carry the listener of another message
                    vhItem.mLikeBtn.setOnClickListener(null);
                } else {
                    // Not liked: alpha goes back to the layout's value saved in the holder,
                    // because a recycled holder may still show full opacity from a liked message.
                    vhItem.mLikeBtn.setAlpha(vhItem.mDefaultLikeAlpha);
                    vhItem.mLikeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // a message can be liked only once
                            v.setOnClickListener(null);
                            // The id is saved locally first, then the visible count is raised and
                            // the id is sent to the server; the local record is what later binds
                            // check through isLiked.
                            db.addToLiked(dataset.get(position).id);
                            vhItem.mLikeBtn.setAlpha(1f);
                            try {
                                // Adds one to the shown count, so 7 becomes 8; text that is not a
                                // whole number becomes 1.
                                int likes = Integer.parseInt(vhItem.mLikeNo.getText().toString());
                                vhItem.mLikeNo.setText(String.valueOf(likes + 1));
                            } catch (NumberFormatException ex) {
                                vhItem.mLikeNo.setText("1");
                            }
                            // Both response handlers do nothing, so a failed request leaves the
                            // local like and the raised count in place with no retry.
                            updateOnlineDatabase(dataset.get(position).id);
                        }
                    });
                }
            } catch (NullPointerException ignored) {
            }
        }
        // Footer and header labels are fixed text, and their taps only call the listeners passed
        // to the constructor, which must not be null.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder vhFooter = (FooterViewHolder) holder;
            vhFooter.txtTitleFooter.setText("Primele mesaje");
            vhFooter.mFooterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick();
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vhHeader = (HeaderViewHolder) holder;
            vhHeader.mTitleHeader.setText("Ultimele mesaje");
            vhHeader.mHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerListener.onHeaderClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The footer is added only from 24 messages on: 23 messages give 23 rows, while 24 give 25
        // with the footer at position 24.
        if (dataset.size() < 24) {
            return dataset.size();
        }
        return dataset.size() + 1;
    }

    private boolean isPositionFooter(int position) {
        return position == dataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount: below 24 there is no footer or header, so every row is a
        // message.
        if (dataset.size() < 24) {
            return TYPE_ITEM;
        }
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        // From 24 messages on, position 0 is drawn as the header row when it holds the empty
        // placeholder that TopicDetailsActivity.loadMessages puts there; else it is a message.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Posts the message id as the form field messageId through the application's shared request
     * queue; the response body is ignored.
     */
    private void updateOnlineDatabase(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.medical-forum.example/android/app/forum/update_like_number.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("messageId", id);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    private boolean isPositionHeader(int position) {
        // Only reached after getItemViewType has found 24 or more messages, so index 0 always
        // exists.
        return position == 0 && dataset.get(0).id == null;
    }

    /**
     * Called when the footer row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Called when the header row is tapped.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_type)
        CircleImageView mProfilePicture;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.is_medic)
        TextView mMedic;
        @BindView(R.id.like_number)
        TextView mLikeNo;
        @BindView(R.id.like_btn)
        ImageView mLikeBtn;
        @BindView(R.id.post_date)
        TextView mPostDate;
        @BindView(R.id.msg_txt)
        TextView mMessage;
        /**
         * Alpha of the like button as inflated from the layout, used to reset rows that are not
         * liked.
         */
        final float mDefaultLikeAlpha;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Read after bind, since mLikeBtn stays null until ButterKnife fills it.
            mDefaultLikeAlpha = mLikeBtn.getAlpha();
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_layout)
        LinearLayout mFooterLayout;
        @BindView(R.id.footer_txt)
        TextView txtTitleFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_txt)
        TextView mTitleHeader;
        @BindView(R.id.header_layout)
        LinearLayout mHeaderLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
