/*
 * Binds one Azil object to the views of a detail screen: title, address, phone, link and price
 * text, room counts, a gallery, and HTML description sections, hiding each section whose data is
 * empty or zero. The constructor maps the layout's views into fields and calls invalidateAll so
 * the first pass binds everything. setAzil and change events from the registered Azil set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and writes
 * only the views those bits call for. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package ro.dortevex.romedic.databinding;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.azile.model.Azil;

public class FragmentDetaliiAzilBindingImpl extends FragmentDetaliiAzilBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here have ids but no binding expression, so mapBindings still collects
        // them; the values are their slots in the bindings array: 30 for the map view, 31 for the
        // separator.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.azilMapLocation, 30);
        sViewsWithIds.put(R.id.mapSeparator, 31);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is already true before invalidateAll runs.
     * Bits: 0x1 means a new Azil was set or the whole object reported a change, 0x2 means Azil
     * field id 3 changed, and 0x4 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentDetaliiAzilBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 32 slots, which covers
        // the highest slot used (31); the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentDetaliiAzilBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, matching the single registration slot 0 used in
        // setAzil; the casts must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.gms.maps.MapView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (synetia.eu.gallerylib.GalleryView) bindings[1]
            , (android.view.View) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            );
        // Each bound view's tag is reset to null once it has been mapped; the root instead gets
        // this binding attached through setRootTag below.
        this.azilCazareLayoutDes.setTag(null);
        this.azilConditiiAcceptareLayout.setTag(null);
        this.azilLayoutCazare.setTag(null);
        this.azilLayoutMasa.setTag(null);
        this.azilLayoutUtilitatiDes.setTag(null);
        this.azilProgramViziteLayout.setTag(null);
        this.azilSanatateLayout.setTag(null);
        this.azilTarifeLayout.setTag(null);
        this.azilUtilitatiLayoutDes.setTag(null);
        this.azilViataSocialLayout.setTag(null);
        this.galleryView.setTag(null);
        // The root ScrollView in slot 0 is kept in this class's own field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAzilCamera1.setTag(null);
        this.tvAzilCamera2.setTag(null);
        this.tvAzilCamera3.setTag(null);
        this.tvAzilCamera4.setTag(null);
        this.tvAzilCapacitate.setTag(null);
        this.tvAzilCazareDes.setTag(null);
        this.tvAzilLink.setTag(null);
        this.tvAzilLocatie.setTag(null);
        this.tvAzilPret.setTag(null);
        this.tvAzilTelefon.setTag(null);
        this.tvAzilTitle.setTag(null);
        this.tvConditiiDes.setTag(null);
        this.tvMasaDes.setTag(null);
        this.tvProgramViziteDes.setTag(null);
        this.tvSanatateDes.setTag(null);
        this.tvSocialDes.setTag(null);
        this.tvTarifeDes.setTag(null);
        this.tvUtilitatiDes.setTag(null);
        setRootTag(root);
        // Runs last so the first bind happens only after every view field above is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x4 alone passes both the 0x5
                // and 0x7 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4 from construction, means the views still lag behind
            // the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted, and setAzil notifies property 1 too; any other
        // id returns false and changes nothing.
        if (1 == variableId) {
            setAzil((ro.dortevex.romedic.azile.model.Azil) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAzil(@Nullable ro.dortevex.romedic.azile.model.Azil Azil) {
        // Moves the listener in slot 0 from the previous Azil to the new one (or to none when
        // null), so later field changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Azil);
        this.mAzil = Azil;
        synchronized(this) {
            // OR keeps bits that are already waiting, so a pending full rebind is not lost when a
            // new Azil arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules a later executeBindings instead of writing views now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast holds because slot 0 is only ever registered with an Azil in setAzil.
                return onChangeAzil((ro.dortevex.romedic.azile.model.Azil) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAzil(ro.dortevex.romedic.azile.model.Azil Azil, int fieldId) {
        // Field id 0 marks the whole object as changed, which sets the same bit as a new Azil.
        // Field id 3 sets only 0x2. Any other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and starts another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mAzil once into a local keeps this whole pass on one object, even if setAzil
        // runs meanwhile.
        Azil azil = mAzil;
        String azilNume = null;
        String azilPhonesString = null;
        String azilLink = null;
        String azilAdresa = null;
        String azilPretText = null;
        Spanned desText = null;
        Spanned cazareText = null;
        Spanned masaText = null;
        Spanned socialText = null;
        Spanned costuriText = null;
        Spanned conditiiText = null;
        Spanned programViziteText = null;
        Spanned ingrijireText = null;
        // Every value starts as null or 0, and a null azil leaves them so. The empty-string and
        // zero tests below then turn each visibility to GONE.
        int desVisibility = 0;
        int cazareVisibility = 0;
        int masaVisibility = 0;
        int socialVisibility = 0;
        int costuriVisibility = 0;
        int conditiiVisibility = 0;
        int programViziteVisibility = 0;
        int ingrijireVisibility = 0;
        int phonesVisibility = 0;
        int linkVisibility = 0;
        int adresaVisibility = 0;
        int pretVisibility = 0;
        int utilitatiVisibility = 0;
        int capacitateVisibility = 0;
        int galleryVisibility = 0;
        int camere1Visibility = 0;
        int camere2Visibility = 0;
        int camere3Visibility = 0;
        int camere4Visibility = 0;

        // 0x7 tests all three bits; 0x5 tests the new-object and full-rebind bits. Example: only
        // field 3 changed, so dirtyFlags is 0x2. Then 0x2 & 0x5 is 0, which skips the block below,
        // and 0x2 & 0x7 is 2, so only the title is re-read and rewritten.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                String azilDes = null;
                String azilCazare = null;
                String azilMasa = null;
                String azilSocial = null;
                String azilCosturi = null;
                String azilConditii = null;
                String azilProgramVizite = null;
                String azilIngrijire = null;
                int azilCamere1 = 0;
                int azilCamere2 = 0;
                int azilCamere3 = 0;
                int azilCamere4 = 0;
                int azilPret = 0;
                int azilCapacitate = 0;
                int azilNrPoze = 0;
                boolean azilHasUtilitati = false;

                if (azil != null) {
                    azilDes = azil.getDes();
                    azilCamere3 = azil.getCamere3();
                    azilCazare = azil.getCazare();
                    azilMasa = azil.getMasa();
                    azilPret = azil.getPret();
                    azilSocial = azil.getSocial();
                    azilCamere2 = azil.getCamere2();
                    azilPhonesString = azil.getPhonesString();
                    azilLink = azil.getLink();
                    azilCosturi = azil.getCosturi();
                    azilCamere1 = azil.getCamere1();
                    azilHasUtilitati = azil.hasUtilitati();
                    azilCapacitate = azil.getCapacitate();
                    azilNrPoze = azil.getNrPoze();
                    azilAdresa = azil.getAdresa();
                    azilConditii = azil.getConditii();
                    azilCamere4 = azil.getCamere4();
                    azilProgramVizite = azil.getProgramVizite();
                    azilIngrijire = azil.getIngrijire();
                }

                // Fills the price pattern from the resources with the int price even when it is 0;
                // the text is still set, but pretVisibility then hides the view.
                azilPretText = String.format(tvAzilPret.getResources().getString(R.string.azile_lv_item_pret), azilPret);

                // sections without content are hidden
                desVisibility = TextUtils.isEmpty(azilDes) ? View.GONE : View.VISIBLE;
                cazareVisibility = TextUtils.isEmpty(azilCazare) ? View.GONE : View.VISIBLE;
                masaVisibility = TextUtils.isEmpty(azilMasa) ? View.GONE : View.VISIBLE;
                socialVisibility = TextUtils.isEmpty(azilSocial) ? View.GONE : View.VISIBLE;
                costuriVisibility = TextUtils.isEmpty(azilCosturi) ? View.GONE : View.VISIBLE;
                conditiiVisibility = TextUtils.isEmpty(azilConditii) ? View.GONE : View.VISIBLE;
                programViziteVisibility = TextUtils.isEmpty(azilProgramVizite) ? View.GONE : View.VISIBLE;
                ingrijireVisibility = TextUtils.isEmpty(azilIngrijire) ? View.GONE : View.VISIBLE;
                phonesVisibility = TextUtils.isEmpty(azilPhonesString) ? View.GONE : View.VISIBLE;
                linkVisibility = TextUtils.isEmpty(azilLink) ? View.GONE : View.VISIBLE;
                adresaVisibility = TextUtils.isEmpty(azilAdresa) ? View.GONE : View.VISIBLE;
                // The price must be strictly positive to show. Capacity and room counts only hide
                // at exactly 0. Example: a price of -5 hides the price, while a capacity of -5
                // would still be shown.
                pretVisibility = azilPret > 0 ? View.VISIBLE : View.GONE;
                utilitatiVisibility = azilHasUtilitati ? View.VISIBLE : View.GONE;
                capacitateVisibility = azilCapacitate == 0 ? View.GONE : View.VISIBLE;
                galleryVisibility = azilNrPoze > 0 ? View.VISIBLE : View.GONE;
                camere1Visibility = azilCamere1 == 0 ? View.GONE : View.VISIBLE;
                camere2Visibility = azilCamere2 == 0 ? View.GONE : View.VISIBLE;
                camere3Visibility = azilCamere3 == 0 ? View.GONE : View.VISIBLE;
                camere4Visibility = azilCamere4 == 0 ? View.GONE : View.VISIBLE;

                // fromHtml turns the stored markup into styled Spanned text. With no azil, each
                // description is instead parsed from the R.string.empty resource, looked up
                // through its own target view's Resources, so its text view is still given text
                // while it is hidden.
                if (azil != null) {
                    // the description fields hold HTML
                    costuriText = Html.fromHtml(azilCosturi);
                    masaText = Html.fromHtml(azilMasa);
                    cazareText = Html.fromHtml(azilCazare);
                    ingrijireText = Html.fromHtml(azilIngrijire);
                    desText = Html.fromHtml(azilDes);
                    programViziteText = Html.fromHtml(azilProgramVizite);
                    conditiiText = Html.fromHtml(azilConditii);
                    socialText = Html.fromHtml(azilSocial);
                }
                else {
                    conditiiText = Html.fromHtml(tvConditiiDes.getResources().getString(R.string.empty));
                    ingrijireText = Html.fromHtml(tvSanatateDes.getResources().getString(R.string.empty));
                    desText = Html.fromHtml(tvUtilitatiDes.getResources().getString(R.string.empty));
                    programViziteText = Html.fromHtml(tvProgramViziteDes.getResources().getString(R.string.empty));
                    costuriText = Html.fromHtml(tvTarifeDes.getResources().getString(R.string.empty));
                    socialText = Html.fromHtml(tvSocialDes.getResources().getString(R.string.empty));
                    cazareText = Html.fromHtml(tvAzilCazareDes.getResources().getString(R.string.empty));
                    masaText = Html.fromHtml(tvMasaDes.getResources().getString(R.string.empty));
                }
            }
            // The name is read outside the 0x5 block because a 0x2-only pass also needs it for the
            // title.
            if (azil != null) {
                // read azil.nume
                azilNume = azil.getNume();
            }
        }

        // Visibility and text for every section are written only when the object was replaced or
        // fully invalidated. Both azilCazareLayoutDes and azilLayoutCazare follow the capacity
        // value, while tvAzilCazareDes follows the cazare text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.azilCazareLayoutDes.setVisibility(capacitateVisibility);
            this.azilConditiiAcceptareLayout.setVisibility(conditiiVisibility);
            this.azilLayoutCazare.setVisibility(capacitateVisibility);
            this.azilLayoutMasa.setVisibility(masaVisibility);
            this.azilLayoutUtilitatiDes.setVisibility(utilitatiVisibility);
            this.azilProgramViziteLayout.setVisibility(programViziteVisibility);
            this.azilSanatateLayout.setVisibility(ingrijireVisibility);
            this.azilTarifeLayout.setVisibility(costuriVisibility);
            this.azilUtilitatiLayoutDes.setVisibility(utilitatiVisibility);
            this.azilViataSocialLayout.setVisibility(socialVisibility);
            this.galleryView.setVisibility(galleryVisibility);
            this.tvAzilCamera1.setVisibility(camere1Visibility);
            this.tvAzilCamera2.setVisibility(camere2Visibility);
            this.tvAzilCamera3.setVisibility(camere3Visibility);
            this.tvAzilCamera4.setVisibility(camere4Visibility);
            this.tvAzilCapacitate.setVisibility(capacitateVisibility);
            this.tvAzilCazareDes.setVisibility(cazareVisibility);
            // TextViewBindingAdapter.setText compares the new text with what the view already
            // shows and skips the write when they match.
            TextViewBindingAdapter.setText(this.tvAzilCazareDes, cazareText);
            TextViewBindingAdapter.setText(this.tvAzilLink, azilLink);
            this.tvAzilLink.setVisibility(linkVisibility);
            TextViewBindingAdapter.setText(this.tvAzilLocatie, azilAdresa);
            this.tvAzilLocatie.setVisibility(adresaVisibility);
            TextViewBindingAdapter.setText(this.tvAzilPret, azilPretText);
            this.tvAzilPret.setVisibility(pretVisibility);
            TextViewBindingAdapter.setText(this.tvAzilTelefon, azilPhonesString);
            this.tvAzilTelefon.setVisibility(phonesVisibility);
            this.tvConditiiDes.setVisibility(conditiiVisibility);
            TextViewBindingAdapter.setText(this.tvConditiiDes, conditiiText);
            this.tvMasaDes.setVisibility(masaVisibility);
            TextViewBindingAdapter.setText(this.tvMasaDes, masaText);
            this.tvProgramViziteDes.setVisibility(programViziteVisibility);
            TextViewBindingAdapter.setText(this.tvProgramViziteDes, programViziteText);
            this.tvSanatateDes.setVisibility(ingrijireVisibility);
            TextViewBindingAdapter.setText(this.tvSanatateDes, ingrijireText);
            this.tvSocialDes.setVisibility(socialVisibility);
            TextViewBindingAdapter.setText(this.tvSocialDes, socialText);
            this.tvTarifeDes.setVisibility(costuriVisibility);
            TextViewBindingAdapter.setText(this.tvTarifeDes, costuriText);
            // tvUtilitatiDes takes the des text and desVisibility, while the two utilitati layouts
            // above use hasUtilitati, so the text view's own visibility and its section's are
            // decided separately.
            this.tvUtilitatiDes.setVisibility(desVisibility);
            TextViewBindingAdapter.setText(this.tvUtilitatiDes, desText);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The title is written on every pass that has any bit set, which covers new objects,
            // full rebinds and field-3 changes alike.
            TextViewBindingAdapter.setText(this.tvAzilTitle, azilNume);
        }
    }
}
