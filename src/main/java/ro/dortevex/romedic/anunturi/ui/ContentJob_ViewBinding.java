/*
 * Wires the views of a ContentJob screen into its fields and clears them again. The one-argument
 * constructor uses the activity window's decor view as the search root and delegates to the
 * two-argument one, which fills each field by resource id. Every lookup is required, so a layout
 * that lacks one of these ids, or holds a view of another class under it, makes construction fail
 * rather than leave a field null. unbind nulls the same fields and throws if it is called a second
 * time.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ContentJob_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ContentJob target;

  public ContentJob_ViewBinding(ContentJob target) {
    // The decor view is the root of the whole window, so views anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public ContentJob_ViewBinding(ContentJob target, View source) {
    this.target = target;

    // Each line finds one id under source, checks that the view has the given class, and writes it
    // straight into the target's field. The quoted text names the field in the error raised when
    // the view is missing.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_job, "field 'mTitle'", TextView.class);
    target.mAutor = Utils.findRequiredViewAsType(source, R.id.txt_publicat, "field 'mAutor'", TextView.class);
    target.mLocatie = Utils.findRequiredViewAsType(source, R.id.txt_locatie, "field 'mLocatie'", TextView.class);
    target.mTelefon = Utils.findRequiredViewAsType(source, R.id.txt_telefon, "field 'mTelefon'", TextView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'mData'", TextView.class);
    target.mDescriere = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDescriere'", TextView.class);
    target.mCerinte = Utils.findRequiredViewAsType(source, R.id.cerinte, "field 'mCerinte'", TextView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.trimite_mesaj, "field 'mSend'", ImageView.class);
    target.mPocket = Utils.findRequiredViewAsType(source, R.id.pocket_btn, "field 'mPocket'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShare'", ImageView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCall'", ImageView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'btnLocation'", ImageView.class);
    // The class checked is the AndroidX appcompat Toolbar, so the view under this id must be of
    // that class, not the platform Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutSalariu = Utils.findRequiredViewAsType(source, R.id.salariu_layout, "field 'mLayoutSalariu'", LinearLayout.class);
    target.mSalariu = Utils.findRequiredViewAsType(source, R.id.salariu, "field 'mSalariu'", TextView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContentJob target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields be cleared after this.target is nulled, so the binding counts
    // as finished before its fields are touched.
    this.target = null;

    // Only the fields are nulled. The views themselves are not detached or changed.
    target.mTitle = null;
    target.mAutor = null;
    target.mLocatie = null;
    target.mTelefon = null;
    target.mData = null;
    target.mDescriere = null;
    target.mCerinte = null;
    target.mSend = null;
    target.mPocket = null;
    target.mShare = null;
    target.mCall = null;
    target.btnLocation = null;
    target.toolbar = null;
    target.mToolbarTitle = null;
    target.mLayoutContent = null;
    target.mLayoutSalariu = null;
    target.mSalariu = null;
    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLoading = null;
  }
}
