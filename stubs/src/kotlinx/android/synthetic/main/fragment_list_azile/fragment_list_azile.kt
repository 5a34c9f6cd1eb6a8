// Stand-in for the kotlin-android-extensions accessors of layout fragment_list_azile, on an
// Activity and on a Fragment (through its view): the property finds the view by its id.
package kotlinx.android.synthetic.main.fragment_list_azile

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ro.dortevex.romedic.R

val Activity.mListAzile: RecyclerView get() = findViewById<RecyclerView>(R.id.mListAzile)!!

val Fragment.mListAzile: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mListAzile)!!
