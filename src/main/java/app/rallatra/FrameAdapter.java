package app.rallatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the frame screen: each shows a frame's list icon (the drawable id in selectedIndex) and
 * its label (key), in the given row layout.
 */
public final class FrameAdapter extends ArrayAdapter<SelectionState> {
    private final int layoutId;

    public FrameAdapter(Context context, int layoutId, List<SelectionState> rows) {
        super(context, layoutId, rows);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        SelectionState row = getItem(position);
        ((ImageView) view.findViewById(R.id.frameIcon)).setImageResource(row.getSelectedIndex());
        ((TextView) view.findViewById(R.id.frameLabel)).setText(row.getKey());
        return view;
    }
}
