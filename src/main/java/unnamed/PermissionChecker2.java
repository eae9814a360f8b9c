/*
 * Checks a permission in two stages: first the platform check for the pid and uid, then, if the
 * permission has an app op, that op's mode for a package. The self and calling variants supply
 * these values for this process or for the current binder caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

final public class PermissionChecker2 {

   // Returns 0 when granted, -1 when denied, -2 when denied by the app op.
   public static int checkPermission(Context context, String permission,
                                     int pid, int uid, String packageName) {
      if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
         return -1;
      }

      // A permission with no app op is granted as soon as the platform check passes.
      String op = PermissionRegistry.permissionToOp(permission);
      if (op == null) {
         return 0;
      }

      if (packageName == null) {
         // When no package is given, the first package under the uid is used; a uid with no
         // packages counts as denied.
         String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
         if (packageNames == null || packageNames.length <= 0) {
            return -1;
         }
         packageName = packageNames[0];
      }

      // Any op mode other than 0 is reported as -2.
      if (PermissionRegistry.checkOp(context, op, packageName)
              != 0) {
         return -2;
      }
      return 0;
   }

   public static int checkSelfPermission(Context context, String permission) {
      return checkPermission(context, permission, Process.myPid(), Process.myUid(),
              context.getPackageName());
   }

   public static int checkCallingPermission(Context context,
                                            String permission) {
      // The package name is known only when the caller is this same process; otherwise null makes
      // checkPermission look it up from the calling uid.
      final String packageName = Binder.getCallingPid() == Process.myPid() ?
              context.getPackageName() : null;
      return checkPermission(context, permission, Binder.getCallingPid(),
              Binder.getCallingUid(), packageName);
   }

}
