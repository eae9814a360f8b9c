/*
 * Orders ViewHolderInfo entries in this order: entries with a recyclerView first, then preLayout
 * entries, then higher oldPosition before lower, and finally lower newPosition first.
 */
package unnamed;

import java.util.Comparator;

public final class ViewHolderComparator implements Comparator<PrefetchScheduler.ViewHolderInfo>
    {
        @Override
        public int compare(PrefetchScheduler.ViewHolderInfo first, PrefetchScheduler.ViewHolderInfo second)
        {
            int comparison;
            if(first.recyclerView == null != (second.recyclerView == null))
            {
                comparison = first.recyclerView != null ?-1: 1;
                return comparison;
            }
            else if(first.preLayout != second.preLayout)
            {
                comparison = first.preLayout ?-1: 1;
                return comparison;
            }
            else
            {
                // The operands are reversed so that oldPosition sorts in descending order. For
                // example, first 5 and second 2 give 2 - 5 = -3, so 5 comes first.
                int difference = second.oldPosition - first.oldPosition;
                if(difference != 0)
                {
                    return difference;
                }
                else
                {
                    difference = first.newPosition - second.newPosition;
                    // When every key is equal, the result is 0.
                    return difference != 0?difference: 0;
                }
            }
        }
    }
