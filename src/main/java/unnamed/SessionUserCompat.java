/*
 * Wraps one media session user behind a SessionUserImpl, picking the implementation by platform
 * level: from API 28 (P) on it uses RemoteUserWrapper, below that LegacySessionUser. Equality and
 * hashing go only through impl, so two wrappers match exactly when their implementations do.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionUserCompat
{
    public SessionUserCompat(final String id, final int pid, final int uid)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            this.impl = new RemoteUserWrapper(id, pid, uid);
        else
            this.impl = new LegacySessionUser(id, pid, uid);
    }

    /**
     * Always builds the RemoteUserWrapper form, whatever the running platform level.
     */
    public SessionUserCompat(final MediaSessionManager.RemoteUserInfo userInfo)
    {
        this.impl = new RemoteUserWrapper(userInfo);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof SessionUserCompat))
            return false;
        // Delegates to impl.equals, so a wrapper never equals an object of another class, even one
        // that holds the same impl.
        return this.impl.equals(((SessionUserCompat) obj).impl);
    }

    @Override
    public int hashCode()
    {
        return this.impl.hashCode();
    }

    public SessionUserImpl impl;
}
