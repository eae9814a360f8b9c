/* Attributes of an address group; EMPTY when none are given. */
package unnamed;

public final class AddressAttributes {
    public static final AddressAttributes EMPTY = new AddressAttributes();
}
