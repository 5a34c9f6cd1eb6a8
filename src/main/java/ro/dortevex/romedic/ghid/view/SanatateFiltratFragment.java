/*
 * Shows the paged articles of one category, taken from the "id" argument, using either the regular
 * or the diet request of GhidListViewModel as set by the "dieta" argument. onActivityCreated reads
 * the arguments, builds the adapter over mArticole, attaches an endless-scroll listener for the
 * chosen loader and requests page 0. Each loader shows progress, lets setInitRequestState decide
 * whether to clear the list, and appends the results in its observer.
 */
package ro.dortevex.romedic.ghid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.Articol;
import ro.dortevex.romedic.ghid.SanatateListAdapter;
import ro.dortevex.romedic.ghid.viewmodel.GhidListViewModel;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class SanatateFiltratFragment extends BaseIndexFragment {
    Unbinder unbinder;
    @BindView(R.id.ghid_cat_articole_list) RecyclerView mArticoleList;
    @BindView(R.id.no_connection) LinearLayout mNoConnection;

    private GhidListViewModel mViewModel;
    private String mIdCat;
    private SanatateListAdapter mAdapter;
    private List<Articol> mArticole = new ArrayList<>();
    /**
     * Package-visible; it stays false when there are no arguments.
     */
    boolean mIsDieta;

    public SanatateFiltratFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sanatate_filtrat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mIdCat = bundle.getString("id");
            String numeCat = bundle.getString("numeCat");
            mIsDieta = bundle.getBoolean("dieta");
            // With no arguments, mIdCat stays null and the title is set to null.
            setToolbarTitle(numeCat);
        }

        mAdapter = new SanatateListAdapter(mArticole, getActivity());
        mArticoleList.setHasFixedSize(true);
        mArticoleList.setAdapter(mAdapter);

        mViewModel = ViewModelProviders.of(this).get(GhidListViewModel.class);

        // The mode is chosen once; the scroll listener calls the same loader as the first request,
        // so paging never mixes the two requests.
        if(mIsDieta) {
            EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mArticoleList.getLayoutManager()) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    loadDietaArticole(page);
                }
            };
            // Adds the scroll listener to RecyclerView
            mArticoleList.addOnScrollListener(scrollListener);
            loadDietaArticole(0);
        } else {
            EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mArticoleList.getLayoutManager()) {
                @Override
                public void onLoadMore(final int page, int totalItemsCount) {
                    loadArticole(page);
                }
            };
            // Adds the scroll listener to RecyclerView
            mArticoleList.addOnScrollListener(scrollListener);
            loadArticole(0);
        }
    }

    /**
     * The request is sent even when offline, because setInitRequestState's early return only
     * leaves that helper. Progress is hidden first in the callback, including for a null wrapper.
     * An ERROR status shows the message; any other status appends the page.
     */
    private void loadArticole(int page) {
        showLoadingProgress();
        setInitRequestState(page);
        mViewModel.getArticole(mIdCat, page).observe(this, new Observer<LiveDataWrapper<List<Articol>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<Articol>> listLiveDataWrapper) {
                hideLoadingProgress();
                if (listLiveDataWrapper == null) return;

                if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.ERROR) {
                    showErrorMessage();
                } else {
                    mArticole.addAll(listLiveDataWrapper.getDataset());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as loadArticole, but it asks getArticoleDieta for the category's diet articles.
     */
    private void loadDietaArticole(int page) {
        showLoadingProgress();
        setInitRequestState(page);
        mViewModel.getArticoleDieta(mIdCat, page).observe(this, new Observer<LiveDataWrapper<List<Articol>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<Articol>> listLiveDataWrapper) {
                hideLoadingProgress();
                if (listLiveDataWrapper == null) return;

                if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.ERROR) {
                    showErrorMessage();
                } else {
                    mArticole.addAll(listLiveDataWrapper.getDataset());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mArticoleList and mNoConnection; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * When offline, the list is kept; if it already has items, mNoConnection is hidden so the
     * loaded articles stay in view. When online, page 0 clears the list before new results arrive.
     * Example: offline with 15 items, the panel is hidden and all 15 stay; online on page 0, the
     * list is emptied.
     */
    private void setInitRequestState(int page) {
        if (!isNetworkAvailable(mNoConnection)) {
            if (!mArticole.isEmpty()) {
                mNoConnection.setVisibility(View.GONE);
            }
            return;
        }

        if (page == 0) mArticole.clear();
    }
}
