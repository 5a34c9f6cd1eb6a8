/*
 * Data binding class for the fragment_detalii_azil layout, which shows the details of an Azil. Its
 * static inflate and bind methods create an instance through ViewDataBinding and DataBindingUtil.
 * The constructor stores one reference per layout view in public final fields, so callers reach
 * views without findViewById. The bound Azil sits in the bindable mAzil field, which getAzil reads
 * and the abstract setAzil leaves to the concrete subclass.
 */
package ro.dortevex.romedic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import synetia.eu.gallerylib.GalleryView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.azile.model.Azil;

public abstract class FragmentDetaliiAzilBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout azilCazareLayoutDes;

    @NonNull
    public final LinearLayout azilConditiiAcceptareLayout;

    @NonNull
    public final LinearLayout azilLayoutCazare;

    @NonNull
    public final LinearLayout azilLayoutMasa;

    @NonNull
    public final LinearLayout azilLayoutUtilitatiDes;

    /**
     * A MapView needs its host to forward lifecycle calls such as onCreate and onResume; this
     * class only holds the reference.
     */
    @NonNull
    public final MapView azilMapLocation;

    @NonNull
    public final LinearLayout azilProgramViziteLayout;

    @NonNull
    public final LinearLayout azilSanatateLayout;

    @NonNull
    public final LinearLayout azilTarifeLayout;

    @NonNull
    public final LinearLayout azilUtilitatiLayoutDes;

    @NonNull
    public final LinearLayout azilViataSocialLayout;

    @NonNull
    public final GalleryView galleryView;

    @NonNull
    public final View mapSeparator;

    @NonNull
    public final TextView tvAzilCamera1;

    @NonNull
    public final TextView tvAzilCamera2;

    @NonNull
    public final TextView tvAzilCamera3;

    @NonNull
    public final TextView tvAzilCamera4;

    @NonNull
    public final TextView tvAzilCapacitate;

    @NonNull
    public final TextView tvAzilCazareDes;

    @NonNull
    public final TextView tvAzilLink;

    @NonNull
    public final TextView tvAzilLocatie;

    @NonNull
    public final TextView tvAzilPret;

    @NonNull
    public final TextView tvAzilTelefon;

    @NonNull
    public final TextView tvAzilTitle;

    @NonNull
    public final TextView tvConditiiDes;

    @NonNull
    public final TextView tvMasaDes;

    @NonNull
    public final TextView tvProgramViziteDes;

    @NonNull
    public final TextView tvSanatateDes;

    @NonNull
    public final TextView tvSocialDes;

    @NonNull
    public final TextView tvTarifeDes;

    @NonNull
    public final TextView tvUtilitatiDes;

    @Bindable
    protected Azil mAzil;

    protected FragmentDetaliiAzilBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout azilCazareLayoutDes, LinearLayout azilConditiiAcceptareLayout,
        LinearLayout azilLayoutCazare, LinearLayout azilLayoutMasa,
        LinearLayout azilLayoutUtilitatiDes, MapView azilMapLocation,
        LinearLayout azilProgramViziteLayout, LinearLayout azilSanatateLayout,
        LinearLayout azilTarifeLayout, LinearLayout azilUtilitatiLayoutDes,
        LinearLayout azilViataSocialLayout, GalleryView galleryView, View mapSeparator,
        TextView tvAzilCamera1, TextView tvAzilCamera2, TextView tvAzilCamera3,
        TextView tvAzilCamera4, TextView tvAzilCapacitate, TextView tvAzilCazareDes,
        TextView tvAzilLink, TextView tvAzilLocatie, TextView tvAzilPret, TextView tvAzilTelefon,
        TextView tvAzilTitle, TextView tvConditiiDes, TextView tvMasaDes,
        TextView tvProgramViziteDes, TextView tvSanatateDes, TextView tvSocialDes,
        TextView tvTarifeDes, TextView tvUtilitatiDes) {
        // The base class gets the root view and the number of observable local fields it must
        // track; the view arguments follow in the same order as the fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.azilCazareLayoutDes = azilCazareLayoutDes;
        this.azilConditiiAcceptareLayout = azilConditiiAcceptareLayout;
        this.azilLayoutCazare = azilLayoutCazare;
        this.azilLayoutMasa = azilLayoutMasa;
        this.azilLayoutUtilitatiDes = azilLayoutUtilitatiDes;
        this.azilMapLocation = azilMapLocation;
        this.azilProgramViziteLayout = azilProgramViziteLayout;
        this.azilSanatateLayout = azilSanatateLayout;
        this.azilTarifeLayout = azilTarifeLayout;
        this.azilUtilitatiLayoutDes = azilUtilitatiLayoutDes;
        this.azilViataSocialLayout = azilViataSocialLayout;
        this.galleryView = galleryView;
        this.mapSeparator = mapSeparator;
        this.tvAzilCamera1 = tvAzilCamera1;
        this.tvAzilCamera2 = tvAzilCamera2;
        this.tvAzilCamera3 = tvAzilCamera3;
        this.tvAzilCamera4 = tvAzilCamera4;
        this.tvAzilCapacitate = tvAzilCapacitate;
        this.tvAzilCazareDes = tvAzilCazareDes;
        this.tvAzilLink = tvAzilLink;
        this.tvAzilLocatie = tvAzilLocatie;
        this.tvAzilPret = tvAzilPret;
        this.tvAzilTelefon = tvAzilTelefon;
        this.tvAzilTitle = tvAzilTitle;
        this.tvConditiiDes = tvConditiiDes;
        this.tvMasaDes = tvMasaDes;
        this.tvProgramViziteDes = tvProgramViziteDes;
        this.tvSanatateDes = tvSanatateDes;
        this.tvSocialDes = tvSocialDes;
        this.tvTarifeDes = tvTarifeDes;
        this.tvUtilitatiDes = tvUtilitatiDes;
    }

    /**
     * Abstract, so the object that inflate or bind returns supplies this setter; getAzil only
     * reads mAzil back.
     */
    public abstract void setAzil(@Nullable Azil azil);

    @Nullable
    public Azil getAzil() {
        return mAzil;
    }

    @NonNull
    public static FragmentDetaliiAzilBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // Forwards to the four-argument overload with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overloads that take an explicit component; the non-deprecated overloads forward
     * here with the default component.
     */
    @NonNull
    @Deprecated
    public static FragmentDetaliiAzilBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the root is added to the container; when it is false the
        // container still supplies the root's layout params.
        return ViewDataBinding.<FragmentDetaliiAzilBinding>inflateInternal(inflater, R.layout.fragment_detalii_azil, container, attachToParent, component);
    }

    @NonNull
    public static FragmentDetaliiAzilBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is passed, so the root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDetaliiAzilBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentDetaliiAzilBinding>inflateInternal(inflater, R.layout.fragment_detalii_azil, null, false, component);
    }

    /**
     * For a view already inflated from fragment_detalii_azil, this returns a binding for it
     * instead of inflating the layout again.
     */
    public static FragmentDetaliiAzilBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetaliiAzilBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding by layout id, so the cast holds only for a view
        // inflated from fragment_detalii_azil.
        return (FragmentDetaliiAzilBinding)bind(component, view, R.layout.fragment_detalii_azil);
    }
}
