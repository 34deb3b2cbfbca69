/*
 * Keeps one shared binding to the dual-screen manager service, hands its binder to DualScreenProxy
 * and reports the outcome to one listener. connect binds the service, and the ServiceConnection
 * then stores the binder, links to its death and notifies readiness. A disconnect or a binder
 * death clears the binder and, 100 ms later, calls connect again on the main thread. Every notify
 * clears the listener, so each listener gets at most one callback. init must supply a Context
 * before connect is called.
 */
package com.landicorp.android.eptapi.dualscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.landicorp.android.eptapi.log.Logger;

/**
 * 副屏服务
 */
class DualScreenService {
	static final Logger logger = Logger.getLogger(DualScreenService.class);
	private Context mContext;
	private IBinder serviceBinder;
	private DSMConnectListener listener;
	private static final int RETRY_DELAY = 100;
	/**
	 * Retries posted here always run on the main thread, whichever thread triggered them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger.debug(
					"------------- service [com.android.dualscreenmanager] connected! -------------");
			serviceBinder = service;
			DualScreenProxy.getInstance().attachImpl(serviceBinder);
			linkToDeath(serviceBinder);
			notifyReady();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger.error("------------- service [com.android.dualscreenmanager] disconnected! -------------");
			notifyDisconnect();
			serviceBinder = null;
			bindService();
		}
	};
	
	private DualScreenService() {}
	
	private static final DualScreenService instance = new DualScreenService();
	
	public static DualScreenService me() {
		return instance;
	}
	
	public void init(Context context) {
		this.mContext = context;
	}
	
	public void connect(DSMConnectListener listener) {
		this.listener = listener;
		// When a binder is already held, the listener gets onReady at once and no new bind is
		// made.
		if (isConnected()) {
			notifyReady();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName("com.android.dualscreenmanager","com.android.dualscreenmanager.DualScreenManagerService");
		boolean bind = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		logger.warn("----------------- bind service[com.android.dualscreenmanager] " + (bind? "success" : "fail") + "---------------------");
		// A failed bind reports onError, which clears the listener, so the retry scheduled next
		// runs connect with a null listener.
		if(!bind){
			notifyError();
			bindService();
		}
	}
	
	public void disconnect() {
		// Does nothing until a binder is held, so calling it before the connection completes
		// leaves the bind request in place.
		if (isConnected()) {
			logger.warn("----------------- unbind service[com.android.dualscreenmanager] ---------------------");
			mContext.unbindService(serviceConnection);
			serviceBinder = null;
			listener = null;
		}
	}
	
	public IBinder getService() {
		return serviceBinder;
	}
	
	public boolean isConnected() {
		return serviceBinder != null;
	}
	
	private void linkToDeath(IBinder serviceBinder) {
		try {
			// Binder death is handled like a disconnect; clearing serviceBinder makes isConnected
			// false, so the delayed connect binds again instead of returning early.
			serviceBinder.linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					logger.error(
							"------------- service [com.android.dualscreenmanager] binder died!!!-------------");
					notifyDisconnect();
					DualScreenService.this.serviceBinder = null;
					bindService();
				}
			}, 0);
		}catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private void bindService() {
		// Detaches the proxy from the old binder before waiting, so no calls go to a dead service
		// during the 100 ms delay.
		DualScreenProxy.getInstance().detachImpl();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				connect(listener);
			}
		}, RETRY_DELAY);
	}
	
	private void notifyReady() {
		if (listener != null) {
			listener.onReady(null);
			listener = null;
		}
	}
	
	private void notifyError() {
		if (listener != null) {
			listener.onError();
			listener = null;
		}
	}
	
	private void notifyDisconnect() {
		if (listener != null) {
			listener.onDisconnect();
			listener = null;
		}
	}
}
