/*
 * Listener that, once an item is bound, clears the position captured at construction on the
 * event's holder.
 */
package unnamed;

public class PositionCallback implements BindingSession.Listener {
	public final BindingSession owner;
	public final int position;

	public PositionCallback(BindingSession owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onItemBound(BindingSession.Event event) {
		event.holder.clearPosition(position);
	}
}
