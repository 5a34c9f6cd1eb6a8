/*
 * Base for forum fragments that forwards toolbar, navigation, toast, loading and session calls to
 * the hosting ForumBaseActivity. The host is captured in onActivityCreated as a weak reference, so
 * a fragment does not keep a finished activity alive. Each forwarding method does nothing, or
 * returns an empty string, once that referent has been cleared.
 */
package ro.dortevex.romedic.forum.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class ForumBaseFragment extends Fragment {
    /**
     * Set only when the host is a ForumBaseActivity; the forwarding methods call get() on it
     * directly, so they must run after onActivityCreated in such a host.
     */
    public WeakReference<ForumBaseActivity> mActivityRef;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ForumBaseActivity) {
            mActivityRef = new WeakReference<>((ForumBaseActivity) getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the shared overlay on every pause so a fragment leaving mid-request does not leave
        // it showing over the next screen.
        if (mActivityRef != null) {
            hideLoadingWorker();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void updateToolbarTitle() {

    }

    public void setToolbarTitle(int title) {
        if (mActivityRef.get() != null) {
            mActivityRef.get().setToolbarTitle(title);
        }
    }

    public void setToolbarTitle(String title) {
        if (mActivityRef.get() != null) {
            mActivityRef.get().setToolbarTitle(title);
        }
    }

    public void openFragment (@NonNull Fragment fragment, @NonNull Bundle args) {
        if (mActivityRef.get() != null) {
            mActivityRef.get().openFragment(fragment, args);
        }
    }

    public void openFragment (@NonNull Fragment fragment) {
        // Supplies an empty bundle because the activity's openFragment requires non-null
        // arguments.
        openFragment(fragment, new Bundle());
    }

    public void showToastMessage(int resId) {
        if (mActivityRef.get() != null) {
            mActivityRef.get().showToastMessage(resId);
        }
    }

    public void showToastMessage(String msg) {
        if (mActivityRef.get() != null) {
            mActivityRef.get().showToastMessage(msg);
        }
    }

    public void showLoadingWorker() {
        if (mActivityRef.get() != null) {
            mActivityRef.get().showLoadingWorker(true);
        }
    }

    public void hideLoadingWorker() {
        if (mActivityRef.get() != null) {
            mActivityRef.get().showLoadingWorker(false);
        }
    }

    public String getUserId() {
        if (mActivityRef.get() != null) {
            return mActivityRef.get().getForumUserId();
        } else {
            // Returns "" when the activity is gone, distinct from the "0" and "-1" values the
            // activity can hold.
            return "";
        }
    }

    public String getUserToken() {
        if (mActivityRef.get() != null) {
            return mActivityRef.get().getUserToken();
        } else {
            return "";
        }
    }

    public void handleBackPress() {
        if (mActivityRef.get() != null) {
            mActivityRef.get().handleBackPress();
        }
    }

    public void handleLogout() {
        if (mActivityRef.get() != null) {
            mActivityRef.get().handleLogout();
        }
    }
}
