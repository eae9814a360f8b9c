/*
 * Wraps a platform remote-user record so that equality and hashing follow the record. The record
 * can be built from a package name, pid and uid, or taken as it is. hashCode uses the same single
 * field as equals, which keeps the two consistent.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserWrapper implements RemoteUserInfoImpl
{
  public final MediaSessionManager.RemoteUserInfo userInfo;

  public RemoteUserWrapper(String packageName, int pid, int uid)
  {
    this.userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  public RemoteUserWrapper(MediaSessionManager.RemoteUserInfo userInfo)
  {
    this.userInfo = userInfo;
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof RemoteUserWrapper))
      return false;
    RemoteUserWrapper otherWrapper = (RemoteUserWrapper)other;
    return this.userInfo.equals(otherWrapper.userInfo);
  }

  @Override
  public int hashCode()
  {
    return ObjectsCompat.hashObjects(this.userInfo);
  }
}
