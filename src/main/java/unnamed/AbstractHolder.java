/*
 * Abstract HolderBase subtype with an empty nested abstract Builder type.
 */
package unnamed;

public abstract class AbstractHolder extends HolderBase {

    public static abstract class Builder {
    }
}
