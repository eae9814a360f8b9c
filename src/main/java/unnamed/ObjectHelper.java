/*
 * Null-tolerant helpers for equals, hashCode and toString. ToStringHelper collects "name=value"
 * strings in call order and joins them as SimpleName{a=1, b=null}.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper
{
  public static boolean equal(Object a, Object b)
  {
    // True when both are null or the same object; otherwise defers to a.equals(b).
    return (a == b) || ((a != null) && (a.equals(b)));
  }
  
  public static int hashAll(Object... os)
  {
    // Argument order matters: hashAll(1, 2) and hashAll(2, 1) generally differ.
    return Arrays.hashCode(os);
  }
  
  public static ToStringHelper toStringHelper(Object instance)
  {
    return new ToStringHelper(instance);
  }
  
  public static final class ToStringHelper
  {
    public final Object instance;
    public final List<String> values;
    
    public ToStringHelper(Object instance)
    {
      ApiPreconditions.checkNotNull(instance);
      this.instance = instance;
      this.values = new ArrayList();
    }
    
    public final ToStringHelper add(String name, Object value)
    {
      ApiPreconditions.checkNotNull((Object) name);
      this.values.add(name + "=" + String.valueOf(value));
      return this;
    }
    
    @Override
    public final String toString()
    {
      StringBuilder builder = new StringBuilder(100);
      builder.append(this.instance.getClass().getSimpleName()).append('{');
      int i = this.values.size();
      int j = 0;
      while (j < i)
      {
        builder.append((String)this.values.get(j));
        // The separator goes only between entries, so one value gives Foo{a=1} and none gives
        // Foo{}.
        if (j < i - 1) {
          builder.append(", ");
        }
        j++;
      }
      return builder.append('}').toString();
    }
  }
}
