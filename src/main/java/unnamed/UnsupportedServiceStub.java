/*
 * Overrides every shown method of Gr so that any call, whatever its arguments, throws
 * UnsupportedOperationException carrying the message passed to the constructor. The stub keeps no
 * state other than that message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Client stub whose every operation throws {@link UnsupportedOperationException}
 * with the given message.
 */
public class UnsupportedServiceStub extends Gr {

    /**
     * The same message is reused for every exception; if it is null, each exception simply carries
     * a null message.
     */
    private final String message;

    public UnsupportedServiceStub(String message) {
        this.message = message;
    }

    @Override
    public pr a() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public Hr<Status> b() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void c() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void d() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public boolean h() {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void a(Gr.c listener) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public void b(Gr.c listener) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * Even the overload taking a prefix, a FileDescriptor, a PrintWriter and an argument array
     * throws instead of writing anything to the writer.
     */
    @Override
    public void a(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new UnsupportedOperationException(message);
    }
}
