/*
 * Keeps a stack of activity-to-sub-DB entries as one persisted string in LocalManager, each entry
 * formed as SimpleClassName:id and joined with $. push appends an entry when an activity is
 * created with a sub-DB id, pop removes the last entry when the matching activity is destroyed,
 * and getLastSubDb returns the id part of the last entry. clearSubDb empties the chain;
 * ApplicationHelper.init calls it at startup.
 */
package com.brirador.delegate.globle;

import android.app.Activity;

import com.brirador.core.utils.LogUtil;

public class SubDbManager {

    private static SubDbManager mInstance;

    private SubDbManager(){};

    public static SubDbManager getInstance(){
        if (mInstance == null){
            synchronized (SubDbManager.class){
                if (mInstance == null){
                    mInstance = new SubDbManager();
                }
            }
        }
        return mInstance;
    }

    public void push(Activity activity,int subDbId){
        String subDbLinkValue = LocalManager.getInstance().getSubDb();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(activity.getClass().getSimpleName());
        stringBuffer.append(":");
        stringBuffer.append(subDbId);
        // Skips the push when the last entry already contains this class's simple name, so
        // re-creating the same activity adds no duplicate; contains is a substring test, so a name
        // contained in another also matches.
        if (!subDbLinkValue.isEmpty()){
            String[] arrayStr = subDbLinkValue.split("\\$");
            if (arrayStr[arrayStr.length - 1].contains(activity.getClass().getSimpleName())){
                return;
            }
        }
        String newLinkValue;
        if (subDbLinkValue.isEmpty()){
            newLinkValue = stringBuffer.toString();
        }else {
            newLinkValue = subDbLinkValue + "$" + stringBuffer.toString();
        }
        LogUtil.d("->" + newLinkValue);
        LocalManager.getInstance().storeSubDb(newLinkValue);
    }

    public void pop(Activity activity){
        String subDbLinkValue = LocalManager.getInstance().getSubDb();
        if (subDbLinkValue.isEmpty()){
            return;
        }
        LogUtil.d("-->" + subDbLinkValue);
        String[] arrayStr = subDbLinkValue.split("\\$");
        String[] lastInfo = arrayStr[arrayStr.length - 1].split(":");
        // Only pops when the last entry belongs to this activity, e.g. chain
        // MainActivity:3$DetailActivity:5 destroyed by DetailActivity becomes MainActivity:3; a
        // single entry leaves an empty string.
        if (lastInfo[0].endsWith(activity.getClass().getSimpleName())){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0;i < arrayStr.length - 1;i ++){
                stringBuffer.append(arrayStr[i]);
                stringBuffer.append("$");
            }
            if (stringBuffer.length() > 2){
                stringBuffer.delete(stringBuffer.length() - 1,stringBuffer.length());
            }
            LogUtil.d("-->" + stringBuffer.toString());
            LocalManager.getInstance().storeSubDb(stringBuffer.toString());
        }
    }

    public String getLastSubDb(){
        String subDbLinkValue = LocalManager.getInstance().getSubDb();
        LogUtil.d("--->" + subDbLinkValue);
        if (subDbLinkValue.isEmpty()){
            return "";
        }else {
            try {
                String[] arrayStr = subDbLinkValue.split("\\$");
                String lastValue = arrayStr[arrayStr.length - 1];
                LogUtil.d("--->" + lastValue);
                String[] lastCondition = lastValue.split(":");
                return lastCondition[1];
            }catch (Exception e){
                return "";
            }
        }
    }

    public void clearSubDb(){
        LocalManager.getInstance().storeSubDb("");
    }
}
