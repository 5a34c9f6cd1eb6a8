/*
 * Binds InfoSignUpFirstStep's toolbar, title, header image, four input fields, county error label,
 * next button and loading overlay by resource id, and sets the same ten fields back to null on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one accepts any root view. Each lookup throws if its view is absent or has a different type.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class InfoSignUpFirstStep_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards.
   */
  private InfoSignUpFirstStep target;

  public InfoSignUpFirstStep_ViewBinding(InfoSignUpFirstStep target) {
    // The content view must already be set, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfoSignUpFirstStep_ViewBinding(InfoSignUpFirstStep target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fieldContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'fieldContactName'", EditText.class);
    target.fieldContactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'fieldContactPhone'", EditText.class);
    target.fieldLocalitate = Utils.findRequiredViewAsType(source, R.id.localitate, "field 'fieldLocalitate'", EditText.class);
    target.fieldJudet = Utils.findRequiredViewAsType(source, R.id.judet, "field 'fieldJudet'", AutoCompleteTextView.class);
    target.errorLocation = Utils.findRequiredViewAsType(source, R.id.error_location, "field 'errorLocation'", TextView.class);
    target.buttonNextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'buttonNextStep'", Button.class);
    target.headerPicture = Utils.findRequiredViewAsType(source, R.id.header_picture, "field 'headerPicture'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InfoSignUpFirstStep target = this.target;
    // Unbinding twice throws here instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the activity even though its fields are
    // nulled next.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.fieldContactName = null;
    target.fieldContactPhone = null;
    target.fieldLocalitate = null;
    target.fieldJudet = null;
    target.errorLocation = null;
    target.buttonNextStep = null;
    target.headerPicture = null;
    target.mLoading = null;
  }
}
