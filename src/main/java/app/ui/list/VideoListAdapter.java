/*
 * Shows a paged list of videos in RecyclerView rows; the AsyncPagedListDiffer owns the items and
 * DIFF_CALLBACK matches rows by videoId. Each bind fills in the title, optional channel, relative
 * date, view count and duration, hides any piece whose text is empty, and loads the thumbnail with
 * Picasso. A tap logs an analytics event and opens the video in the player mode stored in
 * settings. A long-press opens a share dialog with the video's short link. Both handlers cast the
 * listener to VideoListFragment.
 */
package app.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ajirayako.app.R;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import app.support.Analytics;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import app.dao.AppSettings;
import app.data.model.VideoItem;
import app.ui.dialog.VideoListFragment;
import app.util.AppUtils;
import app.util.TimeUtils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    public Context context;
    public VideoClickListener listener;
    /**
     * Defaults to true, which hides the channel line even for items that have one.
     */
    public boolean hideDescription = true;

    /**
     * Identity compares videoId; contents also compare the title, view count and duration, so a
     * change to them rebinds the row.
     */
    public static final DiffUtil.ItemCallback<VideoItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<VideoItem>() {

        // same contents
        @Override
        public boolean areContentsTheSame(VideoItem oldItem, VideoItem newItem) {
            // videoId is compared with equals, so it must be non-null on the old item;
            // TextUtils.equals treats two null titles, counts or durations as equal.
            return oldItem.videoId.equals(newItem.videoId) && TextUtils.equals(oldItem.title, newItem.title)
                    && TextUtils.equals(oldItem.views, newItem.views) && TextUtils.equals(oldItem.duration, newItem.duration);
        }

        // same item
        @Override
        public boolean areItemsTheSame(VideoItem oldItem, VideoItem newItem) {
            return oldItem.videoId.equals(newItem.videoId);
        }
    };

    /**
     * Holds the adapter's items and diffs list updates against the current ones.
     */
    public final AsyncPagedListDiffer<VideoItem> differ;

    public interface VideoClickListener {
    }

    public VideoListAdapter(Context context, VideoClickListener l) {
        this.differ = new AsyncPagedListDiffer<VideoItem>(this, DIFF_CALLBACK);
        this.context = context;
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        VideoItem item = differ.getItem(position);

        // data items may be `null` when async loading
        if (item != null) {
            holder.title.setText(item.title);

            // An empty channel is hidden, so a recycled row keeps no previous channel.
            if (!TextUtils.isEmpty(item.channel)) {
                // A non-empty channel is shown only when hideDescription is false.
                holder.channel.setVisibility(hideDescription ? View.GONE : View.VISIBLE);
                holder.channel.setText(item.channel);
            } else {
                holder.channel.setVisibility(View.GONE);
            }

            String dateString = item.date;
            try {
                // Same date rule as the other lists: nonzero millis become a span such as "2 days
                // ago", zero millis convert item.date, and any failure keeps item.date.
                if(item.dateMillis != 0) {
                    // use millis to calculate relative date/time
                    CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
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

            holder.date.setText(dateString);
            holder.views.setText(item.views);

            // The count text is set first. Then its whole container, icon included, is hidden when
            // the count is empty.
            if (TextUtils.isEmpty(item.views)) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.duration)) {
                holder.duration.setText(item.duration);
                holder.duration.setVisibility(View.VISIBLE);
            } else {
                holder.duration.setVisibility(View.GONE);
            }

            try {
                // The placeholder resource doubles as the error image, and fit() resizes the image
                // to the thumbnail view's measured bounds.
                int width = AppUtils.getPlaceholder(context);
                RequestCreator request = Picasso.get().load(item.thumbnailUrl);
                request.placeholder(width);
                request.error(width);
                request.noFade();
                request.fit();
                request.into(holder.thumbnail, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // null item: just invalidate the views
            holder.duration.invalidate();
            holder.thumbnail.invalidate();
            holder.title.invalidate();
            holder.channel.invalidate();
            holder.date.invalidate();
            holder.container.invalidate();
            holder.viewsIcon.invalidate();
            holder.views.invalidate();
        }

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row layout must provide every id the holder looks up; attachToRoot is false because
        // RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.list_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        public ImageView thumbnail;
        public TextView duration, title, channel, date, views;
        public ImageView viewsIcon;
        public RelativeLayout container;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel);
            date = itemView.findViewById(R.id.date);
            container = itemView.findViewById(R.id.viewContainer);
            viewsIcon = itemView.findViewById(R.id.views_icon);
            views = itemView.findViewById(R.id.views);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                final int adapterPosition = getAdapterPosition();

                // A row with no adapter position, during a list update, opens nothing.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                // The item comes from this adapter's own differ, the same list the position refers
                // to.
                VideoItem item = differ.getItem(adapterPosition);

                if (item != null) {
                    VideoListFragment fragment = ((VideoListFragment) listener);
                    // The stored player mode must be a numeric string; anything else makes
                    // parseInt throw NumberFormatException.
                    int buttonPosition = Integer.parseInt(AppSettings.getYoutubePlayerMode(fragment.getActivity()));
                    String link = String.format("https://youtu.be/%s", item.videoId);
                    Analytics.logItemOpened(fragment.getActivity(), item.title, link, "video");
                    AppUtils.openVideo(fragment.getActivity(), item.videoId, buttonPosition);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            if(listener != null) {
                final int adapterPosition = getAdapterPosition();

                // As in onClick, a row without an adapter position or without a loaded item shows
                // nothing.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                VideoItem item = differ.getItem(adapterPosition);

                if (item != null) {
                    VideoListFragment fragment = ((VideoListFragment) listener);
                    if (fragment == null) {
                        throw null;
                    }

                    // is a video item
                    String link = String.format("https://youtu.be/%s", item.videoId);
                    // The short link fills both link slots of the share bundle, together with the
                    // YouTube scheme string. The context menu itself stays empty, and the share
                    // dialog appears instead.
                    Bundle data = AppUtils.createShareBundle(item.title, link, item.thumbnailUrl, link, fragment.getString(R.string.scheme_youtube));

                    AppUtils.showShareDialog(fragment.getActivity(), fragment.getChildFragmentManager(), data);
                }
            }
        }
    }

}
