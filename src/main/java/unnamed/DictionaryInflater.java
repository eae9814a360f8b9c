/*
 * An Inflater that supplies DeflateDictionary.DICTIONARY when the stream asks for it, so callers
 * inflate such streams with a single inflate call.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class DictionaryInflater extends Inflater {
    public final ReadBudget source;

	public DictionaryInflater(final ReadBudget budget) {
		this.source = budget;
	}

	/**
	 * If the first inflate produces no data because a preset dictionary is needed,
	 * sets the dictionary and inflates a second time.
	 */
	@Override
	public int inflate(final byte[] b, final int off, final int len) throws DataFormatException {
		int i = super.inflate(b, off, len);
		// Zero output together with needsDictionary means the stream stopped at its dictionary
		// check; the retry reuses the same buffer range.
		if (i == 0 && this.needsDictionary()) {
			this.setDictionary(DeflateDictionary.DICTIONARY);
			i = super.inflate(b, off, len);
		}
		return i;
	}
}
