// Stand-in for the kotlin-android-extensions accessors of layout activity_azile_fullscreen_gallery,
// on an Activity and on a Fragment (through its view): the property finds the view by its id.
package kotlinx.android.synthetic.main.activity_azile_fullscreen_gallery

import android.app.Activity
import androidx.fragment.app.Fragment
import ro.dortevex.romedic.R
import synetia.eu.gallerylib.GalleryView

val Activity.galleryView: GalleryView get() = findViewById<GalleryView>(R.id.galleryView)!!

val Fragment.galleryView: GalleryView get() = view!!.findViewById<GalleryView>(R.id.galleryView)!!
