/*
 * Finds child views by comparing their start and end positions with the parent's start and end,
 * using positions supplied by a BoundsCallback. A mode value is a bit set of four groups of three
 * bits, one group per edge pair, where each bit accepts "greater", "equal" or "less".
 * findViewInRange scans children in either direction and returns the first view that meets the
 * preferred mode, or else the last view that met the acceptable mode. A single BoundsFlags object
 * is reused for every check, so all calls on one finder share its state.
 */
package unnamed;

import android.view.View;

public class BoundsFinder {
    public final BoundsCallback boundsCallback;
    public BoundsFlags boundsFlags;

    public interface BoundsCallback {
        int getChildStart(View view);

        View getChildAt(int index);

        int getChildEnd(View view);

        int getParentStart();

        int getParentEnd();
    }

    static class BoundsFlags {
        public int boundsEnd;
        public int boundsStart;
        public int viewEnd;
        public int flags = 0;
        public int viewStart;

        public BoundsFlags() {
        }

        public void set(int boundsStart, int boundsEnd, int viewStart, int viewEnd) {
            this.boundsStart = boundsStart;
            this.boundsEnd = boundsEnd;
            this.viewStart = viewStart;
            this.viewEnd = viewEnd;
        }

        public void reset() {
            this.flags = 0;
        }

        public void addFlags(int flags) {
            this.flags |= flags;
        }

        // Each 4-bit group of flags selects the accepted comparison results for one edge pair.
        public boolean matches() {
            // A group is skipped when none of its bits are set. The masks 7, 112, 1792 and 28672
            // cover bits 0-2, 4-6, 8-10 and 12-14. For example, mode 3 in the first group accepts
            // viewStart > boundsStart (bit 1) or viewStart == boundsStart (bit 2), which means
            // viewStart >= boundsStart.
            if ((this.flags & 7) != 0 && (this.flags & (compare(this.viewStart, this.boundsStart) << 0)) == 0) {
                return false;
            }
            if ((this.flags & 112) != 0 && (this.flags & (compare(this.viewStart, this.boundsEnd) << 4)) == 0) {
                return false;
            }
            if ((this.flags & 1792) != 0 && (this.flags & (compare(this.viewEnd, this.boundsStart) << 8)) == 0) {
                return false;
            }
            if ((this.flags & 28672) == 0 || (this.flags & (compare(this.viewEnd, this.boundsEnd) << 12)) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Returns a single bit for the outcome: 1 for greater, 2 for equal and 4 for less. matches
         * shifts it into a group's position and tests it against the mode.
         */
        public int compare(int value, int bound) {
            if (value > bound) {
                return 1;
            }
            if (value == bound) {
                return 2;
            }
            return 4;
        }
    }

    public BoundsFinder(BoundsCallback callback) {
        this.boundsCallback = callback;
        this.boundsFlags = new BoundsFlags();
    }

    public View findViewInRange(int fromIndex, int toIndex, int preferredBoundsFlags, int acceptableBoundsFlags) {
        int parentStart = this.boundsCallback.getParentStart();
        int parentEnd = this.boundsCallback.getParentEnd();
        // toIndex is exclusive, and the direction follows from the indices: from 5 to -1 scans 5
        // down to 0. Equal indices scan nothing and return null.
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;

        for(int index = fromIndex; index != toIndex; index += step) {
            View child = this.boundsCallback.getChildAt(index);
            int childStart = this.boundsCallback.getChildStart(child);
            int childEnd = this.boundsCallback.getChildEnd(child);
            this.boundsFlags.set(parentStart, parentEnd, childStart, childEnd);
            // A preferred match ends the scan at once. Acceptable matches keep overwriting each
            // other, so the one returned is the last acceptable child in scan order.
            if (preferredBoundsFlags != 0) {
                this.boundsFlags.reset();
                this.boundsFlags.addFlags(preferredBoundsFlags);
                if (this.boundsFlags.matches()) {
                    return child;
                }
            }

            if (acceptableBoundsFlags != 0) {
                this.boundsFlags.reset();
                this.boundsFlags.addFlags(acceptableBoundsFlags);
                if (this.boundsFlags.matches()) {
                    acceptableMatch = child;
                }
            }
        }

        return acceptableMatch;
    }

    public boolean acceptsView(View view, int boundsMode) {
        this.boundsFlags.set(this.boundsCallback.getParentStart(), this.boundsCallback.getParentEnd(), this.boundsCallback.getChildStart(view), this.boundsCallback.getChildEnd(view));
        // A mode of 0 always returns false, so at least one group must be set for acceptsView to
        // accept anything.
        if (boundsMode != 0) {
            this.boundsFlags.reset();
            this.boundsFlags.addFlags(boundsMode);
            return this.boundsFlags.matches();
        }
        return false;
    }
}
