// Stand-in for the kotlin-android-extensions accessors of layout gallery_view (read from the view
// that holds it): each property finds the view by the id of the same name, or null.
package kotlinx.android.synthetic.main.gallery_view.view

import android.view.View
import android.widget.LinearLayout
import ro.dortevex.romedic.R
import synetia.eu.gallerylib.ClickableViewPager

val View.pagerLayout: ClickableViewPager? get() = findViewById<ClickableViewPager>(R.id.pagerLayout)
val View.indicatorLayout: LinearLayout? get() = findViewById<LinearLayout>(R.id.indicatorLayout)
