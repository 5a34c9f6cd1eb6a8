/*
 * Shows the subcategories of one category whose id arrives as "idCat" in the fragment arguments.
 * onCreateView reads that id and finds the list, then onActivityCreated shows progress and calls
 * onSelectCategory on a NetworkDataManager built with this fragment. The CategoriesResponse
 * callbacks either copy the returned Category objects into the parallel ids and element lists and
 * set a fresh adapter, or show a no-connection or not-found panel. Tapping row i opens
 * FragmentList with ids.get(i) as "idSubCat" and an empty "Cauta".
 */
package ro.dortevex.romedic.firme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class FirmeSubCat extends BaseIndexFragment implements CategoriesResponse
{
     /**
      * Category id from the arguments; it stays null when no arguments were set and is passed on
      * to onSelectCategory as it is.
      */
     String mId;
     private Context context;
     MyListAdapter mAdapter;
     /**
      * Subcategory ids and names kept index-aligned, so list row i maps to ids.get(i).
      */
     List<String> ids =  new ArrayList<>();
     List<String> element =  new ArrayList<>();

     @BindView(R.id.no_connection)
     LinearLayout mNoConnection;
     @BindView(R.id.not_found)
     LinearLayout mNotFound;

     SubCategNetwork mNetworkRequests;

     Unbinder unbinder;
     int screenSize;
     PhoneInfo info;
     ListView mList;

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);

          context = getActivity();
          info = PhoneInfo.getInstance();
          info.context=context;
          screenSize= info.screenSize;
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     {
          View v = inflater.inflate(R.layout.fragment_firme_sub_cat, container, false);
          unbinder= ButterKnife.bind(this, v);

          mList=v.findViewById(R.id.lista_categorii);

          // Arguments are read here, before onActivityCreated uses mId for the request.
          Bundle bundle = this.getArguments();
          if (bundle != null)
          {
               mId = bundle.getString("idCat");
          }
          return v;
     }

     @Override
     public void onDestroyView()
     {
          super.onDestroyView();
          // The null check and reset keep a repeated onDestroyView from calling unbind again,
          // which would throw.
          if (unbinder != null)
          {
               unbinder.unbind();
               unbinder = null;
          }
     }

     @Override
     public void onActivityCreated(Bundle savedState)
     {
          super.onActivityCreated(savedState);

          // hideLoadingProgress is called at the end of both onLoadedCategories and onError.
          showLoadingProgress();

          // The fragment itself is passed in; its onLoadedCategories and onError below fill the
          // list or show an error panel.
          mNetworkRequests= new NetworkDataManager(context, getActivity(), this);
          mNetworkRequests.onSelectCategory(mId,context);

          // The listener uses mList, which onCreateView has already found since it runs before
          // this method.
          mList.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
               @Override
               public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
               {
                    Bundle bundle = new Bundle();
                    bundle.putString("idSubCat", ids.get(i));
                    bundle.putString("Cauta", "");
                    openFragment(new FragmentList(), bundle);
               }
          });
     }

     /**
      * Posts id_cat to the subcategory endpoint with Volley, appends each valid id and name to the
      * lists, then refreshes mAdapter. Unlike onLoadedCategories it does not clear the lists
      * first, so items are added after any already there.
      */
     public void loadCategorii(final String mId)
     {
          showLoadingProgress();

          StringRequest request = new StringRequest(Request.Method.POST, "https://api.portal.example/android//app/produse/get_subcat_prod.php",
                  new Response.Listener<String>()
                  {
                       @Override
                       public void onResponse(String response)
                       {
                            try
                            {
                                 //Convert response to a JSONArray
                                 JSONArray jsonArray = new JSONArray(response);

                                 //Go through the JSONArray elements and add them to the lists
                                 for(int i=0; i<jsonArray.length(); i++)
                                 {
                                      try
                                      {
                                           // Both getString calls run before either add, so an
                                           // element missing a key is skipped without notice and
                                           // the lists stay aligned.
                                           JSONObject jsonObject = jsonArray.getJSONObject(i);
                                           String id = jsonObject.getString("id");
                                           String nume = jsonObject.getString("nume");
                                           ids.add(id);
                                           element.add(nume);
                                      }
                                      catch (JSONException ignored)
                                      {
                                      }
                                 }
                            }
                            catch (JSONException ignored)
                            {
                            }

                            //Refresh adapter
                            mAdapter.notifyDataSetChanged();
                            // Parse errors fall through to here, so progress is hidden whatever
                            // the reply held.
                            hideLoadingProgress();
                       }
                  },
                  new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError volleyError)
                       {
                            //Analyse error to see if there is an internet connection or not

                            if (!DataLoader.isConnection(getActivity())) {
                                 // Only a missing connection is reported; any other request error
                                 // just hides the progress.
                                 Toast.makeText(context, "Nu exist\u0103 conexiune la internet!", Toast.LENGTH_SHORT).show();
                            }
                            hideLoadingProgress();
                       }
                  })
          {
               @Override
               protected Map<String, String> getParams() throws AuthFailureError
               {
                    Map<String, String> params = new HashMap<>();

                    // mId is final so this override, which Volley calls when building the POST
                    // body, sends the id given to loadCategorii.
                    params.put("id_cat", mId);
                    return params;
               }
          };

          // Send it to the RomedicApplication request queue
          RomedicApplication.addToRequestQueue(request);
     }

     @Override
     public void onLoadedCategories(List<Category> categoriesList)
     {
          // An empty result shows the not-found panel and leaves the current lists and adapter as
          // they were.
          if(categoriesList.isEmpty())
          {
               Utils.handleContentErrorAlt(mNotFound, screenSize);
          }
          else
          {
               // Lists are cleared before refilling so a second result replaces the first instead
               // of appending to it.
               ids.clear();
               element.clear();
               for(Category cat: categoriesList)
               {
                    ids.add(cat.id);
                    element.add(cat.title);
               }
               // A new adapter is built on every non-empty result rather than reusing mAdapter.
               mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, element);
               mList.setAdapter(mAdapter);
          }
          hideLoadingProgress();
     }

     @Override
     public void onError(String error)
     {
          // The error text is not shown; current connectivity alone picks the no-connection or
          // not-found panel.
          if (!DataLoader.isConnection(getActivity()) )
          {
               Utils.handleContentErrorAlt(mNoConnection, screenSize);
          }
          else
          {
               Utils.handleContentErrorAlt(mNotFound,screenSize);
          }
          hideLoadingProgress();
     }
}
