/*
 * Adds a vertical divider line between the rows of a RecyclerView.
 */
package ro.dortevex.romedic.utils.viewutils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class ListUtils {

    public static void setRecyclerViewDivider(RecyclerView mList) {
        // Each call adds one more decoration, so two calls on the same list draw doubled dividers.
        mList.addItemDecoration(new DividerItemDecoration(mList.getContext(), DividerItemDecoration.VERTICAL));
    }
}
