/*
 * Shows the diet sections in a RecyclerView and opens a category screen for the tapped section.
 * Views are bound in onCreateView, and the view model and adapter are set up in onActivityCreated.
 * Each onStart then calls loadData, which fills mDataset from the view model's LiveData. The
 * adapter holds the same list object as mDataset, so loadData edits that list in place and then
 * notifies the adapter instead of passing it a new list.
 */
package ro.dortevex.romedic.ghid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.viewmodel.ItemCategorie;
import ro.dortevex.romedic.ghid.viewmodel.SectiuniViewModel;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;
import ro.dortevex.romedic.utils.viewutils.ListUtils;

public class SectiuniDietaFragment extends BaseIndexFragment {

    @BindView(R.id.no_connection)               LinearLayout mNoConnection;
    @BindView(R.id.ghid_list_categorii)          RecyclerView mListCategorii;
    Unbinder unbinder;
    /**
     * Shared with the adapter by reference; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<ItemCategorie> mDataset = new ArrayList<>();
    private SimpleGhidCategoryAdapter mAdapter;
    private SectiuniViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categorii, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = ViewModelProviders.of(this).get(SectiuniViewModel.class);

        mListCategorii.setHasFixedSize(true);
        // The click handler indexes mDataset with the adapter position, which is valid because the
        // adapter renders this same list.
        mAdapter = new SimpleGhidCategoryAdapter(mDataset, new SimpleGhidCategoryAdapter.CatItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mDataset.get(position).getId());
                bundle.putString("numeSect", mDataset.get(position).getTitlu());
                // SectiuniFragment opens the same CategoriiFragment with this flag set to false
                // for its ordinary sections.
                bundle.putBoolean("dieta", true);
                openFragment(new CategoriiFragment(), bundle);
            }
        });
        ListUtils.setRecyclerViewDivider(mListCategorii);
        mListCategorii.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    private void loadData(){
        // Loading stops here, before progress is shown, when isNetworkAvailable reports no network
        // for the given no-connection view.
        if(!isNetworkAvailable(mNoConnection)){
            return;
        }

        // mViewModel is assigned only in onActivityCreated, so this covers a call that comes
        // before it.
        if(mViewModel == null){
            return;
        }

        showLoadingProgress();

        // Cleared before observing, so the results of this load replace the earlier ones instead
        // of being appended after them.
        mDataset.clear();
        mViewModel.getSectiuniDieta().observe(this, new Observer<LiveDataWrapper<List<ItemCategorie>>>() {
            @Override
            public void onChanged(LiveDataWrapper<List<ItemCategorie>> listLiveDataWrapper) {
                if(listLiveDataWrapper != null){
                    // ERROR shows a message and leaves the list as the earlier clear left it,
                    // while OK appends the wrapper's dataset. Any other status changes nothing but
                    // still reaches the hideLoadingProgress call below.
                    if(listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.ERROR){
                        showErrorMessage();
                    }else
                    if(listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.OK){
                        mDataset.addAll(listLiveDataWrapper.getDataset());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Runs for every emission, null included, so the progress shown before observing
                // is hidden once any value arrives.
                hideLoadingProgress();
            }
        });
    }
}
