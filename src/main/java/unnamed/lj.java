/*
 * Wraps a platform AudioAttributes and delegates equality, hash code and text form to it.
 * mLegacyStreamType starts at -1 and is not read by these methods.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

/**
 * Implements the audio attributes for API 21 (Lollipop).
 *
 */
@TargetApi(21)
public class lj implements kj {

    /**
     * Must be set before equals or hashCode runs, since both call methods on it.
     */
    public AudioAttributes mAudioAttributes;
    public int mLegacyStreamType = -1;

    public lj() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof lj)) {
            return false;
        } else {
            return mAudioAttributes.equals(((lj) o).mAudioAttributes);
        }
    }

    @Override
    public int hashCode() {
        return mAudioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + mAudioAttributes;
    }
}
