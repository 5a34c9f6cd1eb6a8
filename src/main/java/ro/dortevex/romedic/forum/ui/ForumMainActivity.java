/*
 * Shows the forum as one of two views: a list of forum sections, or a messages area with four
 * bottom tabs that each host a MyMessagesFragment. onCreate reads the stored user id and token
 * from default SharedPreferences and re-sends the token when a user is logged in. It then picks
 * the view from the "f_notif" extra. The sections list comes from a POST whose JSON array fills
 * the parallel ids and titles lists behind SimpleAdapter. Every fragment switch first empties the
 * back stack, then commits the new fragment 300 ms later through a shared Handler. Back and up
 * either load home articles and hand them to IndexActivity (when the "notification" extra is set)
 * or return to LogInForumActivity, and search intents are passed on to TopicsActivity.
 */
package ro.dortevex.romedic.forum.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.login.LoginManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.adapters.SimpleAdapter;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.Utils;

/**
 * The FragmentManager and Handler fields start null, and each path that needs them creates them on
 * first use, so any of the click handlers may be the one that initialises them.
 */
public class ForumMainActivity extends AppCompatActivity {
    /**
     * Created only in the sections branch of onCreate; loadSections calls notifyDataSetChanged on
     * it, so loadSections must run after the adapter is assigned.
     */
    private RecyclerView.Adapter mAdapter;
    private Context context;

    ////////////////
    //FORUM
    public ArrayList<String> ids = new ArrayList<>();
    /**
     * ids and titles are parallel: index i of each comes from the same JSON entry. SimpleAdapter
     * gets these very list objects, so loadSections clears and refills them in place instead of
     * assigning new lists.
     */
    public ArrayList<String> titles = new ArrayList<>();

    // Array pentru home
    public ArrayList<String> artIds = new ArrayList<>();
    /**
     * The four art lists are filled in step by loadDataForHome, one element per article, and
     * passed to dispatch as extras for IndexActivity.
     */
    public ArrayList<String> artTitlu = new ArrayList<>();
    public ArrayList<String> artLink = new ArrayList<>();
    public ArrayList<String> artCat = new ArrayList<>();

    /**
     * Both values default to "0" when absent from SharedPreferences; "0" for the token is what the
     * startup log reports as no token.
     */
    private String mToken;
    private String userId;

    /**
     * Kept as a field because the logout dialog reads and rewrites fuid long after onCreate.
     */
    private SharedPreferences sharedPreferences;

