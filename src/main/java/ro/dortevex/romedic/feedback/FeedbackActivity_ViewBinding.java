/*
 * Fills and clears FeedbackActivity's four view fields by looking up each id under a root view.
 * The one-argument constructor uses the activity window's decor view as that root, and unbind
 * nulls the fields, so a binding can be released only once.
 */
package ro.dortevex.romedic.feedback;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.dortevex.romedic.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type; the quoted
    // field name goes into that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.feedback_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFeedbackField = Utils.findRequiredViewAsType(source, R.id.feedback_field, "field 'mFeedbackField'", TextInputEditText.class);
    target.mFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_input_layout, "field 'mFeedbackLayout'", TextInputLayout.class);
    target.mBtnSendFeedback = Utils.findRequiredViewAsType(source, R.id.btn_send_feedback, "field 'mBtnSendFeedback'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFeedbackField = null;
    target.mFeedbackLayout = null;
    target.mBtnSendFeedback = null;
  }
}
