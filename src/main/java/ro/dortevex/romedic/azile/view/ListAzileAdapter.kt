/*
 * Displays a list of care homes (azile) as RecyclerView rows, one inflated item_azil layout per
 * ItemAzil. onCreateViewHolder inflates the row, onBindViewHolder hands the item at that position
 * and the shared click listener to ItemAzilViewHolder.bind, and bind fills or hides each field.
 */
package ro.dortevex.romedic.azile.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_azil.view.*

import ro.dortevex.romedic.R
import ro.dortevex.romedic.azile.model.ItemAzil
import ro.dortevex.romedic.utils.viewutils.ImageUtils
import ro.dortevex.romedic.utils.viewutils.RecyclerViewItemClick

/**
 * mDataset is read on every bind and count, so whoever owns the list must call a notify method
 * after changing it.
 */
class ListAzileAdapter(val mDataset: List<ItemAzil>, val mItemClickListener: RecyclerViewItemClick) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemAzilViewHolder {
        return ItemAzilViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_azil, parent, false))
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemAzilViewHolder).bind(mDataset.get(position), mItemClickListener)
    }

    class ItemAzilViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ItemAzil, clickListener: RecyclerViewItemClick) {
            view.tvAzilTitle.text = item.nume
            setCanMissView(view.tvAzilLocation, item.locatie)
            // A capacity of 0 or below hides the row, so an unknown value of 0 never shows as "0
            // locuri".
            if (item.capacitate > 0)
                setCanMissView(view.tvAzilLocuri, view.context.getString(R.string.azile_lv_item_locuri, item.capacitate))
            else
                view.tvAzilLocuri.visibility = View.GONE
            if (item.pret > 0)
                setCanMissView(view.tvAzilPret, view.context.getString(R.string.azile_lv_item_pret, item.pret))
            else
                view.tvAzilPret.visibility = View.GONE
            setCanMissView(view.tvAzilTelefon, item.telefon)
            if (TextUtils.isEmpty(item.imgUrl))
                view.imgAzilPreview.visibility = View.GONE
            else {
                // VISIBLE is set again because a recycled row may have been hidden by an earlier
                // item with no image.
                view.imgAzilPreview.visibility = View.VISIBLE
                ImageUtils.loadCircularImage(view.context, view.imgAzilPreview, item.imgUrl, R.drawable.baseline_location_city_24)
            }
            // adapterPosition is read when the click happens, not when the row was bound, so it
            // follows later moves of the row.
            view.itemLayout.setOnClickListener { clickListener.onItemClick(adapterPosition) }
        }

        // Hides the view when there is no value to show
        private fun setCanMissView(tv: TextView, value: String) {
            // TextUtils.isEmpty is true for both null and "", so either hides the field.
            if (TextUtils.isEmpty(value))
                tv.visibility = View.GONE
            else {
                tv.visibility = View.VISIBLE
                tv.text = value
            }
        }
    }
}
