/*
 * Gives the paging library data sources for one youtube_search query; each create builds a fresh
 * source over the DAO's database, because an invalidated source is not reused.
 */
package app.data.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.VideoItem;

/**
 * Each create() returns a new YoutubeSearchDataSource over the same youtube_search query.
 */
public class YoutubeSearchFactory extends DataSource.Factory<Integer, VideoItem> {
    public final YoutubeSearchDaoImpl searchDao;
    public final RoomSQLiteQuery query;

    public YoutubeSearchFactory(YoutubeSearchDaoImpl searchDao, RoomSQLiteQuery query) {
        this.searchDao = searchDao;
        this.query = query;
    }

    @Override
    public DataSource<Integer, VideoItem> create() {
        return new YoutubeSearchDataSource(searchDao.__db, query, false, "youtube_search");
    }
}
