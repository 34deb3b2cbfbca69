package cn.obtelio.greenhomelib.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import cn.obtelio.greenhomelib.db.entry.DBDownloadCache
import cn.obtelio.greenhomelib.db.model.DBDownloadCacheDao
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.DaoException
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.internal.DaoConfig
import org.greenrobot.greendao.query.WhereCondition

private const val DB_NAME = "greenhome.db"

/** The open database and its DAOs, per entity class; empty while the database is closed. */
private var database: Database? = null
private val daos = HashMap<Class<*>, AbstractDao<*, *>>()

private class OpenHelper(ctx: Context) : SQLiteOpenHelper(ctx, DB_NAME, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        DBDownloadCacheDao.createTable(StandardDatabase(db), true)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/**
 * Opens the database (at login) or closes it (at logout); while it is closed the calls below do
 * nothing.
 */
@Synchronized
fun setDBRWEnable(ctx: Context, enable: Boolean) {
    if (enable && database == null) {
        // The application context keeps the helper from holding an Activity; a second enable keeps
        // the database already open.
        val db = StandardDatabase(OpenHelper(ctx.applicationContext ?: ctx).writableDatabase)
        database = db
        daos[DBDownloadCache::class.java] = DBDownloadCacheDao(DaoConfig(db, DBDownloadCacheDao::class.java))
    } else if (!enable) {
        // The DAOs go first: calls after this find none and return without touching the closed
        // database.
        daos.clear()
        database?.close()
        database = null
    }
}

/**
 * The key is typed Any because the map is keyed by entity class only; for DBDownloadCache the key
 * is Long.
 */
@Suppress("UNCHECKED_CAST")
@Synchronized
private fun <T> daoOf(cls: Class<T>): AbstractDao<T, Any>? = daos[cls] as AbstractDao<T, Any>?

/** The first row that meets all the conditions, or null. */
fun <T> Class<T>.fetchModel(vararg cond: WhereCondition): T? {
    val builder = daoOf(this)?.queryBuilder() ?: return null
    if (cond.isNotEmpty()) {
        // greenDAO takes the first condition apart from the rest; with no conditions, the first
        // row of the table comes back.
        builder.where(cond[0], *cond.copyOfRange(1, cond.size))
    }
    return builder.limit(1).list().firstOrNull()
}

/** Inserts the row, or replaces it when its key is already stored. */
fun <T : Any> T.saveToDB() {
    // An entity without an id gets a new row, and the new id is written back into it.
    daoOf(javaClass)?.insertOrReplace(this)
}

fun <T : Any> T.removeFromDB() {
    try {
        daoOf(javaClass)?.delete(this)
    } catch (e: DaoException) {
        // An entity that was never saved has no key, and no row to remove.
    }
}
