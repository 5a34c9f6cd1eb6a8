/*
 * Assigns each ButterKnife-annotated view field of AgreementsFragment from a root view and clears
 * them on unbind. Lookups are by id, and a missing required view makes construction fail with an
 * error naming the field.
 */
package ro.dortevex.romedic.agreements;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AgreementsFragment_ViewBinding implements Unbinder {
  private AgreementsFragment target;

  public AgreementsFragment_ViewBinding(AgreementsFragment target, View source) {
    this.target = target;

    // The quoted strings only label the field in the error thrown when the id is absent or of the
    // wrong type.
    target.mLegalPageTitle = Utils.findRequiredViewAsType(source, R.id.legal_page_title, "field 'mLegalPageTitle'", TextView.class);
    target.mLegalPageSubtitle = Utils.findRequiredViewAsType(source, R.id.legal_page_subtitle, "field 'mLegalPageSubtitle'", TextView.class);
    target.mLegalAgreements = Utils.findRequiredView(source, R.id.legal_terms_agreement, "field 'mLegalAgreements'");
    target.mLegalPrivacy = Utils.findRequiredView(source, R.id.legal_terms_privacy, "field 'mLegalPrivacy'");
    target.mLegalExtra = Utils.findRequiredView(source, R.id.legal_terms_extra, "field 'mLegalExtra'");
    target.mLegalAge = Utils.findRequiredView(source, R.id.legal_terms_age, "field 'mLegalAge'");
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.agreement_next_button, "field 'mNextButton'", Button.class);
  }

  @Override
  public void unbind() {
    AgreementsFragment target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seven fields assigned in the constructor.
    target.mLegalPageTitle = null;
    target.mLegalPageSubtitle = null;
    target.mLegalAgreements = null;
    target.mLegalPrivacy = null;
    target.mLegalExtra = null;
    target.mLegalAge = null;
    target.mNextButton = null;
  }
}
