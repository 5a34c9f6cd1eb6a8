/*
 * Binds JobApplication's views to its fields and connects the four hide-keyboard icons to its
 * setHideKeyboard method. Each icon gets a DebouncingOnClickListener that checks the clicked view
 * is an ImageView before calling the target. The icon views are also kept in this object, so
 * unbind can remove their listeners after the fragment's fields have been nulled. A second unbind
 * throws.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class JobApplication_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private JobApplication target;

  /**
   * Kept apart from the target's fields because those are nulled first, while unbind still needs
   * these views to remove their listeners.
   */
  private View mHideKeyboardMsgView;
  private View mHideKeyboardNumeView;
  private View mHideKeyboardTelView;
  private View mHideKeyboardEmailView;

  public JobApplication_ViewBinding(final JobApplication target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails construction if the id is missing or the view has another class.
    // The quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.send_nume, "field 'mName'", EditText.class);
    target.mTelefon = Utils.findRequiredViewAsType(source, R.id.send_telefon, "field 'mTelefon'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.send_email, "field 'mEmail'", EditText.class);
    target.mBirthYear = Utils.findRequiredViewAsType(source, R.id.send_byear, "field 'mBirthYear'", EditText.class);
    target.mCV = Utils.findRequiredViewAsType(source, R.id.send_cv, "field 'mCV'", EditText.class);
    target.mScrisoareIntentie = Utils.findRequiredViewAsType(source, R.id.send_mesaj, "field 'mScrisoareIntentie'", EditText.class);
    target.mErrorName = Utils.findRequiredViewAsType(source, R.id.error_name, "field 'mErrorName'", TextView.class);
    target.mErrorPhone = Utils.findRequiredViewAsType(source, R.id.error_phone, "field 'mErrorPhone'", TextView.class);
    target.mErrorMail = Utils.findRequiredViewAsType(source, R.id.error_mail, "field 'mErrorMail'", TextView.class);
    target.mErrorBirthYear = Utils.findRequiredViewAsType(source, R.id.error_byear, "field 'mErrorBirthYear'", TextView.class);
    target.mErrorCV = Utils.findRequiredViewAsType(source, R.id.error_cv, "field 'mErrorCV'", TextView.class);
    target.mSendApplication = Utils.findRequiredViewAsType(source, R.id.send_aplication, "field 'mSendApplication'", Button.class);
    // The lookup and the cast are separate steps, so the same view can fill the field and carry
    // the listener. The error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.hide_keyboard_msg, "field 'mHideKeyboardMsg' and method 'setHideKeyboard'");
    target.mHideKeyboardMsg = Utils.castView(view, R.id.hide_keyboard_msg, "field 'mHideKeyboardMsg'", ImageView.class);
    mHideKeyboardMsgView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an ImageView, which matches the parameter type
        // of setHideKeyboard.
        target.setHideKeyboard(Utils.<ImageView>castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_nume, "field 'mHideKeyboardNume' and method 'setHideKeyboard'");
    target.mHideKeyboardNume = Utils.castView(view, R.id.hide_keyboard_nume, "field 'mHideKeyboardNume'", ImageView.class);
    mHideKeyboardNumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.<ImageView>castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_tel, "field 'mHideKeyboardTel' and method 'setHideKeyboard'");
    target.mHideKeyboardTel = Utils.castView(view, R.id.hide_keyboard_tel, "field 'mHideKeyboardTel'", ImageView.class);
    mHideKeyboardTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.<ImageView>castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_email, "field 'mHideKeyboardMail' and method 'setHideKeyboard'");
    target.mHideKeyboardMail = Utils.castView(view, R.id.hide_keyboard_email, "field 'mHideKeyboardMail'", ImageView.class);
    mHideKeyboardEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.<ImageView>castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    JobApplication target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields. The views themselves stay in the layout.
    target.mTitle = null;
    target.mName = null;
    target.mTelefon = null;
    target.mEmail = null;
    target.mBirthYear = null;
    target.mCV = null;
    target.mScrisoareIntentie = null;
    target.mErrorName = null;
    target.mErrorPhone = null;
    target.mErrorMail = null;
    target.mErrorBirthYear = null;
    target.mErrorCV = null;
    target.mSendApplication = null;
    target.mHideKeyboardMsg = null;
    target.mHideKeyboardNume = null;
    target.mHideKeyboardTel = null;
    target.mHideKeyboardMail = null;

    // Removing each listener drops the view's reference to the listener, which holds the fragment.
    // The stored view is then cleared.
    mHideKeyboardMsgView.setOnClickListener(null);
    mHideKeyboardMsgView = null;
    mHideKeyboardNumeView.setOnClickListener(null);
    mHideKeyboardNumeView = null;
    mHideKeyboardTelView.setOnClickListener(null);
    mHideKeyboardTelView = null;
    mHideKeyboardEmailView.setOnClickListener(null);
    mHideKeyboardEmailView = null;
  }
}
