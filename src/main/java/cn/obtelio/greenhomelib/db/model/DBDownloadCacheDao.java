/*
 * Maps DBDownloadCache objects to rows of DB_DOWNLOAD_CACHE and back for greenDAO. The columns
 * keep one fixed order, _id, URL, FILE_PATH, POSITION, TOTAL, shared by the Properties ordinals,
 * the bind indexes (ordinal plus one) and the cursor offsets. Adding or moving a column means
 * changing all of them together. The key is the row id, written back into the entity after an
 * insert.
 */
package cn.obtelio.greenhomelib.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.obtelio.greenhomelib.db.entry.DBDownloadCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's DAO of table "DB_DOWNLOAD_CACHE".
 */
public class DBDownloadCacheDao extends AbstractDao<DBDownloadCache, Long> {

    public static final String TABLENAME = "DB_DOWNLOAD_CACHE";

    /** The columns, for query conditions. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
        public static final Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public static final Property Position = new Property(3, long.class, "position", false, "POSITION");
        public static final Property Total = new Property(4, long.class, "total", false, "TOTAL");
    }

    public DBDownloadCacheDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, as OpenHelper.onCreate passes it, running this on a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DOWNLOAD_CACHE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"URL\" TEXT,"
                + "\"FILE_PATH\" TEXT,"
                + "\"POSITION\" INTEGER NOT NULL ,"
                + "\"TOTAL\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDownloadCache entity) {
        // Clearing first means a null field skipped below is bound as NULL rather than keeping a
        // value bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite choose the next
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getTotal());
    }

    /**
     * Binds the same five parameters for a raw SQLiteStatement; a change to one overload must be
     * made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDownloadCache entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DBDownloadCache readEntity(Cursor cursor, int offset) {
        // Offsets follow the column order; offset + 3 and + 4 are read with getLong directly
        // because those columns are NOT NULL.
        return new DBDownloadCache(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, DBDownloadCache entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.getLong(offset + 3));
        entity.setTotal(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBDownloadCache entity, long rowId) {
        // Receives the new row id after an insert, so an entity saved with a null id gets id 5
        // when SQLite assigns row 5, and a later insertOrReplace or delete then finds that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBDownloadCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBDownloadCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
