/*
 * Shows one record's details: it reads an id from the fragment arguments, asks
 * DetaliiAzilViewModel for the record and, on each emission, binds it to the layout, fills the
 * capacity labels, adds rows for the utilities list, draws the map and loads the photo gallery.
 * The map view has no lifecycle of its own here, so the fragment calls its onCreate, onResume,
 * onPause and onDestroy itself. mAzil and urls are set by the observer and then read by the click
 * handlers, the toolbar call and share actions, and onResume.
 */
package ro.dortevex.romedic.azile.view

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.fragment_detalii_azil.*
import synetia.eu.gallerylib.ClickableViewPager
import ro.dortevex.romedic.R
import ro.dortevex.romedic.analytics.Analytics
import ro.dortevex.romedic.azile.model.Azil
import ro.dortevex.romedic.azile.viewmodel.DetaliiAzilViewModel
import ro.dortevex.romedic.base.ContentBaseFragment
import ro.dortevex.romedic.databinding.FragmentDetaliiAzilBinding
import ro.dortevex.romedic.utils.viewutils.MiscUtils

class DetaliiAzilFragment : ContentBaseFragment() {

    companion object {
        /**
         * Argument key for the record id, read in onActivityCreated.
         */
        const val AZIL_ID = "azil.id"
        const val AZIL_NAME = "azil.name"
    }

    lateinit var azilVm : DetaliiAzilViewModel
    lateinit var mBinding: FragmentDetaliiAzilBinding

