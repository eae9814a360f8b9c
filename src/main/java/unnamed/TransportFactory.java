/*
 * Hands out transports for a fixed set of encodings. Each call checks that the encoding is
 * supported, then builds a new EventSender with the shared cursor factory and handler options.
 */
package unnamed;

import java.util.Set;

/**
 * Creates transports for the supported encodings.
 */
public final class TransportFactory implements TransportProvider {

	public final Set<EventPayload> encodings;
	public final CursorFactory factory;
	public final EventHandler options;

	public TransportFactory(Set<EventPayload> encodings, CursorFactory factory, EventHandler options) {
		this.encodings = encodings;
		this.factory = factory;
		this.options = options;
	}

	@Override
	public <T> Dispatcher2<T> getTransport(
			String name, Class<T> type, EventPayload encoding, Transformer2<T, byte[]> transformer) {

		// An unsupported encoding throws IllegalArgumentException naming it and the supported set,
		// so no sender is ever created for it.
		if (!this.encodings.contains(encoding)) {
			throw new IllegalArgumentException(
					String.format(
							"%s is not supported byt this factory. Supported encodings are: %s.",
							encoding,
							this.encodings));
		}

		return new EventSender<>(this.factory, name, encoding, transformer, options);
	}
}
