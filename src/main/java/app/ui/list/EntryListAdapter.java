/*
 * Binds paged Entry rows into a RecyclerView. An AsyncPagedListDiffer holds the list and uses
 * DIFF_CALLBACK to decide which rows change, and onBindViewHolder fills each row with title,
 * relative date, optional plain-text excerpt, thumbnail and bookmark mark. Unread titles use the
 * theme's primary text colour and read ones the secondary colour. A tap or long press in
 * EntryViewHolder casts the listener to FeedListFragment, asks it for the entry at the current
 * position, and either opens a detail screen or shows a share dialog. Null paging items are drawn
 * as blank rows.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;

import app.dao.AppSettings;
import app.data.model.Entry;
import app.ui.dialog.FeedListFragment;
import app.support.Analytics;
import app.util.AppUtils;
import app.util.TimeUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class EntryListAdapter extends RecyclerView.Adapter {

    /**
     * Two entries count as the same row when both have non-empty urls that are equal. Otherwise
     * their ids are compared. An entry that keeps its url but gets a new id therefore keeps its
     * row.
     */
    public static final DiffUtil.ItemCallback<Entry> DIFF_CALLBACK = new DiffUtil.ItemCallback<Entry>() {

        @Override
        public boolean areContentsTheSame(Entry oldItem, Entry newItem) {
            try {
                // Contents match only when id, unread flag, bookmark flag, timestamp and url are
                // all equal. A change to the title or excerpt alone does not rebind a row.
                return oldItem.id == newItem.id
                        && oldItem.isUnread == newItem.isUnread
                        && oldItem.isBookmarked == newItem.isBookmarked
                        && oldItem.dateMillis == newItem.dateMillis
                        && oldItem.url.equals(newItem.url
                );
            } catch (Exception e) {
                // If the url comparison throws, e.g. because oldItem.url is null, the same check
                // is repeated without the url.
                e.printStackTrace();
                return oldItem.id == newItem.id
                        && oldItem.isUnread == newItem.isUnread
                        && oldItem.isBookmarked == newItem.isBookmarked
                        && oldItem.dateMillis == newItem.dateMillis;
            }
        }

        @Override
        public boolean areItemsTheSame(Entry oldItem, Entry newItem) {
            return !TextUtils.isEmpty(oldItem.url) && !TextUtils.isEmpty(newItem.url) ?
                    oldItem.url.equals(newItem.url) : oldItem.id == newItem.id;
        }
    };

    /**
     * Item count and items are read from this differ. It compares each new list with DIFF_CALLBACK
     * and reports the changes to this adapter.
     */
    public final AsyncPagedListDiffer<Entry> entries = new AsyncPagedListDiffer<>(this, DIFF_CALLBACK);
    public Context context;
    public int layoutId;
    public OnEntryActionListener listener;
    /**
     * Both colours are resolved once from the context's theme in the constructor.
     */
    public final int titleColor;
    public final int secondaryColor;

    public EntryListAdapter(Context context, int layoutId, OnEntryActionListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;

        Resources.Theme theme = context.getTheme();

        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused for both lookups, since its data is copied into an int field
        // after each resolve.
        theme.resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
        titleColor = typedValue.data;

        theme.resolveAttribute(R.attr.appTextColorSecondary, typedValue, true);
        secondaryColor = typedValue.data;
    }

    @Override
    public int getItemCount() {
        return entries.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The entry id is used when an item is present. A null paging placeholder falls back to
        // the superclass id.
        Entry entry = entries.getItem(position);
        if (entry != null) {
            return entry.id;
        }

        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The caller's layout decides the row look. Every such layout must contain all five views
        // looked up in EntryViewHolder, because onBindViewHolder uses them without null checks.
        View view = inflater.inflate(layoutId, parent, false);

        return new EntryViewHolder(view);
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {

        public ImageView imageView;
        public View bookmarkView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;

        public EntryViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            bookmarkView = itemView.findViewById(R.id.bookmark);
            titleView = itemView.findViewById(R.id.titleTextView);
            descriptionView = itemView.findViewById(R.id.descriptionTextView);
            dateView = itemView.findViewById(R.id.dateTextView);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so the entry comes from the fragment's
                // current list rather than from the bind.
                int adapterPosition = getAdapterPosition();
                FeedListFragment fragment = (FeedListFragment) listener;
                Entry entry = fragment.getEntry(adapterPosition);
                if (entry != null && fragment.getActivity() != null) {
                    Intent intent = new Intent();
                    // A Remote Config flag picks the single-entry screen, which also receives the
                    // thumbnail url and is_single_layout, or the multi-entry screen. Both get the
                    // fragment's position, feed id, category flag, entry id and search query.
                    if (FirebaseRemoteConfig.getInstance().getBoolean("show_single_entry_detail_layout")) {
                        intent.setClass(fragment.getActivity(), EntryDetailActivity.class);
                        intent.putExtra("entry_image_url", entry.thumbUrl);
                        intent.putExtra("is_single_layout", true);
                    } else {
                        intent.setClass(fragment.getActivity(), EntryDetailsActivity.class);
                    }
                    intent.putExtra("position", fragment.position);
                    intent.putExtra("id", fragment.feedId);
                    intent.putExtra("is_category", fragment.isCategory);
                    intent.putExtra("entry_id", entry.id);
                    intent.putExtra("search_query", fragment.searchQuery);
                    Analytics.logItemOpened(fragment.getActivity(), entry.title, entry.url, "entry");
                    // Request code 101 identifies this launch when the result returns to the
                    // fragment.
                    fragment.startActivityForResult(intent, 101);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // A long press adds no menu items. It opens a share dialog built from the title, the
            // url used for both link arguments, the thumbnail and the app scheme string.
            int adapterPosition = getAdapterPosition();
            FeedListFragment fragment = (FeedListFragment) listener;
            Entry entry = fragment.getEntry(adapterPosition);
            if (entry != null) {
                String link = entry.url;
                Bundle bundle = AppUtils.createShareBundle(entry.title, link, entry.thumbUrl, link,
                        fragment.getString(R.string.scheme_my_app));
                AppUtils.showShareDialog(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EntryViewHolder holder = (EntryViewHolder) viewHolder;

        Entry entry = entries.getItem(position);
        if (entry != null) {

            try {

                // Titles may hold markup or entities. Jsoup's text() strips tags and decodes
                // entities, e.g. "Tom &amp; Jerry" becomes "Tom & Jerry". If parsing throws, the
                // raw title is shown.
                Document doc = Jsoup.parse(entry.title, "", Parser.htmlParser());
                holder.titleView.setText(doc.text());

            } catch (Exception e) {
                holder.titleView.setText(entry.title);
                e.printStackTrace();
            }

            // Date / Time
            String entryDate = entry.date;
            try {
                // A dateMillis of 0 means there is no numeric timestamp, so TimeUtils converts the
                // raw date string instead. Otherwise DateUtils gives a span relative to now with
                // second resolution, such as "5 minutes ago". An empty result or an exception
                // leaves the raw entry.date text.
                if (entry.dateMillis != 0) {
                    CharSequence time = DateUtils.getRelativeTimeSpanString(
                            entry.dateMillis,
                            System.currentTimeMillis(),
                            DateUtils.SECOND_IN_MILLIS);
                    if (!TextUtils.isEmpty(time)) {
                        entryDate = time.toString();
                    }
                } else {
                    String entryDateFormatted = TimeUtils.toRelativeDate(entryDate);
                    if (!TextUtils.isEmpty(entryDateFormatted)) {
                        entryDate = entryDateFormatted;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.dateView.setText(entryDate);
            // Date / Time - end

            String entryDescription = entry.excerpt;

            // The layout type is read from settings on every bind, so a change takes effect as
            // rows rebind.
            String layoutType = AppSettings.getLayoutType(context);

            boolean isLayoutDouble = "layout_type_double".equals(layoutType);
            boolean isLayoutLarge = "layout_type_large".equals(layoutType);

            // In the double and large layouts the excerpt is not written here.
            if (!isLayoutDouble && !isLayoutLarge) {
                try {

                    // Jsoup first reduces the excerpt to plain text. Html.fromHtml then runs a
                    // second pass, using FROM_HTML_MODE_LEGACY on Nougat and above, and
                    // String.valueOf turns the resulting Spanned into a plain string.
                    entryDescription = Jsoup.parse(entryDescription, "", Parser.htmlParser()).text();
                    entryDescription = String.valueOf(AppUtils.isNougatOrAbove() ?
                            Html.fromHtml(entryDescription, Html.FROM_HTML_MODE_LEGACY) :
                            Html.fromHtml(entryDescription));

                    if (!TextUtils.isEmpty(entryDescription)) {
                        holder.descriptionView.setVisibility(View.VISIBLE);
                        holder.descriptionView.setText(entryDescription);
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // On failure the raw description is shown, or hidden when it is empty.
                    holder.descriptionView.setText(entryDescription);
                    if (!TextUtils.isEmpty(holder.descriptionView.getText())) {
                        holder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }
                }
            }

            // isUnread is an int flag, and only the value 1 counts as unread. The description uses
            // the secondary colour in both cases.
            if (entry.isUnread == 1) {
                holder.titleView.setTextColor(titleColor);
                holder.descriptionView.setTextColor(secondaryColor);
            } else {
                holder.titleView.setTextColor(secondaryColor);
                holder.descriptionView.setTextColor(secondaryColor);
            }

            String imageUrl = entry.thumbUrl;
            if (!TextUtils.isEmpty(imageUrl)) {

                holder.imageView.setVisibility(View.VISIBLE);

                try {
                    // Both branches show the placeholder while loading, skip the fade and fit the
                    // image to the view's measured size. Only the non-large branch also shows the
                    // placeholder when the load fails.
                    int defaultSize = AppUtils.getPlaceholder(context);

                    if ("layout_type_large".equals(layoutType)) {
                        RequestCreator request = Picasso.get().load(imageUrl);
                        request.placeholder(defaultSize);
                        request.noFade();
                        request.fit();
                        request.into(holder.imageView, null);
                    } else {
                        RequestCreator request = Picasso.get().load(imageUrl);
                        request.placeholder(defaultSize);
                        request.error(defaultSize);
                        request.noFade();
                        request.fit();
                        request.into(holder.imageView, null);
                    }
                } catch (Exception e) {
                    // If building the request throws, the image view is hidden rather than left
                    // with a stale image.
                    holder.imageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            } else {
                holder.imageView.setVisibility(View.GONE);
            }

            // The bookmark mark shows only when isBookmarked is 1.
            holder.bookmarkView.setVisibility(entry.isBookmarked == 1 ? View.VISIBLE : View.GONE);

        } else {
            // A null item is a paging placeholder that has not loaded yet.
            holder.imageView.invalidate();
            holder.bookmarkView.invalidate();
            holder.titleView.invalidate();
            holder.descriptionView.invalidate();
            holder.dateView.invalidate();
            // a placeholder row shows nothing of the entry bound before
            holder.titleView.setText("");
            holder.descriptionView.setText("");
            holder.dateView.setText("");
            holder.imageView.setImageDrawable(null);
            holder.bookmarkView.setVisibility(View.GONE);
        }
    }

    public interface OnEntryActionListener {
    }
}
