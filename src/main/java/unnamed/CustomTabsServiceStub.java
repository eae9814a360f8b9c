/*
 * Binder-side stub that turns each incoming custom-tabs call into a call on the wrapped
 * CustomTabsService, packing the caller's callback and an optional session id into a SessionInfo.
 * The session id travels in the extras Bundle and is pulled out by extractSessionId before the
 * bundle is forwarded. Creating a session also links a death recipient to the client's binder and
 * stores it in the service's a map, so that the service's a(SessionInfo) overload runs when the
 * client's process dies.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

public class CustomTabsServiceStub extends ConnectionHost.CustomTabsBinderBase {
    public final CustomTabsService service;

    public CustomTabsServiceStub(CustomTabsService service) {
        this.service = service;
    }

    @Override
    public boolean warmup(long flags) {
        return service.a(flags);
    }

    @Override
    public Bundle runExtraCommand(String commandName, Bundle args) {
        return service.a(commandName, args);
    }

    @Override
    public boolean newSession(CustomTabsCallback callback) {
        // A plain new session carries no id, so SessionInfo gets null.
        return registerSession(callback, null);
    }

    @Override
    public boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) {
        // extractSessionId runs before the bundle is passed on, so the service receives the same
        // bundle with the session-id extra already removed.
        return service.a(
                new SessionInfo(callback, extractSessionId(bundle)),
                bundle);
    }

    @Override
    public boolean newSessionWithId(CustomTabsCallback callback, Bundle bundle) {
        return registerSession(callback, extractSessionId(bundle));
    }

    public final boolean registerSession(CustomTabsCallback callback, PendingIntent sessionId) {
        final SessionInfo sessionInfo = new SessionInfo(callback, sessionId);
        try {
            IBinder.DeathRecipient recipient = () -> {
                CustomTabsServiceStub.this.service.a(sessionInfo);
            };
            // Linking and storing both happen under the lock on service.a, which is the same map
            // the recipient is kept in.
            synchronized (service.a) {
                // linkToDeath throws RemoteException if the client binder is already dead; the
                // catch then returns false, and nothing is stored in the map.
                callback.asBinder().linkToDeath(recipient, 0);
                service.a.put(callback.asBinder(), recipient);
            }
            return service.b(sessionInfo);
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean mayLaunchUrl(CustomTabsCallback callback, Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        return service.a(
                new SessionInfo(callback, extractSessionId(extras)),
                uri, extras, otherLikelyBundles);
    }

    @Override
    public boolean requestPostMessageChannel(CustomTabsCallback callback, Uri sourceOrigin) {
        // This call carries no extras, so its session id is always null.
        return service.a(
                new SessionInfo(callback, null),
                sourceOrigin);
    }

    @Override
    public boolean validateRelationship(CustomTabsCallback callback, Uri originAsUri, Bundle extras) {
        return service.a(
                new SessionInfo(callback, extractSessionId(extras)),
                originAsUri);
    }

    @Override
    public int postMessage(CustomTabsCallback callback, String message, Bundle extras) {
        return service.a(
                new SessionInfo(callback, extractSessionId(extras)),
                message, extras);
    }

    @Override
    public boolean requestRelationship(CustomTabsCallback callback, int relation, Uri originAsUri, Bundle extras) {
        return service.a(
                new SessionInfo(callback, extractSessionId(extras)),
                relation, originAsUri, extras);
    }

    @Override
    public boolean validateRelationshipWithUri(CustomTabsCallback callback, Uri originAsUri, int relation, Bundle extras) {
        return service.a(
                new SessionInfo(callback, extractSessionId(extras)),
                originAsUri, relation, extras);
    }

    public final PendingIntent extractSessionId(Bundle extras) {
        if (extras == null) return null;

        // Because the key is removed, a second call on the same bundle returns null.
        PendingIntent sessionId = extras.getParcelable("android.support.customtabs.extra.SESSION_ID");
        extras.remove("android.support.customtabs.extra.SESSION_ID");
        return sessionId;
    }
}
