/*
 * ButterKnife binding for MessageCenter: the constructors look up each @BindView id under the
 * source view and assign the matching field, and unbind sets those fields back to null.
 */
package ro.dortevex.romedic.cont;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MessageCenter_ViewBinding implements Unbinder {
  private MessageCenter target;

  public MessageCenter_ViewBinding(MessageCenter target) {
    // Uses the window's decor view, so every bound id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenter_ViewBinding(MessageCenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mLogOutBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'mLogOutBtn'", ImageView.class);
    target.mReceivedTab = Utils.findRequiredViewAsType(source, R.id.tab_received, "field 'mReceivedTab'", Button.class);
    target.mSentTab = Utils.findRequiredViewAsType(source, R.id.tab_sent, "field 'mSentTab'", Button.class);
    target.underlineReceived = Utils.findRequiredView(source, R.id.underline_received, "field 'underlineReceived'");
    target.underlineSent = Utils.findRequiredView(source, R.id.underline_sent, "field 'underlineSent'");
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mList'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MessageCenter target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first keeps this binding from holding the activity after unbind.
    this.target = null;

    target.mLogOutBtn = null;
    target.mReceivedTab = null;
    target.mSentTab = null;
    target.underlineReceived = null;
    target.underlineSent = null;
    target.mList = null;
    target.mNoConnection = null;
    target.mLoading = null;
  }
}
