/*
 * Chooses the ITask a caller runs, and callers then use mTask.doRequest. When
 * PublicFunction.IsNetworkEnabled reports a connection it uses HttpTask; otherwise it uses
 * LocalTask. Both are wired to the same HttpTaskImplements callbacks.
 */
package com.brirador.wygljava.agent.Factory;

import android.content.Context;

import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.PublicFunction;

/**
 * 任务工厂
 */
public class TaskFactory {

    public ITask mTask;
    private HttpTask.HttpTaskImplements httpTaskImplements;
    private Context context;

    public TaskFactory(Context _context, HttpTask.HttpTaskImplements localInterface) {
        this.context = _context;
        this.httpTaskImplements = localInterface;
        if (PublicFunction.IsNetworkEnabled(_context)) {
            mTask = new HttpTask(_context, localInterface);
        } else {
            mTask = new LocalTask(_context, localInterface);
        }
    }

    /**
     * When online, reuses the given HttpTask and registers APICode in its lstAppCodeForSaveRes
     * list. When offline, ignores httpTask and builds a LocalTask instead.
     */
    public TaskFactory(Context _context, HttpTask httpTask, HttpTask.HttpTaskImplements localInterface, String APICode) {
        this.context = _context;
        if (PublicFunction.IsNetworkEnabled(_context)) {
            this.httpTaskImplements = localInterface;

            // The contains check keeps the list free of duplicates when the same HttpTask is
            // passed in for the same code more than once.
            if (!httpTask.lstAppCodeForSaveRes.contains(APICode)) {
                httpTask.lstAppCodeForSaveRes.add(APICode);
            }

            mTask = httpTask;
        } else {
            mTask = new LocalTask(_context, localInterface);
        }
    }

}
