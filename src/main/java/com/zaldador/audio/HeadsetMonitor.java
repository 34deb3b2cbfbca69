/*
 * Opens and closes a Lifecycle device as a wired headset is plugged in and unplugged. A broadcast
 * receiver feeds plug-state changes into onHeadsetState, which stores the state and wakes a
 * monitor thread. That thread compares it with the state it last acted on. On plug it opens the
 * device and schedules a reset one second later; on unplug it closes the device and cancels the
 * pending reset. open and close start and stop the whole cycle and return at once if it is already
 * in that state.
 */
package com.zaldador.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.zaldador.logging.Logger2;

public class HeadsetMonitor {

    private static final int STATE_UNPLUGGED = 0;
    private static final int STATE_PLUGGED = 1;

    private final Object monitorLock = new Object();
    private boolean running;
    private int headsetState;
    private Context context;
    private Lifecycle device;
    private int openState = 0;
    private BroadcastReceiver receiver;
    private Thread cycleThread;

    static class HeadsetReceiver extends BroadcastReceiver {

        private HeadsetMonitor monitor;
        private int lastState = STATE_UNPLUGGED;

        public HeadsetReceiver(HeadsetMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a state extra give -1 and are ignored, as are repeats. lastState
            // starts unplugged, so an initial unplugged report does nothing.
            int state = intent.getIntExtra("state", -1);
            Logger2.debug("headset state: " + state);
            if (state < 0 || lastState == state) {
                return;
            }

            monitor.onHeadsetState(state);
            lastState = state;
        }
    }

    public HeadsetMonitor(Context ctx, Lifecycle dev) {
        this.context = ctx;
        this.device = dev;
        this.receiver = new HeadsetReceiver(this);
    }

    private void monitorLoop() {
        Logger2.debug("device cycle begin");
        // This is the state the device was last driven to; the loop acts only when headsetState
        // differs from it.
        int deviceState = STATE_UNPLUGGED;
        // detection thread of the current plug cycle, kept until it has been joined
        Thread timerThread = null;

        while (true) {
            synchronized (monitorLock) {
                if (!running) {
                    // When stopping with the device still open, one more pass runs as an unplug,
                    // so the device is closed before the loop exits.
                    if (deviceState != STATE_UNPLUGGED) {
                        deviceState = STATE_UNPLUGGED;
                    } else {
                        break;
                    }
                } else if (headsetState != deviceState) {
                    deviceState = headsetState;
                } else {
                    try {
                        monitorLock.wait();
                    } catch (InterruptedException e) {

                    }
                    continue;
                }
            }
            // Any positive headset state counts as plugged and opens the device.
            if (deviceState > STATE_UNPLUGGED) {
                device.open();
                timerThread = new Thread() {
                    public void run() {
                        try {
                            // An unplug within this second interrupts the sleep and the reset is
                            // skipped; once reset has begun, the unplug path waits for it to
                            // finish.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        try {
                            device.reset();
                            Logger2.debug("device detect success");
                        } catch (AudioException e) {
                            Logger2.debug("device detect failed: " + e.getMessage());
                        }
                    }
                };
                timerThread.start();
            }

            if (deviceState == STATE_UNPLUGGED) {
                device.close();
                if (timerThread != null) {
                    try {
                        timerThread.interrupt();
                        timerThread.join();
                        timerThread = null;
                    } catch (InterruptedException e) {
                    }

                }
            }

        }

        Logger2.debug("device cycle end");
    }

    public synchronized void open() {
        if (openState == STATE_PLUGGED) {
            return;
        }

        cycleThread = new Thread() {
            public void run() {
                monitorLoop();
            }
        };

        running = true;
        cycleThread.start();
        Logger2.debug("service open");
        // The receiver is registered after the thread starts, so the loop is already waiting when
        // the first state arrives.
        context.registerReceiver(receiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        Logger2.debug("register broadcast");

        openState = STATE_PLUGGED;
    }

    public void onHeadsetState(int state) {
        synchronized (monitorLock) {
            headsetState = state;
            monitorLock.notify();
        }
    }

    public synchronized void close() {
        if (openState == STATE_UNPLUGGED) {
            return;
        }

        // Unregistering first stops new state reports before the loop is told to stop.
        context.unregisterReceiver(receiver);
        Logger2.debug("unregister broadcast");

        synchronized (monitorLock) {
            running = false;
            monitorLock.notify();
        }

        Logger2.debug("service close");
        try {
            cycleThread.join();
        } catch (InterruptedException e) {

        }
        Logger2.debug("service close done");

        openState = STATE_UNPLUGGED;
    }
}
