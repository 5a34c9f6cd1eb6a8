/*
 * Shows each URL of a caller's list as a square thumbnail a third of the screen wide, loaded and
 * center-cropped by Picasso with a grey placeholder and an error icon. A tap on a usable URL
 * passes the whole URL array and the tapped position to a new Slideshow dialog, shown through the
 * framework FragmentManager given. Blank or null URLs show the error icon and ignore taps, and
 * every tap is ignored when no FragmentManager was given.
 */
package ro.dortevex.romedic.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.dortevex.romedic.R;

/**
 * Row of gallery thumbnails. A tap opens the Slideshow dialog at that picture.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private List<String> mUrls;
    private Context context;
    private FragmentManager fm;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImage;

        public ViewHolder(View v) {
            super(v);
            mImage = (ImageView) v.findViewById(R.id.gallery_image);
        }
    }

    public GalleryAdapter(Context context, List<String> urls, FragmentManager fm) {
        this.context = context;
        this.mUrls = urls;
        this.fm = fm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured final so the click listener checks the same URL this bind displayed.
        final String url = mUrls.get(position);
        // A third of the screen width, e.g. 1080 px gives 360 px.
        int size = Display.getScreenWidth(context) / 3;

        // Picasso refuses an empty path, so an empty URL only shows the error icon.
        if (url == null || url.trim().isEmpty()) {
            holder.mImage.setImageResource(R.drawable.ic_error_outline_white_24dp);
        } else {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.grey)
                    .error(R.drawable.ic_error_outline_white_24dp)
                    .resize(size, size)
                    .centerCrop()
                    .into(holder.mImage);
        }

        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null || url.trim().isEmpty() || fm == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole list goes in, blank entries included, so slideshow indices match grid
                // positions.
                bundle.putSerializable("urls", mUrls.toArray(new String[0]));
                // Read at tap time; this is the index into that array where the slideshow starts.
                bundle.putInt("position", holder.getAdapterPosition());
                Slideshow slideshow = Slideshow.newInstance();
                slideshow.setArguments(bundle);
                // Shown under the tag "slideshow" through the android.app.FragmentManager held in
                // fm.
                slideshow.show(fm, "slideshow");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUrls.size();
    }
}
