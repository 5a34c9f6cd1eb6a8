package ro.dortevex.romedic.ghid;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import ro.dortevex.romedic.R;

/**
 * ListView adapter that writes each string into the TextView nume_sectiune of the given row
 * layout (item_sectiuni). The list is kept by reference, so later changes need
 * notifyDataSetChanged.
 */
public class MyListAdapter extends ArrayAdapter<String> {

    public MyListAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, R.id.nume_sectiune, objects);
    }
}
