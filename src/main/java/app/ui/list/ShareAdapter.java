/*
 * Shows each ShareTarget constant, in declaration order, as a cell with its icon on a circle of
 * its colour. Row views are recycled, and their child lookups are cached in a ShareViewHolder
 * stored as the view's tag.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ajirayako.app.R;

import app.ui.share.ShareTarget;

public class ShareAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public ShareAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the enum, so adding a ShareTarget constant adds a cell.
        return ShareTarget.values().length;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed, and a position maps to ShareTarget.values() by index.
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The item id is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShareTarget shareTarget = ShareTarget.values()[position];

        ShareViewHolder holder;
        // A new view is inflated and its lookups are cached only on first use. A recycled view
        // reuses the holder from its tag.
        if (view == null) {

            view = inflater.inflate(R.layout.list_item_social_share, parent, false);

            holder = new ShareViewHolder();
            holder.colorView = view.findViewById(R.id.social_color);
            holder.iconView = view.findViewById(R.id.icon);

            view.setTag(holder);

        } else {
            holder = (ShareViewHolder) view.getTag();
        }

        // A fresh oval is built on every call, so cells never share one paint colour.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());

        if (holder.iconView != null) {
            holder.iconView.setImageResource(shareTarget.iconRes);

            // Only the ANDROID target's icon is tinted white. Every other target clears the
            // filter, so a recycled view that last showed ANDROID loses the tint.
            if (shareTarget.name().equals(ShareTarget.ANDROID.name())) {
                holder.iconView.setColorFilter(Color.parseColor("#ffffff"));
            } else {
                holder.iconView.clearColorFilter();
            }
        }

        if (holder.colorView != null) {
            drawable.getPaint().setColor(shareTarget.color);
            holder.colorView.setBackground(drawable);
        }

        return view;
    }

    public static class ShareViewHolder {
        public View colorView;
        public ImageView iconView;
    }

}
