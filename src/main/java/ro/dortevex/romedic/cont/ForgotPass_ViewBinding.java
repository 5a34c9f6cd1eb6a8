/*
 * Fills the two view fields of a ForgotPass from its inflated layout and clears them again. unbind
 * may be called once; a second call throws IllegalStateException.
 */
package ro.dortevex.romedic.cont;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForgotPass_ViewBinding implements Unbinder {
  private ForgotPass target;

  public ForgotPass_ViewBinding(ForgotPass target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mForgotMail = Utils.findRequiredViewAsType(source, R.id.forgot_pass_mail, "field 'mForgotMail'", EditText.class);
    target.mForgotBtn = Utils.findRequiredViewAsType(source, R.id.forgot_pass_btn, "field 'mForgotBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgotMail = null;
    target.mForgotBtn = null;
  }
}
