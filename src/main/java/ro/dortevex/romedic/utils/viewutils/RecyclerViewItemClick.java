/*
 * Callback for a tap on a list row, identified by its position.
 */
package ro.dortevex.romedic.utils.viewutils;

public interface RecyclerViewItemClick {
    void onItemClick(int position);
}
