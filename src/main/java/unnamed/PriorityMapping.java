/*
 * Two-way mapping between Priority values and the integers 0, 1 and 2, built once in a static
 * block. fromValue rejects an unmapped integer with IllegalArgumentException, and toValue throws
 * IllegalStateException for a Priority missing from the map.
 */
package unnamed;

import android.util.SparseArray;

import java.util.EnumMap;

public final class PriorityMapping {

  public static SparseArray<Priority> valueToPriority = new SparseArray<>();

  public static EnumMap<Priority, Integer> priorityToValue = new EnumMap<>(Priority.class);

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    // The reverse array is filled from the forward map so both directions agree; e.g. 2 maps to
    // HIGHEST and back.
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static Priority fromValue(int value) {
    Priority priority = valueToPriority.get(value);

    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }

    return priority;
  }

  public static int toValue(Priority priority) {
    Integer priorityValue = priorityToValue.get(priority);

    if (priorityValue == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }

    return priorityValue.intValue();
  }
}
