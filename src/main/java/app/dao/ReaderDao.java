/*
 * Wraps one AppDatabase and talks to it in raw SQL. Every write goes through execute, or through
 * insertEntry for inserts, each in a transaction of its own. Reads open a cursor in
 * try-with-resources and map its columns by position into model objects. The entries rows carry
 * three 0/1 flags: the mark and bookmark methods set is_unread, is_recent_read and is_bookmarked,
 * and the id lists of EntryDaoImpl filter on them. Several reads collapse rows that share a url,
 * so an article stored under two feeds counts and shows once.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.db.YoutubeVideoDaoImpl;
import app.data.model.Category;
import app.data.model.Entry;
import app.data.model.EntrySearch;
import app.data.model.Feed;
import app.data.model.YoutubeType;

import feed.reader.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The repository the screens, view models and workers read and write the database through.
 */
public class ReaderDao {
    /**
     * readEntry and getSearchEntryByUrl read these columns by index, 0 to 12, so adding, dropping
     * or moving one shifts every index they use.
     */
    private static final String ENTRY_COLUMNS = "id, feed_id, title, author, date, date_millis, url, thumb_url, content, excerpt, is_unread, is_recent_read, is_bookmarked";

    public final AppDatabase database;

    public ReaderDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * Hands args to YoutubeVideoDaoImpl.bindAll for this statement; the callers here pass them in
     * the order their ? marks appear in sql.
     */
    private SupportSQLiteStatement compile(String sql, Object... args) {
        SupportSQLiteStatement statement = database.compileStatement(sql);
        YoutubeVideoDaoImpl.bindAll(statement, args);
        return statement;
    }

    /** Runs one writing statement in a transaction, so that paged lists over its table reload. */
    private int execute(String sql, Object... args) {
        // beginTransaction comes before the try so that the finally block ends only a transaction
        // that began. If the update throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        database.beginTransaction();
        try {
            int changed = compile(sql, args).executeUpdateDelete();
            database.setTransactionSuccessful();
            return changed;
        } finally {
            database.endTransaction();
        }
    }

