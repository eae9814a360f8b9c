/*
 * Exposes a label and accepts a FieldWriter as its owner.
 */
package unnamed;

public interface ColumnHolder {

    String getLabel();

    void setOwner(FieldWriter w);

}
