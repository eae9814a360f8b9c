/*
 * Copies a slice of a byte array into a new array of exactly the requested length; the constructor
 * argument is ignored.
 */
package unnamed;

public final class ByteArrayCopier implements ByteCopier {
    public ByteArrayCopier() {
    }

    public ByteArrayCopier(ByteStringIterator byteStringIterator) {
        this();
    }

    @Override
    public final byte[] copyRange(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        return bArr2;
    }
}
