/*
 * Shows a list of announcement items in a RecyclerView and chooses, from the fragment arguments,
 * whether to run a filter or a text search. If either a location or a category id is given, the
 * filter runs; otherwise a non-null query starts a search and attaches a scroll listener that
 * requests further pages. Results come back through the LoadListResponse callbacks. These replace,
 * append or report errors on the one items list that the adapter also holds. Views are bound in
 * onCreateView, used from onActivityCreated on, and unbound in onDestroyView.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.GetListResults;
import ro.dortevex.romedic.anunturi.controller.LoadListResponse;
import ro.dortevex.romedic.anunturi.model.Item;
import ro.dortevex.romedic.anunturi.model.PopulateList;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ListAnunturi extends BaseIndexFragment implements LoadListResponse {

    /**
     * Created in onActivityCreated with this fragment as its callback target, so every request
     * made through it answers in onListLoaded, onLoadMore or onError.
     */
    GetListResults loadData;

    @BindView(R.id.anunturi_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    /**
     * Copied once from the shared PhoneInfo instance in onCreate and passed to every
     * Utils.handleContentErrorAlt call.
     */
    int screenSize;
    Unbinder unbinder;

    /**
     * The same list instance is handed to the adapter, so callbacks change it in place and then
     * notify; assigning a new list here would leave the adapter showing the old one.
     */
    List<Item> items = new ArrayList<>();

    private RecyclerView.Adapter mAdapterItems;
    /**
     * Read from the arguments in onActivityCreated; location and idCategory are reset to null in
     * onDestroyView.
     */
    String query, location, idCategory;
    int type;
    PhoneInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        info=PhoneInfo.getInstance();
        screenSize=info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_anunturi, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapterItems = new AnuntListAdapter(getActivity(), items);
        mRecyclerView.setAdapter(mAdapterItems);

         // Must run after the adapter is set up, because the filter or search started below may
         // answer through the callbacks that notify mAdapterItems.
         loadData = new PopulateList(getActivity(), this);

        final boolean filter; //Check for filter

        //Get query from search, if it's parameter's sent
        Bundle extras = getArguments();
        // Without arguments all three strings stay null, so neither a filter nor a search is
        // started and the list stays empty.
        if (extras != null) {

            query = extras.getString("query");
            location = extras.getString("id_judet");
            idCategory = extras.getString("idCat");
            type = extras.getInt("type");
        }

        //Apply filter
        if ((location == null || location.isEmpty()) && (idCategory == null || idCategory.isEmpty())) {
            // The filter applies when either value is non-empty; for example, a location with a
            // null category still takes the else branch.
            filter = false;
        } else {
            filter = true;

            // Nulls become empty strings so onFilter always receives two non-null strings, even
            // when only one of them was given.
            if (location==null) location="";
            if (idCategory==null)  idCategory="";

            showLoadingProgress();
            Log.d("Loc", "Location:"+location);
            loadData.onFilter(location, idCategory, type);
        }

        //Apply query from search
        if (query != null && !filter) {

            // Reached only when no filter applies, so arguments holding both a query and a
            // location run only onFilter, and those filtered results get no paging listener.
            showLoadingProgress();
            loadData.onSearch(query, type);

            //Load more elements on scroll
            mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                // Each page's results arrive in onLoadMore and are appended rather than replacing
                // the list.
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    // page - page number to load
                    // totalItemsCount - total count of items currently in the adapter
                    loadData.onLoadMoreSearch(query, page, type);
                }
            });
        }
    }


    //Populate the list with the loaded items
    @Override
    public void onListLoaded(List<Item> mItems) {

        // A callback can arrive after the fragment is detached or its view is destroyed. It is
        // dropped so no views are touched without an activity or a view.
        if (getActivity() == null || getView() == null) return;

        // The list is cleared and refilled in place rather than reassigned, to keep the adapter's
        // reference valid.
        items.clear();
        items.addAll(mItems);

        mAdapterItems.notifyDataSetChanged();

        // An empty result shows the not-found panel; any result hides it again, which clears a
        // panel left over from an earlier empty load.
        if (mItems.size() == 0) {

            Utils.handleContentErrorAlt(mNotFound, screenSize);
        } else {

            mNotFound.setVisibility(View.GONE);
        }

        hideLoadingProgress();
    }

    @Override
    public void onLoadMore(List<Item> mItems) {

        if (getActivity() == null) return;

        items.addAll(mItems);
        mAdapterItems.notifyDataSetChanged();

        hideLoadingProgress();
    }

    @Override
    public void onError(String error) {

        if (getActivity() == null) return;

        // No connection shows the no-connection panel; any other error shows the not-found panel
        // and also toasts the message text.
        if (!DataLoader.isConnection(getActivity())) {

            Utils.handleContentErrorAlt(mNoConnection, screenSize);
        } else {

            Utils.handleContentErrorAlt(mNotFound, screenSize);

            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }

        hideLoadingProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbinding, the bound view fields are null, which is why onListLoaded returns early
        // once getView() is null.
        unbinder.unbind();

        // Clearing these means that, when the view is recreated, the filter decision depends only
        // on the arguments read at that time.
        location=null;
        idCategory=null;
    }
}
