package ro.dortevex.romedic.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import ro.dortevex.romedic.R;

public class CustomDescriptionSlider extends BaseSliderView {
    private Context context;
    private int textSize;
    public CustomDescriptionSlider(Context context, int textSize) {
        super(context);
        this.context = context;
        this.textSize = textSize;
    }

    @Override
    public View getView() {
        // Inflated with no parent, so layout params on the XML root are dropped and the slider
        // decides the size.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView)v.findViewById(R.id.description);
        description.setText(getDescription());
        // The one-argument setTextSize reads the value as scaled pixels (sp), not pixels.
        description.setTextSize(textSize);
        bindEventAndShow(v, target);
        return v;
    }
}
