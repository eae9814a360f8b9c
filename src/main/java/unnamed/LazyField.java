/*
 * Holds one extension field either as a typed value with its extension descriptor or as a list of
 * raw unknown entries. deepCopy clones the value according to its runtime type so the copy shares
 * no arrays or messages with the original, and clone delegates to it. equals compares typed values
 * first, then the entry lists, then serialized bytes, while hashCode uses only the serialized
 * bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LazyField implements Cloneable {


  /**
   * Null or the typed value. Its runtime type selects the branch used by deepCopy and equals.
   */
  public Object value;

  public TypeHolder<?, ?> extension;

  /**
   * Starts as an empty list, though deepCopy and equals still handle a null list.
   */
  public List<Object> unknownEntries = new ArrayList<Object>();


  public final void writeTo(CodedOutputStream output)
      throws IOException {
    if (this.value != null) {
      throw new NoSuchMethodError();
    } else {
      Iterator<Object> iterator = this.unknownEntries.iterator();
      while (iterator.hasNext()) {
        iterator.next();
        throw new NoSuchMethodError();
      }
    }
  }

  public final byte[] toByteArray()
      throws IOException {
    // Sizes the buffer with computeSize before writing into it, so both must agree on the field's
    // encoded size.
    byte[] bytes = new byte[computeSize()];
    CodedOutputStream output = CodedOutputStream.newInstance(bytes);
    writeTo(output);
    return bytes;
  }

  public final int computeSize() {
    if (this.value != null) {
      throw new NoSuchMethodError();
    } else {
      Iterator<Object> iterator = this.unknownEntries.iterator();
      while (iterator.hasNext()) {
        iterator.next();
        throw new NoSuchMethodError();
      }
    }
    // With no value and no entries, the encoded size is 0.
    return 0;
  }


  public final LazyField deepCopy() {
    LazyField copy = new LazyField();
    try {
      // The descriptor is shared, not copied; only the list and the value are duplicated.
      copy.extension = this.extension;
      if (this.unknownEntries == null) {
        copy.unknownEntries = null;
      } else {
        // Creates a new list holding the same entry objects; the entries themselves are not
        // cloned.
        copy.unknownEntries.addAll(this.unknownEntries);
      }
      // Each branch clones by exact runtime type. Nested arrays (byte[][] and LazyMessage[]) get a
      // new outer array plus a clone of every element, so a two-row byte[][] yields three new
      // arrays.
      if (this.value != null) {
        if ((this.value instanceof LazyMessage)) {
          copy.value = ((LazyMessage) ((LazyMessage) this.value).clone());
        } else if ((this.value instanceof byte[])) {
          copy.value = ((byte[]) ((byte[]) this.value).clone());
        } else if ((this.value instanceof byte[][])) {
          byte[][] source = (byte[][]) this.value;
          byte[][] target = new byte[source.length][];
          copy.value = target;
          for (int j = 0; j < source.length; j++) {
            target[j] = ((byte[]) source[j].clone());
          }
        } else if ((this.value instanceof boolean[])) {
          copy.value = ((boolean[]) ((boolean[]) this.value).clone());
        } else if ((this.value instanceof int[])) {
          copy.value = ((int[]) ((int[]) this.value).clone());
        } else if ((this.value instanceof long[])) {
          copy.value = ((long[]) ((long[]) this.value).clone());
        } else if ((this.value instanceof float[])) {
          copy.value = ((float[]) ((float[]) this.value).clone());
        } else if ((this.value instanceof double[])) {
          copy.value = ((double[]) ((double[]) this.value).clone());
        } else if ((this.value instanceof LazyMessage[])) {
          LazyMessage[] source = (LazyMessage[]) this.value;
          LazyMessage[] target = new LazyMessage[source.length];
          copy.value = target;
          for (int j = 0; j < source.length; j++) {
            target[j] = ((LazyMessage) source[j].clone());
          }
        }
      }
    } catch (CloneNotSupportedException e) {
      // A CloneNotSupportedException from LazyMessage.clone is rethrown as an unchecked
      // AssertionError.
      throw new AssertionError(e);
    }
    return copy;
  }

  @Override
  public final Object clone()
      throws CloneNotSupportedException {
    return deepCopy();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof LazyField)) {
      return false;
    }
    LazyField other = (LazyField) obj;
    // The typed comparison applies only when both sides hold a value, and the descriptors must be
    // the same instance.
    if ((this.value != null) && (other.value != null)) {
      if (this.extension != other.extension) {
        return false;
      }
      // Non-array field types use the value's own equals. Array types use the Arrays.equals
      // overload for the value's runtime type, and deepEquals for object and nested arrays.
      if (!this.extension.type.isArray()) {
        return this.value.equals(other.value);
      }
      if ((this.value instanceof byte[])) {
        return Arrays.equals((byte[]) this.value, (byte[]) other.value);
      }
      if ((this.value instanceof int[])) {
        return Arrays.equals((int[]) this.value, (int[]) other.value);
      }
      if ((this.value instanceof long[])) {
        return Arrays.equals((long[]) this.value, (long[]) other.value);
      }
      if ((this.value instanceof float[])) {
        return Arrays.equals((float[]) this.value, (float[]) other.value);
      }
      if ((this.value instanceof double[])) {
        return Arrays.equals((double[]) this.value, (double[]) other.value);
      }
      if ((this.value instanceof boolean[])) {
        return Arrays.equals((boolean[]) this.value, (boolean[]) other.value);
      }
      return Arrays.deepEquals((Object[]) this.value, (Object[]) other.value);
    }
    // Reached when at least one side has no value. Equal entry lists decide, so two fields with no
    // values and empty lists are equal.
    if ((this.unknownEntries != null) && (other.unknownEntries != null)) {
      return this.unknownEntries.equals(other.unknownEntries);
    }
    // Reached only when a value is missing on some side and an entry list is null; the serialized
    // bytes decide.
    try {
      return Arrays.equals(toByteArray(), other.toByteArray());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public final int hashCode() {
    try {
      // The hash depends only on the serialized bytes, so fields that serialize identically hash
      // alike.
      return 527 + Arrays.hashCode(toByteArray());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
