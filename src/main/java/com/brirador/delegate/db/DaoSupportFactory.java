package com.brirador.delegate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.core.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the helper libraries' database (in the app's database folder; the context is the one
 * that ApplicationHelper.init gives UIUtil) and hands out one DaoSupport per bean class.
 */
public class DaoSupportFactory {
    private static final String DB_NAME = "delegate.db";
    private static volatile DaoSupportFactory mInstance;

    private final Context mContext;
    private final SQLiteDatabase mDatabase;
    /**
     * One DaoSupport per bean class, so each table's create statement runs once per factory.
     */
    private final Map<Class<?>, DaoSupport<?>> mDaos = new HashMap<>();

    private DaoSupportFactory(Context context) {
        mContext = context;
        mDatabase = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static DaoSupportFactory getInstance() {
        // a new application (context) opens its own database
        Context context = UIUtil.getContext();
        // Contexts are compared by reference. Any other context object builds a new factory, which
        // starts with an empty DAO cache and opens the same file again.
        if (mInstance == null || mInstance.mContext != context) {
            synchronized (DaoSupportFactory.class) {
                if (mInstance == null || mInstance.mContext != context) {
                    mInstance = new DaoSupportFactory(context);
                }
            }
        }
        return mInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> DaoSupport<T> getDao(Class<T> clazz) {
        DaoSupport<T> dao = (DaoSupport<T>) mDaos.get(clazz);
        if (dao == null) {
            dao = new DaoSupport<>(mDatabase, clazz);
            mDaos.put(clazz, dao);
        }
        return dao;
    }
}
