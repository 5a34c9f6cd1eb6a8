/*
 * Drives the search screen for ads (type 1) and jobs (type 2): two tabs choose the type, dialogs
 * pick a location and a category, and the search button passes the choices to ListAnunturi in a
 * Bundle. Loads go through NetworkOperations, which answers through the Responses methods below;
 * these build the location and category dialogs or show an error view. The chosen type is also
 * written to the "State" preferences, and onResume reads it back to restore the tab. This relies
 * on onActivityCreated having set sp and mNetworkOp first.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.Responses;
import ro.dortevex.romedic.anunturi.controller.SendReceive;
import ro.dortevex.romedic.anunturi.model.NetworkOperations;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

/**
 * Fragmentul "Anunturi". Reuneste tab-ul Anunturi/Joburi (filtrare de baza).
 */

public class AnunturiFragment extends BaseIndexFragment implements Responses {

    /**
     * Used both as the preferences file name and as the key of the stored type.
     */
    private static final String STATE = "State";
    @BindView(R.id.tab_anunturi)
    Button tabAnunturi; // tab 1 (anunturi)
    @BindView(R.id.tab_joburi)
    Button tabJoburi; // tab 2 (joburi)
    @BindView(R.id.underline_anunturi)
    View underlineAnunturi; // linia sub tab 1
    @BindView(R.id.underline_joburi)
    View underlineJoburi; // linia sub tab 2
    @BindView(R.id.search_query)
    EditText searchField;
    @BindView(R.id.judet_tv)
    TextView fieldLocation; // location field
    @BindView(R.id.categorie_tv)
    TextView fieldCategory; // category field
    @BindView(R.id.filtreaza)
    Button btnSearch; // search button
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection; // no connection
    @BindView(R.id.not_found)
    LinearLayout mNotFound; // not found

    /**
     * These stay null until the matching load callback runs, so tapping the fields before then
     * does nothing.
     */
    AlertDialog mDialogLocation;
    AlertDialog mDialogCategories;

    int type = 1; // 1 anunturi 2 joburi
    int screenSize;
    /**
     * Sent as "id_judet": for ads it holds the location text shown, for jobs a county name or,
     * after the country list, a country id.
     */
    String locationId;
    /**
     * Sent as "idCat": empty after a tab click, null after onResume, until a category is picked.
     */
    String categoryId;

    SharedPreferences sp;

    Unbinder unbinder;

    SendReceive mNetworkOp; // pentru operatiuni networking
    PhoneInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment starts on the ads tab.
        type = 1;
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anunturi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //store current state
        sp = getActivity().getSharedPreferences(STATE, Context.MODE_PRIVATE);
        // Saving the type here lets onResume, which runs later, restore the same tab.
        sp.edit().putInt(STATE, type).apply();
        // The rebuilt view (also after Back) shows "Locatia", so no location is kept for the search.
        locationId = null;

        mNetworkOp = new NetworkOperations(getActivity(), getActivity(), this);

        //setup ui
        underlineAnunturi.setBackgroundColor(getResources().getColor(R.color.primary));
        underlineJoburi.setBackgroundColor(getResources().getColor(R.color.primary_50));
        // Their results arrive in onLocationLoaded and onAnunturiCategoriesLoaded, which build the
        // dialogs.
        mNetworkOp.onLoadLocations();
        mNetworkOp.onLoadAnunturiCategories();

        tabAnunturi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                underlineAnunturi.setBackgroundColor(getResources().getColor(R.color.primary));
                underlineJoburi.setBackgroundColor(getResources().getColor(R.color.primary_50));

