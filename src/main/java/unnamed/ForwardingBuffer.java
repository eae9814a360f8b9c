/*
 * Passes every read straight to a wrapped ByteBuffer2, so subclasses override only the calls they
 * need to change. The delegate is fixed at construction and never replaced.
 */
package unnamed;

public abstract class ForwardingBuffer implements ByteBuffer2
{
    public final ByteBuffer2 delegate;

    public ForwardingBuffer(ByteBuffer2 buf)
    {
        Validation.checkNotNull(buf, "buf");
        this.delegate = (ByteBuffer2) buf;
    }

    @Override
    public void readBytes(byte[] dest, int offset, int length)
    {
        delegate.readBytes(dest, offset, length);
    }

    @Override
    public ByteBuffer2 readBytes(int length) {
        // Returns the delegate's buffer as is, not wrapped in a forwarding class.
        return delegate.readBytes(length);
    }

    @Override
    public int readUnsignedByte() {
        return delegate.readUnsignedByte();
    }

    @Override
    public String toString()
    {
        Objects2.ToStringHelper helper = Objects2.toStringHelper(this);
        helper.add("delegate", delegate);
        // Prints as the class name with a delegate entry built from the delegate's own toString.
        return helper.toString();
    }

    @Override
    public int readableBytes() {
        return delegate.readableBytes();
    }
}
