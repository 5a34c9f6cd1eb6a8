// Stand-in for the kotlin-android-extensions accessors of layout fragment_detalii_azil, on an
// Activity and on a Fragment (through its view): each property finds the view by the id of the
// same name.
package kotlinx.android.synthetic.main.fragment_detalii_azil

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView
import ro.dortevex.romedic.R
import synetia.eu.gallerylib.GalleryView

/**
 * Each access searches the view tree again, unlike the real extensions, which cache found views,
 * and throws NullPointerException at once when the id is absent or, on a Fragment, when it has no
 * view.
 */
val Activity.galleryView: GalleryView get() = findViewById<GalleryView>(R.id.galleryView)!!
val Activity.azilMapLocation: MapView get() = findViewById<MapView>(R.id.azilMapLocation)!!
val Activity.tvAzilLink: TextView get() = findViewById<TextView>(R.id.tvAzilLink)!!
val Activity.tvAzilTelefon: TextView get() = findViewById<TextView>(R.id.tvAzilTelefon)!!
val Activity.tvAzilCapacitate: TextView get() = findViewById<TextView>(R.id.tvAzilCapacitate)!!
val Activity.tvAzilCamera1: TextView get() = findViewById<TextView>(R.id.tvAzilCamera1)!!
val Activity.tvAzilCamera2: TextView get() = findViewById<TextView>(R.id.tvAzilCamera2)!!
val Activity.tvAzilCamera3: TextView get() = findViewById<TextView>(R.id.tvAzilCamera3)!!
val Activity.tvAzilCamera4: TextView get() = findViewById<TextView>(R.id.tvAzilCamera4)!!
val Activity.azilUtilitatiLayoutDes: LinearLayout get() = findViewById<LinearLayout>(R.id.azilUtilitatiLayoutDes)!!

val Fragment.galleryView: GalleryView get() = view!!.findViewById<GalleryView>(R.id.galleryView)!!
val Fragment.azilMapLocation: MapView get() = view!!.findViewById<MapView>(R.id.azilMapLocation)!!
val Fragment.tvAzilLink: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilLink)!!
val Fragment.tvAzilTelefon: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilTelefon)!!
val Fragment.tvAzilCapacitate: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilCapacitate)!!
val Fragment.tvAzilCamera1: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilCamera1)!!
val Fragment.tvAzilCamera2: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilCamera2)!!
val Fragment.tvAzilCamera3: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilCamera3)!!
val Fragment.tvAzilCamera4: TextView get() = view!!.findViewById<TextView>(R.id.tvAzilCamera4)!!
val Fragment.azilUtilitatiLayoutDes: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.azilUtilitatiLayoutDes)!!
