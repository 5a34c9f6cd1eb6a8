/*
 * Connects ContentAnunt's view fields to the views of its layout and later clears them. The
 * one-argument constructor looks the views up under the activity window's decor view, so
 * setContentView must already have run. Each of the 18 lookups throws if its id is absent or its
 * view has another type, naming the field in the message. unbind nulls the same 18 fields and
 * drops its target, so a second call throws.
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

public class ContentAnunt_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings are already
     * cleared.
     */
    private ContentAnunt target;

    public ContentAnunt_ViewBinding(ContentAnunt target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are assigned directly, so each one must be non-private in ContentAnunt, which sits in
     * the same package.
     */
    public ContentAnunt_ViewBinding(ContentAnunt target, View source) {
        this.target = target;

        // Lookups run in this order, so a layout without title_anunt fails here before any other
        // field is set.
        target.mTitleAnunt = Utils.findRequiredViewAsType(source, R.id.title_anunt, "field 'mTitleAnunt'", TextView.class);
        target.mAutor = Utils.findRequiredViewAsType(source, R.id.txt_publicat, "field 'mAutor'", TextView.class);
        target.mLocatie = Utils.findRequiredViewAsType(source, R.id.txt_locatie, "field 'mLocatie'", TextView.class);
        target.mTelefon = Utils.findRequiredViewAsType(source, R.id.txt_telefon, "field 'mTelefon'", TextView.class);
        target.mData = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'mData'", TextView.class);
        target.mDetalii = Utils.findRequiredViewAsType(source, R.id.txt_detalii, "field 'mDetalii'", TextView.class);
        target.mDescriere = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDescriere'", TextView.class);
        target.mSend = Utils.findRequiredViewAsType(source, R.id.trimite_mesaj, "field 'mSend'", ImageView.class);
        target.mPicLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mPicLocation'", ImageView.class);
        target.mCall = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCall'", ImageView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShare'", ImageView.class);
        target.mPocket = Utils.findRequiredViewAsType(source, R.id.pocket_btn, "field 'mPocket'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mLayoutNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mLayoutNoConnection'", LinearLayout.class);
        target.mLayoutNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mLayoutNotFound'", LinearLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ContentAnunt target = this.target;
        // Checked before clearing, so a repeated unbind fails with an exception instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its views once unbound.
        target.mTitleAnunt = null;
        target.mAutor = null;
        target.mLocatie = null;
        target.mTelefon = null;
        target.mData = null;
        target.mDetalii = null;
        target.mDescriere = null;
        target.mSend = null;
        target.mPicLocation = null;
        target.mCall = null;
        target.mShare = null;
        target.mPocket = null;
        target.toolbar = null;
        target.mToolbarTitle = null;
        target.mLayoutContent = null;
        target.mLayoutNoConnection = null;
        target.mLayoutNotFound = null;
        target.mLoading = null;
    }
}
