/*
 * Runs one fingerprint check through FingerprintManagerCompat. callFingerPrint tests in turn for
 * hardware, a secure lock screen and enrolled fingerprints. The first test that fails calls its
 * matching listener method and returns, so at most one of the three is reported. When all three
 * pass, it calls onAuthenticationStart and begins authentication, forwarding each system callback
 * unchanged. The CancellationSignal is kept in a static field so that cancel() can stop it later.
 */
package com.brirador.wygljava.agent.util;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * 指纹验证
 */
public class FingerprintUtil {

    /**
     * Shared by all callers: a new callFingerPrint replaces it, so cancel() stops only the latest
     * check. It is null before the first call and after cancel.
     */
    private static CancellationSignal cancellationSignal;

    public interface OnCallBackListenr {
        /** 设备不支持指纹 */
        void onSupportFailed();

        /** 设备未设置锁屏密码 */
        void onInsecurity();

        /** 没有录入指纹 */
        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }

    public static void callFingerPrint(final OnCallBackListenr listener, Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        listener.onAuthenticationStart();
        cancellationSignal = new CancellationSignal();
        // The crypto object is null, so the AuthenticationResult carries no CryptoObject; flags
        // are 0.
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Cleared so that a second cancel() does nothing.
            cancellationSignal = null;
        }
    }
}
