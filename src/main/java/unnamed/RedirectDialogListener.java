package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

/**
 * A listener that redirects the use to an activity when invoked.
 */
public abstract class RedirectDialogListener implements DialogInterface.OnClickListener {

  /**
   * Returns a RedirectListener that starts an {@link Intent} from an {@link Activity}.
   */
  public static RedirectDialogListener forActivity(Activity ctx, Intent intent, int requestCode) {
    return new ActivityRedirect(intent, ctx, requestCode);
  }

  /**
   * Returns a RedirectListener that starts an Intent from a fragment
   */
  public static RedirectDialogListener forFragment(HostFragment fragment, Intent intent, int requestCode) {
    return new FragmentRedirect(intent, fragment, requestCode);
  }

  /** Subclasses should implement this to perform the redirection */
  public abstract void redirect();

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      redirect();
    } catch (ActivityNotFoundException e) {
      Log.e("DialogRedirect", "Failed to start resolution intent", e);
    } finally {
      dialog.dismiss();
    }
  }

}
