/*
 * Subscribing wraps the downstream observer in a FilterObserver and subscribes it to the source,
 * so every source signal passes through it. A success value goes on only when the predicate
 * accepts it; otherwise downstream sees completion. Errors and completions pass through unchanged,
 * and dispose or isDisposed calls from downstream reach the upstream resource.
 */
package unnamed;

/**
 * Passes on the value of a source if it satisfies a predicate, else completes without a value.
 *
 * @param <T> the value type of the source and the output
 */
public final class FilterMaybe<T> extends MappingOperator<T, T> {

    public final Condition<? super T> predicate;

    public FilterMaybe(ValueSource<T> source, Condition<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    /**
     * Observes {@link #source} after wrapping {@code observer} in a {@link FilterObserver}.
     */
    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    static final class FilterObserver<T> implements ValueObserver<T>, DisposableResource {

        public final ValueObserver<? super T> downstream;
        public final Condition<? super T> predicate;

        /**
         * Null until onSubscribe stores the resource, so isDisposed and dispose need onSubscribe
         * to have run first.
         */
        public DisposableResource upstream;

        public FilterObserver(ValueObserver<? super T> downstream, Condition<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            DisposableResource current = upstream;
            // DISPOSED is stored before the old resource is disposed, so isDisposed then asks the
            // marker.
            upstream = DisposeHelper.DISPOSED;
            current.dispose();
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            if (DisposeHelper.validate(upstream, d)) {
                // Stored before downstream.onSubscribe so that a dispose call made inside it
                // reaches this resource.
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                // An exception that throwIfFatal lets pass goes downstream as an error, and the
                // value is dropped.
                ErrorUtil.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            if (b) {
                downstream.onSuccess(value);
            } else {
                // A rejected value ends the stream empty rather than with an error.
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
