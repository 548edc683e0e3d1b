/*
 * Adapts a cursor of titled rows to Android's single-line list item. A holder stored in each
 * view's tag lets bindView skip the view lookup. The adapter starts with no cursor and without
 * auto-requery, so rows appear only once a cursor is supplied through the CursorAdapter API.
 */
package app.ui.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

public class TitleCursorAdapter extends CursorAdapter {

    public String[] projection = {"_id", "title"};


    public TitleCursorAdapter(Context context) {
        super(context, null, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Read values from cursor and map to view elements
        TitleViewHolder holder = (TitleViewHolder) view.getTag();
        // Column 1 is read by index, so the cursor must put title second, as in projection, with
        // _id first as CursorAdapter needs.
        holder.titleView.setText(cursor.getString(1));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // inflate view
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

        // create ViewHolder for faster row processing
        TitleViewHolder holder = new TitleViewHolder();
        holder.titleView = view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    public class TitleViewHolder {
        public TextView titleView;
    }
}
