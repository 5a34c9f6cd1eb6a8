/*
 * Base class for pages hosted by SimpleBaseActivity; it forwards toolbar, loading and navigation
 * requests to the host and exposes the registration email. Until onActivityCreated stores the
 * host, each method here does nothing or returns an empty string.
 */
package ro.dortevex.romedic.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SimpleBaseFragment extends Fragment {

    public SimpleBaseActivity mBaseActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException when attached to any other activity type.
        mBaseActivity = (SimpleBaseActivity) getActivity();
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

    public void openFragment(SimpleBaseFragment fragment, Bundle bundle) {
        if (mBaseActivity != null) {
            mBaseActivity.openFragment(fragment, bundle);
        }
    }

    public void openFragment(SimpleBaseFragment fragment) {
        if (mBaseActivity != null) {
            mBaseActivity.openFragment(fragment, new Bundle());
        }
    }

    /**
     * Returns "" while no host is stored, but null when the host has no email, so callers may see
     * either.
     */
    public String getRegisterEmail() {
        if (mBaseActivity != null) {
            return mBaseActivity.getmRegisterEmail();
        }
        return "";
    }
}
