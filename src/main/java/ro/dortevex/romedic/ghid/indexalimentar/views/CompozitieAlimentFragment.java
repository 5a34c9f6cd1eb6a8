/*
 * Shows the nutrient composition of one food item. onCreateView reads the item id from the
 * fragment arguments, sets up a horizontal list of serving units and asks a presenter to load the
 * data; the loaded item arrives in onCompozitieLoaded. That callback stores the item and fills
 * each nutrient TextView with its raw per-100 g strings. The serving units are parsed into two
 * parallel lists, labels for the adapter and gram amounts for scaling, and picking entry i
 * rescales every value to the amount at index i. The progress dialog, the loaded item and both
 * lists are fragment state that these callbacks share.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.adapters.AlimentCantitatiAdapter;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CompozitieAlimentView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentCompozitie;
import ro.dortevex.romedic.ghid.indexalimentar.presenter.AlimentCompozitiePresenter;

/**
 * Plays three roles: the view the presenter reports to, a click listener that restores the
 * unscaled values, and the listener for a unit chosen in the adapter.
 */
public class CompozitieAlimentFragment extends Fragment implements CompozitieAlimentView, View.OnClickListener, AlimentCantitatiAdapter.OnSelectQuantity {

    /**
     * Created in onCreateView, so showProgress and hideProgress need the view to exist first;
     * onDestroyView dismisses it if it is still showing.
     */
    private ProgressDialog pd;
    @BindView(R.id.value_calorii)
    TextView txtCalorii;
    @BindView(R.id.value_indice_glicemic)
    TextView txtIndiceGlicemic;
    @BindView(R.id.value_proteine)
    TextView txtProteine;
    @BindView(R.id.value_glucide)
    TextView txtGlucide;
    @BindView(R.id.value_fibre)
    TextView txtFibre;
    @BindView(R.id.value_amidon)
    TextView txtAmidon;
    @BindView(R.id.value_zaharuri)
    TextView txtZaharuri;
    @BindView(R.id.value_lipide)
    TextView txtLipide;
    @BindView(R.id.value_gr_sat)
    TextView txtGrSat;
    @BindView(R.id.value_gr_polinesat)
    TextView txtGrPolinesat;
    @BindView(R.id.value_gr_mononesat)
    TextView txtGrMononesat;
    @BindView(R.id.value_gr_trans)
    TextView txtGrTrans;
    @BindView(R.id.value_colesterol)
    TextView txtColesterol;
    @BindView(R.id.value_o3)
    TextView txtOmega3;
    @BindView(R.id.value_o6)
    TextView txtOmega6;
    @BindView(R.id.value_vit_a)
    TextView txtVitA;
    @BindView(R.id.value_vit_c)
    TextView txtVitC;
    @BindView(R.id.value_vit_d)
    TextView txtVitD;
    @BindView(R.id.value_vit_e)
    TextView txtVitE;
    @BindView(R.id.value_vit_k)
    TextView txtVitK;
    @BindView(R.id.value_vit_b1)
    TextView txtVitB1;
    @BindView(R.id.value_vit_b2)
    TextView txtVitB2;
    @BindView(R.id.value_vit_b3)
    TextView txtVitB3;
    @BindView(R.id.value_vit_b5)
    TextView txtVitB5;
    @BindView(R.id.value_vit_b6)
    TextView txtVitB6;
    @BindView(R.id.value_vit_b8)
    TextView txtVitB8;
    @BindView(R.id.value_vit_b9)
    TextView txtVitB9;
    @BindView(R.id.value_vit_b12)
    TextView txtVitB12;
    @BindView(R.id.value_betaina)
    TextView txtBetaina;
    @BindView(R.id.value_calciu)
    TextView txtCalciu;
    @BindView(R.id.value_fier)
    TextView txtFier;
    @BindView(R.id.value_magneziu)
    TextView txtMagneziu;
    @BindView(R.id.value_fosfor)
    TextView txtFosfor;
    @BindView(R.id.value_potasiu)
    TextView txtPotasiu;
    @BindView(R.id.value_natriu)
    TextView txtNatriu;
    @BindView(R.id.value_zinc)
    TextView txtZinc;
    @BindView(R.id.value_iod)
    TextView txtIod;
    @BindView(R.id.value_fluor)
    TextView txtFluor;
    @BindView(R.id.value_seleniu)
    TextView txtSeleniu;
    @BindView(R.id.value_cupru)
    TextView txtCupru;
    @BindView(R.id.value_mangan)
    TextView txtMangan;
    @BindView(R.id.value_cofeina)
    TextView txtCofeina;
    @BindView(R.id.value_alcool)
    TextView txtAlcool;
    @BindView(R.id.value_list)
    RecyclerView listValues;

