/*
 * Shows one food's description: when the view is created it reads the food id from the fragment
 * arguments, asks a presenter for the description, and shows a spinner dialog while the presenter
 * reports progress. The presenter answers through the DescriereAlimentView callbacks. A loaded
 * description fills the title, author, description, advantages, drawbacks, bibliography and
 * picture views, and each optional text block is hidden when its text is null or empty. Tapping
 * the bibliography header opens or closes its body, errors appear as short toasts, and the dialog
 * is dismissed when the view is torn down.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.DescriereAlimentView;
import ro.dortevex.romedic.ghid.indexalimentar.model.AlimentDescriere;
import ro.dortevex.romedic.ghid.indexalimentar.presenter.AlimentDescrierePresenter;
import ro.dortevex.romedic.utils.viewutils.ImageUtils;

public class DescriereAlimentFragment extends Fragment implements DescriereAlimentView, View.OnClickListener{

    @BindView(R.id.image_aliment)
    ImageView imgAliment;
    @BindView(R.id.text_title)
    TextView txtTitle;
    @BindView(R.id.text_content)
    TextView txtContent;
    @BindView(R.id.text_avantaje)
    TextView txtAvantaje;
    @BindView(R.id.text_dezavantaje)
    TextView txtDezavantaje;
    @BindView(R.id.text_autor)
    TextView txtAutor;
    @BindView(R.id.header_avantaje)
    LinearLayout headerAvantaje;
    @BindView(R.id.separator_avantaje)
    View dividerAvantaje;
    @BindView(R.id.header_dezavantaje)
    LinearLayout headerDezavantaje;
    @BindView(R.id.separator_dezavantaje)
    View dividerDezavantaje;
    @BindView(R.id.layout_bibliografie)
    LinearLayout mLayoutBibliografie;
    @BindView(R.id.text_bibliografie)
    TextView txtBibliografie;
    @BindView(R.id.text_content_bibliografie)
    TextView txtContentBibliografie;
    @BindView(R.id.pic_autor)
    ImageView imgAutor;

    /**
     * Spinner dialog shared by showProgress, hideProgress and onDestroyView. It is created in
     * onCreateView, so the presenter's progress callbacks expect the view to exist already.
     */
    private ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_descriere_aliment,container,false);
        // Binding has to come before setOnClickListener below, because mLayoutBibliografie and the
        // other bound fields stay null until then.
        ButterKnife.bind(this,view);
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Needs an arguments bundle holding this key, which DetaliiAlimentActivity supplies;
        // without any bundle, getArguments() returns null and this line throws.
        String idAliment = getArguments().getString("EXTRA_ID_ALIMENT");
        Log.d("Aliment","Id:"+idAliment);
        // The presenter is not kept in a field: it is handed this fragment as its view and reports
        // back only through the callbacks below.
        new AlimentDescrierePresenter(this,getActivity()).getDescrireAliment(idAliment);
        mLayoutBibliografie.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the bibliography body flips; any state other than VISIBLE, INVISIBLE included,
        // counts as hidden and becomes VISIBLE.
        if (view.getId() == R.id.layout_bibliografie) {
            if (txtContentBibliografie.getVisibility() == View.VISIBLE) {
                txtContentBibliografie.setVisibility(View.GONE);
            } else {
                txtContentBibliografie.setVisibility(View.VISIBLE);
            }
        }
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
        // A dialog still showing when the view goes away, for example before hideProgress arrives,
        // is dismissed here so it is not left on the window.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        super.onDestroyView();
    }

    @Override
    public void showErrorMesage() {
        // Returns early when the fragment is detached, because getResources() needs an attached
        // fragment.
        if (!isAdded())
            return;
        Toast.makeText(getActivity(), getResources().getString(R.string.error_general),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoConnectionMessage() {
        Toast.makeText(getActivity(), getResources().getString(R.string.error_no_connection),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDescriereLoaded(AlimentDescriere aliment) {
        setViews(aliment);
    }

    @Override
    public void serverError(String errorMessage) {
        // A reply that comes after the screen is closed has nowhere to show.
        if (!isAdded())
            return;
        Toast.makeText(getActivity(), getResources().getString(R.string.error_general),Toast.LENGTH_SHORT).show();
    }


    /**
     * Each optional section follows the same rule: a non-empty string from its getter shows the
     * text, and otherwise its text, plus any header and divider, is set to GONE so no empty block
     * remains. A null aliment shows the general error toast instead.
     */
    private void setViews(AlimentDescriere aliment){
        if (aliment!=null){
            txtTitle.setText(aliment.getTitlu());
            if (aliment.getAutor()!=null && !aliment.getAutor().isEmpty()){
                // The author is appended with no space after the colon, so an author X shows as
                // "Autor:X".
                txtAutor.setText("Autor:".concat(aliment.getAutor()));
                imgAutor.setVisibility(View.VISIBLE);
                txtAutor.setVisibility(View.VISIBLE);
            }else{
                imgAutor.setVisibility(View.GONE);
                txtAutor.setVisibility(View.GONE);
            }

            if (aliment.getDes()!=null && !aliment.getDes().isEmpty()){
                // Only the description is parsed as HTML, so its markup is rendered; the
                // advantages and drawbacks below are set as plain text.
                txtContent.setText(Html.fromHtml(aliment.getDes()));
                txtContent.setVisibility(View.VISIBLE);
            }else{
                txtContent.setVisibility(View.GONE);
            }

            if (aliment.getAvantaje()!=null && !aliment.getAvantaje().isEmpty()){
                txtAvantaje.setText(aliment.getAvantaje());
                txtAvantaje.setVisibility(View.VISIBLE);
                headerAvantaje.setVisibility(View.VISIBLE);
                dividerAvantaje.setVisibility(View.VISIBLE);
            }else{
                headerAvantaje.setVisibility(View.GONE);
                txtAvantaje.setVisibility(View.GONE);
                dividerAvantaje.setVisibility(View.GONE);
            }

            if (aliment.getDezavantaje()!=null && !aliment.getDezavantaje().isEmpty()){
                txtDezavantaje.setText(aliment.getDezavantaje());
                txtDezavantaje.setVisibility(View.VISIBLE);
                headerDezavantaje.setVisibility(View.VISIBLE);
                dividerDezavantaje.setVisibility(View.VISIBLE);
            }else{
                headerDezavantaje.setVisibility(View.GONE);
                txtDezavantaje.setVisibility(View.GONE);
                dividerDezavantaje.setVisibility(View.GONE);
            }


            if (aliment.getBibliografie()!=null && !aliment.getBibliografie().isEmpty()){
                mLayoutBibliografie.setVisibility(View.VISIBLE);
                txtBibliografie.setVisibility(View.VISIBLE);
                // With content present, the body's visibility is left as it is, so it stays open
                // or collapsed as onClick last set it; only the header row and its label are made
                // visible.
                txtContentBibliografie.setText(aliment.getBibliografie());
            }else{
                mLayoutBibliografie.setVisibility(View.GONE);
                txtBibliografie.setVisibility(View.GONE);
                txtContentBibliografie.setVisibility(View.GONE);
            }


            // The picture loads only with a non-empty URL and an attached activity; otherwise
            // imgAliment keeps what the layout gave it.
            if (aliment.getPicUrl()!=null && !aliment.getPicUrl().isEmpty() && getActivity()!=null){
                ImageUtils.loadCircularImage(getActivity(),imgAliment,aliment.getPicUrl(),0);
            }
        }
        else{
            showErrorMesage();
        }
    }
}
