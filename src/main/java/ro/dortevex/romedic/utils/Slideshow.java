/*
 * A dialog that shows one image at a time from a list of URLs, with close, previous and next
 * buttons. The caller passes a String array under "urls" and a start index under "position" as
 * arguments; onCreateView reads them, loads the image with Picasso and wires the buttons. Each
 * step changes selectedPosition, reloads the image and hides the button that would leave the list.
 * onResume then stretches the dialog window to the screen size.
 */
package ro.dortevex.romedic.utils;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;

public class Slideshow extends DialogFragment{

    ZoomImageView mImage;
    ImageView mClose;
    ImageView mPrevious;
    ImageView mNext;
    List<String> urls;
    int size;
    private Context context;
    /**
     * Static, so the current index is shared by every open instance of this dialog.
     */
    static int selectedPosition;

    /**
     * Sets no arguments; the caller must call setArguments with "urls" and "position" before the
     * dialog is shown, or onCreateView fails on a null bundle.
     */
    public static Slideshow newInstance() {
        Slideshow f = new Slideshow();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept for Picasso and for screen-size lookups in the later callbacks.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rLayout = inflater.inflate(R.layout.fragment_slideshow, container, false);

        mImage = (ZoomImageView)rLayout.findViewById(R.id.slideshow_img);
        mClose = (ImageView)rLayout.findViewById(R.id.close_gallery);
        mPrevious = (ImageView)rLayout.findViewById(R.id.to_previous);
        mNext = (ImageView)rLayout.findViewById(R.id.to_next);

        Bundle bundle = getArguments();

        // The array must be a String array; a different type under "urls" throws
        // ClassCastException.
        String[] array = (String[])bundle.getSerializable("urls");
        urls = Arrays.asList(array);
        selectedPosition = bundle.getInt("position");

        size = Display.getScreenWidth(context);

        // Fits the whole image inside a square whose side is the screen width, for example 1080 by
        // 1080, without cropping.
        Picasso.with(context).load(urls.get(selectedPosition)).placeholder(R.drawable.ic_romedic).error(R.drawable.ic_error_outline_white_24dp).centerInside().resize(Display.getScreenWidth(context), Display.getScreenWidth(context)).into(mImage);

        final GestureDetector gesture = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    // Returning true from onDown makes the detector claim the touch, so the root
                    // layout consumes it instead of passing it through.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });

        rLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gesture.onTouchEvent(event);
            }
        });



        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // End buttons: with 3 URLs and position 0 only previous is hidden; at position 2 only next
        // is hidden; with one URL both are hidden.
        if (selectedPosition <= 0) {
            mPrevious.setVisibility(View.GONE);
        }
        if (selectedPosition >= urls.size() - 1) {
            mNext.setVisibility(View.GONE);
        }

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the index within the list even if next is tapped at the end.
                if (selectedPosition < urls.size() - 1 ) {
                    selectedPosition++;

                    Picasso.with(context).load(urls.get(selectedPosition)).placeholder(R.drawable.ic_romedic).error(R.drawable.ic_error_outline_white_24dp).centerInside().resize(Display.getScreenWidth(context), Display.getScreenWidth(context)).into(mImage);
                }

                // After a step forward the previous image always exists, so the previous button is
                // shown again.
                mPrevious.setVisibility(View.VISIBLE);

                if (selectedPosition >= urls.size() - 1) {
                    mNext.setVisibility(View.GONE);
                }

            }
        });

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the index already at 0 nothing changes, and neither button's visibility is
                // touched.
                if (selectedPosition > 0) {
                    selectedPosition--;
                    Picasso.with(context).load(urls.get(selectedPosition)).placeholder(R.drawable.ic_romedic).error(R.drawable.ic_error_outline_white_24dp).centerInside().resize(Display.getScreenWidth(context), Display.getScreenWidth(context)).into(mImage);

                    if (selectedPosition <= 0) {
                        mPrevious.setVisibility(View.GONE);
                    }

                    mNext.setVisibility(View.VISIBLE);
                }

            }
        });

        return rLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set here rather than in onCreateView because the dialog's window is in place by
        // onResume.
        getDialog().getWindow().setLayout(Display.getScreenWidth(context), Display.getScreenHeight(context));

    }

}
