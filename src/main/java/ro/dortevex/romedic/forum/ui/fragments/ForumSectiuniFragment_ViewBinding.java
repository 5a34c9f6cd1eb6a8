/*
 * Connects the four view fields of ForumSectiuniFragment to views in an inflated layout, and
 * clears them again on unbind. Each lookup is required, so a layout that lacks one of these ids,
 * or holds a view of another type there, fails at bind time with the quoted field name in the
 * message. unbind nulls target first, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumSectiuniFragment_ViewBinding implements Unbinder {
  private ForumSectiuniFragment target;

  @UiThread
  public ForumSectiuniFragment_ViewBinding(ForumSectiuniFragment target, View source) {
    this.target = target;

    target.mListaSectiuni = Utils.findRequiredViewAsType(source, R.id.forum_lista_sectiuni, "field 'mListaSectiuni'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumSectiuniFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListaSectiuni = null;
    target.mErrorNoConnection = null;
    target.mSwipeContainer = null;
    target.mErrorGeneric = null;
  }
}