    ////////////////
    //UI
    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.message_list)
    RecyclerView mList;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_received)
    Button mSectiuni;
    @BindView(R.id.tab_sent)
    Button mMesaje;
    @BindView(R.id.bottom_menu)
    LinearLayout mBottomAdmin;
    @BindView(R.id.tab_comentarii)
    LinearLayout mTabComentarii;
    @BindView(R.id.tab_subiecte)
    LinearLayout mTabSubiecte;
    @BindView(R.id.tab_mesaje)
    LinearLayout mTabMesaje;
    @BindView(R.id.tab_alerte)
    LinearLayout mTabAlerte;
    @BindView(R.id.underline_received)
    View underlineSectiuni;
    @BindView(R.id.underline_sent)
    View underlineMesaje;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.mesaje_content)
    FrameLayout fragmentTarget;


    /**
     * Width in pixels given to a tapped bottom tab. 100 is used only until onCreate recomputes it;
     * for example, a 1080 px wide screen gives (1080 - 6) / 4 = 268.
     */
    private int tabSize = 100;
    //////////
    //Logaut
    private AlertDialog logOutDialog;
    //Notification
    private boolean notification;
    /**
     * Set while a home request is pending, so repeated back presses don't queue more requests. It
     * is reset only on the no-connection error, since every other outcome finishes the activity.
     */
    private boolean homeLoading;
    /**
     * Read from the "f_notif" extra; when true, onCreate opens directly on the messages area at
     * page 2 instead of the sections list.
     */
    private boolean messageNotification;

    /**
     * Replaced by a new instance on every tab switch before the delayed transaction commits it.
     */
    private MyMessagesFragment tabbedFragment;
    /**
     * Created lazily; onResume checks the back stack only once some path has created it.
     */
    private FragmentManager fm;
    /**
     * Shared by all delayed fragment commits, so onDestroy can cancel whatever is still pending.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_main);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and stay null before this call.
        ButterKnife.bind(this);
        context = this;
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A fuid of "0" means the id was never stored, and "-1" is what logout writes.
        userId = sharedPreferences.getString("fuid","0");
        mToken = sharedPreferences.getString("token","0");

        // Only a boolean is logged, never the token text.
        Logger.d("Token present: %s", !mToken.equals("0"));

        // Decides where back and up lead: true loads home articles and opens IndexActivity, false
        // returns to LogInForumActivity.
        notification = getIntent().getBooleanExtra("notification",false);
        messageNotification = getIntent().getBooleanExtra("f_notif",false);

        // The "0" default and the "-1" written at logout skip the token upload.
        if(!userId.equals("0") && !userId.equals("-1")){
            updateToken(mToken,userId);
        }

        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        mList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        mList.setLayoutManager(llm);

        // Same layout switch as the Mesaje button, but opens page 2 with the Mesaje tab
        // highlighted, instead of page 0 with Subiecte.
        if(messageNotification){
            underlineSectiuni.setBackgroundColor(getResources().getColor(R.color.primary_50));
            underlineMesaje.setBackgroundColor(getResources().getColor(R.color.primary));
            mBottomAdmin.setVisibility(View.VISIBLE);
            fragmentTarget.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);

            //Creating instances
            if (fm==null){
                fm= getFragmentManager();
            }
            if(handler == null){
                handler = new Handler();
            }

            //Remove old Fragments
            fm.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Bundle bundle  = new Bundle();
            bundle.putInt("page", 2);

            mTabMesaje.setBackgroundColor(getResources().getColor(R.color.primary));

            tabbedFragment = new MyMessagesFragment();
            tabbedFragment.setArguments(bundle);

            // The add runs 300 ms later on the handler; onDestroy clears the handler queue, so a
            // pending add doesn't run after the activity is gone.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mToolbarTitle.setText("Mesaje");
                    FragmentTransaction fragmentTransaction= fm.beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            R.animator.fragment_slide_left_enter,
                            R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter,
                            R.animator.fragment_slide_right_exit);
                    fragmentTransaction.addToBackStack(null);
                    // Uses add on a back stack that was just emptied, whereas mTabsClickListener
                    // uses replace on the same container.
                    fragmentTransaction.add(R.id.mesaje_content,tabbedFragment).commit();

                }
            }, 300);

        }else{
            mToolbarTitle.setText("Forum");
            // The adapter holds the same ids and titles lists that loadSections clears and
            // refills.
            mAdapter = new SimpleAdapter(context, titles, ids);
            mList.setAdapter(mAdapter);
            mList.setVisibility(View.VISIBLE);
            mBottomAdmin.setVisibility(View.GONE);
            fragmentTarget.setVisibility(View.GONE);

            // Runs after the adapter is set, because its response handler notifies mAdapter.
            loadSections();

            underlineSectiuni.setBackgroundColor(getResources().getColor(R.color.primary));
            underlineMesaje.setBackgroundColor(getResources().getColor(R.color.primary_50));

            // Only switches visibility back to the list; the fragment and back stack stay as they
            // are, and pressing Mesaje again rebuilds them.
            mSectiuni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    underlineSectiuni.setBackgroundColor(getResources().getColor(R.color.primary));
                    underlineMesaje.setBackgroundColor(getResources().getColor(R.color.primary_50));
                    mBottomAdmin.setVisibility(View.GONE);
                    fragmentTarget.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    mToolbarTitle.setText("Forum");
                }
            });

            // Opens the messages area on page 0 (Subiecte), clearing any earlier fragments from
            // the back stack first.
            mMesaje.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    underlineSectiuni.setBackgroundColor(getResources().getColor(R.color.primary_50));
                    underlineMesaje.setBackgroundColor(getResources().getColor(R.color.primary));
                    mBottomAdmin.setVisibility(View.VISIBLE);
                    fragmentTarget.setVisibility(View.VISIBLE);
                    mList.setVisibility(View.GONE);

                    //Creating instances
                    if (fm==null){
                        fm= getFragmentManager();
                    }
                    if(handler == null){
                        handler = new Handler();
                    }

                    //Remove old Fragments
                    fm.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Bundle bundle  = new Bundle();
                    bundle.putInt("page", 0);

                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.primary));

                    tabbedFragment = new MyMessagesFragment();
                    tabbedFragment.setArguments(bundle);

                    // Drops any delayed add still pending, so quick repeated taps commit only the
                    // last fragment created.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mToolbarTitle.setText("Subiecte");
                            FragmentTransaction fragmentTransaction= fm.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
                                    R.animator.fragment_slide_left_exit,
                                    R.animator.fragment_slide_right_enter,
                                    R.animator.fragment_slide_right_exit);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.add(R.id.mesaje_content,tabbedFragment).commit();
                        }
                    }, 300);
                }
            });
        }

        // One quarter of the screen width less 6 px; the four tab listeners below apply it to the
        // tapped tab.
        tabSize = (Display.getScreenWidth(context) - 6) / 4;

        //Search query
        // Verify the action and get the query
        handleIntent(getIntent());



        // Each tab listener sets mIndex before delegating, since mTabsClickListener reads the page
        // and title from that field. For example, tapping Alerte sets 3, giving the title "Alerte"
        // and bundle page 3. The listener then sets the tapped tab's width to tabSize.
        mTabSubiecte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = 0;
                mTabsClickListener.onClick(v);
                v.getLayoutParams().width = tabSize;
            }
        });

        mTabComentarii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = 1;
                mTabsClickListener.onClick(v);
                v.getLayoutParams().width = tabSize;
            }
        });

        mTabMesaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = 2;
                mTabsClickListener.onClick(v);
                v.getLayoutParams().width = tabSize;
            }
        });

        mTabAlerte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = 3;
                mTabsClickListener.onClick(v);
                v.getLayoutParams().width = tabSize;
            }
        });
    }

    /**
     * The selected tab, 0 to 3, shared between the four tab listeners and mTabsClickListener; it
     * starts at 0.
     */
    int mIndex = 0;
    /**
     * Sets the title, clears the back stack, highlights only the selected tab, and builds a
     * fragment whose "page" argument equals mIndex. The fragment replaces the container content
     * after 300 ms.
     */
    private View.OnClickListener mTabsClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (mIndex) {
                case 0:
                    mToolbarTitle.setText("Subiecte");
                    break;
                case 1:
                    mToolbarTitle.setText("Comentarii");
                    break;
                case 2:
                    mToolbarTitle.setText("Mesaje");
                    break;
                case 3:
                    mToolbarTitle.setText("Alerte");
                    break;
                default:
                    mToolbarTitle.setText("Forum");
                    break;
            }

            if (fm==null){
                fm= getFragmentManager();
            }
            if(handler == null){
                handler = new Handler();
            }

            //Remove old Fragments
            fm.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Bundle bundle  = new Bundle();
            // The fragment reads this page number to decide which of the four sections it shows.
            bundle.putInt("page", mIndex);

            // Exactly one tab gets the primary colour and the other three get tab_no_focus; an
            // index outside 0 to 3 falls back to Subiecte.
            switch (mIndex) {
                case 0:
                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.primary));
                    mTabComentarii.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabMesaje.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabAlerte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    break;
                case 1:
                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabComentarii.setBackgroundColor(getResources().getColor(R.color.primary));
                    mTabMesaje.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabAlerte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    break;
                case 2:
                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabComentarii.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabMesaje.setBackgroundColor(getResources().getColor(R.color.primary));
                    mTabAlerte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    break;
                case 3:
                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabComentarii.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabMesaje.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabAlerte.setBackgroundColor(getResources().getColor(R.color.primary));
                    break;
                default:
                    mTabSubiecte.setBackgroundColor(getResources().getColor(R.color.primary));
                    mTabComentarii.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabMesaje.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    mTabAlerte.setBackgroundColor(getResources().getColor(R.color.tab_no_focus));
                    break;
            }

            tabbedFragment = new MyMessagesFragment();
            tabbedFragment.setArguments(bundle);

            // Unlike the Mesaje button, this path doesn't cancel earlier pending posts before
            // adding its own.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    FragmentTransaction fragmentTransaction= fm.beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            R.animator.fragment_slide_left_enter,
                            R.animator.fragment_slide_left_exit,
                            R.animator.fragment_slide_right_enter,
                            R.animator.fragment_slide_right_exit);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.mesaje_content,tabbedFragment).commit();

                }
            }, 300);
        }
    };

    /**
     * Shows the loader, empties both lists, and POSTs with no parameters. Each array element adds
     * its "id" and "nume" strings. Elements that fail to parse are skipped, and a body that isn't
     * a JSON array leaves the lists empty.
     */
    public void loadSections(){
        handleLoading(true);
        // Cleared before the request so that a reload doesn't append to entries from an earlier
        // load.
        ids.clear();
        titles.clear();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                "https://www.medsite.example/android/app/forum/forum.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.json(response);
                        try {
                            JSONArray obj = new JSONArray(response);

                            for(int i = 0; i < obj.length(); i++){
                                try {
                                    JSONObject currenEntry = obj.getJSONObject(i);
                                    ids.add(currenEntry.getString("id"));
                                    titles.add(currenEntry.getString("nume"));

                                } catch (JSONException e) {
                                    //Nothing
                                }
                            }
                        } catch (JSONException e) {
                         // Nothing
                        }
                        // Runs whether parsing succeeded or not, so the loader is hidden after
                        // every response.
                        mAdapter.notifyDataSetChanged();
                        handleLoading(false);
                    }
                }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // The cast holds because context is this activity. With no connection the
                // no-connection view is shown; otherwise a toast appears and the list stays as it
                // is.
                if(!DataLoader.isConnection((Activity) context)){
                    Utils.handleContentErrorAlt(mNoConnection,Display.getScreenWidth(context));

                }else{

                    Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
                }
                handleLoading(false);
            }
        }){
            // The request body carries no parameters.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Attaches the searchable configuration for this activity to the toolbar SearchView, so that a
     * submitted query comes back as an ACTION_SEARCH intent, handled by handleIntent.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // Retrieve the SearchView and plug it into SearchManager
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Acts only on ACTION_SEARCH. The query goes to TopicsActivity under "f_s_q" with "f_search"
     * set to true, and this activity stays open underneath.
     */
    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Intent intent1 = new Intent(context, TopicsActivity.class);
            intent1.putExtra("f_search",true);
            intent1.putExtra("f_s_q",query);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_back_out);
        }
    }

    /**
     * Fetches home articles and, if every entry parses, calls dispatch, which finishes this
     * activity. A parse failure or a server error also finishes it; only a lost connection keeps
     * it open.
     */
    public void loadDataForHome(){

        if(homeLoading){
            return;
        }
        homeLoading = true;
        handleLoading(true);
        //Creating a string request
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                "https://www.medsite.example/android/app/get_articole_home.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        boolean error = false;
                        try {
                            JSONArray obj = new JSONArray(response);

                            for(int i = 0; i < obj.length(); i++){
                                try {
                                    JSONObject currenEntry = obj.getJSONObject(i);
                                    artIds.add(currenEntry.getString("id"));
                                    artTitlu.add(currenEntry.getString("titlu"));
                                    // An empty link is replaced by a default logo image address,
                                    // so every article handed on has an image URL.
                                    if(currenEntry.getString("link") == null || currenEntry.getString("link").isEmpty()){
                                        artLink.add("https://www.medsite.example/uploadpoze/logo/default.gif");
                                    }else{
                                        artLink.add(currenEntry.getString("link"));
                                    }
                                    artCat.add(currenEntry.getString("titlu_sectiune"));

                                } catch (JSONException e) {
                                    // A malformed entry marks the whole load as failed: a toast is
                                    // shown, the activity finishes, and dispatch is skipped.
                                    error = true;
                                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            error = true;
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                            finish();
                        }

                        // Reached with error false only when the whole array parsed.
                        if(!error){
                            dispatch(artIds,artTitlu,artLink,artCat);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no connection, the activity stays open on the no-connection view and back
                // can load again; otherwise a toast is shown and the activity ends.
                if(!DataLoader.isConnection((Activity) context)){
                    homeLoading = false;
                    handleLoading(false);
                    Utils.handleContentErrorAlt(mNoConnection,Display.getScreenWidth(context));

                }else{
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Passes the four lists as string-list extras under artId, artTitle, artLink and numeCat.
     * finish is called first, so this activity doesn't stay under IndexActivity.
     */
    public void dispatch(ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> images, ArrayList<String> cats) {
        Intent nextScreen = new Intent(this, IndexActivity.class);
        nextScreen.putStringArrayListExtra("artId", ids);
        nextScreen.putStringArrayListExtra("artTitle", titles);
        nextScreen.putStringArrayListExtra("artLink", images);
        nextScreen.putStringArrayListExtra("numeCat", cats);
        finish();
        startActivity(nextScreen);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    // Updatez token-ul pentru notificarile din forum
    private void updateToken(final String token, final String id){

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                "https://www.medsite.example/android/app/forum/update_forum_token.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server reply is only logged; nothing depends on its content.
                        Log.d("Firebase Response", response);
                    }
                }, new Response.ErrorListener(){

            // Failures are ignored; the token is sent again only at the next onCreate with a
            // stored user id.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            // Sends the user id as u_id and the token as token; at logout, the token sent is the
            // literal "1".
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("u_id",id);
                params.put("token",token);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Restores the "Forum" title when no fragment is on the back stack, for example after
     * returning from another screen with the fragments popped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(fm != null){
            if(fm.getBackStackEntryCount() == 0){
                mToolbarTitle.setText("Forum");
            }
        }
    }

    /**
     * Clears the whole back stack rather than popping one entry, and never calls super. With
     * notification set it loads home articles; otherwise it opens LogInForumActivity with "back"
     * true and finishes.
     */
    @Override
    public void onBackPressed() {
        if (fm==null){
            fm= getFragmentManager();
        }

        fm.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if(notification){
            loadDataForHome();
        }else{
            Intent intent = new Intent(context,LogInForumActivity.class);
            intent.putExtra("back",true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button follows the same path as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            if (fm==null){
                fm= getFragmentManager();
            }
            fm.popBackStack(null,  FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if(notification){
                loadDataForHome();
            }else{
                Intent intent = new Intent(context,LogInForumActivity.class);
                intent.putExtra("back",true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                finish();
            }
        }

        // Asks for confirmation first; only the DA button changes stored state.
        if (item.getItemId() == R.id.action_logout) {
            // setup the alert builder
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sunte\u0163i sigur ca dori\u0163i s\u0103 v\u0103 deloga\u0163i?");
            builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Sends "1" as the token for this user, skipped when fuid was never stored.
                    if(!sharedPreferences.getString("fuid","0").equals("0")){
                        updateToken("1", sharedPreferences.getString("fuid","-1"));
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Resets the boolean stored under the key LogInForumActivity.
                    editor.putBoolean("LogInForumActivity", false);
                    // The value "-1" marks a logged out user, so the next onCreate skips updateToken.
                    editor.putString("fuid", "-1");
                    // apply writes to disk in the background, but reads from this
                    // SharedPreferences see the new values at once.
                    editor.apply();
                    // Log out from FB
                    LoginManager.getInstance().logOut();

                    // Returns to LogInForumActivity with "back" true and finishes, the same as
                    // back without a notification.
                    Intent intent = new Intent(context,LogInForumActivity.class);
                    intent.putExtra("back",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                    finish();
                }
            });
            builder.setNegativeButton("NU", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // create and show the alert dialog
            logOutDialog = builder.create();
            // Kept in a field so the dialog object outlives this method.
            logOutDialog.show();

        }

        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels any fragment commit still waiting on its 300 ms delay. handler is null when no
        // tab or messages view was ever opened.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Shows or hides the full-screen loading overlay. Every response path that keeps the activity
     * open passes false after an earlier true.
     */
    private void handleLoading(boolean isLoading){
        if(isLoading){
            mLoading.setVisibility(View.VISIBLE);
        }else{
            mLoading.setVisibility(View.GONE);
        }
    }
}
