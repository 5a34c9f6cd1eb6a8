/*
 * Slider slide that shows a description and a category label with the image, using text sizes
 * given at construction. getView inflates a fresh layout on each call, fills both labels and then
 * hands the layout and its image view to BaseSliderView's bindEventAndShow.
 */
package ro.dortevex.romedic.root;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import ro.dortevex.romedic.R;

public class SliderView extends BaseSliderView{

    /**
     * Category label text, set through setCat; it stays null until then.
     */
    private String cat;
    private int textSize;


    public SliderView(Context context, int textSize) {
        super(context);
        this.textSize = textSize;
    }

    @Override
    public View getView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.slider_view, null);
        ImageView target = (ImageView)v.findViewById(R.id.slider_img);
        final TextView sliderTxt = (TextView) v.findViewById(R.id.slider_tv);
        final TextView sliderCateg = (TextView) v.findViewById(R.id.txt_categorie);
        // The category is drawn four units smaller than the description, e.g. 16 gives 12, in
        // TextView's default sp units.
        sliderCateg.setTextSize(this.textSize-4);
        sliderCateg.setText(getCategory());
        sliderTxt.setText(getDescription());
        sliderTxt.setTextSize(this.textSize);


        // BaseSliderView binds its click handling and shows the image in target.
        bindEventAndShow(v, target);
        return v;
    }

    public String getCategory() {
        return cat;
    }


    public void setCat(String categ) {
        this.cat = categ;
    }
}
