package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SocketAddressGroup {
    public final List<SocketAddress> addresses;
    public final AddressAttributes attributes;
    public final int hash;

    /**
     * Constructs a {@code SocketAddressGroup} with the address list and empty attributes.
     * {@code addrs} is copied for immutability.
     */
    public SocketAddressGroup(List<SocketAddress> addrs) {
        this(addrs, AddressAttributes.EMPTY);
    }

    public List<SocketAddress> getAddresses() {
        return addresses;
    }

    public AddressAttributes getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SocketAddressGroup)) {
            return false;
        }
        SocketAddressGroup that = (SocketAddressGroup) o;
        if (this.addresses.size() != that.addresses.size()) {
            return false;
        }
        for (int index = 0; index < this.addresses.size(); index++) {
            if (!this.addresses.get(index).equals(that.addresses.get(index))) {
                return false;
            }
        }
        if (!this.attributes.equals(that.attributes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return "[addrs=" + addresses + ", attrs=" + attributes + "]";
    }

    /**
     * Constructs a {@code SocketAddressGroup} with the address list and attributes.  {@code addrs} is
     * copied for immutability and must not be empty.
     */
    public SocketAddressGroup(List<SocketAddress> addrs, AddressAttributes attrs) {
        Preconditions.checkArgument(!addrs.isEmpty(), "addrs is empty");
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addrs));
        Preconditions.checkNotNull(attrs, "attrs");
        this.attributes = attrs;
        hash = addresses.hashCode();
    }

    /**
     * Constructs a {@code SocketAddressGroup} with one socket address and empty attributes.
     */
    public SocketAddressGroup(SocketAddress addr) {
        this(addr, AddressAttributes.EMPTY);
    }

    /**
     * Constructs a {@code SocketAddressGroup} with one socket address.
     */
    public SocketAddressGroup(SocketAddress addr, AddressAttributes attrs) {
        this(Collections.singletonList(addr), attrs);
    }
}
