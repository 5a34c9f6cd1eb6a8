/*
 * Feeds a grid from a caller's list of symptom-category Response items, read by reference on each
 * call. getView reuses a recycled tile when it is a LayoutSimptomeCat and otherwise builds a new
 * one, then sets the title and icon from the item. An item's id is simply its position.
 */
package ro.dortevex.romedic.simptome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import ro.dortevex.romedic.custom.LayoutSimptomeCat;

/**
 * Grid of symptom categories: one LayoutSimptomeCat tile (title and icon) per entry. Clicks are
 * handled by the grid's item click listener.
 */
public class GridAdapter extends BaseAdapter {

    private List<Response> mCategories;

    public GridAdapter(List<Response> categories) {
        mCategories = categories;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are only stable while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutSimptomeCat tile;
        // Also handles a null convertView, since null is never an instance of anything.
        if (convertView instanceof LayoutSimptomeCat) {
            tile = (LayoutSimptomeCat) convertView;
        } else {
            tile = new LayoutSimptomeCat(parent.getContext());
        }
        // Both fields are set on every call, so a reused tile never keeps the previous category.
        tile.setCategoryTitle(mCategories.get(position).getTitlu());
        tile.setCategoryIcon(mCategories.get(position).getPic());
        return tile;
    }
}
