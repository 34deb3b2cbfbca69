/*
 * Update callback stub whose three callbacks do nothing, plus a helper that binds to an update
 * service found by a fixed action and package and passes connect and disconnect events to a
 * listener. bindService first drops any existing connection, and unbindService must later be
 * called on the same instance to release it.
 */
package com.garvanex.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class IUpdateCallbackImpl extends IUpdateCallback.Stub {

  private Context mContext = null;
  private ServiceConnection mConn = null;

  public IUpdateCallbackImpl(Context context) {
    mContext = context;
  }

  @Override
  public void onStateChanged(String packageName, int state) throws RemoteException {

  }

  @Override
  public void onProgress(String url, int size) throws RemoteException {

  }

  @Override
  public void onCheckUpdateResult(String package_name, int result, String ret)
          throws RemoteException {

  }

  public void bindService(final IUpdateCallbackImplListener tl) {
    unbindService();
    final Intent intent = new Intent("com.ums.appstore.action.OPEN_API_UPDATE");
    intent.setPackage("com.ums.appstore");
    mConn = new ServiceConnection() {
      public void onServiceConnected(ComponentName name, IBinder service) {
        if (null != tl) {
          tl.onServiceConnected(service);
        }
      }

      public void onServiceDisconnected(ComponentName name) {
        if (null != tl) {
          tl.onServiceDisconnected();
        }
      }
    };
    // A failed bind is only logged, and the listener is not called in that case.
    if (!mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE)) {
      Log.e("UpdateHelper", "can not bind to service:");
    }
  }

  public void unbindService() {
    if (null != mContext && null != mConn) {
      mContext.unbindService(mConn);
      // Clearing mConn makes repeated unbind calls do nothing.
      mConn = null;
    }
  }
}
