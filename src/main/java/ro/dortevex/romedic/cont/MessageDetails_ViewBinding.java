/*
 * Binds each view field of MessageDetails to its view in the layout, and clears those fields
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. Each lookup uses findRequiredViewAsType, which fails with the
 * quoted field name when the id is absent or the view has another type. unbind nulls every bound
 * field and works only once per instance.
 */
package ro.dortevex.romedic.cont;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MessageDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. unbind uses it as the guard against a second
   * call.
   */
  private MessageDetails target;

  public MessageDetails_ViewBinding(MessageDetails target) {
    // The decor view is the window's root, so every id in the content view is reachable.
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetails_ViewBinding(MessageDetails target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if this id is missing, which makes binding
    // failures traceable to a field.
    target.mLogOutBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'mLogOutBtn'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.message_subject, "field 'mSubject'", TextView.class);
    target.mExpeditor = Utils.findRequiredViewAsType(source, R.id.expeditor_value, "field 'mExpeditor'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_value, "field 'mPhone'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_value, "field 'mDate'", TextView.class);
    target.mMail = Utils.findRequiredViewAsType(source, R.id.mail_value, "field 'mMail'", TextView.class);
    target.mSignatureTag = Utils.findRequiredViewAsType(source, R.id.semnatura_txt, "field 'mSignatureTag'", TextView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.semnatura_value, "field 'mSignature'", EditText.class);
    target.mMessageField = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageField'", EditText.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.send_reply, "field 'mReply'", ImageView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'mLayout'", LinearLayout.class);
    target.mesajContent = Utils.findRequiredViewAsType(source, R.id.mesaj_txt, "field 'mesajContent'", WebView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mLayoutMail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mLayoutMail'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MessageDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated or re-entrant call trips the guard at
    // once.
    this.target = null;

    // Dropping these references lets the views be released along with the activity's layout.
    target.mLogOutBtn = null;
    target.mToolbarTitle = null;
    target.mSubject = null;
    target.mExpeditor = null;
    target.mPhone = null;
    target.mDate = null;
    target.mMail = null;
    target.mSignatureTag = null;
    target.mSignature = null;
    target.mMessageField = null;
    target.mReply = null;
    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLayout = null;
    target.mesajContent = null;
    target.mLayoutPhone = null;
    target.mLayoutMail = null;
    target.mLoading = null;
  }
}
