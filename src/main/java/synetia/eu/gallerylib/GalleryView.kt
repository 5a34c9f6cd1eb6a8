/*
 * A square, screen-wide image carousel with a row of dot indicators. loadUrls wraps each URL in a
 * SimpleImageFragment, queues the fragments in a PagerAdapter and hands that adapter to the pager
 * from the inflated gallery_view layout. selectedItemPosition is shared state: callers set it
 * before loadUrls to choose the first page, page changes update it, and getIndicatorView reads it
 * to enable one dot. Taps travel from ClickableViewPager through this view to its own
 * clickListener.
 */
package synetia.eu.gallerylib

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.gallery_view.view.*

class GalleryView(private val ctx: Context, private val attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    companion object {
        private const val TAG = "GalleryView"
    }

    var clickListener: ClickableViewPager.OnItemClickListener? = null

    var selectedItemPosition = 0


    init {
        initData()
    }

    private fun initData() {
        inflate(ctx, R.layout.gallery_view, this)
    }

    // A null list yields an empty adapter and no dots. Dots are appended to whatever
    // indicatorLayout already holds, and only a page change clears them.
    public fun loadUrls(fm: FragmentManager, urls: List<String>?) {
        Log.d(TAG, "Loading urls...")
        val adapter = PagerAdapter(fm)
        urls?.forEach { url ->
            val fragment: Fragment = SimpleImageFragment()
            val bundle = Bundle()
            bundle.putString(SimpleImageFragment.ARG_EXTRA_IMG_URL, url)
            fragment.arguments = bundle
            adapter.addFragment(fragment)
        }

        addIndicators(urls)

        pagerLayout?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "Page selected:$position")
                selectedItemPosition = position

                // All dots are rebuilt instead of toggled, so their enabled state comes from the
                // new position. For example, going from page 0 to page 2 of four URLs removes four
                // dots and adds four, with only index 2 enabled.
                indicatorLayout?.removeAllViews()
                addIndicators(urls)
            }

        })

        pagerLayout?.setAdapter(adapter)

        // This runs after setAdapter, because without an adapter there are no pages to select.
        pagerLayout?.setCurrentItem(selectedItemPosition)

        // The outer clickListener is read at tap time, so it may be assigned after loadUrls.
        pagerLayout?.clickListener = object : ClickableViewPager.OnItemClickListener {
            override fun onItemClick(position: Int) {
                println("Debug, On Item click")
                clickListener?.let { it.onItemClick(position) }
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keep the gallery square, as wide as the screen
        val screenWidth = resources.displayMetrics.widthPixels

        // Both sides become the screen width, for example 1080x1080 pixels on a 1080-pixel-wide
        // display, whatever size the parent gave.
        layoutParams.height = screenWidth
        layoutParams.width = screenWidth

        invalidate()
    }


    private fun getIndicatorView(position: Int): View {
        val indicatorView = View(ctx, attrs)
        // Only the dot for the current page is enabled, and the circle_selector background draws
        // from that state.
        indicatorView.isEnabled = position == selectedItemPosition

        indicatorView.background = ContextCompat.getDrawable(ctx, R.drawable.circle_selector)

        // getDimension returns pixels as a float, and toInt truncates the fraction.
        val indicatorSize = resources.getDimension(R.dimen.indicator_size).toInt()
        val innerMargin = resources.getDimension(R.dimen.indicator_side_maring).toInt()
        val outerMargin = resources.getDimension(R.dimen.indicator_top_bottom_margin).toInt()

        val params = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
        params.setMargins(innerMargin, outerMargin, innerMargin, outerMargin)

        indicatorView.layoutParams = params
        return indicatorView
    }

    // Adds one dot per URL, in list order.
    fun addIndicators(urls: List<String>?) {
        urls?.forEachIndexed { idx, url ->
            indicatorLayout?.addView(getIndicatorView(idx))
        }
    }
}
