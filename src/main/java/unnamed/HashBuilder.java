/*
 * Builds a hash starting at 1: each append multiplies the total by 31 and adds the value's hash,
 * with null as 0, true as 1 and false as 0.
 */
package unnamed;

public class HashBuilder {
    public static int PRIME = 31;
    public int hash = 1;

    public HashBuilder append(Object object) {
        // For example, appending true and then null gives 1*31+1 = 32, then 32*31+0 = 992.
        this.hash = (this.hash * PRIME) + (object == null ? 0 : object.hashCode());
        return this;
    }

    public final HashBuilder append(boolean value) {
        this.hash = (this.hash * PRIME) + (value ? 1 : 0);
        return this;
    }

    public int build() {
        return this.hash;
    }
}
