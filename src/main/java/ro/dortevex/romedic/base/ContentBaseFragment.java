/*
 * Base class for pages shown inside ContentBaseActivity; it forwards toolbar, loading, error-panel
 * and navigation requests to that host. The host reference is only filled in onActivityCreated,
 * and each forwarding method does nothing while it is still null.
 */
package ro.dortevex.romedic.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ContentBaseFragment extends Fragment {

    public ContentBaseActivity mBaseActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mBaseActivity = (ContentBaseActivity) getActivity();
    }

    public void showLoadingWorker() {
        if (mBaseActivity != null) {
            mBaseActivity.handleLoading(true);
        }
    }

    public void hideLoadingWorker() {
        if (mBaseActivity != null) {
            mBaseActivity.handleLoading(false);
        }
    }

    public void setToolbarTitle(String title) {
        if (mBaseActivity != null) {
            mBaseActivity.setToolbarTitle(title);
        }
    }

    public void setToolbarTitle(int resId) {
        if (mBaseActivity != null) {
            mBaseActivity.setToolbarTitle(getString(resId));
        }
    }

    /**
     * The host performs the transaction, so the new page joins the activity's back stack and is
     * popped by back like any other.
     */
    public void openFragment(ContentBaseFragment fragment, Bundle bundle) {
        if (mBaseActivity != null) {
            mBaseActivity.openFragment(fragment, bundle);
        }
    }

    public void openFragment(ContentBaseFragment fragment) {
        if (mBaseActivity != null) {
            // Passes a fresh empty Bundle so the pushed page always has non-null arguments.
            mBaseActivity.openFragment(fragment, new Bundle());
        }
    }

    public void showErrorLayout() {
        if (mBaseActivity != null) {
            mBaseActivity.handleErrorLayout(true);
        }
    }

    public void hideErrorLayout() {
        if (mBaseActivity != null) {
            mBaseActivity.handleErrorLayout(false);
        }
    }

    public void setErrorMessage(String message) {
        if (mBaseActivity != null) {
            mBaseActivity.setErrorText(message);
        }
    }
}
