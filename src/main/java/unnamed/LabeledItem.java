/*
 * An item shown in a list by its label, a string resource.
 */
package unnamed;

public interface LabeledItem {
    int getLabelRes();
}
