/*
 * Binder that checks the caller's identity, then unpacks Bundle arguments and forwards each call
 * to a TrustedWebActivityService. Every public entry point runs verifyCaller first, and results
 * are wrapped back into Bundles through TrustedWebActivityArgs.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityService;

/**
 * Verifies that every call comes from a package matching the stored token, and unwraps the
 * {@link Bundle} arguments before passing them to the {@link TrustedWebActivityService}.
 */
public class TrustedWebActivityBinder extends TrustedWebActivityServiceApi.Stub {
    public final TrustedWebActivityService service;

    public TrustedWebActivityBinder(TrustedWebActivityService service) {
        this.service = service;
    }

    /**
     * The service's mVerifiedUid acts as a cache: -1 means no caller is verified yet, so the
     * calling uid's packages are checked against the stored AuthToken. Once one uid matches, that
     * uid is kept and every later call from a different uid throws SecurityException without
     * checking again.
     */
    public final void verifyCaller() {
        if (service.mVerifiedUid == -1) {
            String[] packages = service.getPackageManager()
                    .getPackagesForUid(Binder.getCallingUid());
            // A uid with no packages gives null; an empty array makes the loop below run zero
            // times, so verification fails instead of throwing a NullPointerException.
            if (packages == null) {
                packages = new String[] {};
            }
            AuthToken authToken = service.getTokenStore().load();
            PackageManager pm = service.getPackageManager();
            // With no stored token nothing can match, mVerifiedUid stays -1, and the check below
            // throws for any caller.
            if (authToken != null) {
                for (String pkg : packages) {
                    if (authToken.matches(pkg, pm)) {
                        service.mVerifiedUid = Binder.getCallingUid();
                        break;
                    }
                }
            }
        }

        // Runs in both branches, so it also rejects a caller whose packages did not match the
        // token.
        if (service.mVerifiedUid != Binder.getCallingUid()) {
            throw new SecurityException(
                    "Caller is not verified as Trusted Web Activity provider.");
        }
    }

    /**
     * The channel name arrives inside a Bundle; the boolean answer is sent back wrapped in a
     * ResultArgs Bundle.
     */
    @Override
    public Bundle areNotificationsEnabled(Bundle channelNameBundle) {
        verifyCaller();
        TrustedWebActivityArgs.NotificationsEnabledArgs wrapper =
                TrustedWebActivityArgs.NotificationsEnabledArgs.fromBundle(channelNameBundle);
        boolean enabled = service.onAreNotificationsEnabled(wrapper.channelName);
        return new TrustedWebActivityArgs.ResultArgs(enabled).toBundle();
    }

    @Override
    public void postNotification(Bundle bundle) {
        verifyCaller();
        TrustedWebActivityArgs.CancelNotificationArgs wrapper =
                TrustedWebActivityArgs.CancelNotificationArgs.fromBundle(bundle);
        service.onCancelNotification(wrapper.platformTag, wrapper.platformId);
    }

    @Override
    public Bundle postNotificationWithChannel(Bundle bundle) {
        // The bundle carries tag, id, notification and channel name; the service's success flag
        // returns as a ResultArgs Bundle.
        verifyCaller();
        TrustedWebActivityArgs.NotifyNotificationArgs wrapper =
                TrustedWebActivityArgs.NotifyNotificationArgs.fromBundle(bundle);
        boolean success = service.onNotifyNotificationWithChannel(
                wrapper.platformTag, wrapper.platformId, wrapper.notification, wrapper.channelName);
        return new TrustedWebActivityArgs.ResultArgs(success).toBundle();
    }

    @Override
    public int getSmallIconId() {
        verifyCaller();
        return service.onGetSmallIconId();
    }

    @Override
    public Bundle getSmallIconBitmap() {
        verifyCaller();
        return service.onGetSmallIconBitmap();
    }

    @Override
    public Bundle getChannels(){
        verifyCaller();
        return new TrustedWebActivityArgs.ActiveNotificationsArgs(service.onGetActiveNotifications()).toBundle();
    }

}
