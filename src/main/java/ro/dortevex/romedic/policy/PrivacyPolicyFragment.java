/*
 * Fetches the privacy policy HTML with a Volley POST once the activity exists, and shows it in a
 * WebView. The BaseIndexFragment loading indicator is shown before the request and hidden on
 * either outcome. The WebView field is the state shared with the response callback: it is set in
 * onCreateView and cleared in onDestroyView.
 */
package ro.dortevex.romedic.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;

/**
 * Shows the privacy policy, fetched as HTML from the same page as the sign-up privacy dialog
 * (TermsAndConditions).
 */
public class PrivacyPolicyFragment extends BaseIndexFragment {

    WebView mWebContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        mWebContent = (WebView) view.findViewById(R.id.web_content);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation, so a recreated fragment requests the page again.
        loadData();
    }

    private void loadData() {
        showLoadingProgress();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.medportal.example/android/app/cont/confidentialitate.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideLoadingProgress();
                // The view is gone if the page was left before the answer came.
                if (mWebContent == null) return;
                // The stylesheet link is prepended to the server's HTML; its relative href
                // resolves against the asset base URL below, so style.css comes from the app's
                // assets folder.
                String result = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + response;
                mWebContent.loadDataWithBaseURL("file:///android_asset/.", result, "text/html", "UTF-8", null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingProgress();
                // No network gives the no-connection message; any other failure, such as a server
                // error or timeout, gives the general error.
                if (!DataLoader.isConnection(getActivity())) {
                    showNoConnectionMessage();
                } else {
                    showErrorMessage();
                }
            }
        });

        RomedicApplication.addToRequestQueue(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the view and also tells a response still in flight to
        // skip loading.
        mWebContent = null;
    }
}
