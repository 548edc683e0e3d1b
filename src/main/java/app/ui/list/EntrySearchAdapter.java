/*
 * Binds paged search-result entries into RecyclerView rows and sends taps and long-presses back to
 * the hosting search fragment. The AsyncPagedListDiffer owns the item list: getItemCount,
 * getItemId and onBindViewHolder all read from it, and DIFF_CALLBACK decides which rows move or
 * redraw when a new paged list arrives. Each bind turns the HTML title into plain text, formats a
 * relative date, colours the text by read state, loads the thumbnail through Picasso and toggles
 * the bookmark icon. Tap and long-press handlers cast the listener to EntrySearchFragment and look
 * the entry up through that fragment's adapter.
 */
package app.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import app.dao.AppSettings;
import app.data.model.EntrySearch;
import app.ui.dialog.EntrySearchFragment;
import app.util.AppUtils;
import app.util.TimeUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class EntrySearchAdapter extends RecyclerView.Adapter<EntrySearchAdapter.EntryViewHolder> {

    public Context context;
    /**
     * Row layout inflated for every holder; it must contain the imageView, bookmark,
     * titleTextView, descriptionTextView and dateTextView ids that EntryViewHolder looks up.
     */
    public int layoutResId;

    /**
     * Theme colours resolved once in the constructor: unread titles use the primary colour, and
     * every other text uses the secondary one.
     */
    public final int primaryTextColor;
    public final int secondaryTextColor;
    public EntryClickListener listener;

    /**
     * Diff rules for entry lists: areContentsTheSame() decides whether a bound row must be redrawn, areItemsTheSame() decides
     * whether two entries are the same row.
     */
    public static final DiffUtil.ItemCallback<EntrySearch> DIFF_CALLBACK = new DiffUtil.ItemCallback<EntrySearch>() {

        // same contents
        @Override
        public boolean areContentsTheSame(EntrySearch oldEntry, EntrySearch newEntry) {
            // A null url on the old entry makes equals throw NullPointerException; the catch then
            // repeats the comparison without the url, so such rows are compared on id, read state,
            // bookmark and date only.
            try {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldEntry.id == newEntry.id
                        // read status
                        && oldEntry.isUnread == newEntry.isUnread
                        // bookmark
                        && oldEntry.isBookmarked == newEntry.isBookmarked
                        // date
                        && oldEntry.dateMillis == newEntry.dateMillis
                        // link
                        && oldEntry.url.equals(newEntry.url);
            } catch (Exception e) {
                e.printStackTrace();
                return oldEntry.id == newEntry.id
                        // read status
                        && oldEntry.isUnread == newEntry.isUnread
                        // bookmark
                        && oldEntry.isBookmarked == newEntry.isBookmarked
                        // date
                        && oldEntry.dateMillis == newEntry.dateMillis;

            }
        }

        // same item
        @Override
        public boolean areItemsTheSame(EntrySearch oldItem, EntrySearch newItem) {
            // compare links when both entries have one
            if (!TextUtils.isEmpty(oldItem.url) && !TextUtils.isEmpty(newItem.url)) {
                // Links take priority over ids: two entries with url "/a" but ids 3 and 7 count as
                // the same row, while an entry with an empty link falls back to id equality.
                return oldItem.url.equals(newItem.url);
            } else {
                // otherwise compare ids
                return oldItem.id == newItem.id;
            }
        }
    };

    /**
     * Holds the adapter's items and diffs list updates against the current ones.
     */
    public final AsyncPagedListDiffer<EntrySearch> differ;

    public interface EntryClickListener {
        void openEntry(EntrySearch entry);
    }

    /**
     * Colours are copied out of the context's theme here, so a theme change after construction
     * does not reach an existing adapter.
     */
    public EntrySearchAdapter(Context context, int layoutResId, EntryClickListener listener) {

        differ = new AsyncPagedListDiffer<EntrySearch>(this, DIFF_CALLBACK);

        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;

        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused, so data is read right after each resolve, before the next call
        // overwrites it; resolveRefs true follows attribute references down to the final value.
        theme.resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
        primaryTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.appTextColorSecondary, typedValue, true);
        secondaryTextColor = typedValue.data;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Reading through the differ also asks the paged list to load around this position; a
        // not-yet-loaded placeholder is null and falls back to the base NO_ID.
        EntrySearch entry = differ.getItem(position);
        if (entry != null) {
            return entry.id;
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(EntryViewHolder viewHolder, int position) {

        EntrySearch entry = differ.getItem(position);

        // data items may be `null` when async loading
        if (entry != null) {

            if (viewHolder == null) {
                throw null;
            }

            // -----------------------
            // TITLE
            // -----------------------
            try {
                // Parsing strips tags and decodes entities, so "Tom &amp; <b>Jerry</b>" shows as
                // "Tom & Jerry"; if parsing throws, the raw title is shown instead.
                final String cleanText = Jsoup.parse(entry.title, "", Parser.htmlParser()).text();
                viewHolder.titleView.setText(cleanText);
            } catch (Exception e) {
                viewHolder.titleView.setText(entry.title);
                e.printStackTrace();
            }

            // ------------------------
            // DATE & TIME
            // ------------------------
            String dateString = entry.date;
            try {
                // Epoch millis are preferred: with SECOND_IN_MILLIS as the minimum resolution, a
                // value 90 seconds old reads as "1 minute ago". Only a value of 0 falls back to
                // converting the stored date string, and an empty result or an exception on either
                // path keeps entry.date unchanged.
                if(entry.dateMillis != 0) {
                    // use millis to calculate relative date/time
                    CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(entry.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    if(!TextUtils.isEmpty(relativeDate)) {
                        dateString = relativeDate.toString();
                    }
                } else {
                    // when millis is 0, use date string to calculate relative date/time
                    String relativeDate = TimeUtils.toRelativeDate(dateString);
                    if(!TextUtils.isEmpty(relativeDate)) {
                        dateString = relativeDate;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.dateView.setText(dateString);
            // -----------------------

            final String layout = AppSettings.getLayoutType(context);

            // -----------------------
            // READ / UNREAD
            // -----------------------
            if(entry.isUnread == 1) {
                // isUnread is an int flag: exactly 1 draws the title in the primary colour, and
                // any other value, 0 included, dims it. The description stays secondary either
                // way.
                viewHolder.titleView.setTextColor(primaryTextColor);
                viewHolder.descriptionView.setTextColor(secondaryTextColor);
            } else {
                viewHolder.titleView.setTextColor(secondaryTextColor);
                viewHolder.descriptionView.setTextColor(secondaryTextColor);
            }

            // ------------------------
            // IMAGE
            // ------------------------
            final String imageUrl = entry.thumbUrl;

            // An empty or null thumbUrl hides the image view; both branches set visibility because
            // holders are recycled.
            if(TextUtils.isEmpty(imageUrl)) {
                viewHolder.thumbnail.setVisibility(View.GONE);
            } else {
                viewHolder.thumbnail.setVisibility(View.VISIBLE);
                try {
                    final int imageSize = AppUtils.getPlaceholder(context);

                    // The layout type is read from settings on every bind. The int from
                    // getPlaceholder goes to Picasso as a drawable resource, and only the
                    // non-large branch also uses it as the error image.
                    if("layout_type_large".equals(layout)) {
                        RequestCreator request = Picasso.get().load(imageUrl);
                        request.placeholder(imageSize);
                        request.noFade();
                        request.fit();
                        request.into(viewHolder.thumbnail, null);
                    } else {
                        RequestCreator request = Picasso.get().load(imageUrl);
                        request.placeholder(imageSize);
                        request.error(imageSize);
                        request.noFade();
                        request.fit();
                        request.into(viewHolder.thumbnail, null);
                    }
                } catch (Exception e) {
                    // If building the request throws, the thumbnail is hidden rather than left
                    // showing an older row's image.
                    viewHolder.thumbnail.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            // -----------------------
            // BOOKMARK DATA
            // -----------------------
            viewHolder.bookmarkIcon.setVisibility(entry.isBookmarked == 1 ? View.VISIBLE : View.GONE);
            // -----------------------

        } else {
            // null entry: invalidate the views and clear what the row's previous binding left
            viewHolder.thumbnail.invalidate();
            viewHolder.bookmarkIcon.invalidate();
            viewHolder.titleView.invalidate();
            viewHolder.descriptionView.invalidate();
            viewHolder.dateView.invalidate();
            viewHolder.titleView.setText("");
            viewHolder.dateView.setText("");
            viewHolder.thumbnail.setImageDrawable(null);
            viewHolder.bookmarkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent's context gives rows its theme; attachToRoot is false because
        // RecyclerView attaches the view itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(layoutResId, parent, false);

        return new EntryViewHolder(view);
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        public ImageView thumbnail;
        public View bookmarkIcon;

        public TextView titleView;
        public TextView descriptionView;
        public TextView dateView;

        public EntryViewHolder(View itemView) {
            super(itemView);

            thumbnail =  itemView.findViewById(R.id.imageView);
            bookmarkIcon =  itemView.findViewById(R.id.bookmark);

            titleView =  itemView.findViewById(R.id.titleTextView);
            descriptionView =  itemView.findViewById(R.id.descriptionTextView);
            dateView =  itemView.findViewById(R.id.dateTextView);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                // rebound. getItem then throws, the catch leaves entry null, and the tap does
                // nothing.
                final int adapterPosition = getAdapterPosition();
                // The listener must be an EntrySearchFragment, or this cast throws
                // ClassCastException.
                final EntrySearchFragment fragment = (EntrySearchFragment) listener;

                EntrySearch entry = null;
                if (fragment == null) {
                    throw null;
                }

                try {
                    // The entry is read through the fragment's adapter field, so that field must
                    // refer to the adapter that bound this row for the tapped entry to be the one
                    // opened.
                    entry = fragment.adapter.differ.getItem(adapterPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(entry != null && fragment.getActivity() != null) {
                    // entry is reassigned above, so it is copied into a final variable the lambda
                    // can capture.
                    final EntrySearch _entry = entry;

                    Executor executor;
                    Executors.newSingleThreadExecutor();
                    // openEntry runs off the main thread, on the view model's pool.
                    executor = fragment.viewModel.taskRunner.poolExecutor;
                    Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(() -> {
                        fragment.openEntry(_entry);
                    });
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // As in onClick, a NO_POSITION or out-of-range lookup is caught and leaves entry null,
            // so no dialog appears.
            int adapterPosition = getAdapterPosition();

            EntrySearchFragment fragment = (EntrySearchFragment) listener;

            EntrySearch entry = null;
            if (fragment == null) {
                throw null;
            }

            try {
                entry = fragment.adapter.differ.getItem(adapterPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(entry != null) {
                // The context menu itself is left empty. The long-press instead builds a share
                // bundle from the title, the link (passed twice), the thumbnail and the app's
                // scheme string, and shows it in the fragment's child fragment manager.
                Bundle data = AppUtils.createShareBundle(entry.title, entry.url, entry.thumbUrl, entry.url, fragment.getString(R.string.scheme_my_app));
                AppUtils.showShareDialog(fragment.getActivity(), fragment.getChildFragmentManager(), data);
            }
        }
    }

}
