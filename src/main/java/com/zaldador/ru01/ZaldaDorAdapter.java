/*
 * Callbacks that ZaldaDorService's handler delivers on its Looper thread.
 */
package com.zaldador.ru01;

public interface ZaldaDorAdapter 
{
    void onConnect(String reader);
    void onDisconnect();
    void onStatusChange(ZaldaDorStatus state);
    void onInventory(byte[] data);
}
