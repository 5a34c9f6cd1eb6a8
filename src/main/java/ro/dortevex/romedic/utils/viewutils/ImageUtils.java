/*
 * Loads an image URL into an ImageView through Glide and crops it to a circle.
 */
package ro.dortevex.romedic.utils.viewutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    public static void loadCircularImage(final Context ctx, final ImageView view, String url, int placeholderResource) {
        // A null context ends the call without loading anything, because Glide.with needs a
        // context.
        if (ctx == null) {
            return;
        }
        RequestOptions options = new RequestOptions().circleCrop();
        // Zero means no placeholder. Any other resource is shown both while the image loads and
        // when the load fails.
        if (placeholderResource != 0) {
            options = options.placeholder(placeholderResource).error(placeholderResource);
        }

        Glide.with(ctx).load(url).apply(options).into(view);
    }

}
