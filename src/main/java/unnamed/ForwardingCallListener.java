/*
 * Passes every mva.a callback on to the listener from delegate(), so subclasses override only the
 * calls they change.
 */
package unnamed;

public abstract class ForwardingCallListener<RespT> extends mva.a<RespT> {
    public abstract mva.a<?> delegate();

    @Override
    public void a() {
        // delegate() is called on every use, so each call goes to whatever listener it returns at
        // that moment.
        delegate().a();
    }

    @Override
    public void a(Yva yva) {
        delegate().a(yva);
    }

    @Override
    public void a(nwa nwa, Yva yva) {
        delegate().a(nwa, yva);
    }

    @Override
    public String toString() {
        Objects2.a helper = Objects2.a(this);
        helper.a("delegate", delegate());
        return helper.toString();
    }
}
