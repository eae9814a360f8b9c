/*
 * Interface for anything that can report a checked state.
 */
package unnamed;

public interface Checkable {
	boolean isChecked();
}
