/*
 * Shows one doctor's profile. onActivityCreated reads the id argument and sends a
 * "req_detalii_medic" request through NetworkRequest. The listener parses the reply into a
 * ProfilMedic held in mMedic, and fillData writes it into the bound views. fillData also uses
 * DBHandler to record the visit and to read whether the profile is in the pocket, which sets
 * mIsAddedToPocket and the toolbar icon. The call, share and pocket menu items act only once
 * mMedic is set. A missing argument bundle or a reply without a name shows the error layout and
 * removes the menu.
 */
package ro.dortevex.romedic.servicii;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.base.ContentBaseFragment;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.ImageUtils;

public class ProfilMedicFragment extends ContentBaseFragment {

    /**
     * Argument key for the profile id. onActivityCreated reads it as a string and sends it as the
     * request's "id" field.
     */
    public static final String ARG_ID_PROFIL_MEDIC = "arg.id.profil.medic";

    @BindView(R.id.profil_medic_pic) ImageView mProfilMedicPic;
    @BindView(R.id.profil_medic_specializare) TextView mProfilMedicSpecializare;
    @BindView(R.id.profil_medic_cabinet) TextView mProfilMedicCabinet;
    @BindView(R.id.profil_medic_locatie) TextView mProfilMedicLocatie;
    @BindView(R.id.profil_medic_des) TextView mProfilMedicDes;
    @BindView(R.id.profil_medic_nume) TextView mMedicNume;