    private int queryInt(String sql, Object... args) {
        // Reads the first column of the first row, and gives 0 when no row comes back.
        try (Cursor cursor = database.query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Builds one placeholder per url, so three urls give "url IN (?,?,?)"; the callers bind the
     * urls after any value that comes earlier in the statement.
     */
    private String inUrls(List<String> urls) {
        StringBuilder sql = new StringBuilder("url IN (");
        StringUtil.appendPlaceholders(sql, urls.size());
        return sql.append(")").toString();
    }

    public String getEntryUrl(int id) {
        try (Cursor cursor = database.query("SELECT url FROM entries WHERE id = ?", new Object[]{id})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The flag goes first in args, then the urls, matching the SET ? that precedes the IN list.
     * For example, markUnread(0, [a, b]) runs "UPDATE entries SET is_unread = ? WHERE url IN
     * (?,?)" with [0, a, b], changing every row with those urls across all feeds.
     */
    public void markUnread(int isUnread, List<String> urls) {
        List<Object> args = new ArrayList<>();
        args.add(isUnread);
        args.addAll(urls);
        execute("UPDATE entries SET is_unread = ? WHERE " + inUrls(urls), args.toArray());
    }

    /**
     * The unread filters of EntryDaoImpl also keep rows with is_recent_read = 1, so an entry
     * flagged here stays in the unread lists until updateEntries clears the flag.
     */
    public void markRecentRead(int isRecentRead, List<String> urls) {
        List<Object> args = new ArrayList<>();
        args.add(isRecentRead);
        args.addAll(urls);
        execute("UPDATE entries SET is_recent_read = ? WHERE " + inUrls(urls), args.toArray());
    }

    /** Forgets which entries were read in this session. */
    public void updateEntries() {
        // Once this runs, the unread lists keep only rows with is_unread = 1.
        execute("UPDATE entries SET is_recent_read = 0 WHERE is_recent_read = 1");
    }

    /** The urls of the entries that have been read. */
    public List<String> getReadUrls() {
        List<String> urls = new ArrayList<>();
        // DISTINCT gives each url once even when several feeds stored it, and rows without a url
        // are left out.
        try (Cursor cursor = database.query("SELECT DISTINCT url FROM entries WHERE is_unread = 0 AND url IS NOT NULL", null)) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(0));
            }
        }
        return urls;
    }

    public int countUnread() {
        // Counts urls, not rows: an unread article stored under two feeds adds 1, and rows with a
        // null url add nothing.
        return queryInt("SELECT COUNT(DISTINCT url) FROM entries WHERE is_unread = 1");
    }

    public int countUnreadInCategory(int categoryId) {
        return queryInt("SELECT COUNT(DISTINCT url) FROM entries WHERE is_unread = 1 AND feed_id IN (SELECT id FROM feed WHERE category_id = ?)", categoryId);
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT id, title FROM category ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.id = cursor.getInt(0);
                category.title = cursor.getString(1);
                categories.add(category);
            }
        }
        return categories;
    }

    public Category getCategory(int id) {
        // Loads the whole category table and scans it; an id with no row gives null.
        for (Category category : getCategories()) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    public void clearFeeds() {
        execute("DELETE FROM feed");
    }

    public void clearCategories() {
        execute("DELETE FROM category");
    }

    public void clearEntries() {
        execute("DELETE FROM entries");
    }

    public void deleteAllSearchEntries() {
        execute("DELETE FROM entry_search");
    }

    /** Removes the stored YouTube videos, so that their lists load anew. */
    public void deleteAllRecords() {
        execute("DELETE FROM youtube_video");
    }

    public void deleteYoutubeSearch() {
        execute("DELETE FROM youtube_search");
    }

    public void setYoutubeTypeTitle(String uniqueId, String title) {
        execute("UPDATE youtube_type SET title = ? WHERE unique_id = ?", title, uniqueId);
    }

    public void deleteVideosByType(int typeId) {
        execute("DELETE FROM youtube_video WHERE type_id = ?", typeId);
    }

    public void deleteEntryByUrl(String url) {
        execute("DELETE FROM entries WHERE url = ?", url);
    }

    /** Returns the new row id. */
    public long insertEntry(Entry entry) {
        // The column list leaves out id, and executeInsert returns the row id the insert got.
        database.beginTransaction();
        try {
            SupportSQLiteStatement statement = compile("INSERT INTO entries (feed_id, title, author, date, date_millis, url, thumb_url, content, excerpt, is_unread, is_recent_read, is_bookmarked) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                    entry.feedId, entry.title, entry.author, entry.date, entry.dateMillis, entry.url, entry.thumbUrl, entry.content, entry.excerpt, entry.isUnread, entry.isRecentRead, entry.isBookmarked);
            long id = statement.executeInsert();
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    private static Entry readEntry(Cursor cursor) {
        // The constructor takes columns 1 to 12 in ENTRY_COLUMNS order; id, column 0, is set
        // afterwards.
        Entry entry = new Entry(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12));
        entry.id = cursor.getInt(0);
        return entry;
    }

    public Entry getEntryByUrl(String url) {
        // When several feeds stored the same url, the row with the highest id wins; no match gives
        // null.
        try (Cursor cursor = database.query("SELECT " + ENTRY_COLUMNS + " FROM entries WHERE url = ? ORDER BY id DESC LIMIT 1", new Object[]{url})) {
            return cursor.moveToFirst() ? readEntry(cursor) : null;
        }
    }

    public Entry getEntry(int id) {
        try (Cursor cursor = database.query("SELECT " + ENTRY_COLUMNS + " FROM entries WHERE id = ?", new Object[]{id})) {
            return cursor.moveToFirst() ? readEntry(cursor) : null;
        }
    }

    /** The newest other entries of the same feed. */
    public List<Entry> getRelatedPosts(Entry entry, int limit) {
        List<Entry> entries = new ArrayList<>();
        // Excludes the entry itself by id and its copies by url, and GROUP BY url keeps one row
        // per other url. String.valueOf turns a null url into the text "null". Bound as SQL NULL
        // instead, url != ? would hold for no row and the list would come back empty.
        try (Cursor cursor = database.query("SELECT " + ENTRY_COLUMNS + " FROM entries WHERE feed_id = ? AND id != ? AND url != ? GROUP BY url ORDER BY date_millis DESC LIMIT ?",
                new Object[]{entry.feedId, entry.id, String.valueOf(entry.url), limit})) {
            while (cursor.moveToNext()) {
                entries.add(readEntry(cursor));
            }
        }
        return entries;
    }

    public String getFeedTitle(int feedId) {
        try (Cursor cursor = database.query("SELECT title FROM feed WHERE id = ?", new Object[]{feedId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void setBookmarked(int entryId, int isBookmarked) {
        // Changes only the row with this id, whereas the read flags change every row that shares a
        // url.
        execute("UPDATE entries SET is_bookmarked = ? WHERE id = ?", isBookmarked, entryId);
    }

    public EntrySearch getSearchEntryByUrl(String url) {
        // Reads the same columns from entry_search, filling an EntrySearch field by field because
        // readEntry builds an Entry; no match gives null.
        try (Cursor cursor = database.query("SELECT " + ENTRY_COLUMNS + " FROM entry_search WHERE url = ? LIMIT 1", new Object[]{url})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            EntrySearch entry = new EntrySearch();
            entry.id = cursor.getInt(0);
            entry.feedId = cursor.getInt(1);
            entry.title = cursor.getString(2);
            entry.author = cursor.getString(3);
            entry.date = cursor.getString(4);
            entry.dateMillis = cursor.getLong(5);
            entry.url = cursor.getString(6);
            entry.thumbUrl = cursor.getString(7);
            entry.content = cursor.getString(8);
            entry.excerpt = cursor.getString(9);
            entry.isUnread = cursor.getInt(10);
            entry.isRecentRead = cursor.getInt(11);
            entry.isBookmarked = cursor.getInt(12);
            return entry;
        }
    }

    public List<YoutubeType> getYoutubeTypes() {
        List<YoutubeType> types = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT id, unique_id, is_channel, title FROM youtube_type ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                YoutubeType type = new YoutubeType();
                type.id = cursor.getInt(0);
                type.uniqueId = cursor.getString(1);
                type.isChannel = cursor.getInt(2);
                type.title = cursor.getString(3);
                types.add(type);
            }
        }
        return types;
    }

    public YoutubeType getYoutubeType(String uniqueId) {
        // A linear scan over every stored type; a null uniqueId, or one that no row has, gives
        // null.
        for (YoutubeType type : getYoutubeTypes()) {
            if (type.uniqueId != null && type.uniqueId.equals(uniqueId)) {
                return type;
            }
        }
        return null;
    }

    /** The feeds of one category, or of all categories when categoryId is null. */
    public List<Feed> getFeeds(Integer categoryId) {
        List<Feed> feeds = new ArrayList<>();
        // With categoryId null, both the WHERE clause and its argument are left out, so the
        // placeholders and arguments stay in step.
        String sql = "SELECT id, category_id, title, feed_url, site_url, google_blog_id, is_json, is_google_json, is_wordpress_json FROM feed"
                + (categoryId == null ? "" : " WHERE category_id = ?");
        try (Cursor cursor = database.query(sql, categoryId == null ? null : new Object[]{categoryId})) {
            while (cursor.moveToNext()) {
                Feed feed = new Feed();
                feed.id = cursor.getInt(0);
                feed.categoryId = cursor.getInt(1);
                feed.title = cursor.getString(2);
                feed.feedUrl = cursor.getString(3);
                feed.siteUrl = cursor.getString(4);
                feed.googleBlogId = cursor.getString(5);
                feed.isJson = cursor.getInt(6);
                feed.isGoogleJson = cursor.getInt(7);
                feed.isWordpressJson = cursor.getInt(8);
                feeds.add(feed);
            }
        }
        return feeds;
    }

    /** Stores the entries whose url the feed has not stored yet; returns how many were new. */
    public int insertNewEntries(List<Entry> entries) {
        int stored = 0;
        for (Entry entry : entries) {
            // Skips a url that the same feed has already stored, but stores it again under another
            // feed. Each check runs after the earlier entries were inserted, so a url that appears
            // twice in the list is stored once. A null url never equals anything in SQL, so such
            // an entry is always inserted.
            if (queryInt("SELECT COUNT(*) FROM entries WHERE feed_id = ? AND url = ?", entry.feedId, entry.url) == 0) {
                // Each insert commits on its own, so if one throws, the entries stored before it
                // stay.
                insertEntry(entry);
                stored++;
            }
        }
        return stored;
    }
}
