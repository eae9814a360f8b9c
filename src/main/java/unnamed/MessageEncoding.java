/*
 * An immutable registry that maps message-encoding names to decompressors, each marked as
 * advertised or not. withDecompressor never changes the receiver. It returns a new instance that
 * copies the existing entries, drops any entry with the same name and adds the new one last. Each
 * instance precomputes the comma-joined US-ASCII bytes of its advertised names. DEFAULT_ENCODING
 * registers the Default decompressor as advertised and None as registered but not advertised.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MessageEncoding {
    public static final Splitter COMMA_SPLITTER = Splitter.on(',');
    /**
     * This initializer calls the constructor, which uses COMMA_SPLITTER. It works because static
     * fields initialize in textual order, so COMMA_SPLITTER must stay declared above this line.
     */
    public static final MessageEncoding DEFAULT_ENCODING = empty().withDecompressor(new CompressorTypes.Default(), true).withDecompressor(CompressorTypes.None.INSTANCE, false);
    public final byte[] advertisedBytes;
    public final Map<String, DecompressorEntry> decompressors;

    private static final class DecompressorEntry {
        public final boolean advertised;
        public final Decompressor decompressor;

        public DecompressorEntry(Decompressor decompressor, boolean advertised) {
            Validation.checkNotNull(decompressor, "decompressor");
            this.decompressor = (Decompressor) decompressor;
            this.advertised = advertised;
        }
    }

    /**
     * The names go into a HashSet, so their order in advertisedBytes follows HashSet iteration,
     * not the order of registration.
     */
    public Set<String> getAdvertisedNames() {
        Set<String> advertisedNames = new HashSet(this.decompressors.size());
        for (Map.Entry<String, DecompressorEntry> entry : this.decompressors.entrySet()) {
            if (((DecompressorEntry) entry.getValue()).advertised) {
                advertisedNames.add(entry.getKey());
            }
        }
        return Collections.unmodifiableSet(advertisedNames);
    }

    /**
     * Returns the internal array itself, so callers must not write into it.
     */
    public byte[] getAdvertisedBytes() {
        return this.advertisedBytes;
    }

    public MessageEncoding withDecompressor(Decompressor decompressor, boolean advertised) {
        return new MessageEncoding(decompressor, advertised, this);
    }

    /**
     * An unregistered name yields null rather than an exception.
     */
    public Decompressor getDecompressor(String messageEncoding) {
        DecompressorEntry entry = (DecompressorEntry) this.decompressors.get(messageEncoding);
        return entry != null ? entry.decompressor : null;
    }

    public MessageEncoding() {
        this.decompressors = new LinkedHashMap(0);
        this.advertisedBytes = new byte[0];
    }

    public MessageEncoding(Decompressor decompressor, boolean advertised, MessageEncoding base) {
        String messageEncoding = decompressor.getMessageEncoding();
        // Commas separate names in advertisedBytes, so a name containing a comma could not be told
        // apart in the joined list.
        Validation.checkArgument(!messageEncoding.contains(","), "Comma is currently not allowed in message encoding");
        // The capacity grows by one only for a new name, e.g. a base holding "a" and "b" that adds
        // "a" again keeps a size of 2.
        int size = base.decompressors.size();
        if (!base.decompressors.containsKey(decompressor.getMessageEncoding())) {
            size++;
        }
        LinkedHashMap decompressors = new LinkedHashMap(size);
        // The entry with the same encoding is skipped and then put last, so registering a name
        // again moves it to the end and gives it the new advertised flag.
        for (DecompressorEntry entry : base.decompressors.values()) {
            String encoding = entry.decompressor.getMessageEncoding();
            if (!encoding.equals(messageEncoding)) {
                decompressors.put(encoding, new DecompressorEntry(entry.decompressor, entry.advertised));
            }
        }
        decompressors.put(messageEncoding, new DecompressorEntry(decompressor, advertised));
        this.decompressors = Collections.unmodifiableMap(decompressors);
        // Must come after decompressors is assigned, because getAdvertisedNames reads that field.
        this.advertisedBytes = COMMA_SPLITTER.join(getAdvertisedNames()).getBytes(Charset.forName("US-ASCII"));
    }

    public static MessageEncoding getDefault() {
        return DEFAULT_ENCODING;
    }

    public static MessageEncoding empty() {
        return new MessageEncoding();
    }
}