                // Switching tab reloads the category list for that type and clears the chosen
                // category, so an id from the other type is not sent.
                mNetworkOp.onLoadAnunturiCategories();
                fieldCategory.setText("Categorie");
                categoryId = "";
                type = 1;
                // Stored so that onResume reopens this tab.
                sp.edit().putInt(STATE, type).apply();
            }
        });
        tabJoburi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                underlineAnunturi.setBackgroundColor(getResources().getColor(R.color.primary_50));
                underlineJoburi.setBackgroundColor(getResources().getColor(R.color.primary));

                mNetworkOp.onLoadJobCategories();
                fieldCategory.setText("Categorie");
                categoryId = "";
                type = 2;
                sp.edit().putInt(STATE, type).apply();
            }
        });

        //search button
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), v);
                //for ads type, use the selected location text
                if (type == 1)
                    locationId = fieldLocation.getText().toString();
                // reset location id if select wasn't changed
                if (locationId != null && locationId.equals("Locatia"))
                    locationId = "";

                //  pentru caz de search, pasam string din edit field ca un query la ListAnunturi
                Bundle bundle = new Bundle();
                bundle.putString("query", searchField.getText().toString());
                bundle.putInt("type", type);
                bundle.putString("id_judet", locationId);
                bundle.putString("idCat", categoryId);
                // openFragment, inherited from BaseIndexFragment, shows ListAnunturi with these
                // arguments.
                openFragment(new ListAnunturi(), bundle);
            }
        });

        //field location
        fieldLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogLocation != null) mDialogLocation.show();
            }
        });
        // field category
        fieldCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCategories != null) mDialogCategories.show();
            }
        });
    }
    @Override
    public void onError(String error) {
        // A callback can come back after the fragment has left its activity, and then there is
        // nowhere to show the result.
        if (getActivity() == null) return;
        // Without connectivity the no-connection view is shown; otherwise the not-found view is
        // shown along with the error text.
        if (!DataLoader.isConnection(getActivity())) {
            Utils.handleContentErrorAlt(mNoConnection, screenSize);
        } else {
            Utils.handleContentErrorAlt(mNotFound, screenSize);
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so the loading indicator does not stay visible after a failure.
        hideLoadingProgress();
    }

    @Override
    public void onLocationLoaded(final String[] judete, final String[] idJudete) {

        if (getActivity() == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setItems(judete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //for jobs, the first entry opens the country list
                if (which == 0 && type == 2) {
                    mNetworkOp.onLoadTari();
                    dialog.dismiss();
                } else {
                    fieldLocation.setText(judete[which]);
                    // The county name itself is stored, the same text the search button reads back
                    // for ads.
                    locationId = judete[which];
                }
            }
        });
        mDialogLocation = builder.create();
    }

    @Override
    public void onTariLoaded(final String[] tari, final String[] idTara) {

        if (getActivity() == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setItems(tari, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fieldLocation.setText(tari[which]);
                // The id at the same index is stored, so tari and idTara must be parallel arrays
                // of equal length.
                locationId = idTara[which];
            }
        });
        // This dialog is shown at once, since it is reached only from the jobs location choice.
        builder.create().show();
    }

    @Override
    public void onJobCategoriesLoaded(final String[] cat, final String[] idCat) {
        if (getActivity() == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setItems(cat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fieldCategory.setText(cat[which]);
                categoryId = idCat[which];
            }
        });
        // This replaces any dialog built for the other tab, so the category field opens the list
        // of whichever type loaded last.
        mDialogCategories = builder.create();
    }

    @Override
    public void onAnunturiCategoriesLoaded(final String[] cat, final String[] idCat) {
        if (getActivity() == null) return;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setItems(cat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fieldCategory.setText(cat[which]);
                categoryId = idCat[which];
            }
        });
        mDialogCategories = builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. They are bound again in onCreateView, and a second unbind
        // without a new bind throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the saved tab, defaulting to ads (1) if nothing was stored. Each resume reloads
        // that type's categories and clears the chosen category.
        if (sp.getInt(STATE, 1) == 1) {
            underlineAnunturi.setBackgroundColor(getResources().getColor(R.color.primary));
            underlineJoburi.setBackgroundColor(getResources().getColor(R.color.primary_50));
            mNetworkOp.onLoadAnunturiCategories();
            fieldCategory.setText("Categorie");
            categoryId = null;
            type = 1;
        } else {
            underlineAnunturi.setBackgroundColor(getResources().getColor(R.color.primary_50));
            underlineJoburi.setBackgroundColor(getResources().getColor(R.color.primary));
            mNetworkOp.onLoadJobCategories();
            fieldCategory.setText("Categorie");
            categoryId = null;
            type = 2;
        }
    }

}
