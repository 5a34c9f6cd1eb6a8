/*
 * A ViewPager that reports single taps as item clicks carrying the index of the current page. The
 * init block installs a GestureDetector behind a touch listener, so every touch reaches the
 * detector. Confirmed single taps then call clickListener with currentItem, and nothing is
 * reported while no listener is set.
 */
package synetia.eu.gallerylib

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ClickableViewPager(ctx: Context, attrs: AttributeSet) : ViewPager(ctx, attrs) {
    init {
        setup()
    }

    var clickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setup() {
        val mGestureDetector = GestureDetector(context, TapGestureListener())

        mGestureDetector.let {
            // Feed touches to the tap detector without consuming them, so paging still works
            this.setOnTouchListener { v, event ->
                it.onTouchEvent(event)

                false
            }
        }
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * This fires only after the double-tap timeout passes without a second tap, so a double
         * tap yields no click.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (clickListener != null) {
                clickListener?.let { it.onItemClick(currentItem) }
            }
            return true
        }
    }
}
