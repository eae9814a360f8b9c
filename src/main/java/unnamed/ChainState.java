/*
 * Collects the widgets that form a chain along one orientation, starting at firstWidget and
 * following the links between their anchors. buildChain walks the chain once and records the first
 * and last visible members and the last member overall. It also counts the members and their
 * match-constraint members, sums the positive weights, and sets flags for the signs of the
 * flexible weights. It threads each member to the next through nextChainWidgets, and each match
 * member to the next through nextMatchWidgets. ensureChain guards the build, so the fields are
 * filled only after the first call.
 */
package unnamed;

import java.util.ArrayList;

public class ChainState {
    
    public Widget first;
    public Widget last;
    public Widget lastVisible;
    public Widget head;
    public Widget firstMatch;
    public Widget lastMatch;
    public ArrayList<Widget> matchWidgets;
    public int count;
    public int matchCount;
    public boolean hasNegativeWeight;
    public boolean hasPositiveWeight;
    public boolean hasMixedWeights;
    public boolean built;
    public float totalWeight;
    public boolean isRtl;
    public Widget firstWidget;
    public int orientation;
    
    public ChainState(Widget firstWidget, int orientation, boolean rtl)
    {
        this.firstWidget = null;
        this.count = 0;
        this.totalWeight = 0.0f;
        this.orientation = 0;
        this.first = null;
        this.last = null;
        this.lastVisible = null;
        this.isRtl = false;
        this.head = null;
        this.firstMatch = null;
        this.lastMatch = null;
        this.matchCount = 0;
        this.matchWidgets = null;
        this.hasMixedWeights = false;
        this.hasPositiveWeight = false;
        this.hasNegativeWeight = false;
        this.built = false;
        this.firstWidget = firstWidget;
        this.orientation = orientation;
        this.isRtl = rtl;
    }

    /**
     * This is true only for a widget whose visibility is not 8, whose behaviour on this axis is
     * MATCH_CONSTRAINT, and whose match default on this axis is 0 or 3. buildChain uses it to pick
     * the widgets that go into matchWidgets and that set the weight-sign flags.
     */
    public static boolean isMatchFlexible(final Widget widget, final int orientation)
    {
        return widget.getVisibility() != 8 && widget.dimensionBehaviors[orientation] == Widget.DimensionBehaviour.MATCH_CONSTRAINT && (widget.matchConstraintDefaults[orientation] == 0 || widget.matchConstraintDefaults[orientation] == 3);
    }
    
    public final void buildChain()
    {
        Widget next = firstWidget;
        Widget prev ;
        int stopSearchingForLinks = 0;

        prev = firstWidget;

        // The start anchor for this orientation is at index base, and the end anchor is at base +
        // 1. For example, orientation 1 reads anchors 2 and 3.
        final int base = orientation * 2;
        // Follow the chain while the next widget's opposite anchor points back at the current one
        while (stopSearchingForLinks == 0) {
            this.count++;
            final Widget[] nextWidgets = next.nextChainWidgets;
            final int orientation = this.orientation;
            // Each member's forward links are cleared before the walk sets them again. The last
            // member, and any widget that is not followed by a match widget, therefore keep null,
            // not a link left over from an earlier build.
            nextWidgets[orientation] = null;
            next.nextMatchWidgets[orientation] = null;
            if (next.getVisibility() != 8) {
                if (this.first == null) {
                    this.first = next;
                }
                this.lastVisible = next;
                final Widget.DimensionBehaviour[] behaviors = next.dimensionBehaviors;
                final int current = this.orientation;
                if (behaviors[current] == Widget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    final int matchDefault = next.matchConstraintDefaults[current];
                    // A default of 2 still adds to matchCount and totalWeight. isMatchFlexible
                    // rejects it, though, so such a widget never enters matchWidgets and does not
                    // touch the sign flags.
                    if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                        ++this.matchCount;
                        final float[] weights = next.weights;
                        final float weight = weights[current];
                        // Only positive weights are added. For example, weights 2 and -1 give a
                        // totalWeight of 2.
                        if (weight > 0.0f) {
                            this.totalWeight += weights[current];
                        }
                        if (isMatchFlexible(next, this.orientation)) {
                            // A weight of exactly 0 falls into the else branch and counts as
                            // positive.
                            if (weight < 0.0f) {
                                this.hasNegativeWeight = true;
                            }
                            else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchWidgets == null) {
                                this.matchWidgets = new ArrayList<Widget>();
                            }
                            this.matchWidgets.add(next);
                        }
                        if (this.firstMatch == null) {
                            this.firstMatch = next;
                        }
                        final Widget lastMatch = this.lastMatch;
                        if (lastMatch != null) {
                            // This chains the match widgets in walk order, skipping members that
                            // are invisible or not match widgets.
                            lastMatch.nextMatchWidgets[this.orientation] = next;
                        }
                        this.lastMatch = next;
                    }
                }
            }
            // On the first pass prev and next are the same widget, so the check keeps firstWidget
            // from linking to itself.
            if (prev != next) {
                prev.nextChainWidgets[this.orientation] = next;
            }

            final Anchor next_right = next.anchors[base + 1].target;
            Widget potentialNext = null;
            if (next_right != null) {

                final Widget candidate = next_right.owner;
                final Anchor[] candidateAnchors = candidate.anchors;
                
                // The candidate only counts as the next member if its start anchor points back at
                // the current widget. A one-way link ends the chain.
                if (candidateAnchors[base].target != null && candidateAnchors[base].target.owner == next) {
                    potentialNext = candidate;
                }
            }
            
            if (potentialNext == null) {
                // When no further member is found, next is left on the current widget, so last is
                // the final member whether or not it is visible.
                potentialNext = next;
                stopSearchingForLinks = 1;
            }
            
            prev = next;
            next = potentialNext;
        }
        this.last = next;

        // A horizontal chain in right-to-left layout starts from its last widget. Every other
        // chain starts from firstWidget, even when that widget is invisible.
        if (this.orientation == 0 && this.isRtl) {
            this.head = this.last;
        }
        else {
            this.head = this.firstWidget;
        }

        // This is true only when at least one flexible widget has a negative weight and another
        // has a zero or positive one.
        this.hasMixedWeights = (this.hasPositiveWeight && this.hasNegativeWeight);
    }
    
    public void ensureChain()
    {
        // Later calls skip the build, so the chain fields hold their first results.
        if (!this.built) {
            this.buildChain();
        }
        this.built = true;
    }
}
