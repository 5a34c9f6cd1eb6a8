/*
 * Shows one image whose URL arrives in the fragment arguments. onCreateView only inflates the
 * layout. Loading waits for onActivityCreated, which runs after the view exists, so view!! there
 * can reach itmImageView. Glide then fetches the URL into that view, showing a placeholder while
 * it loads and a fallback drawable if the load fails.
 */
package synetia.eu.gallerylib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.fragment_simple_image.view.*

class SimpleImageFragment : Fragment() {


    companion object {
        const val ARG_EXTRA_IMG_URL = "gallery.lib.extra.img.url"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_simple_image, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        val url = arguments?.getString(ARG_EXTRA_IMG_URL) ?: ""

        // The request is sized to a square as wide as the screen, for example 1080x1080. fitCenter
        // scales the image to fit inside that square without cropping and keeps its aspect ratio.
        var screenWidth =resources.displayMetrics.widthPixels
        Glide.with(this).load(url)
                .apply(RequestOptions()
                        .placeholder(R.drawable.baseline_collections_white_48)
                        .error(R.drawable.baseline_photo_white_48)
                        .override(screenWidth,screenWidth)
                        .fitCenter()
                        )
                .into(view!!.itmImageView)
    }
}
