/*
 * Binds a paged list of YouTube videos to rows showing thumbnail, title, optional channel, date,
 * view count and duration. Items come from an AsyncPagedListDiffer bound to this adapter, which
 * diffs new lists by id off the main thread and notifies the adapter. Count, ids and items all
 * come from the differ, and rows not yet loaded are null. A tap opens the video in the player mode
 * from the settings, and a long press opens a share dialog instead of a context menu; both need
 * the host to be a YoutubeVideoListFragment.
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

import app.main.core.ui.dialog.YoutubeVideoListFragment;
import app.util.TimeUtils;
import app.dao.AppSettings;
import app.data.model.YoutubeVideo;
import app.util.AppUtils;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Items match when their ids are equal; a stored row does not change.
     */
    public static final DiffUtil.ItemCallback<YoutubeVideo> DIFF_CALLBACK = new DiffUtil.ItemCallback<YoutubeVideo>() {
        @Override
        public boolean areContentsTheSame(YoutubeVideo oldItem, YoutubeVideo newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areItemsTheSame(YoutubeVideo oldItem, YoutubeVideo newItem) {
            return oldItem.id == newItem.id;
        }
    };
    /**
     * Used only to look up the placeholder drawable for thumbnails.
     */
    public Context context;
    /**
     * A null host turns off tap and long-press handling.
     */
    public VideoHost host;
    public final AsyncPagedListDiffer<YoutubeVideo> differ = new AsyncPagedListDiffer<>(this, DIFF_CALLBACK);
    /**
     * Defaults to true, so channel names stay hidden unless a caller sets this to false.
     */
    public boolean hideChannel = true;

    public VideoAdapter(Context context, VideoHost host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // getItem also asks the paged list to load around this position; a null placeholder falls
        // back to the base class's NO_ID.
        YoutubeVideo item = differ.getItem(position);
        if (item != null) {
            return item.id;
        }
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // A null item is a placeholder for a row not yet loaded.
        YoutubeVideo item = differ.getItem(position);

        if (item != null) {
            videoViewHolder.title.setText(item.title);

            // An empty channel is hidden; hideChannel decides whether a channel shows at all.
            if (!TextUtils.isEmpty(item.channel)) {
                videoViewHolder.channel.setVisibility(hideChannel ? View.GONE : View.VISIBLE);
                videoViewHolder.channel.setText(item.channel);
            } else {
                videoViewHolder.channel.setVisibility(View.GONE);
            }

            // Starts from the raw date text, which stays in place if formatting throws or returns
            // empty.
            String dateText = item.date;
            try {
                // A non-zero dateMillis is epoch millis, shown relative to now at second
                // granularity, such as "5 minutes ago"; zero means no timestamp, so the stored
                // date text is reformatted instead.
                if (item.dateMillis != 0) {
                    CharSequence prettyTime = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    if (!TextUtils.isEmpty(prettyTime)) {
                        dateText = prettyTime.toString();
                    }
                } else {
                    String formattedDate = TimeUtils.toRelativeDate(dateText);

                    if (!TextUtils.isEmpty(formattedDate)) {
                        dateText = formattedDate;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoViewHolder.date.setText(dateText);

            // The views text is set first; an empty count then hides the whole container, icon
            // included.
            videoViewHolder.viewCount.setText(item.views);
            if (TextUtils.isEmpty(item.views)) {
                videoViewHolder.viewContainer.setVisibility(View.GONE);
            } else {
                videoViewHolder.viewContainer.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.duration)) {
                videoViewHolder.duration.setText(item.duration);
                videoViewHolder.duration.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.duration.setVisibility(View.GONE);
            }

            // The value from getPlaceholder is used as a drawable resource both while loading and
            // on error; any exception from the request is logged and the row still binds.
            try {
                int size = AppUtils.getPlaceholder(context);

                RequestCreator request = Picasso.get().load(item.thumbUrl);
                request.placeholder(size);
                request.error(size);
                // noFade shows the image at once, and fit waits for the ImageView's measured size
                // and resizes the image to it.
                request.noFade();
                request.fit();
                request.into(videoViewHolder.thumbnail, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A placeholder row changes no text, image or visibility; the views are only asked to
            // redraw, keeping whatever an earlier bind left.
            videoViewHolder.duration.invalidate();
            videoViewHolder.thumbnail.invalidate();
            videoViewHolder.title.invalidate();
            videoViewHolder.channel.invalidate();
            videoViewHolder.date.invalidate();
            videoViewHolder.viewContainer.invalidate();
            videoViewHolder.viewsIcon.invalidate();
            videoViewHolder.viewCount.invalidate();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Carries no methods; the holders cast it to YoutubeVideoListFragment to reach its activity
     * and fragment manager.
     */
    public interface VideoHost {

    }

    /**
     * Each holder listens for its own row's taps and context-menu requests and reads the item at
     * its current adapter position.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        public TextView duration;
        public ImageView thumbnail;
        public TextView title;
        public TextView channel;
        public TextView date;
        public RelativeLayout viewContainer;
        public ImageView viewsIcon;
        public TextView viewCount;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel);
            date = itemView.findViewById(R.id.date);
            viewContainer = itemView.findViewById(R.id.viewContainer);
            viewsIcon = itemView.findViewById(R.id.views_icon);
            viewCount = itemView.findViewById(R.id.views);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            if (host == null) return;

            // NO_POSITION means the row was removed or a layout is pending, so there is no item to
            // open.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            YoutubeVideo item = differ.getItem(getAdapterPosition());
            if (item == null) return;

            // The host must be a YoutubeVideoListFragment, or this cast throws.
            YoutubeVideoListFragment fragment = (YoutubeVideoListFragment) host;

            // The setting must hold an integer string, or parseInt throws.
            int preferredScheme = Integer.parseInt(AppSettings.getYoutubePlayerMode(fragment.getActivity()));
            String yt = "https://youtu.be/%s";
            String url = String.format(yt, item.videoId);
            Analytics.logItemOpened(fragment.getActivity(), item.title, url, "video");
            AppUtils.openVideo(fragment.getActivity(), item.videoId, preferredScheme);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // No menu items are added; a long press opens the share dialog instead.
            if (host == null || getAdapterPosition() == RecyclerView.NO_POSITION) return;

            YoutubeVideo item = differ.getItem(getAdapterPosition());
            if (item == null) return;

            YoutubeVideoListFragment fragment = (YoutubeVideoListFragment) host;

            String yt = "https://youtu.be/%s";
            String url = String.format(yt, item.videoId);
            String shareType = fragment.getString(R.string.scheme_youtube);

            // The short url fills two of the bundle's fields; title, thumbnail and the YouTube
            // scheme string fill the rest.
            Bundle args = AppUtils.createShareBundle(item.title, url, item.thumbUrl, url, shareType);

            AppUtils.showShareDialog(fragment.getActivity(), fragment.getChildFragmentManager(), args);
        }
    }

}
