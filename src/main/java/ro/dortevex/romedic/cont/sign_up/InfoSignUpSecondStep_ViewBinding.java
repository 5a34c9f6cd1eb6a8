/*
 * Wires the views of an InfoSignUpSecondStep screen into its fields and later releases them. The
 * constructors look up sixteen views by resource id under a root view and store each on the
 * target, so the target can use them once construction returns. unbind nulls the same fields and
 * detaches the binding; it may succeed only once.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class InfoSignUpSecondStep_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind runs; it is null afterwards, which is how a second unbind
   * is detected.
   */
  private InfoSignUpSecondStep target;

  @UiThread
  public InfoSignUpSecondStep_ViewBinding(InfoSignUpSecondStep target) {
    // Searches from the target's window decor view, so the layout must already be on the window or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSignUpSecondStep_ViewBinding(InfoSignUpSecondStep target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under the root or if the view is not of
    // the given class; the quoted text names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.pageDescription = Utils.findRequiredViewAsType(source, R.id.des_second_step, "field 'pageDescription'", TextView.class);
    target.fieldLocalitate = Utils.findRequiredViewAsType(source, R.id.localitate, "field 'fieldLocalitate'", EditText.class);
    target.fieldJudet = Utils.findRequiredViewAsType(source, R.id.judet, "field 'fieldJudet'", AutoCompleteTextView.class);
    target.errorLocation = Utils.findRequiredViewAsType(source, R.id.error_location, "field 'errorLocation'", TextView.class);
    target.extraLayoutCabinet = Utils.findRequiredViewAsType(source, R.id.extra_cabinet, "field 'extraLayoutCabinet'", LinearLayout.class);
    target.extraLayoutFirma = Utils.findRequiredViewAsType(source, R.id.extra_firma, "field 'extraLayoutFirma'", LinearLayout.class);
    target.fieldNumeCabinet = Utils.findRequiredViewAsType(source, R.id.den_cabinet, "field 'fieldNumeCabinet'", EditText.class);
    target.fieldAdresaCabinet = Utils.findRequiredViewAsType(source, R.id.adresa_cabinet, "field 'fieldAdresaCabinet'", EditText.class);
    target.fieldTelefonCabinet = Utils.findRequiredViewAsType(source, R.id.tel_cabinet, "field 'fieldTelefonCabinet'", EditText.class);
    target.fieldNumeFirma = Utils.findRequiredViewAsType(source, R.id.den_firma, "field 'fieldNumeFirma'", EditText.class);
    target.fieldAdresaFirma = Utils.findRequiredViewAsType(source, R.id.adresa_firma, "field 'fieldAdresaFirma'", EditText.class);
    target.fieldTelefonFirma = Utils.findRequiredViewAsType(source, R.id.tel_firma, "field 'fieldTelefonFirma'", EditText.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'signUpButton'", Button.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSignUpSecondStep target = this.target;
    // A second call fails here instead of silently acting on a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the target's references to the view tree; code that reads
    // these fields afterwards gets null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.pageDescription = null;
    target.fieldLocalitate = null;
    target.fieldJudet = null;
    target.errorLocation = null;
    target.extraLayoutCabinet = null;
    target.extraLayoutFirma = null;
    target.fieldNumeCabinet = null;
    target.fieldAdresaCabinet = null;
    target.fieldTelefonCabinet = null;
    target.fieldNumeFirma = null;
    target.fieldAdresaFirma = null;
    target.fieldTelefonFirma = null;
    target.signUpButton = null;
    target.mLoading = null;
  }
}
