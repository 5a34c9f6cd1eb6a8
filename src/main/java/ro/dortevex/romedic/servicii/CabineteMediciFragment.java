/*
 * Shows a two-tab search screen and fetches each tab's filter lists with a Volley POST whose
 * response fills pick dialogs for mLocatie and mSpecialitate. The tab buttons set index, recolour
 * the underlines and reload that tab's lists. The cabinet tab keeps its lists in fields and
 * reinstalls the stored mLocatieListener and mSpecialitateListener. The doctor tab builds local
 * arrays and installs fresh listeners that capture them. The picked values live in
 * idJudetForSearch and idSpecialitateForSearch, which the filter button passes to
 * ListCabineteFragment with the query and index, and the map button passes to
 * HartaCabineteActivity.
 */
package ro.dortevex.romedic.servicii;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class CabineteMediciFragment extends BaseIndexFragment {

    /**
     * Tab positions; index holds one of them and logAction picks its analytics prefix by comparing
     * against INDEX_PAGE_CABINETE.
     */
    private static final int INDEX_PAGE_CABINETE = 0;
    private static final int INDEX_PAGE_MEDICI = 1;
    /**
     * Current tab, sent as the "index" argument when the filter button opens the list.
     */
    private int index = 0;

    private Context context;
    AlertDialog dialog;
    ViewHolder holder;
    /**
     * Filled by findViewById in onCreateView rather than by the binder, so unbind leaves it alone
     * and it keeps the old views until the next onCreateView replaces it.
     */
    private static class ViewHolder {
        Button mCabinete;
        Button mMedici;
        Button mFilter;
        TextView mLocatie;
        TextView mSpecialitate;
        EditText mSearchText;
        ImageView mSearchIcon;
        View uCabinete;
        View uMedici;
    }

    PhoneInfo info;
    /**
     * Copied once from the PhoneInfo singleton and passed to every Utils.handleContentErrorAlt
     * call.
     */
    int screenSize;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    /**
     * Items of the cabinet tab's dialogs; they stay null until the first cabinet response parses
     * at least one entry.
     */
    String[] mArrayJudete;
    String[] mArraySpecialitati;
    /**
     * "0" stands for no filter; the map button sends FILTER false only when both still hold "0".
     */
    private String idJudetForSearch = "0";
    private String idSpecialitateForSearch = "0";
    /**
     * Parallel lists: the id and the name at one position come from the same JSON entry, which
     * lets a dialog position select the matching id.
     */
    final List<String> mIdJudet = new ArrayList<>();
    final List<String> mJudete = new ArrayList<>();
    final List<String> mIdSpecialitati = new ArrayList<>();
    final List<String> mSpecialitati = new ArrayList<>();

    @BindView(R.id.showMap)
    Button showOnMap;
    /** The cabinet tab's dialog listeners, set again when the cabinet filter data arrives. */
    View.OnClickListener mLocatieListener, mSpecialitateListener;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is cached as context and also handed to the shared PhoneInfo, which
        // onDestroy releases with the same context.
        context = getActivity();
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servicii, container, false);

        // Fills the three @BindView fields; the returned Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, view);

        // The holder must exist before onActivityCreated, which sets all listeners on these views.
        holder = new ViewHolder();
        holder.mCabinete = view.findViewById(R.id.tab_cabinete);
        holder.mMedici = view.findViewById(R.id.tab_medici);
        holder.uCabinete = view.findViewById(R.id.underline_cabinete);
        holder.uMedici = view.findViewById(R.id.underline_medici);

        holder.mLocatie = view.findViewById(R.id.judet_tv);
        holder.mSpecialitate = view.findViewById(R.id.specialitate_tv);
        holder.mSearchText = view.findViewById(R.id.search_query);
        holder.mSearchIcon = view.findViewById(R.id.search_img);
        holder.mFilter = view.findViewById(R.id.filtreaza);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setup arguments ----------------------------------
        Bundle arguments = getArguments();
        // Without arguments the field keeps its default of 0.
        if (arguments != null) {
            index = arguments.getInt("index");
        }

        // Volley delivers the response on the main thread only after this method returns, so
        // mLocatieListener and mSpecialitateListener, assigned further down, are already set when
        // the response reinstalls them.
        loadDataCabinete();

        index = INDEX_PAGE_CABINETE;
        // The rebuilt view (also after Back) shows no filter, so none is kept for the search.
        idJudetForSearch = idSpecialitateForSearch = "0";

        // The cabinet underline gets the full primary colour and the doctor underline the faded
        // one, marking the cabinet tab as selected to match index.
        holder.uCabinete.setBackgroundColor(getResources().getColor(R.color.primary));
        holder.uMedici.setBackgroundColor(getResources().getColor(R.color.primary_50));

        // Switching back to cabinets shows the map button again and reloads the cabinet lists,
        // whose response puts the stored cabinet dialog listeners back in place.
        holder.mCabinete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logAction("cabinete__", "tab_select");

                index = INDEX_PAGE_CABINETE;

                holder.uCabinete.setBackgroundColor(getResources().getColor(R.color.primary));
                holder.uMedici.setBackgroundColor(getResources().getColor(R.color.primary_50));

                showOnMap.setVisibility(View.VISIBLE);

                holder.mSearchText.setHint("Caută cabinet după denumire");

                loadDataCabinete();

            }
        });
        // The map button is hidden here because it only serves the cabinet tab; the doctor lists
        // come from a different request.
        holder.mMedici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logAction("medici__", "tab_select");

                showOnMap.setVisibility(View.GONE);

                holder.mSearchText.setHint("Caută un medic");

                index = INDEX_PAGE_MEDICI;

                holder.uCabinete.setBackgroundColor(getResources().getColor(R.color.primary_50));
                holder.uMedici.setBackgroundColor(getResources().getColor(R.color.primary));

                loadDataMedici();

            }
        });

        // Sends both filter values ("0" when nothing was picked), the typed text and the tab index
        // to the list screen.
        holder.mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logAction("cauta");

                //close keyboard
                Utils.hideKeyboard(context, v);

                Bundle args = new Bundle();
                args.putString("id_judet", idJudetForSearch);
                args.putString("id_specializare", idSpecialitateForSearch);

                args.putString("query", holder.mSearchText.getText().toString());
                args.putInt("index", index);
                openFragment(new ListCabineteFragment(), args);
            }
        });

        // The assignment inside the call stores the listener, so a later cabinet response can
        // restore it after the doctor tab has replaced it.
        holder.mLocatie.setOnClickListener(mLocatieListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("locatie_select");


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(mArrayJudete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        holder.mLocatie.setText(mArrayJudete[which]);
                        // The picked name from mArrayJudete itself becomes the filter value that
                        // the search and the map receive.
                        idJudetForSearch = mArrayJudete[which];

                    }
                });
                // The dialog field keeps only the most recently shown picker.
                dialog = builder.create();
                dialog.show();

            }
        });

        holder.mSpecialitate.setOnClickListener(mSpecialitateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("specilitate_select");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(mArraySpecialitati, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        holder.mSpecialitate.setText(mArraySpecialitati[which]);
                        // The position works for both arrays because mArraySpecialitati and
                        // mIdSpecialitati come from one pass in the same order; picking which = 2
                        // shows the third name and stores the third id.
                        idSpecialitateForSearch = mIdSpecialitati.get(which);

                    }
                });
                dialog = builder.create();
                dialog.show();

            }
        });

        showOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logAction("cabinete__", "harta");
                Log.d("Filter", idJudetForSearch);
                Intent showMap = new Intent(context, HartaCabineteActivity.class);
                // FILTER is true if either value was picked; for example, county "0" with
                // speciality "7" gives true.
                if (idJudetForSearch.equals("0") && idSpecialitateForSearch.equals("0"))
                {
                    showMap.putExtra(String.valueOf(Keys.FILTER), false);
                }
                else
                    showMap.putExtra(String.valueOf(Keys.FILTER), true);
                // Both values are sent even when they are "0", together with the FILTER flag.
                showMap.putExtra(String.valueOf(Keys.LOCALITATE), idJudetForSearch);
                showMap.putExtra(String.valueOf(Keys.SPECIALIZARE), idSpecialitateForSearch);
                startActivity(showMap);
                // The transition is only overridden while the fragment is still attached to an
                // activity.
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }


    // get data for the search filters from server
    public void loadDataCabinete() {

        // Both callbacks below hide this progress again.
        showLoadingProgress();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medical-portal.example/android/app/get_servicii_filter_data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // Each tab change loads the lists again, and the doctors tab replaced the listeners.
                mIdJudet.clear();
                mJudete.clear();
                mIdSpecialitati.clear();
                mSpecialitati.clear();
                holder.mLocatie.setOnClickListener(mLocatieListener);
                holder.mSpecialitate.setOnClickListener(mSpecialitateListener);
                try {
                    JSONArray jData = new JSONArray(data);

                    for (int i = 0; i < jData.length(); i++) {
                        try {
                            JSONObject jsonObject = jData.getJSONObject(i);

                            // Entries whose "index" equals "1" go to the county lists and all
                            // others to the speciality lists; a bad entry shows the not-found view
                            // but the loop continues with the next one.
                            if (jsonObject.getString("index").equals("1")) {           // index used for tab judete

                                mIdJudet.add(jsonObject.getString("id"));
                                mJudete.add(jsonObject.getString("nume"));            // nume (denumire)
                            } else {
                                mIdSpecialitati.add(jsonObject.getString("id"));
                                mSpecialitati.add(jsonObject.getString("nume"));
                            }
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }

                        // The arrays are rebuilt after every entry, so after the loop they hold
                        // all parsed names; an empty JSON array leaves them with the previous
                        // response's values, or null.
                        mArrayJudete = mJudete.toArray(new String[mJudete.size()]);
                        mArraySpecialitati = mSpecialitati.toArray(new String[mSpecialitati.size()]);

                    }

                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                // A response without any county entries counts as not found, even when
                // specialities parsed.
                if (mArrayJudete == null || mArrayJudete.length == 0)
                    Utils.handleContentErrorAlt(mNotFound, screenSize);

                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure shows the no-connection view; any other failure shows the
                // not-found view and a short toast.
                hideLoadingProgress();

                if (!DataLoader.isConnection(getActivity())) {
                    //no connection
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The request runs asynchronously on the application's shared queue; the fragment's fields
        // are only touched inside the callbacks.
        RomedicApplication.addToRequestQueue(request);

    }

    // get data for the medici filters from server
    public void loadDataMedici() {

        showLoadingProgress();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medical-portal.example/android/app/get_servicii_medici_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        // Local lists keep the doctor data apart from the cabinet fields, which
                        // are left untouched by this response.
                        List<String> idJudete = new ArrayList<>();
                        List<String> nJudete = new ArrayList<>();

                        // Final so the speciality dialog listener below can capture it and map a
                        // picked position to its id.
                        final List<String> idSpecialitati = new ArrayList<>();
                        List<String> nSpecialitati = new ArrayList<>();

                        try {
                            JSONArray jData = new JSONArray(data);

                            for (int i = 0; i < jData.length(); i++) {
                                try {
                                    JSONObject jsonObject = jData.getJSONObject(i);

                                    if (jsonObject.getString("index").equals("1")) {           // index used for tab judete

                                        idJudete.add(jsonObject.getString("id"));
                                        nJudete.add(jsonObject.getString("nume"));            // nume (denumire)
                                    } else {
                                        idSpecialitati.add(jsonObject.getString("id"));
                                        nSpecialitati.add(jsonObject.getString("nume"));
                                    }
                                } catch (JSONException e) {
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }

                            }


                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }

                        // These locals shadow the fields of the same names and are the arrays the
                        // new listeners capture.
                        final String[] mArrayJudete = nJudete.toArray(new String[nJudete.size()]);
                        final String[] mArraySpecialitati = nSpecialitati.toArray(new String[nSpecialitati.size()]);

                        // With no counties the listeners are not replaced, so the views keep
                        // whichever listeners were set before.
                        if (mArrayJudete.length == 0)
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        else {


                            // This listener and the next stay in place until a cabinet response
                            // reinstalls the stored cabinet ones.
                            holder.mLocatie.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logAction("locatie_select");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setItems(mArrayJudete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            holder.mLocatie.setText(mArrayJudete[which]);
                                            idJudetForSearch = mArrayJudete[which];

                                        }
                                    });
                                    dialog = builder.create();
                                    dialog.show();

                                }
                            });
                            holder.mSpecialitate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    logAction("specilitate_select");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setItems(mArraySpecialitati, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            holder.mSpecialitate.setText(mArraySpecialitati[which]);
                                            // The position maps into idSpecialitati because it was
                                            // filled in step with nSpecialitati.
                                            idSpecialitateForSearch = idSpecialitati.get(which);

                                        }
                                    });
                                    dialog = builder.create();
                                    dialog.show();

                                }
                            });

                        }

                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideLoadingProgress();

                if (!DataLoader.isConnection(getActivity())) {
                    //no connection
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RomedicApplication.addToRequestQueue(request);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the three bound fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hands the same context given to PhoneInfo in onCreate back to the singleton.
        info.release(context);
    }

    /**
     * Prefixes the action with "cabinete__" or "medici__", chosen by the current tab index.
     */
    private void logAction(String action) {
        String ctx;
        if (index == INDEX_PAGE_CABINETE) {
            ctx = "cabinete__";
        } else {
            ctx = "medici__";
        }

        Analytics.logAction(ctx, action);
    }
}
