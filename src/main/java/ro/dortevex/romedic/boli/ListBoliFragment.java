/*
 * Fills a ListView with disease category names read from two string array resources. A tap opens
 * BoliFragment through the base fragment's openFragment, passing a bundle with the tapped
 * category's id and name. The arrays are read in onActivityCreated, after the view exists, so the
 * list is rebuilt each time the fragment's view is created.
 */
package ro.dortevex.romedic.boli;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.MyListAdapter;
import ro.dortevex.romedic.root.BaseIndexFragment;

/**
 * Lists the disease categories. They ship with the app (arrays_boli.xml), names and ids in the
 * same order; a tap opens BoliFragment with the category's id and name.
 */
public class ListBoliFragment extends BaseIndexFragment {

    ListView mList;
    /**
     * ids and element are parallel lists: row i shows element.get(i) and, when tapped, sends
     * ids.get(i).
     */
    List<String> ids = new ArrayList<>();
    List<String> element = new ArrayList<>();
    MyListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_boli, container, false);
        mList = (ListView) view.findViewById(R.id.lista_categorii);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Coming back from BoliFragment, the toolbar still shows that category's name.
        setToolbarTitle(getString(R.string.nav_item_boli));

        // The two resource arrays must have the same length and order. If there are 10 names and
        // only 9 ids, a tap on the tenth row throws IndexOutOfBoundsException.
        ids = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.boli_categorii_id)));
        element = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.boli_categorii_nume)));

        // The adapter receives only the names. The ids never reach it and are looked up by
        // position when a row is tapped.
        mAdapter = new MyListAdapter(getActivity(), R.layout.item_sectiuni, element);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // These bundle keys must match the ones the opened fragment reads.
                bundle.putString("id", ids.get(position));
                bundle.putString("numeCat", element.get(position));
                openFragment(new BoliFragment(), bundle);
            }
        });
    }
}