    private var mId : String? = null
    /**
     * Stays empty until the first load; it becomes null when the loaded record has no album, and
     * is then passed to the gallery as null.
     */
    var urls : List<String>? = emptyList()
    /**
     * Holds a default instance until the observer replaces it, so menu actions that run early act
     * on this default.
     */
    var mAzil = Azil()
    private var bundle: Bundle? = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detalii_azil, container, false)
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setToolbarTitle(R.string.nav_item_azile)
        Analytics.logPage("azile__","detaliu")
        // Kept so the map view can be given the saved state; its onCreate runs once per view here.
        bundle = savedInstanceState
        azilMapLocation.onCreate(bundle)
        azilVm = ViewModelProviders.of(this).get(DetaliiAzilViewModel::class.java)
        // A tapped photo opens the fullscreen gallery with every URL and the position currently
        // selected in the pager.
        galleryView.clickListener = (object : ClickableViewPager.OnItemClickListener {
            override fun onItemClick(position: Int) {
                Log.d("Debug", "Gallery clicked")
                val myIntent = Intent(activity, AzileFullscreenGalleryActivity::class.java)
                // adding the selected photos as the extra to the intent

                if (urls != null) {
                    // The URLs are copied into an ArrayList because putStringArrayListExtra takes
                    // only that type; when urls is null the extra is left out.
                    val arrayUrls = ArrayList<String>()
                    arrayUrls.addAll(urls!!)
                    myIntent.putStringArrayListExtra("azile.gallery.urls", arrayUrls)
                }
                // adding the selected position of the photo in the gallery
                myIntent.putExtra("azile.gallery.selected.position", galleryView.selectedItemPosition)
                // start the activity
                startActivity(myIntent)
            }
        })
        // A missing argument becomes an empty id, which is still sent to the view model.
        mId = arguments?.getString(AZIL_ID) ?: ""
        loadAzil(mId!!)
    }

    override fun onResume() {
        super.onResume()
        // The map view's onCreate runs in onActivityCreated, before MapsInitializer and the map's
        // onResume.
        MapsInitializer.initialize(context)
        azilMapLocation.onResume()
        // Redraws the map on resume only when the current record has exactly two coordinates; the
        // hide branch of updateMap is not reached from here.
        if (mAzil.coordonate != null && mAzil.coordonate.size == 2) {
            updateMap()
        }
    }

    override fun onPause() {
        super.onPause()
        azilMapLocation.onPause()
    }

    override fun onDestroyView() {
        // Pairs with the onCreate call in onActivityCreated, so the map is created and destroyed
        // once per fragment view.
        azilMapLocation.onDestroy()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.azile_detalii_top_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itm_azil_call -> {
                Analytics.logAction("azile__","detaliu_apel")
                // The menu call uses only the first number and does nothing when the list is null
                // or empty.
                if (!mAzil.phones.isNullOrEmpty()) {
                    MiscUtils.makePhoneCall(activity, mAzil.phones[0])
                }
            }
            R.id.itm_azil_share -> {
                Analytics.logAction("azile__","detaliu_share")
                MiscUtils.shareLink(activity, mAzil.link)
            }
        }
        // Returns the superclass result, even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun loadAzil(id: String) {
        showLoadingWorker()
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, and
        // every emission runs this whole block again.
        azilVm.getAzil(id).observe(viewLifecycleOwner, Observer { value ->
            hideLoadingWorker()
            // With no dataset only the gallery part below runs, and it runs with urls set to null.
            if (value?.dataset != null) {
                mAzil = value.dataset!!
                mBinding.azil = mAzil
                setTextCazare()
                addUtilitati()
                updateMap()
                tvAzilLink.setOnClickListener {
                    MiscUtils.openInBrowser(activity, mAzil.link)
                }
                tvAzilTelefon.setOnClickListener {
                    // Several numbers open a chooser dialog, one number is called directly, and an
                    // empty list does nothing.
                    if (mAzil.phones.size > 1) {
                        showCallDialog()
                    } else if (mAzil.phones.isNotEmpty()) {
                        MiscUtils.makePhoneCall(activity, mAzil.phones[0])
                    }
                }
            }
            if (value?.dataset?.album != null) {
                urls = value.dataset!!.album.toList()
            } else {
                urls = null
            }
            galleryView.loadUrls(mBaseActivity.supportFragmentManager, urls)
        })
    }

    /**
     * Each label resource has an "@" that is replaced by the matching count from mAzil.
     */
    fun setTextCazare() {
        tvAzilCapacitate.text = setCazareWithRedText(getString(R.string.item_azil_cazare_capacitate), mAzil.capacitate)
        tvAzilCamera1.text = setCazareWithRedText(getString(R.string.item_azil_camere_1_pers), mAzil.camere1)
        tvAzilCamera2.text = setCazareWithRedText(getString(R.string.item_azil_camere_2_pers), mAzil.camere2)
        tvAzilCamera3.text = setCazareWithRedText(getString(R.string.item_azil_camere_3_pers), mAzil.camere3)
        tvAzilCamera4.text = setCazareWithRedText(getString(R.string.item_azil_camere_3_pers_plus), mAzil.camere4)
    }

    // Replaces the "@" placeholder with the value and highlights it in bold red
    private fun setCazareWithRedText(text: String, value: Int): SpannableString {
        // Example: for text "Rooms @" and value 12, indexStart is 6, the result is "Rooms 12", and
        // the spans run from 5 to 8, covering the space before the number and "12". The text must
        // contain "@" at position 1 or later; otherwise the span start is negative.
        val indexStart = text.indexOf("@")
        val textCamereString = text.replace("@", "$value")
        val textCamere = SpannableString(textCamereString)

        // When the fragment is detached, the text comes back without colour or bold.
        if (activity != null) {
            textCamere.setSpan(ForegroundColorSpan(Color.RED), indexStart - 1, indexStart + value.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textCamere.setSpan(StyleSpan(Typeface.BOLD), indexStart - 1, indexStart + value.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return textCamere
    }

    fun addUtilitati() {
        // One row is appended per utility, and rows already in the layout are kept.
        for (utilitate in mAzil.utilitati) {
            azilUtilitatiLayoutDes.addView(getUtilitatiTv(utilitate))
        }
    }

    private fun getUtilitatiTv(text: String): TextView {
        val tv = TextView(context)

        // When detached, this returns a TextView with no icon and no text.
        if (activity == null) {
            return tv
        }
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mBaseActivity, R.drawable.ic_done_black_24dp), null, null, null)
        tv.compoundDrawablePadding = resources.getDimension(R.dimen.std_view_margin).toInt()
        tv.text = text
        return tv
    }

    fun updateMap() {
        // The list must hold exactly two values, latitude then longitude; any other size, or null,
        // hides the map.
        if (mAzil.coordonate != null && mAzil.coordonate.size == 2) {
            azilMapLocation.getMapAsync {
                val latitude = mAzil.coordonate[0]
                val longitude = mAzil.coordonate[1]
                // The map becomes visible only when both values are non-zero, but the marker and
                // camera move below run in every case.
                if (latitude != 0.0 && longitude != 0.0) {
                    azilMapLocation.visibility = View.VISIBLE
                }
                val loc = LatLng(mAzil.coordonate[0], mAzil.coordonate[1])
                Log.d("Debug", "Lat:" + latitude + "\nLongitude:" + longitude)
                it.addMarker(MarkerOptions().position(loc))
                // Centres the camera on the marker at zoom level 13.
                it.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(loc).zoom(13f).build()))
                azilMapLocation.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        Log.d("Debug", "Map Click")
                        // The captured latitude and longitude form a geo URI that any installed
                        // map app can handle.
                        val gmmIntentUri = Uri.parse("geo:$latitude,$longitude")
                        try {
                            // Create a Uri from an intent string. Use the result to create an Intent.
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            context?.startActivity(mapIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            Toast.makeText(activity, "Nu s-a putut deschide harta", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        } else {
            Log.d("Debug", "Hiding map")
            azilMapLocation.visibility = View.GONE
        }
    }

    fun showCallDialog() {
        if (activity == null) {
            return
        }
        val context = requireActivity()
        val builder = AlertDialog.Builder(context)
        // The dialog lists the phone strings, and "which" is the index of the tapped entry in
        // mAzil.phones.
        builder.setItems(mAzil.phones, DialogInterface.OnClickListener { dialog, which ->
            MiscUtils.makePhoneCall(activity, mAzil.phones[which])
            dialog.dismiss()
        })
        val callDialog = builder.create()
        callDialog.show()
    }
}
