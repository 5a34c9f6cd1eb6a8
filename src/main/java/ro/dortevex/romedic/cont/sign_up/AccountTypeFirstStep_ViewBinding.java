/*
 * Connects the toolbar, its title and the three account-type choices of AccountTypeFirstStep to
 * their fields by layout id, and clears them on unbind.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AccountTypeFirstStep_ViewBinding implements Unbinder {
  private AccountTypeFirstStep target;

  public AccountTypeFirstStep_ViewBinding(AccountTypeFirstStep target) {
    // When only the activity is given, the search starts from its window's decor view, which
    // covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AccountTypeFirstStep_ViewBinding(AccountTypeFirstStep target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks the id or has
    // the wrong view type there.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.accountCabinet = Utils.findRequiredViewAsType(source, R.id.account_cabinet, "field 'accountCabinet'", LinearLayout.class);
    target.accountFirma = Utils.findRequiredViewAsType(source, R.id.account_firma, "field 'accountFirma'", LinearLayout.class);
    target.accountBasic = Utils.findRequiredViewAsType(source, R.id.account_general, "field 'accountBasic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountTypeFirstStep target = this.target;
    // Unbinding is allowed once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.accountCabinet = null;
    target.accountFirma = null;
    target.accountBasic = null;
  }
}
