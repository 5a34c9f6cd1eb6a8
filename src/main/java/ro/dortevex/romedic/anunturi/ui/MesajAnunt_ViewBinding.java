/*
 * Connects the contact dialog to its layout by assigning each bound field from the inflated view.
 * Five field icons are each given a click listener that calls setHideKeyboard with the clicked
 * view cast to ImageView. References to those five views are kept here, so unbind can remove their
 * listeners after the dialog's own fields are nulled. Unbind nulls every field, detaches the
 * listeners, and clears the target, so a repeated call throws.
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

public class MesajAnunt_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it serves as the marker that bindings were already cleared.
   */
  private MesajAnunt target;

  /**
   * These five views are kept apart from the dialog's fields so unbind can still reach them to
   * remove listeners after nulling those fields.
   */
  private View viewHideKeyboardNume;

  private View viewHideKeyboardTel;

  private View viewHideKeyboardMail;

  private View viewHideKeyboardLoc;

  private View viewHideKeyboardTitluMsg;

  /**
   * All lookups run once, when the dialog binds its view; any missing or mistyped view makes
   * binding fail here.
   */
  public MesajAnunt_ViewBinding(final MesajAnunt target, View source) {
    this.target = target;

    target.formTitle = Utils.findRequiredViewAsType(source, R.id.titlu_form, "field 'formTitle'", TextView.class);
    target.mTitlu = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mTitlu'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send_order, "field 'mSend'", Button.class);
    target.mNume = Utils.findRequiredViewAsType(source, R.id.send_nume, "field 'mNume'", EditText.class);
    target.mTelefon = Utils.findRequiredViewAsType(source, R.id.send_telefon, "field 'mTelefon'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.send_email, "field 'mEmail'", EditText.class);
    target.mLocalitate = Utils.findRequiredViewAsType(source, R.id.send_loc, "field 'mLocalitate'", EditText.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.send_titlu, "field 'mSubject'", EditText.class);
    target.mMesaj = Utils.findRequiredViewAsType(source, R.id.send_mesaj, "field 'mMesaj'", EditText.class);
    target.mHideKeyboardMsg = Utils.findRequiredViewAsType(source, R.id.hide_keyboard_msg, "field 'mHideKeyboardMsg'", ImageView.class);
    // Reused for each icon, because each one needs both a field assignment and a click listener.
    View view;
    // Looked up untyped first so the same view can be cast for the field and also given the
    // listener; the description string names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.hide_keyboard_nume, "field 'mHideKeyboardNume' and method 'setHideKeyboard'");
    target.mHideKeyboardNume = Utils.castView(view, R.id.hide_keyboard_nume, "field 'mHideKeyboardNume'", ImageView.class);
    viewHideKeyboardNume = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so rapid taps call setHideKeyboard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView to match setHideKeyboard's parameter; the method
        // names and indexes only label the error if the cast fails.
        target.setHideKeyboard(Utils.castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_tel, "field 'mHideKeyboardTel' and method 'setHideKeyboard'");
    target.mHideKeyboardTel = Utils.castView(view, R.id.hide_keyboard_tel, "field 'mHideKeyboardTel'", ImageView.class);
    viewHideKeyboardTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_email, "field 'mHideKeyboardMail' and method 'setHideKeyboard'");
    target.mHideKeyboardMail = Utils.castView(view, R.id.hide_keyboard_email, "field 'mHideKeyboardMail'", ImageView.class);
    viewHideKeyboardMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    // Wired like the other icons, even though the dialog keeps the locality field hidden.
    view = Utils.findRequiredView(source, R.id.hide_keyboard_localitate, "field 'mHideKeyboardLoc' and method 'setHideKeyboard'");
    target.mHideKeyboardLoc = Utils.castView(view, R.id.hide_keyboard_localitate, "field 'mHideKeyboardLoc'", ImageView.class);
    viewHideKeyboardLoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_keyboard_titlu_msg, "field 'mHideKeyboardTitluMsg' and method 'setHideKeyboard'");
    target.mHideKeyboardTitluMsg = Utils.castView(view, R.id.hide_keyboard_titlu_msg, "field 'mHideKeyboardTitluMsg'", ImageView.class);
    viewHideKeyboardTitluMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHideKeyboard(Utils.castParam(p0, "doClick", 0, "setHideKeyboard", 0, ImageView.class));
      }
    });
    // The error labels are plain fields with no listeners, so unbind only has to null them.
    target.mErrorName = Utils.findRequiredViewAsType(source, R.id.error_name, "field 'mErrorName'", TextView.class);
    target.mErrorTel = Utils.findRequiredViewAsType(source, R.id.error_phone, "field 'mErrorTel'", TextView.class);
    target.mErrorMail = Utils.findRequiredViewAsType(source, R.id.error_mail, "field 'mErrorMail'", TextView.class);
    target.mErrorSubject = Utils.findRequiredViewAsType(source, R.id.error_subject, "field 'mErrorSubject'", TextView.class);
    target.mErrorContent = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'mErrorContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MesajAnunt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.formTitle = null;
    target.mTitlu = null;
    target.mSend = null;
    target.mNume = null;
    target.mTelefon = null;
    target.mEmail = null;
    target.mLocalitate = null;
    target.mSubject = null;
    target.mMesaj = null;
    target.mHideKeyboardMsg = null;
    target.mHideKeyboardNume = null;
    target.mHideKeyboardTel = null;
    target.mHideKeyboardMail = null;
    target.mHideKeyboardLoc = null;
    target.mHideKeyboardTitluMsg = null;
    target.mErrorName = null;
    target.mErrorTel = null;
    target.mErrorMail = null;
    target.mErrorSubject = null;
    target.mErrorContent = null;

    // Each listener captures the dialog instance, so removing them stops these views from keeping
    // the dialog reachable after unbind.
    viewHideKeyboardNume.setOnClickListener(null);
    viewHideKeyboardNume = null;
    viewHideKeyboardTel.setOnClickListener(null);
    viewHideKeyboardTel = null;
    viewHideKeyboardMail.setOnClickListener(null);
    viewHideKeyboardMail = null;
    viewHideKeyboardLoc.setOnClickListener(null);
    viewHideKeyboardLoc = null;
    viewHideKeyboardTitluMsg.setOnClickListener(null);
    viewHideKeyboardTitluMsg = null;
  }
}
