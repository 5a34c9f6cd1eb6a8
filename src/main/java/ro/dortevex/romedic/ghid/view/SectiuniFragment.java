/*
 * Shows the top-level guide sections in a RecyclerView and opens the next screen for the tapped
 * one. Setup follows the diet screen's order: views are bound in onCreateView, the view model and
 * adapter are created in onActivityCreated, and data loads through loadElements on each onStart.
 * The section whose id is "0" leads to SectiuniDietaFragment. Any other section opens
 * CategoriiFragment with its id, its title and a false dieta flag.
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
import ro.dortevex.romedic.utils.viewutils.ListUtils;

public class SectiuniFragment extends BaseIndexFragment {

    /**
     * The same list object the adapter renders; loadElements changes it in place, then notifies
     * the adapter.
     */
    private List<ItemCategorie> mDataset = new ArrayList<>();
    private SimpleGhidCategoryAdapter mAdapter;
    Unbinder unbinder;
    @BindView(R.id.no_connection)               LinearLayout mNoConnection;
    @BindView(R.id.ghid_list_sectiuni)          RecyclerView mList;
    private SectiuniViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sectiuni, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = ViewModelProviders.of(this).get(SectiuniViewModel.class);

        mAdapter = new SimpleGhidCategoryAdapter(mDataset, new SimpleGhidCategoryAdapter.CatItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemCategorie categorie = mDataset.get(position);
                // A null entry in the list is ignored and nothing opens.
                if(categorie == null){
                    return;
                }

                // A null id falls to the else branch. For example, id "0" opens the diet sections
                // without a bundle, while id "5" opens CategoriiFragment with id "5".
                if(categorie.getId() != null && categorie.getId().equals("0")){ //dieta
                    openFragment(new SectiuniDietaFragment());
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categorie.getId());
                    bundle.putString("numeSect", categorie.getTitlu());
                    bundle.putBoolean("dieta", false);
                    openFragment(new CategoriiFragment(), bundle);
                }
            }
        });
        ListUtils.setRecyclerViewDivider(mList);
        mList.setAdapter(mAdapter);
    }

    /**
     * Returns without showing progress when there is no network or when onActivityCreated has not
     * yet created the view model.
     */
    private void loadElements(){
        if(!isNetworkAvailable(mNoConnection)){
            return;
        }

        if(mViewModel == null){
            return;
        }

        showLoadingProgress();

        // Cleared first so that a reload on a later onStart does not add the same entries twice.
        mDataset.clear();
        // This LiveData carries a plain list with no status wrapper, so a null value is the only
        // case that adds nothing.
        mViewModel.getSectiuni().observe(this, new Observer<List<ItemCategorie>>() {
            @Override
            public void onChanged(List<ItemCategorie> itemCategories) {
                if(itemCategories != null){
                    mDataset.addAll(itemCategories);
                    mAdapter.notifyDataSetChanged();
                }
                // Hidden for every emission, null included.
                hideLoadingProgress();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        loadElements();
    }
}
