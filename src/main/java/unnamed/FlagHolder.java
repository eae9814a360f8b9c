/*
 * Mutable holder for a label and an enabled flag.
 */
package unnamed;

public class FlagHolder
{
	public String label;
	public boolean enabled;

	public EventBus getEventBus()
	{
		throw null;
	}
}
