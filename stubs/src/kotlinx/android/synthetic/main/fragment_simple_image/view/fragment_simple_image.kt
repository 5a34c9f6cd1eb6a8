// Stand-in for the kotlin-android-extensions accessors of layout fragment_simple_image (read from
// the fragment's view): the property finds the view by its id.
package kotlinx.android.synthetic.main.fragment_simple_image.view

import android.view.View
import android.widget.ImageView
import ro.dortevex.romedic.R

val View.itmImageView: ImageView get() = findViewById<ImageView>(R.id.itmImageView)!!
