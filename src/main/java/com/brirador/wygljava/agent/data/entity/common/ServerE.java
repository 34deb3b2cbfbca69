/*
 * Describes a server entry by name, server address and wygl address, and normalizes addresses so
 * they can be compared. getFormatAddress lowercases a URL, then drops a trailing newseeserver.aspx
 * page and a trailing slash. isEquals and getFormat both build on it. save makes the entry the
 * active configuration by writing prefixed URLs into LocalStoreSingleton, then persists copies
 * through Utils.setData for the next start.
 */
package com.brirador.wygljava.agent.data.entity.common;

import android.content.Context;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

public class ServerE {

    public String ServerName;
    public String WyglAddress;
    public String ServerAddress;

    public ServerE() {
    }

    public ServerE(String pName, String pServerAddress, String pWyglAddress) {
        ServerName = pName;
        WyglAddress = pWyglAddress;
        ServerAddress = pServerAddress;
    }

    public static boolean isEquals(String pUrlA, String pUrlB){
        return getFormatAddress(pUrlA).equals(getFormatAddress(pUrlB));
    }

    public static String getFormatAddress(String pUrl){
        if(pUrl == null)
            return "";

        pUrl = pUrl.toLowerCase();
        if(pUrl.endsWith("newseeserver.aspx")){
            // also strips the separator before the page name
            pUrl = pUrl.substring(0,pUrl.length() - "/newseeserver.aspx".length());
        }

        if(pUrl.endsWith("/"))
            pUrl = pUrl.substring(0,pUrl.length() -1);

        return pUrl.toLowerCase();
    }

    /**
     * 格式化服务器地址，为了调用方便的过滤数据和比较等操作
     */
    public ServerE getFormat(){
        ServerE aEF = new ServerE();
        aEF.ServerName = ServerName == null?"":ServerName;
        aEF.WyglAddress = getFormatAddress(WyglAddress);
        aEF.ServerAddress = getFormatAddress(ServerAddress);
        return aEF;
    }

    //保存当前选中的服务器到 缓存
    public void save(){
        Context aContext = GlobalApplication.getInstance().getApplicationContext();

        //更新配置信息
        LocalStoreSingleton.ServerUrl = addPrefix(ServerAddress) + "/" + "newseeserver.aspx";
        LocalStoreSingleton.Server_ROOT = addPrefix(WyglAddress) + "/";
        //保留缓存副本用于下次启动时使用
        Utils.setData(aContext, "Server_ROOT_KEY", ServerName);
        Utils.setData(aContext, "Server_ROOT", LocalStoreSingleton.Server_ROOT);
        Utils.setData(aContext, "ServerUrl", LocalStoreSingleton.ServerUrl);
    }

    public String addPrefix(String regex){
        if(!regex.contains("http://") && !regex.contains("https://"))
            regex = "http://" + regex;
        return regex;
    }
}
