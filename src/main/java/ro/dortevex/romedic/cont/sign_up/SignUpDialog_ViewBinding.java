/*
 * Binds the fifteen views of a SignUpDialog layout to the dialog's annotated fields and releases
 * them again. ButterKnife.bind(this) in the dialog's onCreate creates this binding. The
 * one-argument constructor searches the dialog window's decor view, and each view found is checked
 * against its class and stored on the target. unbind reverses this exactly once by nulling the
 * same fields.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SignUpDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared by unbind so that a repeated call can be detected.
   */
  private SignUpDialog target;

  @UiThread
  public SignUpDialog_ViewBinding(SignUpDialog target) {
    // A dialog's content sits under its window's decor view, so setContentView must have run
    // before this or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpDialog_ViewBinding(SignUpDialog target, View source) {
    this.target = target;

    // Throws, naming the quoted field in the message, when the id is absent under the root or the
    // view has a different class.
    target.fieldContactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'fieldContactName'", EditText.class);
    target.fieldContactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'fieldContactPhone'", EditText.class);
    target.fieldLocalitate = Utils.findRequiredViewAsType(source, R.id.localitate, "field 'fieldLocalitate'", EditText.class);
    target.fieldJudet = Utils.findRequiredViewAsType(source, R.id.judet, "field 'fieldJudet'", AutoCompleteTextView.class);
    target.errorLocation = Utils.findRequiredViewAsType(source, R.id.error_location, "field 'errorLocation'", TextView.class);
    target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'buttonSignUp'", Button.class);
    target.extraLayoutCabinet = Utils.findRequiredViewAsType(source, R.id.extra_cabinet, "field 'extraLayoutCabinet'", LinearLayout.class);
    target.extraLayoutFirma = Utils.findRequiredViewAsType(source, R.id.extra_firma, "field 'extraLayoutFirma'", LinearLayout.class);
    target.fieldNumeCabinet = Utils.findRequiredViewAsType(source, R.id.den_cabinet, "field 'fieldNumeCabinet'", EditText.class);
    target.fieldAdresaCabinet = Utils.findRequiredViewAsType(source, R.id.adresa_cabinet, "field 'fieldAdresaCabinet'", EditText.class);
    target.fieldTelefonCabinet = Utils.findRequiredViewAsType(source, R.id.tel_cabinet, "field 'fieldTelefonCabinet'", EditText.class);
    target.fieldNumeFirma = Utils.findRequiredViewAsType(source, R.id.den_firma, "field 'fieldNumeFirma'", EditText.class);
    target.fieldAdresaFirma = Utils.findRequiredViewAsType(source, R.id.adresa_firma, "field 'fieldAdresaFirma'", EditText.class);
    target.fieldTelefonFirma = Utils.findRequiredViewAsType(source, R.id.tel_firma, "field 'fieldTelefonFirma'", EditText.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpDialog target = this.target;
    // A second unbind throws instead of quietly acting on a dialog that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, every bound field is null, so any listener from onCreate that reads these
    // fields would get null.
    target.fieldContactName = null;
    target.fieldContactPhone = null;
    target.fieldLocalitate = null;
    target.fieldJudet = null;
    target.errorLocation = null;
    target.buttonSignUp = null;
    target.extraLayoutCabinet = null;
    target.extraLayoutFirma = null;
    target.fieldNumeCabinet = null;
    target.fieldAdresaCabinet = null;
    target.fieldTelefonCabinet = null;
    target.fieldNumeFirma = null;
    target.fieldAdresaFirma = null;
    target.fieldTelefonFirma = null;
    target.mLoading = null;
  }
}
