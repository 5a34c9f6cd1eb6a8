/*
 * Shows the top-level categories fetched from a remote endpoint and lets the user open one or
 * start a text search. onCreateView binds the error panels, attaches an adapter over the element
 * list and starts loadCategorii. The Volley reply fills ids and element side by side, so row i
 * maps to ids.get(i). Tapping a row opens FirmeSubCat with that id as "idCat", while the search
 * icon and the keyboard send action open FragmentList with the query under "Cauta" and an empty
 * "idSubCat".
 */
package ro.dortevex.romedic.firme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import ro.dortevex.romedic.ghid.MyListAdapter;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class FirmeCatFragment extends BaseIndexFragment
{
    private EditText mSearchBox;

    private Context context;

    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    Unbinder unbinder;
    MyListAdapter mAdapter;
    /**
     * Category ids and names kept index-aligned: entry i of ids belongs to row i of element, the
     * list shown by the adapter.
     */
    List<String> ids =  new ArrayList<>();
    List<String> element =  new ArrayList<>();
    int screenSize;
    PhoneInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();

        info = PhoneInfo.getInstance();
        // The shared PhoneInfo instance receives this context before screenSize is read;
        // screenSize is passed to every error-panel call in this class.
        info.context=context;
        screenSize= info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_firme_cat, container, false);

        unbinder= ButterKnife.bind(this, v);
        ImageView searchImage = v.findViewById(R.id.search_img);
        ListView lista = v.findViewById(R.id.lista_categorii);
        mSearchBox = v.findViewById(R.id.search_query);

        //Create and set adapter, then load categories from a remote server
        ids.clear();
        // Both lists are emptied before loading, so a rebuilt view does not append a second copy
        // of the categories to those kept from an earlier load.
        element.clear();
        // element is given to the adapter empty and filled later in onResponse, which then calls
        // notifyDataSetChanged.
        mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, element);
        lista.setAdapter(mAdapter);
        loadCategorii();

        // onClick for list of categories
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
             {
                  Bundle bundle = new Bundle();
                  // Row position i indexes ids directly, which relies on ids and element keeping
                  // the same length and order.
                  bundle.putString("idCat", ids.get(i));
                  openFragment(new FirmeSubCat(), bundle);
             }
        });

        // Search button logic
        searchImage.setOnClickListener(new View.OnClickListener()
        {
             @Override
             public void onClick(View view)
             {
                  // Only a non-empty query opens the results; otherwise a toast is shown and
                  // nothing else happens.
                  if(!mSearchBox.getText().toString().isEmpty())
                  {
                       Utils.hideKeyboard(context,view);

                       // Open the results list for the search query
                       Bundle bundle = new Bundle();
                       bundle.putString("Cauta", mSearchBox.getText().toString());
                       // FragmentList always gets both keys from this screen: the query and an
                       // empty subcategory id.
                       bundle.putString("idSubCat","");
                       openFragment(new FragmentList(), bundle);
                  }
                  else
                  {
                       Toast.makeText(context, "Nu a\u0163i introdus niciun criteri de c\u0103utare",Toast.LENGTH_SHORT).show();
                  }
             }
        });

        // onClick for search on keyboard
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
             {
                  // Only the keyboard send action is handled, and unlike the search icon it does
                  // not check for an empty query; other actions return false so default handling
                  // runs.
                  if(actionId== EditorInfo.IME_ACTION_SEND)
                  {
                       Utils.hideKeyboard(context,v);

                       // Open the results list for the search query
                       Bundle bundle = new Bundle();
                       bundle.putString("Cauta", mSearchBox.getText().toString());
                       bundle.putString("idSubCat","");
                       openFragment(new FragmentList(), bundle);
                       return true;
                  }
                  return false;
             }
        });
        return v;
    }

    public void loadCategorii()
    {
        // The progress indicator is hidden again at the end of both the success and the error
        // listener.
        showLoadingProgress();

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.portal.example/android//app/produse/get_cat_prod.php",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // A reply that is not a JSON array goes straight to the not-found panel,
                        // and the empty-list check below shows that panel again since nothing was
                        // added.
                        try
                        {
                            //Convert response to a JSONArray
                            JSONArray jsonArray = new JSONArray(response);

                            //Go through the JSONArray elements and add them to the lists
                            for(int i=0; i<jsonArray.length(); i++)
                            {
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String id = jsonObject.getString("id");
                                    String nume = jsonObject.getString("nume");
                                    // Both getString calls run before either add, so an element
                                    // missing a key is left out of both lists and they stay
                                    // aligned.
                                    ids.add(id);
                                    element.add(nume);
                                }
                                catch (JSONException e)
                                {
                                    // A bad element shows the not-found panel, yet the loop goes
                                    // on; with three items where the second lacks "nume", items
                                    // one and three are still added.
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }


                        //Refresh adapter if list is not empty, show the error screen if it is
                        if (ids.isEmpty())
                        {
                            // An empty ids list, whether from an empty array or from parse errors,
                            // shows the not-found panel instead of refreshing the list.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        else
                        {
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoadingProgress();
                    }
                },
                new Response.ErrorListener()
                {
                     @Override
                     public void onErrorResponse(VolleyError volleyError)
                     {
                          //Analyse error to see if there is an internet connection or not

                          if (!DataLoader.isConnection(getActivity()) ){
                               // A failed request is sorted by current connectivity: no connection
                               // shows its own panel, otherwise the not-found panel is used.
                               Utils.handleContentErrorAlt(mNoConnection, screenSize);
                          }
                          else{
                               Utils.handleContentErrorAlt(mNotFound, screenSize);
                          }
                          hideLoadingProgress();
                     }
                });

        // Send it to the RomedicApplication request queue
        RomedicApplication.addToRequestQueue(request);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView so mNotFound and mNoConnection do not outlive
        // the view.
        unbinder.unbind();
    }
}
