/*
 * Binds the views of an AccountTypeSecondStep screen to its fields and clears them again. A
 * constructor looks up each view by id under a root view and stores it in the matching field of
 * the target. unbind() later sets each of those fields to null and drops the target, so it can run
 * only once after a binding.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AccountTypeSecondStep_ViewBinding implements Unbinder {
  private AccountTypeSecondStep target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups below will not find their views.
   */
  public AccountTypeSecondStep_ViewBinding(AccountTypeSecondStep target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if no view with that id exists under the root or the view is not of the
   * given class. The quoted field name goes into that error message, so one missing id in the
   * layout stops the whole binding.
   */
  public AccountTypeSecondStep_ViewBinding(AccountTypeSecondStep target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.cabinetLayout = Utils.findRequiredViewAsType(source, R.id.layout_cabinet, "field 'cabinetLayout'", LinearLayout.class);
    target.accountCabinetGold = Utils.findRequiredViewAsType(source, R.id.account_gold, "field 'accountCabinetGold'", LinearLayout.class);
    target.accountCabinetSilver = Utils.findRequiredViewAsType(source, R.id.account_silver, "field 'accountCabinetSilver'", LinearLayout.class);
    target.accountCabinetBasic = Utils.findRequiredViewAsType(source, R.id.account_basic, "field 'accountCabinetBasic'", LinearLayout.class);
    target.firmaLayout = Utils.findRequiredViewAsType(source, R.id.layout_firma, "field 'firmaLayout'", LinearLayout.class);
    target.accountFirmaGold = Utils.findRequiredViewAsType(source, R.id.account_gold_firma, "field 'accountFirmaGold'", LinearLayout.class);
    target.accountFirmaSilver = Utils.findRequiredViewAsType(source, R.id.account_silver_firma, "field 'accountFirmaSilver'", LinearLayout.class);
    target.accountFirmaBasic = Utils.findRequiredViewAsType(source, R.id.account_basic_firma, "field 'accountFirmaBasic'", LinearLayout.class);
    target.contentAvanjate = Utils.findRequiredViewAsType(source, R.id.avantaje, "field 'contentAvanjate'", WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AccountTypeSecondStep target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.cabinetLayout = null;
    target.accountCabinetGold = null;
    target.accountCabinetSilver = null;
    target.accountCabinetBasic = null;
    target.firmaLayout = null;
    target.accountFirmaGold = null;
    target.accountFirmaSilver = null;
    target.accountFirmaBasic = null;
    target.contentAvanjate = null;
    target.mLoading = null;
  }
}
