// Stand-in for the kotlin-android-extensions accessors of layout item_azil (views of a row, read
// from the row's view): each property finds the view by the id of the same name.
package kotlinx.android.synthetic.main.item_azil.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ro.dortevex.romedic.R

val View.tvAzilTitle: TextView get() = findViewById<TextView>(R.id.tvAzilTitle)!!
val View.tvAzilLocation: TextView get() = findViewById<TextView>(R.id.tvAzilLocation)!!
val View.tvAzilLocuri: TextView get() = findViewById<TextView>(R.id.tvAzilLocuri)!!
val View.tvAzilPret: TextView get() = findViewById<TextView>(R.id.tvAzilPret)!!
val View.tvAzilTelefon: TextView get() = findViewById<TextView>(R.id.tvAzilTelefon)!!
val View.imgAzilPreview: ImageView get() = findViewById<ImageView>(R.id.imgAzilPreview)!!
val View.itemLayout: View get() = findViewById<View>(R.id.itemLayout)!!
