/*
 * Draws a coloured strip, red unless set otherwise, with an optional right-aligned white label
 * behind a row while it is swiped left, then lets ItemTouchHelper move the row as usual. The two
 * paints are built once in the constructor and reused on every frame. The colour and label setters
 * change what the next frame draws. What a finished swipe does is left to the subclass.
 */
package ro.dortevex.romedic.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback that paints the uncovered part of a row swiped left with a colour and a label.
 * Subclasses decide what a finished swipe does (onSwiped). Rows cannot be dragged.
 */
public abstract class SwipeUtil extends ItemTouchHelper.SimpleCallback {

    /**
     * Reused on every frame. Its colour is set from leftcolorCode just before each draw, so a call
     * to setLeftcolorCode shows on the next frame.
     */
    private Paint mBackgroundPaint;
    private Paint mTextPaint;
    private int leftcolorCode = Color.RED;
    /**
     * An empty or null label means only the coloured strip is drawn.
     */
    private String leftSwipeLable = "";

    public SwipeUtil(int dragDirs, int swipeDirs, Context context) {
        super(dragDirs, swipeDirs);
        mBackgroundPaint = new Paint();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // The text size is 14 dp in pixels, so at density 2.0 it is 28 px. Without a context the
        // density falls back to 1, which gives 14 px.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        mTextPaint.setTextSize(14 * density);
        // Right alignment makes the x passed to drawText the label's right edge, so the label ends
        // one text size in from the row's right side.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only left swipes paint. For them dX is negative and its size is how far the row has
        // moved. Right swipes and drags draw nothing extra.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            View itemView = viewHolder.itemView;
            mBackgroundPaint.setColor(leftcolorCode);
            // The strip spans from the row's moved right edge to its original one. For example, a
            // row with right 1080 swiped by dX -300 gets a strip from x 780 to 1080.
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), mBackgroundPaint);
            if (leftSwipeLable != null && !leftSwipeLable.isEmpty()) {
                float margin = mTextPaint.getTextSize();
                // Centres the text vertically. Ascent is negative, so subtracting half of descent
                // plus ascent moves the baseline below the row's middle by about half the glyph
                // height.
                float y = (itemView.getTop() + itemView.getBottom()) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
                c.drawText(leftSwipeLable, itemView.getRight() - margin, y, mTextPaint);
            }
        }
        // Runs after the background, so the translated row is drawn on top of the strip. Without
        // it the row would not follow the finger.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void setLeftSwipeLable(String leftSwipeLable) {
        this.leftSwipeLable = leftSwipeLable;
    }

    public void setLeftcolorCode(int leftcolorCode) {
        this.leftcolorCode = leftcolorCode;
    }
}
