/*
 * Sits between an upstream source and a downstream subscriber, passing requests and cancellation
 * up and completion and errors down, and forwards fusion negotiation to a fused upstream queue.
 * The done flag makes terminal signals one-shot.
 */
package unnamed;

public abstract class BaseSubscriber<T, R> implements StreamConsumer<T>, FusedSubscription<R> {
	public final StreamSubscriber<? super R> downstream;
	public StreamSubscription subscription;
	public FusedSubscription<T> queue;
	public boolean done;

	public int fusionMode;

	public BaseSubscriber(StreamSubscriber<? super R> downstream) {
		this.downstream = downstream;
	}

	// consumer-side hooks
	public boolean shouldStart() {
		return true;
	}

	public void onStart() {

	}

	// control-flow
	@Override
	public final void onSubscribe(StreamSubscription subscription) {
		// Nothing is stored or forwarded unless SubscriptionRules.validate accepts the new
		// subscription against the current one.
		if (SubscriptionRules.validate(this.subscription, subscription)) {
			this.subscription = subscription;

			if (subscription instanceof FusedSubscription) {
				//noinspection unchecked
				queue = (FusedSubscription<T>) subscription;
			}

			// consumer-side hooks
			if (shouldStart()) {
				// Downstream gets this wrapper before onStart runs, so it can already request or
				// cancel when start logic executes.
				downstream.onSubscribe(this);
				onStart();
			}

		}
	}

	public final void fail(Throwable error) {
		FatalErrors.throwIfFatal(error);
		// Cancels upstream first, then goes through onError so the done guard still applies.
		subscription.cancel();
		onError(error);
	}

	@Override
	public void cancel() {
		subscription.cancel();
	}

	@Override
	public void clear() {
		queue.clear();
	}

	@Override
	public boolean isEmpty() {
		return queue.isEmpty();
	}

	// queue
	@Override
	public final boolean offer(R value) {
		throw new UnsupportedOperationException("Should not be called!");
	}

	@Override
	public void onComplete() {
		// A repeated completion is dropped, so downstream sees at most one terminal signal.
		if (done) {
			return;
		}

		done = true;
		downstream.onComplete();
	}

	public final int requestFusion(int requestedMode) {
		FusionQueue queue = this.queue;

		// requests with bit 4 set are not passed on; only a non-zero mode is stored
		if (queue != null && (requestedMode & 4) == 0) {
			// For example, requestedMode 3 reaches the queue, while 7 has the 4 bit and returns 0
			// unasked.
			int m = queue.negotiateFusion(requestedMode);
			if (m != 0) {
				this.fusionMode = m;
			}
			return m;
		}
		return 0;
	}

	@Override
	public void onError(Throwable error) {
		if (done) {
			// Errors after termination go to UndeliverableErrors instead of downstream.
			UndeliverableErrors.report(error);
			return;
		}
		done = true;
		downstream.onError(error);
	}

	@Override
	public void request(long n) {
		subscription.request(n);
	}
}
