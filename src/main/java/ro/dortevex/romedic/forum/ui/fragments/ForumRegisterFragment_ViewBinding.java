/*
 * Fills the thirteen view fields of ForumRegisterFragment from the inflated registration layout
 * and clears them all on unbind. The constructor looks up each id in the source view. Every lookup
 * is required, so a missing id or a view of the wrong type fails with an exception whose message
 * names the field. unbind may run once: it drops its reference to the fragment before nulling the
 * fields, and a second call throws IllegalStateException.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.dortevex.romedic.R;

public class ForumRegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  private ForumRegisterFragment target;

  /**
   * Called with the fragment and its inflated root view, so each id must exist in that layout.
   */
  public ForumRegisterFragment_ViewBinding(ForumRegisterFragment target, View source) {
    this.target = target;

    target.mFieldEmail = Utils.findRequiredViewAsType(source, R.id.forum_register_field_email, "field 'mFieldEmail'", TextInputEditText.class);
    target.mFieldPasswd = Utils.findRequiredViewAsType(source, R.id.forum_register_field_passwd, "field 'mFieldPasswd'", TextInputEditText.class);
    target.mLayoutPasswd = Utils.findRequiredViewAsType(source, R.id.forum_register_layout_passwd, "field 'mLayoutPasswd'", TextInputLayout.class);
    target.mFieldConfPasswd = Utils.findRequiredViewAsType(source, R.id.forum_register_field_conf_passwd, "field 'mFieldConfPasswd'", TextInputEditText.class);
    target.mLayoutConfPasswd = Utils.findRequiredViewAsType(source, R.id.forum_register_layout_conf_passwd, "field 'mLayoutConfPasswd'", TextInputLayout.class);
    target.mFieldUsername = Utils.findRequiredViewAsType(source, R.id.forum_register_field_username, "field 'mFieldUsername'", TextInputEditText.class);
    target.mLayoutUsername = Utils.findRequiredViewAsType(source, R.id.forum_register_layout_username, "field 'mLayoutUsername'", TextInputLayout.class);
    target.mCheckboxAnonimity = Utils.findRequiredViewAsType(source, R.id.checkbox_anonimity, "field 'mCheckboxAnonimity'", CheckBox.class);
    target.mCheckboxSpec = Utils.findRequiredViewAsType(source, R.id.checkbox_spec, "field 'mCheckboxSpec'", CheckBox.class);
    target.mBtnCreateAccount = Utils.findRequiredViewAsType(source, R.id.btn_create_account, "field 'mBtnCreateAccount'", Button.class);
    target.mSpinnerGender = Utils.findRequiredViewAsType(source, R.id.forum_register_gender, "field 'mSpinnerGender'", AppCompatSpinner.class);
    target.mBirthdateField = Utils.findRequiredViewAsType(source, R.id.forum_register_birthdate_field, "field 'mBirthdateField'", TextInputEditText.class);
    target.mBirthdateLayout = Utils.findRequiredViewAsType(source, R.id.forum_register_birthdate_layout, "field 'mBirthdateLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first means a repeated call finds null and throws
    // instead of nulling the fields twice.
    ForumRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null views until it binds again, which is what the null checks
    // in its focus listener guard against.
    target.mFieldEmail = null;
    target.mFieldPasswd = null;
    target.mLayoutPasswd = null;
    target.mFieldConfPasswd = null;
    target.mLayoutConfPasswd = null;
    target.mFieldUsername = null;
    target.mLayoutUsername = null;
    target.mCheckboxAnonimity = null;
    target.mCheckboxSpec = null;
    target.mBtnCreateAccount = null;
    target.mSpinnerGender = null;
    target.mBirthdateField = null;
    target.mBirthdateLayout = null;
  }
}
