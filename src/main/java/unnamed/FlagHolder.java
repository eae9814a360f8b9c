/*
 * Mutable holder for a label and an enabled flag.
 */
package unnamed;

import de.greenrobot.event.EventBus;

public class FlagHolder
{
	public String label;
	public boolean enabled;

	public EventBus getEventBus()
	{
		throw null;
	}
}