    /**
     * Null until onCompozitieLoaded runs; onSelectQuantity and onClick dereference it, so both
     * depend on the load having finished.
     */
    private AlimentCompozitie mAliment;
    private AlimentCantitatiAdapter mAdapter;
    /**
     * Parallel to cantitati: entry i is the label shown in the unit list and cantitati.get(i) is
     * its gram amount. After getUnitati runs, index 0 is the 100 g baseline.
     */
    private List<String> unitatiMasura = new ArrayList<>();
    private List<String> cantitati = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_compozitie_aliment, container, false);
        ButterKnife.bind(this, view);

        //init progress dialog
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        // getArguments() must have been set by whoever creates this fragment, and the id under
        // this key is what the presenter loads.
        String categorie = getArguments().getString("EXTRA_ID_ALIMENT");
        // Starts with the still-empty label list and index 0; getUnitati fills the list later and
        // then notifies the adapter.
        mAdapter = new AlimentCantitatiAdapter(unitatiMasura, 0, this);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        listValues.setLayoutManager(horizontalLayoutManagaer);
        // The list's size is declared independent of its contents, so adapter changes don't
        // trigger a re-measure of the RecyclerView itself.
        listValues.setHasFixedSize(true);
        listValues.setAdapter(mAdapter);

        // The presenter gets this fragment as its view and is kept only in this local;
        // onCompozitieLoaded is where the loaded item enters this class.
        AlimentCompozitiePresenter presenter = new AlimentCompozitiePresenter(this, getActivity());
        presenter.loadCompozitie(categorie);
        return view;
    }

    @Override
    public void onSelectQuantity(int i) {
        mAdapter = new AlimentCantitatiAdapter(unitatiMasura, i, this);
        listValues.setAdapter(mAdapter);
        setCalculatedData(mAliment, cantitati.get(i));
    }

    @Override
    public void onClick(View v) {
        v.getId();
        setStandardData(mAliment);
    }

    @Override
    public void showProgress() {
        pd.show();
    }

    @Override
    public void hideProgress() {
        pd.dismiss();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super tears down the view, and only if it exists and is
        // still on screen.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        super.onDestroyView();
    }

    @Override
    public void showErrorMesage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.error_general), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoConnectionMessage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serverError(String message) {
        // A reply that comes after the screen is closed has nowhere to show.
        if (!isAdded())
            return;
        Toast.makeText(getActivity(), getResources().getString(R.string.error_general), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompozitieLoaded(AlimentCompozitie aliment) {
        // Kept for later rescaling in onSelectQuantity and for onClick.
        mAliment = aliment;
        setStandardData(aliment);
        setViews();
    }

    private void setViews() {
    }

    private void setStandardData(AlimentCompozitie aliment) {
        // Order matters: getUnitati runs first and itself writes the 100 g scaled values, then the
        // lines below overwrite every TextView with the item's raw strings, so the raw text is
        // what stays on screen.
        Log.d("Aliment", "Unit:"+aliment.getUnitateMasura());
        getUnitati(aliment, aliment.getUnitateMasura());
        txtCalorii.setText(aliment.getCalorii());
        txtIndiceGlicemic.setText(aliment.getIndiceGlicemic());
        txtProteine.setText(aliment.getProteine());
        txtGlucide.setText(aliment.getCarbohidrati());
        txtFibre.setText(aliment.getFibre());
        txtAmidon.setText(aliment.getAmidon());
        txtZaharuri.setText(aliment.getZaharuri());
        txtLipide.setText(aliment.getLipide());
        txtGrSat.setText(aliment.getGrasimiSaturate());
        txtGrPolinesat.setText(aliment.getGrasimiPolinesaturate());
        txtGrMononesat.setText(aliment.getGrasimiMononesaturate());
        txtGrTrans.setText(aliment.getGrasimiTrans());
        txtColesterol.setText(aliment.getColesterol());
        txtOmega3.setText(aliment.getOmega3());
        txtOmega6.setText(aliment.getOmega6());
        txtVitA.setText(aliment.getVitA());
        txtVitC.setText(aliment.getVitC());
        txtVitD.setText(aliment.getVitD());
        txtVitE.setText(aliment.getVitE());
        txtVitK.setText(aliment.getVitK());
        txtVitB1.setText(aliment.getVitB1());
        txtVitB2.setText(aliment.getVitB2());
        txtVitB3.setText(aliment.getVitB3());
        txtVitB5.setText(aliment.getVitB5());
        txtVitB6.setText(aliment.getVitB6());
        txtVitB8.setText(aliment.getVitB8());
        txtVitB9.setText(aliment.getVitB9());
        txtVitB12.setText(aliment.getVitB12());
        txtBetaina.setText(aliment.getBetaina());
        txtCalciu.setText(aliment.getCalciu());
        txtFier.setText(aliment.getFier());
        txtMagneziu.setText(aliment.getMagneziu());
        txtFosfor.setText(aliment.getFosfor());
        txtPotasiu.setText(aliment.getPotasiu());
        txtNatriu.setText(aliment.getSodiu());
        txtZinc.setText(aliment.getZinc());
        txtIod.setText(aliment.getIod());
        txtFluor.setText(aliment.getFluor());
        txtSeleniu.setText(aliment.getSeleniu());
        txtCupru.setText(aliment.getCupru());
        txtMangan.setText(aliment.getMangan());
        txtCofeina.setText(aliment.getCofeina());
        txtAlcool.setText(aliment.getAlcool());
    }

    private void setCalculatedData(AlimentCompozitie aliment, String quantity) {
        txtCalorii.setText(calculateValue(aliment.getCalorii(), quantity));
        // The glycemic index always gets "100", so it is only reformatted: 55 * 100 / 100 shows
        // "55.00" whatever quantity is chosen.
        txtIndiceGlicemic.setText(calculateValue(aliment.getIndiceGlicemic(), "100"));
        txtProteine.setText(calculateValue(aliment.getProteine(), quantity));
        txtGlucide.setText(calculateValue(aliment.getCarbohidrati(), quantity));
        txtFibre.setText(calculateValue(aliment.getFibre(), quantity));
        txtAmidon.setText(calculateValue(aliment.getAmidon(), quantity));
        txtZaharuri.setText(calculateValue(aliment.getZaharuri(), quantity));
        txtLipide.setText(calculateValue(aliment.getLipide(), quantity));
        txtGrSat.setText(calculateValue(aliment.getGrasimiSaturate(), quantity));
        txtGrPolinesat.setText(calculateValue(aliment.getGrasimiPolinesaturate(), quantity));
        txtGrMononesat.setText(calculateValue(aliment.getGrasimiMononesaturate(), quantity));
        txtGrTrans.setText(calculateValue(aliment.getGrasimiTrans(), quantity));
        txtColesterol.setText(calculateValue(aliment.getColesterol(), quantity));
        txtOmega3.setText(calculateValue(aliment.getOmega3(), quantity));
        txtOmega6.setText(calculateValue(aliment.getOmega6(), quantity));
        txtVitA.setText(calculateValue(aliment.getVitA(), quantity));
        txtVitC.setText(calculateValue(aliment.getVitC(), quantity));
        txtVitD.setText(calculateValue(aliment.getVitD(), quantity));
        txtVitE.setText(calculateValue(aliment.getVitE(), quantity));
        txtVitK.setText(calculateValue(aliment.getVitK(), quantity));
        txtVitB1.setText(calculateValue(aliment.getVitB1(), quantity));
        txtVitB2.setText(calculateValue(aliment.getVitB2(), quantity));
        txtVitB3.setText(calculateValue(aliment.getVitB3(), quantity));
        txtVitB5.setText(calculateValue(aliment.getVitB5(), quantity));
        txtVitB6.setText(calculateValue(aliment.getVitB6(), quantity));
        txtVitB8.setText(calculateValue(aliment.getVitB8(), quantity));
        txtVitB9.setText(calculateValue(aliment.getVitB9(), quantity));
        txtVitB12.setText(calculateValue(aliment.getVitB12(), quantity));
        txtBetaina.setText(calculateValue(aliment.getBetaina(), quantity));
        txtCalciu.setText(calculateValue(aliment.getCalciu(), quantity));
        txtFier.setText(calculateValue(aliment.getFier(), quantity));
        txtMagneziu.setText(calculateValue(aliment.getMagneziu(), quantity));
        txtFosfor.setText(calculateValue(aliment.getFosfor(), quantity));
        txtPotasiu.setText(calculateValue(aliment.getPotasiu(), quantity));
        txtNatriu.setText(calculateValue(aliment.getSodiu(), quantity));
        txtZinc.setText(calculateValue(aliment.getZinc(), quantity));
        txtIod.setText(calculateValue(aliment.getIod(), quantity));
        txtFluor.setText(calculateValue(aliment.getFluor(), quantity));
        txtSeleniu.setText(calculateValue(aliment.getSeleniu(), quantity));
        txtCupru.setText(calculateValue(aliment.getCupru(), quantity));
        txtMangan.setText(calculateValue(aliment.getMangan(), quantity));
        txtCofeina.setText(calculateValue(aliment.getCofeina(), quantity));
        txtAlcool.setText(calculateValue(aliment.getAlcool(), quantity));
    }

    // Units arrive as '+'-separated entries; those of the form "name=grams" become selectable quantities
    private void getUnitati(AlimentCompozitie aliment, String unitati) {
        // split takes a regex, so the plus is escaped; a string without "+" yields one entry
        // holding the whole string.
        String[] u = unitati.split("\\+");
        unitatiMasura.clear();
        cantitati.clear();
        // The 100 g baseline is always entry 0, so both lists have at least one element and
        // cantitati.get(0) below cannot fail.
        unitatiMasura.add("100 g");
        cantitati.add("100");
        for (String unit : u) {
            // Entries without "=" get no label and no amount.
            if (unit.contains("=")) {
                // For "cup=240" the label becomes "cup=240 g" and the amount "240". With more than
                // one "=", only the second piece is used, and an entry such as "cup=" splits into
                // one element, so abr[1] throws ArrayIndexOutOfBoundsException.
                String abr[] = unit.split("=");
                unitatiMasura.add(unit.concat(" g"));
                cantitati.add(abr[1].trim());
            }
        }
        // The 100 g values are written before the adapter is told that the refilled label list
        // changed.
        setCalculatedData(aliment, cantitati.get(0));
        mAdapter.notifyDataSetChanged();

    }

    // Scales a per-100 g value to the given quantity in grams
    private String calculateValue(String value, String unit) {
        // Example: value "12.5" and amount "240" give 12.5 * 240 / 100 = 30, shown as "30.00".
        // %.2f uses the default locale, so the separator may be a comma, and a non-numeric string
        // makes parseFloat throw NumberFormatException.
        return String.format("%.2f", Float.parseFloat(value) * Float.parseFloat(unit) / 100);
    }
}
