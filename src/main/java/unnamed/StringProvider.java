/*
 * Provides the events package name as a singleton provider whose value must not be null.
 */
package unnamed;

public final class StringProvider implements JavaxProvider<String> {
	public static final StringProvider INSTANCE = new StringProvider();

	@Override
	public String get() {
		return provideString();
	}

	public static StringProvider getInstance() {
		return INSTANCE;
	}

	public static String provideString() {
		String str = TransportDefaults.getEventsPackageName();
		// A null package name fails here rather than reaching the caller.
		Preconditions.checkNotNullWithMessage(str, "Cannot return null from a non-@Nullable @Provides method");
		return str;
	}
}