    /**
     * Tracks whether the profile is stored in the pocket. fillData reads it from the database, and
     * each pocket tap flips it after adding or deleting, so the next tap does the opposite action.
     */
    private boolean mIsAddedToPocket;
    /**
     * Null until a string reply is parsed. Every menu action checks it, so taps before the data
     * arrives do nothing.
     */
    private ProfilMedicFragment.ProfilMedic mMedic;
    private String mId;
    /**
     * Set in onCreateOptionsMenu. fillData reads the pocket state and sets this item's icon only
     * when it is already non-null.
     */
    private MenuItem mItemPocket;
    private DBHandler mDbHandler;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profil_medic, container, false);
        // Fills the @BindView fields from the inflated layout and keeps the Unbinder so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A reply that arrives later is dropped by the listener's
        // getView() check instead of reaching these nulls.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables the toolbar menu. setError turns it off again.
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        Analytics.logPage("medici__", "detaliu");
        if (bundle != null) {
            mId = bundle.getString(ARG_ID_PROFIL_MEDIC);
            loadData();
            // Created only when arguments exist. fillData and the pocket action both check it for
            // null before using it.
            mDbHandler = new DBHandler(getActivity(), null, null, 1);
        } else {
            setError();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_toolbar_medic, menu);
        mItemPocket = menu.findItem(R.id.item_medic_pocket);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The call, share and toast helpers all need an activity.
        if (getActivity() == null) return false;
        switch (item.getItemId()) {
            case R.id.item_medic_phone:
                if (mMedic != null) {
                    Analytics.logAction("medici__", "detaliu_apel");
                    Utils.tryMakePhoneCall(getActivity(), mMedic.getTelefon());
                }
                break;
            case R.id.item_medic_pocket:
                Analytics.logAction("medici__", "detaliu_pocket");
                if (mMedic != null && mDbHandler != null) {
                    if (!mIsAddedToPocket) {
                        // Stores the id and name under the "Medici" category. The icon and toast
                        // then reflect the new state.
                        mDbHandler.addToPocket(mMedic.getId(), mMedic.getName(), "Medici", false);
                        mItemPocket.setIcon(R.drawable.ic_turned_in_white_24dp);
                        Toast.makeText(getActivity(), "Adăugat în pocket", Toast.LENGTH_SHORT).show();
                    } else {
                        mDbHandler.deleteFromPocket(mMedic.getId());
                        mItemPocket.setIcon(R.drawable.ic_turned_in_not_white_24dp);
                        Toast.makeText(getActivity(), "Șters din pocket", Toast.LENGTH_SHORT).show();
                    }
                    // Flipped only inside the null checks, so a tap that did nothing leaves the
                    // state unchanged.
                    mIsAddedToPocket = !mIsAddedToPocket;
                }
                break;
            case R.id.item_medic_share:
                if (mMedic != null) {
                    Analytics.logAction("medici__", "detaliu_share");
                    Utils.tryMakeShare(getActivity(), mMedic.getLink());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        showLoadingWorker();
        hideErrorLayout();

        // The request type string is also what the listener matches on, so both must stay equal.
        // If adding the id throws, no request is sent.
        final JSONObject req = JsonObjectHelper.getBaseRequestJsonObject("req_detalii_medic");
        try {
            req.put("id", mId);
            NetworkRequest.makeNetworkRequest("req_detalii_medic", req, mNetworkResponseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillData() {
        // A null profile or an empty name counts as a failed load. For example, a reply without
        // "nume" gives an empty name through optString and ends here.
        if (mMedic == null || TextUtils.isEmpty(mMedic.getName())) {
            setError();
            hideLoadingWorker();
            return;
        }
        ImageUtils.loadCircularImage(getActivity(), mProfilMedicPic, mMedic.getLinkProfilePicture(), R.drawable.medic);
        mMedicNume.setText(mMedic.getName());
        mProfilMedicCabinet.setText(mMedic.getCabinet());
        mProfilMedicLocatie.setText(mMedic.getLocation());
        mProfilMedicSpecializare.setText(mMedic.getSpec());
        // The description is treated as HTML, so its markup is shown as styled text.
        mProfilMedicDes.setText(Html.fromHtml(mMedic.getDescription()));
        setToolbarTitle(getString(R.string.profil_medic_details_toolbar_title));

        if (mDbHandler != null) {
            // Each successful display records the profile as visited before the pocket state is
            // read by id.
            mDbHandler.addToVisited(mMedic.getId(), mMedic.getName(), "Medici", false);
            if (mItemPocket != null) {
                mIsAddedToPocket = mDbHandler.checkArticle(mMedic.getId());
                mItemPocket.setIcon(mIsAddedToPocket ? R.drawable.ic_turned_in_white_24dp : R.drawable.ic_turned_in_not_white_24dp);
            }
        }
        hideLoadingWorker();
    }

    private void setError() {
        setErrorMessage(getString(R.string.profil_medic_error_message));
        showErrorLayout();
        // Removes the menu so the call, share and pocket actions are not offered on the error
        // screen.
        setHasOptionsMenu(false);
    }

    /**
     * NetworkRequest callback to handle server responses
     */
    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            // Responses that arrive after the fragment is detached or its view is destroyed are
            // dropped, because the toast and the views need an activity and a live view.
            if (getActivity() == null || getView() == null) return;

            // On a network error only the loader is hidden and a toast is shown; the error layout
            // is not displayed.
            if (response instanceof NetworkRequest.ErrorResponse) {
                hideLoadingWorker();
                Toast.makeText(getActivity(), R.string.error_general, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only string replies for the profile request are parsed. Each one replaces mMedic and
            // redraws the views.
            if (response instanceof String && reqType.equals("req_detalii_medic")) {
                JSONObject parsedObj = JsonObjectHelper.getSimpleJSONObjectFromRequest(response.toString());
                mMedic = new ProfilMedic(parsedObj);
                fillData();
            }

        }
    };

    /**
     * Holds the profile values read from one JSON reply and exposes them through getters.
     */
    static class ProfilMedic {

        private static final String JKEY_NAME = "nume";
        private static final String JKEY_PROFILE_PIC = "picUrl";
        private static final String JKEY_SPEC = "specs";
        private static final String JKEY_CABINET = "lucreaza";
        private static final String JKEY_LOCALITATE = "localitate";
        private static final String JKEY_LINK = "link";
        private static final String JKEY_DES = "des";
        private static final String JKEY_ID = "id";
        private static final String JKEY_TEL = "tel";


        private String name;
        private String linkProfilePicture;
        private String spec;
        private String cabinet;
        private String location;
        private String description;
        private String id;
        private String link;
        private String telefon;

        /**
         * Every field uses optString, so a key absent from the reply gives an empty string instead
         * of throwing.
         */
        ProfilMedic(JSONObject response) {
            linkProfilePicture = response.optString(JKEY_PROFILE_PIC);
            name = response.optString(JKEY_NAME);
            spec = response.optString(JKEY_SPEC);
            cabinet = response.optString(JKEY_CABINET);
            location = response.optString(JKEY_LOCALITATE);
            description = response.optString(JKEY_DES);
            id = response.optString(JKEY_ID);
            link = response.optString(JKEY_LINK);
             telefon = response.optString(JKEY_TEL);

        }

        String getLinkProfilePicture() {
            return linkProfilePicture;
        }

        public String getName() {
            return name;
        }

        String getSpec() {
            return spec;
        }

        public String getCabinet() {
            return cabinet;
        }

        public String getLocation() {
            return location;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getTelefon() {
            return telefon;
        }
    }
}
