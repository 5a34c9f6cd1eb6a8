/*
 * Connects the fifteen view fields of ForumMainActivity to the views of its layout and disconnects
 * them again. The constructor that takes only the activity searches from its window's decor view,
 * and the other searches any given root. unbind nulls every field and, because it first clears its
 * own reference, throws if it is called a second time.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumMainActivity_ViewBinding implements Unbinder {
  private ForumMainActivity target;

  /**
   * Requires the activity's content view to be set already, because the lookup starts at the decor
   * view.
   */
  public ForumMainActivity_ViewBinding(ForumMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumMainActivity_ViewBinding(ForumMainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Field names and ids differ here: mSectiuni is bound to tab_received and mMesaje to tab_sent,
    // with their underlines on underline_received and underline_sent. Renaming one of these layout
    // ids means changing the matching R.id reference here.
    target.mSectiuni = Utils.findRequiredViewAsType(source, R.id.tab_received, "field 'mSectiuni'", Button.class);
    target.mMesaje = Utils.findRequiredViewAsType(source, R.id.tab_sent, "field 'mMesaje'", Button.class);
    // The underline views are looked up without a type check, so any View in the layout fits these
    // fields.
    target.underlineSectiuni = Utils.findRequiredView(source, R.id.underline_received, "field 'underlineSectiuni'");
    target.underlineMesaje = Utils.findRequiredView(source, R.id.underline_sent, "field 'underlineMesaje'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mList'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mBottomAdmin = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'mBottomAdmin'", LinearLayout.class);
    // Each lookup fails with the quoted field name in its message when the id is absent from the
    // layout or holds a different view type.
    target.fragmentTarget = Utils.findRequiredViewAsType(source, R.id.mesaje_content, "field 'fragmentTarget'", FrameLayout.class);
    target.mTabSubiecte = Utils.findRequiredViewAsType(source, R.id.tab_subiecte, "field 'mTabSubiecte'", LinearLayout.class);
    target.mTabComentarii = Utils.findRequiredViewAsType(source, R.id.tab_comentarii, "field 'mTabComentarii'", LinearLayout.class);
    target.mTabMesaje = Utils.findRequiredViewAsType(source, R.id.tab_mesaje, "field 'mTabMesaje'", LinearLayout.class);
    target.mTabAlerte = Utils.findRequiredViewAsType(source, R.id.tab_alerte, "field 'mTabAlerte'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForumMainActivity target = this.target;
    // Double unbinding is blocked because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added to one list must
    // also be added to the other.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSectiuni = null;
    target.mMesaje = null;
    target.underlineSectiuni = null;
    target.underlineMesaje = null;
    target.mList = null;
    target.mNoConnection = null;
    target.mBottomAdmin = null;
    target.fragmentTarget = null;
    target.mTabSubiecte = null;
    target.mTabComentarii = null;
    target.mTabMesaje = null;
    target.mTabAlerte = null;
    target.mLoading = null;
  }
}
