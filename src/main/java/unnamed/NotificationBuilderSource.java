package unnamed;

import android.app.Notification;

/**
 * Provides a notification builder to other components.
 */
public interface NotificationBuilderSource {

    Notification.Builder getBuilder();
}
