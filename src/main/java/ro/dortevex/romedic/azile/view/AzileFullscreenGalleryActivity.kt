/*
 * Shows a full-screen gallery of the image URLs passed in the launching Intent, opens it at the
 * requested position and logs a page view.
 */
package ro.dortevex.romedic.azile.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_azile_fullscreen_gallery.*
import ro.dortevex.romedic.R
import ro.dortevex.romedic.analytics.Analytics

class AzileFullscreenGalleryActivity : AppCompatActivity() {
    companion object {
        const val ARG_EXTRA_GALLERY_URLS = "azile.gallery.urls"
        const val ARG_EXTRA_SELECTED_POSITION = "azile.gallery.selected.position"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_azile_fullscreen_gallery)

        // The caller must put a Serializable list of URL strings under this key, because the
        // unchecked cast fails if the extra is absent.
        val urls = intent.getSerializableExtra(ARG_EXTRA_GALLERY_URLS) as List<String>
        val selectedItemPos = intent.getIntExtra(ARG_EXTRA_SELECTED_POSITION, 0)

        // Set before loadUrls, which reads it to pick the starting page and the enabled indicator
        // dot.
        galleryView.selectedItemPosition = selectedItemPos
        galleryView.loadUrls(supportFragmentManager, urls)

        Analytics.logPage("azile__", "gallery")
    }

}
