/*
 * Binds TitleHolder rows to a language list. Each row is either a reused view or one inflated from
 * the layout passed in, and its languageName text is set to the item's title.
 */
package app.rallatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the language lists: each shows a language's name (title) in the given row layout.
 */
public final class LanguageAdapter extends ArrayAdapter<TitleHolder> {
    private final int layoutId;

    public LanguageAdapter(Context context, int layoutId, List<TitleHolder> rows) {
        super(context, layoutId, rows);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused only if it came from the same row layout, because
        // languageName is looked up inside it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.languageName)).setText(getItem(position).getTitle());
        return view;
    }
}
