/*
 * Wraps another Sva and forwards b, c and a to it, so subclasses change only the calls they
 * override while the rest behave like the wrapped channel. The wrapped instance is fixed at
 * construction.
 */
package unnamed;

public abstract class ForwardingChannel extends Sva {
    public final Sva delegate;

    public ForwardingChannel(Sva channel) {
        this.delegate = channel;
    }

    @Override // unnamed.Sva
    public String b() {
        return this.delegate.b();
    }

    @Override // unnamed.Sva
    public boolean c() {
        return this.delegate.c();
    }

    @Override
    public String toString() {
        Objects2.a helper = Objects2.a(this);
        helper.a("delegate", this.delegate);
        return helper.toString();
    }

    @Override // unnamed.Sva
    public <RequestT, ResponseT> mva<RequestT, ResponseT> a(_va<RequestT, ResponseT> _va, kva kva) {
        // Hands the _va and kva arguments straight to the wrapped channel and returns its result
        // unchanged.
        return this.delegate.a(_va, kva);
    }
}
