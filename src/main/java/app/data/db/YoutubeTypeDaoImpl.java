/*
 * Writes youtube_type rows: the insertion adapter turns each YoutubeType into one bound INSERT OR
 * REPLACE, and insertYoutubeTypes runs the whole list in one transaction.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.YoutubeType;

import java.util.List;

/**
 * Holds the insert statement for the youtube_type table.
 */
public final class YoutubeTypeDaoImpl {
    public final EntityInsertionAdapter<YoutubeType> __insertionAdapterOfYoutubeType;
    public final RoomDatabase __db;

    public YoutubeTypeDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfYoutubeType = new EntityInsertionAdapter<YoutubeType>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, YoutubeType youtubeType) {
                // Indexes 1 to 4 follow the column order of the statement in createQuery; null
                // strings are bound as NULL explicitly.
                statement.bindLong(1, youtubeType.id);
                if (youtubeType.uniqueId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, youtubeType.uniqueId);
                }
                statement.bindLong(3, youtubeType.isChannel);
                if (youtubeType.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, youtubeType.title);
                }
            }

            @Override
            public String createQuery() {
                // nullif inserts an id of 0 as NULL; OR REPLACE makes a row whose key clashes with
                // a stored row replace it.
                return "INSERT OR REPLACE INTO `youtube_type` (`id`,`unique_id`,`is_channel`,`title`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
    }

    public void insertYoutubeTypes(List<YoutubeType> list) {
        this.__db.assertNotSuspendingTransaction();
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so a list of three whose second row fails stores none of them.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfYoutubeType.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
