/*
 * Shows a paged list of care homes, filtered by a county and a search text taken from the fragment
 * arguments. onActivityCreated builds the adapter over the fragment's own mDataset, loads page 0,
 * then adds an endless-scroll listener that sets mPage and calls loadData again. loadData asks
 * ListAzileViewModel for that page and observes the result: page 0 replaces the list, later pages
 * are appended. Tapping a row opens ContentBaseActivity on the care home detail page, passing the
 * id and the name.
 */
package ro.dortevex.romedic.azile.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import kotlinx.android.synthetic.main.fragment_list_azile.*

import ro.dortevex.romedic.R
import ro.dortevex.romedic.analytics.Analytics
import ro.dortevex.romedic.azile.model.ItemAzil
import ro.dortevex.romedic.azile.viewmodel.ListAzileViewModel
import ro.dortevex.romedic.base.ContentBaseActivity
import ro.dortevex.romedic.base.PageManager
import ro.dortevex.romedic.root.BaseIndexFragment
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener
import ro.dortevex.romedic.utils.Utils
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper
import ro.dortevex.romedic.utils.viewutils.ListUtils
import ro.dortevex.romedic.utils.viewutils.RecyclerViewItemClick

class ListAzileFragment : BaseIndexFragment() {
    companion object {
        const val ARG_EXTRA_LOCATION = "arg.extra.azile.location"
        const val ARG_EXTRA_SEARCH_QUERY = "arg.extra.azile.search_query"
    }
    /**
     * This is the same list object the adapter reads, so changes appear on screen only after
     * notifyDataSetChanged.
     */
    private val mDataset: MutableList<ItemAzil> = ArrayList()
    private lateinit var mAdapter: ListAzileAdapter
    private lateinit var mViewModel: ListAzileViewModel
    /**
     * The page index for the next request. 0 means the first page, whose results replace the list
     * instead of being appended.
     */
    private var mPage = 0
    private var judet = ""
    private var query = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_azile, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        Analytics.logPage("azile__", "lista")
        mViewModel = ViewModelProviders.of(this).get(ListAzileViewModel::class.java)
        mAdapter = ListAzileAdapter(mDataset,
                object : RecyclerViewItemClick {
                    override fun onItemClick(position: Int) {
                        val args = Bundle()
                        // position comes from the adapter, so it indexes the same mDataset the row
                        // was bound from.
                        args.putString("azil.id", mDataset.get(position).id)
                        args.putString("azil.name", mDataset.get(position).nume)
                        val intent = Intent(activity, ContentBaseActivity::class.java)
                        intent.putExtra("arg.content.page.to.open", PageManager.PAGE_DETALII_AZIL_ID)
                        intent.putExtra("arg.content.page.to.open.args", args)
                        startActivity(intent)
                    }

                })
        mListAzile.setHasFixedSize(true)
        mListAzile.adapter = mAdapter
        ListUtils.setRecyclerViewDivider(mListAzile)
        // A missing argument becomes an empty string, so the view model always receives non-null
        // filters.
        judet = getArguments()?.getString(ARG_EXTRA_LOCATION) ?: ""
        query = getArguments()?.getString(ARG_EXTRA_SEARCH_QUERY) ?: ""
        // The first load runs before the scroll listener is added, with mPage still 0.
        loadData()
        mListAzile.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mListAzile.layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // The listener supplies the page number. Storing it first makes loadData request
                // that page and append to the list.
                mPage = page
                loadData()
            }

        })


    }

    private fun loadData() {
        // Without an attached activity there is no context for the connection check or the
        // messages, so nothing is requested.
        if (activity == null)
            return
        if (!Utils.checkInternetConnection(activity)) {
            showNoConnectionMessage()
            return
        }
        showLoadingProgress()
        // Each call observes the LiveData returned for that request, and the observer is bound to
        // this fragment's lifecycle.
        mViewModel.getAzile(judet, query, mPage).observe(this, Observer {
            if (it != null) {
                if (it.status === LiveDataWrapper.Status.ERROR) showErrorMessage()
                if (it.status === LiveDataWrapper.Status.OK || it.status === LiveDataWrapper.Status.EMPTY) {
                    // Example: page 0 with 10 results leaves 10 items. Page 1 with 10 more gives
                    // 20. An EMPTY later page adds nothing and shows no message, because the list
                    // is not empty.
                    if (mPage == 0) mDataset.clear()
                    mDataset.addAll(it.dataset)
                    mAdapter.notifyDataSetChanged()
                    if (mDataset.isEmpty()) showEmptyListError()
                }
            } else showErrorMessage()
            hideLoadingProgress()
        })
    }

    private fun showEmptyListError() {
        // The toast needs a context, so the message is skipped when the fragment is detached.
        if (activity == null)
            return
        Toast.makeText(activity, R.string.azile_error_no_result, Toast.LENGTH_LONG).show()
    }
}
