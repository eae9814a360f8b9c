/*
 * Declares one check that reports whether the gate is currently open.
 */
package unnamed;

public interface Gate {
	public boolean isOpen();
}
