/*
 * Base class for content fragments that passes toolbar, progress and navigation requests to the
 * host activity, but only when that host is an IndexActivity. The host is looked up once in
 * onActivityCreated, so the helpers do nothing before that call. Subclasses that override it must
 * call super first, as ProduseSubCategorii does. It also offers a connection check that toggles an
 * error layout, plus two toast helpers that skip silently while the fragment is detached.
 */
package ro.dortevex.romedic.root;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.DataLoader;

public class BaseIndexFragment extends Fragment {

    private IndexActivity mActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Another host (SectiuniActivitate) leaves it null, so the helpers below do nothing there.
        mActivity = getActivity() instanceof IndexActivity ? (IndexActivity) getActivity() : null;
    }

    /**
     * Returns null before onActivityCreated has run, or when the host is a different activity.
     */
    public IndexActivity getBaseActivity() {
        return mActivity;
    }

    public void setToolbarTitle(String title) {
        if (mActivity != null)
            mActivity.setToolbarTitle(title);
    }

    public void showLoadingProgress() {
        if (mActivity != null) mActivity.handleLoadingProgress(true);
    }

    public void hideLoadingProgress() {
        if (mActivity != null) mActivity.handleLoadingProgress(false);
    }

    public void openFragment(BaseIndexFragment fragment, Bundle data) {
        if (mActivity != null) {
            mActivity.openContentFragment(fragment, data);
        } 
    }
    
    public void openFragment(BaseIndexFragment fragment) {
        if (mActivity != null) {
            mActivity.openContentFragment(fragment, new Bundle());
        } 
    }

    /**
     * When the fragment is detached, returns false without touching the layout. Otherwise, with no
     * connection it makes mErrorLayout visible and returns false; with a connection it sets the
     * layout to GONE and returns true.
     */
    public boolean isNetworkAvailable(LinearLayout mErrorLayout) {

        if (getActivity() == null)
            return false;
        else
            if (!DataLoader.isConnection(getActivity())) {
                mErrorLayout.setVisibility(View.VISIBLE);
                return false;
            } else {
                mErrorLayout.setVisibility(View.GONE);
                return true;
            }
    }

    public void showErrorMessage() {
        if (getActivity() != null)
            Toast.makeText(getActivity(), "A apărut o eroare. Vă rugăm încercați din nou!", Toast.LENGTH_LONG).show();
    }
    
    public void showNoConnectionMessage() {
        if (getActivity() != null)
            Toast.makeText(getActivity(), R.string.error_no_connection_message, Toast.LENGTH_LONG).show();
    }

}
