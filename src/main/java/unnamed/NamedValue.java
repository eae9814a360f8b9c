/*
 * BaseValue whose name is checked by NullChecks at construction and is returned unchanged by
 * toString.
 */
package unnamed;

public abstract class NamedValue extends BaseValue {
        public final String name;

        public NamedValue(String name) {
            NullChecks.checkNotNull(name);
            this.name = name;
        }

        @Override
        public final String toString() {
            return name;
        }
    }
