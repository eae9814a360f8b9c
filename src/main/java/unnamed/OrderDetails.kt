/*
 * The details of an order as OrderDetailsCreator rebuilds them from a Parcel.
 */
package unnamed

import android.os.Parcel

class OrderDetails(@Suppress("UNUSED_PARAMETER") source: Parcel)
