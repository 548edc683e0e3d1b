/*
 * Builds one carousel page per related entry for a ViewPager. instantiateItem inflates the page,
 * fills in the title, relative date and thumbnail, attaches a click handler, adds the page to the
 * container and returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches pages by identity. A tap casts the host to EntryDetailFragment and
 * starts a new detail activity for the chosen entry.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ajirayako.app.R;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import feed.reader.app.ui.activities.EntryDetailActivity;

import app.data.model.Entry;
import app.ui.dialog.EntryDetailFragment;
import app.util.AppUtils;
import app.util.TimeUtils;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

public class RelatedPostsPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public Context context;
    public List<Entry> relatedPosts;
    public RelatedPostsHost listener;

    public interface RelatedPostsHost {
    }

    public RelatedPostsPagerAdapter(Context context, List<Entry> posts, RelatedPostsHost l) {
        super();
        this.context = context;
        relatedPosts = posts;
        listener = l;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 pages, so ViewPager never calls
        // instantiateItem for them.
        return relatedPosts != null && !relatedPosts.isEmpty() ? relatedPosts.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final Entry entry = relatedPosts.get(position);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.list_item_carousel_related_post, container, false);
        ViewGroup viewRoot = view.findViewById(R.id.viewRoot);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView dateTextView = view.findViewById(R.id.dateTextView);

        // The int from getPlaceholder is used below as Picasso's placeholder and error drawable
        // resource.
        int width = AppUtils.getPlaceholder(context);
        String dateString = entry.date;
        long timeMillis = entry.dateMillis;

        // set date
        try {
            // Same rule as the list rows: nonzero millis give a span like "3 hours ago", zero
            // falls back to converting the date string, and an empty result or an exception keeps
            // entry.date.
            if(timeMillis != 0) {
                // use millis to calculate relative date/time
                CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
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

        // try to parse html before updating
        try {
            final String cleanText = Jsoup.parse(entry.title, "", Parser.htmlParser()).text();
            titleTextView.setText(cleanText);
        } catch (Exception e) {
            titleTextView.setText(entry.title);
            e.printStackTrace();
        }

        dateTextView.setText(dateString);

        try {
            RequestCreator request = Picasso.get().load(entry.thumbUrl);
            request.placeholder(width);
            request.error(width);
            request.into(imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewRoot.setOnClickListener(v -> {
            EntryDetailFragment fragment = ((EntryDetailFragment)listener);
            // The host must be an EntryDetailFragment. Its own id and isGoHome flag are sent along
            // with the new entry's id and thumbnail, and the current activity finishes right after
            // starting the new one, so detail screens replace each other rather than stacking.
            if(fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), EntryDetailActivity.class);
                intent.putExtra("id", fragment.id);
                intent.putExtra("entry_id", entry.id);
                intent.putExtra("entry_image_url", entry.thumbUrl);
                intent.putExtra("is_single_layout", true);
                intent.putExtra("is_go_home", fragment.isGoHome);
                fragment.getActivity().startActivityForResult(intent, 101);
                fragment.getActivity().finish();
            }
        });

        // PagerAdapter requires the page to be added to the container here; the returned view is
        // the key later handed to destroyItem and isViewFromObject.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the inflated layout's root must
        // be a CardView for this cast to succeed.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the identity of the view returned from instantiateItem.
        return view == object;
    }
}
