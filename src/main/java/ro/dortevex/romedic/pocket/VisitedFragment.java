/*
 * Lists recently visited articles from DBHandler's Vizitate table, newest first, and launches the
 * matching detail screen when one is tapped. The view, the database helper and a first cursor are
 * set up in onCreateView, and onStart reloads the list on every start, so rows added since the
 * last one show at the top. The click listener, onStart and onDestroyView all work on the same
 * cursor field. onStart swaps in a fresh cursor and closes the old one only after the list points
 * at the new adapter. Each row's sect decides which activity opens, with art_id as the key that
 * activity receives.
 */
package ro.dortevex.romedic.pocket;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anatomie.AnatomieContent;
import ro.dortevex.romedic.anunturi.ui.ContentAnunt;
import ro.dortevex.romedic.anunturi.ui.ContentJob;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.base.PageManager;
import ro.dortevex.romedic.boli.BoalaContent;
import ro.dortevex.romedic.ghid.SanatateContent;
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.proceduri.Prezentare;
import ro.dortevex.romedic.produse.DetaliiProdus;
import ro.dortevex.romedic.servicii.Minisite;
import ro.dortevex.romedic.simptome.SimptomeContent;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class VisitedFragment extends Fragment{
    private Context context;
    /**
     * Set in onCreateView and reused by onStart to reload the visited list.
     */
    DBHandler db;
    /**
     * The adapter and the click listener read from this cursor; it is replaced on every onStart
     * and closed in onDestroyView.
     */
    Cursor cursor;
    PocketAdapter mAdapter;
    ViewHolder holder;
    /**
     * Copied from PhoneInfo in onCreateView for the empty-state handler.
     */
    int screenSize;
    Unbinder unbinder;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    PhoneInfo info;
    /**
     * Kept final with literal initializers so they are compile-time constants, which the case
     * labels of the sect switch require.
     */
    public final String GHID = "Ghid";
    public final String BOLI = "BoliFragment";
    /**
     * The same letter (U+015E) as the news list and news pushes pass to StireContent, which
     * stores it as the sect.
     */
    public final String STIRI = "\u015etiri";
    public final String CABINETE = "Cabinete";
    public final String MEDICI = "Medici";
    public final String EVENIMENTE = "EvenimenteFragment";
    public final String PRODUSE = "Produse";
    public final String FIRME = "Firme";
    public final String PROCEDURI = "ProceduriFragment";
    public final String SIMPTOME = "Simptome";
    public final String ANATOMIE = "Anatomie";
    public final String ANUNT = "Anunt";
    public final String JOB = "Job";


    @Override
    public void onStart() {
        super.onStart();
        // The first onStart replaces and closes the cursor that onCreateView loaded.
        Cursor oldCursor = cursor;
        cursor = db.getFromVisited();
        if (cursor.getCount()==0) {
            // An empty history clears the list and its adapter before the not-found view is
            // handled.
            holder.mList.setAdapter(null);
            mAdapter = null;
            Utils.handleContentErrorAlt(mNotFound, screenSize);
        } else {
            mAdapter = new PocketAdapter(context, cursor, 0);
            holder.mList.setAdapter(mAdapter);
            // Hides the empty view, which an earlier empty start may have left visible.
            mNotFound.setVisibility(View.GONE);
        }
        // Closing after the adapter swap keeps the list from reading a closed cursor.
        if (oldCursor != null) oldCursor.close();
    }

    /**
     * Holds the list view, found with findViewById rather than bound by ButterKnife.
     */
    private static class ViewHolder{
        ListView mList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        info = PhoneInfo.getInstance();
        // onCreateView reads screenSize from this info, so onCreate has to run before it.
        info.context = context;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, final ViewGroup container,
                              Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_pocket_menu_down, container, false);
        // Binds mNotFound before the empty case below uses it.
        unbinder = ButterKnife.bind(this, rootView);
        holder=new ViewHolder();
        holder.mList = (ListView) rootView.findViewById(R.id.pocket_list);
        screenSize = info.screenSize;
        // DBHandler ignores the version argument 1 and always opens version 2.
        db = new DBHandler(context, null, null, 1);
        cursor = db.getFromVisited();
        if (cursor.getCount()==0){
            Utils.handleContentErrorAlt(mNotFound, screenSize);
        }else {
            mAdapter = new PocketAdapter(context, cursor, 0);
            holder.mList.setAdapter(mAdapter);
        }
        holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i of the cursor is list position i, newest visit first.
                cursor.moveToPosition(i);
                String artId = cursor.getString(cursor.getColumnIndexOrThrow("art_id"));
                String sect = cursor.getString(cursor.getColumnIndexOrThrow("sect"));
                int dieta = cursor.getInt(cursor.getColumnIndexOrThrow("dieta"));
                Intent intent;
                // A null sect would make this switch throw NullPointerException; unrecognized
                // sects reach default, which opens the entry as a Ghid article.
                switch (sect){
                    case MEDICI:
                        // A doctor entry goes to the shared content activity, with the page id and
                        // a bundle that carries art_id as the profile id.
                        intent = new Intent(context, ContentBaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("arg.id.profil.medic", artId);
                        intent.putExtra("arg.content.page.to.open", PageManager.PAGE_MEDIC_DETAILS_ID);
                        intent.putExtra("arg.content.page.to.open.args", bundle);
                        break;
                    case STIRI:
                        intent = new Intent(context, StireContent.class);
                        intent.putExtra("id_stire", artId);
                        intent.putExtra("numeSect", STIRI);
                        break;
                    case BOLI:
                        intent = new Intent(context, BoalaContent.class);
                        intent.putExtra("boala_id", artId);
                        intent.putExtra("numeSect", BOLI);
                        break;
                    case EVENIMENTE:
                        intent = new Intent(context, StireContent.class);
                        intent.putExtra("id_stire", artId);
                        intent.putExtra("numeSect", EVENIMENTE);
                        break;
                    case GHID:
                        intent = new Intent(context, SanatateContent.class);intent.putExtra("article_id", artId);
                        intent.putExtra("numeSect", GHID);
                        // The dieta extra is true only when the stored value is exactly 1.
                        if(dieta==1){
                            intent.putExtra("dieta", true);
                        }else intent.putExtra("dieta", false);
                        break;
                    case PROCEDURI:
                        intent = new Intent(context, Prezentare.class);
                        intent.putExtra("id", artId);
                        intent.putExtra("numeSect", PROCEDURI);
                        break;
                    case ANATOMIE:
                        intent = new Intent(context, AnatomieContent.class);
                        intent.putExtra("id", artId);
                        intent.putExtra("numeSect", ANATOMIE);
                        intent.putExtra("Sistem", "0");
                        break;
                    case SIMPTOME:
                        intent = new Intent(context, SimptomeContent.class);
                        intent.putExtra("id", artId);
                        intent.putExtra("numeCat", SIMPTOME);
                        break;
                    case ANUNT:
                        intent = new Intent(context, ContentAnunt.class);
                        intent.putExtra("artId", artId);
                        break;
                    case JOB:
                        intent = new Intent(context, ContentJob.class);
                        intent.putExtra("artId", artId);
                        break;
                    case CABINETE:
                        // Cabinete and Firme both reuse art_id as the url for Minisite.
                        intent = new Intent(context, Minisite.class);
                        intent.putExtra("url", artId);
                        intent.putExtra("numeCat", CABINETE);
                        break;
                    case FIRME:
                        intent = new Intent(context, Minisite.class);
                        intent.putExtra("url", artId);
                        intent.putExtra("numeCat", FIRME);
                        break;
                    case PRODUSE:
                        intent = new Intent(context, DetaliiProdus.class);
                        intent.putExtra("id", artId);
                        break;
                    default:
                        intent = new Intent(context, SanatateContent.class);
                        intent.putExtra("article_id", artId);
                        intent.putExtra("numeSect", GHID);
                        if(dieta==1){
                            intent.putExtra("dieta", true);
                        }else intent.putExtra("dieta", false);
                        break;
                }
                // Slide animation options; this bundle is distinct from the MEDICI case's bundle,
                // whose scope ends with the switch block.
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);
            }
        });
        // The helper can be closed here because each later DBHandler call, such as getFromVisited
        // in onStart, reopens the database itself.
        db.close();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mNotFound, and the cursor is then closed whether it came from
        // onCreateView or the latest onStart.
        unbinder.unbind();
        if (cursor != null) cursor.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns to PhoneInfo the context that onCreate assigned to it.
        info.release(context);
    }
}
