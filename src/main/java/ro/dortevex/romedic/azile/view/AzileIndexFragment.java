/*
 * Shows the care home search screen: a name field, a county field filled from a dialog, and
 * buttons that open a result list or a map. The county list is loaded from AppDataHandler in
 * onActivityCreated, and the dialog shows its names in the same order. Each button reads the two
 * fields' current text when tapped. The list button passes the text on as fragment arguments, and
 * the map button passes the location text as an intent extra.
 */
package ro.dortevex.romedic.azile.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.data.AppDataHandler;
import ro.dortevex.romedic.data.model.Judet;
import ro.dortevex.romedic.root.BaseIndexFragment;

public class AzileIndexFragment extends BaseIndexFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    
    @BindView(R.id.field_nume_camin)
    EditText mFieldNumeCamin;

    @BindView(R.id.field_locatie)
    TextView mFieldLocatie;

    @BindView(R.id.btn_list_azile)
    Button mBtnList;

    @BindView(R.id.btn_map_azile)
    Button mBtnMap;

    /**
     * Starts empty and is replaced in onActivityCreated. Its order defines the dialog indexes.
     */
    private List<Judet> mJudete = new ArrayList<>();

    private int mSelectedJudetIndex;

    public AzileIndexFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_azile_index, container, false);
        // Fills the four bound view fields, which stay set until unbind runs in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so no code may use them after this point.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the bound views exist here.
        mJudete = AppDataHandler.getInstance().getJudete();

        // With no key listener the field cannot be typed into, so its text changes only through
        // the dialog.
        mFieldLocatie.setKeyListener(null);
        mFieldLocatie.setOnClickListener(this);
        // Also opens the dialog when the field gains focus without a click, such as through
        // keyboard navigation.
        mFieldLocatie.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showLocationDialog();
                }
            }
        });

        mBtnList.setOnClickListener(this);
        mBtnMap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // SEARCH
            case R.id.btn_list_azile:
                Analytics.logAction("azile__", "cauta");
                Bundle args = new Bundle();
                // The text is passed as typed, with no trimming. A location never chosen is passed
                // as "".
                args.putString("arg.extra.azile.search_query", mFieldNumeCamin.getText().toString());
                args.putString("arg.extra.azile.location", mFieldLocatie.getText().toString());
                openFragment(new ListAzileFragment(), args);
                break;

            // MAP
            case R.id.btn_map_azile: {
                // getActivity is null when the fragment is not attached. The method then returns
                // before logging anything.
                if (getActivity() == null)
                    return;

                Analytics.logAction("azile__", "harta");
                Intent intent = new Intent(getActivity(),
                        MapAzileActivity.class);
                intent.putExtra("arg.extra.map.location", mFieldLocatie.getText().toString());
                startActivity(intent);
                // Must follow startActivity so the slide animation applies to this transition.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            
            // LOCATION SELECT
            case R.id.field_locatie:
                Analytics.logAction("azile__", "locatie_select");
                showLocationDialog();
                break;
        }
    }

    private void showLocationDialog() {
        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Declared final so the click listener can index the same array that the dialog shows.
        final String[] judete = getJudete();
        builder.setItems(judete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedJudetIndex = which;
                // Choosing the first entry clears the field instead of writing its name. For
                // example, which 3 writes judete[3], while which 0 writes "".
                mFieldLocatie.setText(which == 0 ? "" : judete[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies the names in list order, so a dialog index points to the same county in mJudete.
     */
    private String[] getJudete() {
        String[] judete = new String[mJudete.size()];
        for (int i = 0; i < mJudete.size(); i++) {
            judete[i] = mJudete.get(i).getNume();
        }

        return judete;
    }

}
