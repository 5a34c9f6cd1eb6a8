/*
 * Turns each cursor row into an item_pocket view. newView only inflates and bindView fills both
 * text views, because CursorAdapter reuses views across rows. The cursor must have "titlu" and
 * "data" columns; getColumnIndexOrThrow throws if either is missing.
 */
package ro.dortevex.romedic.pocket;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.utils.Utils;

/**
 * Rows of a DBHandler table (PocketFragment or Vizitate): the saved title and the date it was
 * saved.
 */
public class PocketAdapter extends CursorAdapter {

    public PocketAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_pocket, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titlu = (TextView) view.findViewById(R.id.pocket_titlu);
        TextView data = (TextView) view.findViewById(R.id.pocket_data);
        String text = cursor.getString(cursor.getColumnIndexOrThrow("titlu"));
        // The stored title is rendered as HTML; a null title shows an empty line instead of
        // failing in fromHtml.
        titlu.setText(text != null ? Html.fromHtml(text) : "");
        // The raw stored date string is reformatted by Utils.mFormatDate before display.
        data.setText(Utils.mFormatDate(cursor.getString(cursor.getColumnIndexOrThrow("data"))));
    }
}
