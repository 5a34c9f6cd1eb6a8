package ro.dortevex.romedic.forum.ui.adapters;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import ro.dortevex.romedic.forum.ui.TopicsActivity;

/**
 * Categories of one forum section, one title per row. A tap opens TopicsActivity with the
 * category id (id), the section id (idCat) and the title (name). titles and ids are parallel
 * lists kept by reference.
 */
public class CategoriesAdapter extends SimpleAdapter {

    private String subject;

    public CategoriesAdapter(Context context, List<String> titles, List<String> ids, String subject) {
        super(context, titles, ids);
        this.subject = subject;
    }

    @Override
    protected Intent open(int position) {
        Intent intent = new Intent(context, TopicsActivity.class);
        intent.putExtra("id", ids.get(position));
        intent.putExtra("idCat", subject);
        intent.putExtra("name", titles.get(position));
        return intent;
    }
}
