/*
 * Binds the ten view fields of a HelpActivity to views found by id, and clears them again. Every
 * lookup is required and typed, so a layout that lacks an id or holds a different widget type
 * fails at bind time rather than later. unbind works once and throws IllegalStateException if
 * called again.
 */
package ro.dortevex.romedic.cont;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ro.dortevex.romedic.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Used when binding an activity: the window's decor view is the search root, so the lookups
   * cover the whole content tree, including the toolbar.
   */
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.support_picture, "field 'profilePicture'", CircleImageView.class);
    target.contactInfo = Utils.findRequiredViewAsType(source, R.id.contact_info, "field 'contactInfo'", TextView.class);
    target.messageField = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageField'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", Button.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.phoneButton, "field 'phoneButton'", Button.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'callButton'", ImageView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.intro_text, "field 'introText'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check and throws.
    this.target = null;

    // After this, any use of these fields throws NullPointerException, and the activity no longer
    // holds references to its views.
    target.toolbar = null;
    target.toolbarText = null;
    target.profilePicture = null;
    target.contactInfo = null;
    target.messageField = null;
    target.sendButton = null;
    target.phoneButton = null;
    target.callButton = null;
    target.introText = null;
    target.mLoading = null;
  }
}
