/*
 * Writes youtube_video rows in one transaction per list, binding each YoutubeVideo through the
 * generic bindAll helper instead of per-column code.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.YoutubeVideo;

import java.util.List;

/**
 * The youtube_video DAO: its page factories read the database from it.
 */
public final class YoutubeVideoDaoImpl {
    public final EntityInsertionAdapter<YoutubeVideo> __insertionAdapterOfYoutubeVideo;
    public final RoomDatabase database;

    public YoutubeVideoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfYoutubeVideo = new EntityInsertionAdapter<YoutubeVideo>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, YoutubeVideo video) {
                // The argument order must match the column list in createQuery. dateMillis is
                // boxed to a Long and bound as a number, and id and typeId are bound as Integers.
                // The String fields are bound as text, or as NULL when they are null.
                bindAll(statement, video.id, video.typeId, video.videoId, video.title, video.channel, video.date, video.dateMillis, video.duration, video.views, video.thumbUrl);
            }

            @Override
            public String createQuery() {
                // An id of 0 is inserted as NULL through nullif; a row that clashes on a key
                // replaces the stored one.
                return "INSERT OR REPLACE INTO `youtube_video` (`id`,`type_id`,`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /** Binds values in order: null as NULL, a Long or an Integer as a number, anything else as text. */
    public static void bindAll(SupportSQLiteStatement statement, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                // Statement parameters are 1-based, hence i + 1: values[0] goes to the first
                // placeholder.
                statement.bindNull(i + 1);
            } else if (values[i] instanceof Long || values[i] instanceof Integer) {
                statement.bindLong(i + 1, ((Number) values[i]).longValue());
            } else {
                // Any other type, such as a Double or a Boolean, is stored as its toString text.
                statement.bindString(i + 1, values[i].toString());
            }
        }
    }

    public void insertVideos(List<YoutubeVideo> list) {
        this.database.assertNotSuspendingTransaction();
        // All rows commit together; an exception skips setTransactionSuccessful, so endTransaction
        // rolls back the whole list.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfYoutubeVideo.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
