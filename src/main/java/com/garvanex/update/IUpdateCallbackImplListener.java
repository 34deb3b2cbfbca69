package com.garvanex.update;

import android.os.IBinder;

/**
 * Told by {@link IUpdateCallbackImpl#bindService} when the app store's update service connects
 * or disconnects.
 */
public interface IUpdateCallbackImplListener {

  void onServiceConnected(IBinder service);

  /**
   * After this, the binder given to onServiceConnected is no longer connected.
   */
  void onServiceDisconnected();
}
