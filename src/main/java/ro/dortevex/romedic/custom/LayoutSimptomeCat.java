/*
 * Square tile view that shows a category title and an icon that Glide loads from a URL. Both
 * constructors inflate the same child layout into this view and make its root square from the
 * screen width. The code-only constructor uses width / 2.5. The XML constructor uses width / 3,
 * sets the primary background color, and fills the title and icon from the SimptomeCategory
 * attributes.
 */
package ro.dortevex.romedic.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ro.dortevex.romedic.R;

public class LayoutSimptomeCat extends RelativeLayout {

    private View rootView;
    private TextView txtTitleCat;
    private ImageView imageCatIcon;
    private RelativeLayout mLayout;

    public LayoutSimptomeCat(Context context) {
        super(context);
        init(context);
    }

    public LayoutSimptomeCat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context){
        rootView = inflate(context, R.layout.layout_cat_simptom, this);
        txtTitleCat = rootView.findViewById(R.id.txt_categorie);
        imageCatIcon = rootView.findViewById(R.id.image_icon);
        mLayout = rootView.findViewById(R.id.layout_root);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen this gives 432 px per side, since the division is done in
        // double and then truncated.
        mLayout.getLayoutParams().width =(int) (screenWidth / 2.5);
        mLayout.getLayoutParams().height =(int) (screenWidth / 2.5);
    }

    private void init(Context context, AttributeSet attrs){
        rootView = inflate(context, R.layout.layout_cat_simptom, this);
        txtTitleCat = rootView.findViewById(R.id.txt_categorie);
        imageCatIcon = rootView.findViewById(R.id.image_icon);
        mLayout = rootView.findViewById(R.id.layout_root);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimptomeCategory,0,0);
        // Indexes 0 and 1 are the first two attributes of the SimptomeCategory styleable, read as
        // the title and the icon URL; an attribute left out of the XML gives null.
        String titleCat = typedArray.getString(0);
        String iconCat = typedArray.getString(1);
        typedArray.recycle();

        mLayout.setBackgroundColor(getResources().getColor(R.color.primary));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Integer division: 1080 / 3 gives 360 px per side.
        mLayout.getLayoutParams().width = (int) (screenWidth / 3);
        mLayout.getLayoutParams().height = (int) (screenWidth / 3);

        setCategoryTitle(titleCat);
        setCategoryIcon(iconCat);
    }

    public void setCategoryTitle(String title){
        txtTitleCat.setText(title);
    }

    public void setCategoryIcon(String url){
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The icon is scaled to a quarter of the screen width, which is 270 px on a 1080 px
        // screen, and the info icon is shown until the load completes.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_info_outline_white_24dp).override((int) (screenWidth/4), (int) (screenWidth / 4));
        Glide.with(getContext())
                .load(url)
                .apply(options).into(imageCatIcon);
    }
}
