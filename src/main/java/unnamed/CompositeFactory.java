/*
 * TypeResolver that delegates to an ordered array of resolvers. A type is supported if any
 * resolver supports it, and resolution uses the first resolver that does.
 */
package unnamed;

public final class CompositeFactory implements TypeResolver {
    public TypeResolver[] factories;

    public CompositeFactory(TypeResolver... factories) {
        this.factories = factories;
    }

    @Override
    public final boolean isSupported(Class<?> type) {
        // With an empty array, every type is unsupported and resolveFor always throws.
        TypeResolver[] candidates = this.factories;
        int index = 0;

        for (int count = candidates.length; index < count; ++index) {
            if (candidates[index].isSupported(type)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final Ey resolveFor(Class<?> type) {
        TypeResolver[] candidates = this.factories;
        int index = 0;

        // Order matters: if resolvers A and B both support a type, A's result is returned and B is
        // never asked.
        for (int count = candidates.length; index < count; ++index) {
            TypeResolver candidate = candidates[index];
            if (candidate.isSupported(type)) {
                return candidate.resolveFor(type);
            }
        }

        String typeName = String.valueOf(type.getName());
        // For an empty name the fixed message is used alone; otherwise the class name is appended.
        throw new UnsupportedOperationException(typeName.length() != 0 ? "No factory is available for message type: ".concat(typeName) : new String("No factory is available for message type: "));
    }
}
