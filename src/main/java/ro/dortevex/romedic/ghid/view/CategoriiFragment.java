/*
 * Shows the categories of one section as a list and opens the articles of a tapped category.
 * onActivityCreated reads the "id", "numeSect" and "dieta" arguments, which pick the section and
 * the mode. onStart then loads through CategoriiViewModel: type 1 for regular sections, or type 2
 * for the diet section, which also gets a fixed first entry with id "0". Loaded items go into
 * mDataset. mDataset is handed to the adapter once and is then only cleared and refilled. A tap
 * either starts IndexAlimentarActivity for the fixed entry or opens SanatateFiltratFragment with
 * the category and section passed as arguments.
 */
package ro.dortevex.romedic.ghid.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.views.IndexAlimentarActivity;
import ro.dortevex.romedic.ghid.viewmodel.CategoriiViewModel;
import ro.dortevex.romedic.ghid.viewmodel.ItemCategorie;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;
import ro.dortevex.romedic.utils.viewutils.ListUtils;

public class CategoriiFragment extends BaseIndexFragment {
    private static final String TAG = "CategoriiFragment";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls both
     * bound views below.
     */
    Unbinder unbinder;
    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    @BindView(R.id.ghid_list_categorii) RecyclerView mListCategorii;

    private String mId;
    private String mNumeSect;
    /**
     * Comes from the "dieta" argument and stays false when there are no arguments; it selects
     * loadElementsDieta in onStart and enables the fixed index entry at position 0.
     */
    private boolean mIsDieta = false;

    private SimpleGhidCategoryAdapter mAdapter;
    /**
     * Passed to mAdapter at construction and afterwards only changed in place (clear, add,
     * addAll), each change followed by notifyDataSetChanged.
     */
    private List<ItemCategorie> mDataset = new ArrayList<>();
    private CategoriiViewModel mViewModel;

    public CategoriiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categorii, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, mId and mNumeSect stay null and the null id is passed on to the
        // loaders.
        Bundle bundleCateg = getArguments();

        if (bundleCateg != null) {
            mId = bundleCateg.getString("id");
            mNumeSect = bundleCateg.getString("numeSect");
            // The title is the section name, which is also forwarded on a tap so the next screen
            // can keep it.
            setToolbarTitle(mNumeSect);

            mIsDieta = bundleCateg.getBoolean("dieta");
        }

        mListCategorii.setHasFixedSize(true);
        // The view model is fetched before onStart needs it; loadElements still guards against a
        // null one.
        mViewModel = ViewModelProviders.of(this).get(CategoriiViewModel.class);

        mAdapter = new SimpleGhidCategoryAdapter(mDataset, new SimpleGhidCategoryAdapter.CatItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getActivity() == null) return;

                // The fixed entry is recognized by all three conditions together: diet mode, first
                // row, and the id "0" set in loadElementsDieta. Any other row takes the normal
                // route below, even if it also has id "0".
                if (mIsDieta && position == 0 && "0".equals(mDataset.get(position).getId())) {
                    // clicked on "Index Alimentar"
                    Intent intent = new Intent(getActivity(), IndexAlimentarActivity.class);
                    startActivity(intent);
                    // Called right after startActivity so that the slide animation applies to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("id", mDataset.get(position).getId());
                bundle.putString("numeCat", mDataset.get(position).getTitlu());
                // String.valueOf(mId) gives the text "null" if no id argument was supplied.
                bundle.putString("idSect", String.valueOf(mId));
                bundle.putString("numeSect", mNumeSect);
                // Forwarding the flag lets SanatateFiltratFragment choose its diet loader for this
                // category.
                bundle.putBoolean("dieta", mIsDieta);
                openFragment(new SanatateFiltratFragment(), bundle);
            }
        });
        ListUtils.setRecyclerViewDivider(mListCategorii);
        mListCategorii.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so the categories are
        // reloaded each time; both loaders clear mDataset first.
        Log.d(TAG,"Dieta:" + String.valueOf(mIsDieta));
        if (mIsDieta) {
            loadElementsDieta(mId);
        } else {
            loadElements(mId);
        }
    }

    /**
     * Returns before showing any progress when isNetworkAvailable(mNoConnection) is false or the
     * view model is not set yet. Otherwise it clears the list and observes the type 1 categories.
     * An OK status appends them and refreshes the adapter; any other status shows the error
     * message.
     */
    private void loadElements(final String id) {
        if (!isNetworkAvailable(mNoConnection)) return;
        if (mViewModel == null) return;

        showLoadingProgress();
        mDataset.clear();
        // Each call adds another observer, owned by this fragment, to the LiveData that
        // getCategorii returns.
        mViewModel.getCategorii(id, 1).observe(this, new Observer<LiveDataWrapper<List<ItemCategorie>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<ItemCategorie>> listLiveDataWrapper) {
                if (listLiveDataWrapper != null) {
                    if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.OK) {
                        mDataset.addAll(listLiveDataWrapper.getDataset());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showErrorMessage();
                    }
                }

                // The progress indicator is hidden on every callback, including one with a null
                // wrapper.
                hideLoadingProgress();
            }
        });
    }

    /**
     * Builds the fixed "Index Alimentar" entry from a JSONObject with id "0" and the localized
     * title, then appends the type 2 categories after it, so the entry stays at position 0. If put
     * throws, the exception is only printed and the item is still added. Example: 3 categories
     * returned gives 4 rows, with the index entry first. Unlike loadElements, this method does not
     * check mViewModel for null.
     */
    public void loadElementsDieta(final String id) {
        if (!isNetworkAvailable(mNoConnection)) return;

        showLoadingProgress();
        mDataset.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", "0");
            jsonObject.put("titlu",getString(R.string.index_alimentar));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDataset.add(new ItemCategorie(jsonObject));
        mViewModel.getCategorii(id, 2).observe(this, new Observer<LiveDataWrapper<List<ItemCategorie>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<ItemCategorie>> listLiveDataWrapper) {
                if (listLiveDataWrapper != null) {
                    if (listLiveDataWrapper.getStatus() == LiveDataWrapper.Status.OK) {
                        mDataset.addAll(listLiveDataWrapper.getDataset());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showErrorMessage();
                    }
                }

                hideLoadingProgress();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mNoConnection and mListCategorii; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
