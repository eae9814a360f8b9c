/*
 * Holds a name and a description together with an enabled flag and a numeric code. Every field is
 * final and set once in the constructor, and there are getters for all of them except enabled.
 */
package unnamed;

public final class Descriptor {

    public final int code;
    public final String description;
    public final String name;
    public final boolean enabled;

    // The code argument is ignored; the code is always 129.
    public Descriptor(String name, String description, boolean enabled, int code) {
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.code = 129;
    }

    public final int getCode() {
        return code;
    }

    public final String getDescription() {
        return description;
    }

    public final String getName() {
        return name;
    }
}
