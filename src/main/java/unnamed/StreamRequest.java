/*
 * Runs a long-lived HTTP streaming request on a shared thread pool, reading a sequence of JSON
 * values from the response body and turning each into a typed result through a Converter. A caller
 * runs init, may call setMaxRetries, then calls start, which submits a StreamTask; cancel stops
 * it. StreamTask owns the connection loop: it builds an authorized request, opens the call, passes
 * each value to a ResponseParser, and reconnects with growing delays after errors. ResponseParser
 * maps each value to Continue, Stop or Retry and reports results, completion and failures to
 * StreamRequest, which forwards them to the StreamListener unless the state is Cancelled.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.TSNetwork;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StreamRequest<T> {
    public static final String TAG = LogHelper.makeTag(StreamRequest.class);
    /**
     * Guards requestCounter so that concurrent init calls each receive a distinct requestId.
     */
    public static final Object counterLock = new Object();
    /**
     * Shared by every stream: each start submits one long-running StreamTask, and each cancel
     * submits a StreamCancelRunnable.
     */
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();
    public static Integer requestCounter = Integer.valueOf(0);
    public Context context;
    /**
     * Milliseconds to sleep before the next retry; start resets it, but a successful connection
     * does not, so delays keep growing across reconnects within one start.
     */
    public long currentDelay = 250;
    public Converter<T> parser;
    public StreamTask streamTask;
    /**
     * Volatile because the worker thread reads it in fail, deliverResult and the post methods
     * while cancel writes it from another thread.
     */
    public volatile StreamState state = StreamState.Idle;
    public long maxDelay = 2000;
    /**
     * Limits consecutive failed attempts, because retryCount returns to zero whenever a response
     * succeeds.
     */
    public int maxRetries = 5;
    public String url;
    public float backoffMultiplier = 2.0f;
    public Future<?> future;
    public StreamListener<T> listener;
    public int requestId;
    public ErrorHandler errorHandler = null;
    /**
     * Takes 250, the starting value of currentDelay, because field initializers run in declaration
     * order.
     */
    public long initialDelay = this.currentDelay;
    /**
     * Bound to the main looper in init; failure, finish and retry notices are posted through it so
     * they run on the main thread.
     */
    public Handler handler;

    /**
     * Continue reads the next value on the same connection, Stop ends the task, and Retry drops
     * the connection and reconnects after a delay.
     */
    public enum ParseResult {
        Continue,
        Stop,
        Retry
    }

    public interface StreamListener<T> {
        void onClose();

        void onComplete();

        void onFailure(StreamErrors.ErrorCode errorCode, String str);

        void onResult(T t);
    }

    private class ErrorHandler implements ResponseParser.ErrorCallback {
        private ErrorHandler() {
        }

        @Override
        public void onError(String message) {
            throw null;
        }
    }

    /**
     * Classifies each value read from the stream and reports parsed results, completion or failure
     * to its listener; a fresh instance is created for every connection.
     */
    public static class ResponseParser<T> {
        public ErrorCallback errorCallback;
        public final ParserListener<T> listener;
        public final Converter<T> parser;

        public interface ParserListener<T> {
            void onComplete();

            void onFailure(StreamErrors.ErrorCode errorCode, String str);

            void onResult(T t);
        }

        interface ErrorCallback {
            void onError(String str);
        }

        public ResponseParser(Converter<T> parser, ParserListener<T> listener) {
            this.parser = parser;
            this.listener = listener;
        }

        public void setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
        }

        public final void reportError(String message) {
            if (this.errorCallback != null) {
                this.errorCallback.onError(message);
            }
        }

        /**
         * True only for a JsonObjectWrapper whose Error field equals the string DualLogon.
         */
        public boolean isDualLogon(Object json) {
            if (json != null && (json instanceof JsonObjectWrapper)) {
                JsonObjectWrapper jsonObject = (JsonObjectWrapper) json;
                if (jsonObject.has("Error") && Objects.equals(jsonObject.opt("Error"), "DualLogon")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Null means the stream ended and stops the task. Strings go to parseString and JSON
         * objects to parseObject. Any other type is reported and skipped with Continue.
         */
        public ParseResult parse(Object jObject) {
            if (jObject == null) {
                reportError("parseController : data to parse is null! closing");
                this.listener.onComplete();
                return ParseResult.Stop;
            } else if (jObject instanceof String) {
                return parseString((String) jObject);
            } else {
                if (jObject instanceof JsonObjectWrapper) {
                    return parseObject((JsonObjectWrapper) jObject);
                }
                reportError("Unknown JSON type data to parse " + jObject);
                return ParseResult.Continue;
            }
        }

        /**
         * Heartbeat objects, in either capitalization, are skipped. A null converter result is
         * skipped without notifying the listener. A ParseException2 returns Retry, which makes the
         * task reconnect.
         */
        public final ParseResult parseObject(JsonObjectWrapper jsonObject) {
            try {
                reportError("parseController : " + jsonObject);
                if (jsonObject.has("heartbeat") || jsonObject.has("Heartbeat")) {
                    reportError("Heartbeat message.. ignore");
                    return ParseResult.Continue;
                }
                T parsedObject = this.parser.parse2(jsonObject);
                if (parsedObject != null) {
                    this.listener.onResult(parsedObject);
                    return ParseResult.Continue;
                }
                reportError("parseController : parser result is null");
                return ParseResult.Continue;
            } catch (Converter.ParseException2 e) {
                reportError("parseController : Exception: " + e.getMessage());
                return ParseResult.Retry;
            }
        }

        /**
         * END (any case), NO_DATA_AVAILABLE or EX_NOT_ENTITLED count as normal completion;
         * EX_INVALID_SYMBOL is reported as an InvalidSymbol failure; any other text forces a
         * reconnect.
         */
        public final ParseResult parseString(String string) {
            reportError("parseController: NOT JSON: " + string);
            if (string.equalsIgnoreCase("END") || string.contains("NO_DATA_AVAILABLE") || string.contains("EX_NOT_ENTITLED")) {
                reportError("parseController: jsonObject equals END");
                this.listener.onComplete();
                return ParseResult.Stop;
            } else if (string.contains("EX_INVALID_SYMBOL")) {
                this.listener.onFailure(StreamErrors.ErrorCode.InvalidSymbol, "EX_INVALID_SYMBOL");
                return ParseResult.Stop;
            } else {
                return ParseResult.Retry;
            }
        }
    }

    /**
     * One connection loop for its owner: each outer pass opens a call, reads values until the
     * stream ends or fails, closes the call, and then waits before trying again. The cancelled
     * flag and the shared call, guarded by lock, let cancel() from another thread stop the loop.
     */
    @Instrumented
    class StreamTask implements Runnable {
        public Call call;
        public AtomicBoolean cancelled = new AtomicBoolean(false);
        public OkHttpClient client = null;
        public final Object lock = new Object();
        public final StreamRequest owner;
        public int retryCount = 0;

        public StreamTask(StreamRequest owner, Context context) {
            StreamRequest.this.context = context;
            this.owner = owner;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(6, TimeUnit.SECONDS);
            this.client = builder.build();
        }

        /**
         * Returns true when the loop should stop, either because the task was cancelled or because
         * the sleep was interrupted. Otherwise it counts an attempt, sleeps, and grows the delay;
         * with defaults it sleeps 250, 500, 1000, 2000, then 2000 ms.
         */
        public final boolean waitBeforeRetry() {
            if (this.cancelled.get()) {
                return true;
            }
            this.retryCount++;
            try {
                Thread.sleep(this.owner.currentDelay);
                this.owner.currentDelay = Math.min(this.owner.maxDelay, (long) (((float) this.owner.currentDelay) * this.owner.backoffMultiplier));
                Log.i(StreamRequest.TAG, "Retrying streaming request: " + getUrl());
                return false;
            } catch (InterruptedException e) {
                return true;
            }
        }

        public void cancel() {
            // The flag is set before the call is closed, so the worker sees the cancellation when
            // the read fails.
            this.cancelled.set(true);
            closeCall();
        }

        @Override
        public void run() {
            try {
                StreamRequest.this.log("stream: makeRequest");
                this.retryCount = 0;
                String lastErrorMessage = null;
                // -1 means the latest attempt got no HTTP error; a status is kept across retries,
                // so a 404 on the final attempt is reported as NotFound.
                int statusCode = -1;
                boolean retriedExpiredToken = false;
                while (true) {
                    // Runs when retries are used up or the task is cancelled; fail posts nothing
                    // once the state is Cancelled.
                    if (this.retryCount >= this.owner.maxRetries || this.cancelled.get()) {
                        if (statusCode == 404) {
                            this.owner.fail(StreamErrors.ErrorCode.NotFound, "Not Found");
                        } else if (lastErrorMessage != null) {
                            StreamRequest.this.log("stream: Recoverable Error: " + lastErrorMessage);
                            this.owner.fail(StreamErrors.ErrorCode.Recoverable, lastErrorMessage);
                        } else {
                            StreamRequest.this.log("stream: retried exceeded");
                            this.owner.fail(StreamErrors.ErrorCode.Recoverable, StreamRequest.this.context.getString(R.string.network_error_retries_exceeded));
                        }
                        break;
                    }
                    StreamRequest.this.log("stream: outer loop start");
                    Request request = buildRequest();
                    // A null request means buildRequest has already reported a Fatal failure.
                    if (request == null) {
                        break;
                    }
                    statusCode = -1;
                    // Set when the call is closed and a delayed retry should follow.
                    boolean retryAfterClose = false;
                    try {
                        Response response = openCall(request);
                        // Null comes from an IOException or a cancellation seen in openCall.
                        if (response == null) {
                            if (waitBeforeRetry()) {
                                break;
                            }
                            continue;
                        }
                        if (!response.isSuccessful()) {
                            statusCode = response.code();
                            StreamRequest.this.log("status code = " + statusCode);
                            if (statusCode == 401) {
                                String authToken = request.header("Authorization");
                                // Retry once if the session token has changed since the request was built.
                                if (!retriedExpiredToken && !StringUtils.isEmpty(authToken) && !authToken.endsWith(TSA.session.getAuthToken())) {
                                    // This retry is immediate: it skips the delay and does not
                                    // count toward maxRetries.
                                    retriedExpiredToken = true;
                                    continue;
                                }
                                this.owner.fail(StreamErrors.ErrorCode.Fatal, StreamRequest.this.context.getString(R.string.unauthorized_session));
                                break;
                            }
                            // Other error statuses close the call and wait one backoff step before
                            // the next attempt.
                            retryAfterClose = true;
                        } else {
                            // A successful response resets the attempt count and tells the
                            // listener, through the main thread, that the stream has reconnected.
                            this.retryCount = 0;
                            this.owner.postRetryCallback();
                            JsonStreamTokener tokener = new JsonStreamTokener(response.body().byteStream());
                            ResponseParser<T> parserCallback = createParser();
                            // Reads values one at a time until cancelled, stopped, or the
                            // connection breaks.
                            while (!this.cancelled.get()) {
                                StreamRequest.this.log("stream: inner loop start");
                                Object jObject;
                                try {
                                    jObject = tokener.nextValue();
                                    StreamRequest.this.log("line: " + jObject);
                                    StreamRequest.this.log("stream: nextValue() finished");
                                } catch (JsonReadException tokenerException) {
                                    StreamRequest.this.log("stream: tokener.nextValue(). Exception: " + tokenerException);
                                    // After cancel() a read failure is expected, so the task ends;
                                    // otherwise the connection is reopened.
                                    if (this.cancelled.get()) {
                                        StreamRequest.this.log("stream: tokener.nextValue() exception when canceled. Return.");
                                        return;
                                    }
                                    StreamRequest.this.log("stream: tokener.nextValue() exception when not canceled. Break.");
                                    break;
                                }
                                // Checked before parsing, so a dual-logon message ends the stream
                                // with a Fatal failure.
                                if (parserCallback.isDualLogon(jObject)) {
                                    this.owner.fail(StreamErrors.ErrorCode.Fatal, StreamRequest.this.context.getString(R.string.unauthorized_session));
                                    return;
                                }
                                ParseResult parseResult = parserCallback.parse(jObject);
                                if (parseResult != ParseResult.Retry) {
                                    if (parseResult == ParseResult.Stop) {
                                        StreamRequest.this.log("stream: parseResult == Stop");
                                        return;
                                    }
                                    StreamRequest.this.log("stream: inner loop end");
                                } else {
                                    StreamRequest.this.log("stream: parseResult == Retry");
                                    break;
                                }
                            }
                            StreamRequest.this.log("stream: inner loop finished");
                            // A stream that ends or breaks clears the error status and the
                            // one-time token retry, then reconnects after a delay.
                            statusCode = -1;
                            retriedExpiredToken = false;
                            retryAfterClose = true;
                        }
                    } catch (JsonReadException ex) {
                        statusCode = -1;
                        retriedExpiredToken = false;
                        StreamRequest.this.log("stream: JSONException caught: " + ex.getMessage());
                        // This message is reported with Recoverable if retries later run out.
                        lastErrorMessage = ex.getMessage();
                    } finally {
                        StreamRequest.this.log("stream: finally");
                        // Each attempt closes its call before any backoff sleep starts.
                        closeCall();
                    }
                    if (retryAfterClose && waitBeforeRetry()) {
                        break;
                    }
                }
            } finally {
                // Runs on every exit, including the early returns inside the read loop, so the
                // call is closed and the future reference cleared.
                StreamRequest.this.log("calling onFinish");
                closeCall();
                this.owner.clearFutureLocked();
            }
        }

        /**
         * The token is read when the request is built, which lets the 401 handling compare it with
         * the current session token. Any exception is reported as Fatal and returns null.
         */
        public final Request buildRequest() {
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(getUrl());
                requestBuilder.header("Authorization", "Bearer " + TSA.session.getAuthToken());
                requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                requestBuilder.addHeader("Accept", StreamRequest.this.getAcceptType());
                requestBuilder.addHeader("User-Agent", TSNetwork.getUserAgent());
                return OkHttp3Instrumentation.build(requestBuilder);
            } catch (Exception e) {
                e.printStackTrace();
                this.owner.fail(StreamErrors.ErrorCode.Fatal, e.getMessage());
                return null;
            }
        }

        /**
         * Results are delivered directly on the worker thread, while failures and completion go
         * through the owner's posting methods.
         */
        public final ResponseParser<T> createParser() {
            ResponseParser<T> parserCallback = new ResponseParser<>(this.owner.parser, new ResponseParser.ParserListener<T>() {
                @Override
                public void onResult(T result) {
                    StreamTask.this.owner.deliverResult(result);
                }

                @Override
                public void onFailure(StreamErrors.ErrorCode errorCode, String errorMessage) {
                    StreamTask.this.owner.fail(errorCode, errorMessage);
                }

                @Override
                public void onComplete() {
                    StreamRequest.this.log("calling onFinish");
                    StreamTask.this.owner.postFinishCallback();
                }
            });
            parserCallback.setErrorCallback(StreamRequest.this.errorHandler);
            return parserCallback;
        }

        /**
         * Cancels any previous call and refuses to open a new one after cancellation. It executes
         * synchronously and maps an IOException to null.
         */
        public final Response openCall(Request request) {
            StreamRequest.this.log("stream: openCall()");
            synchronized (this.lock) {
                if (this.call != null) {
                    this.call.cancel();
                }
                if (this.cancelled.get()) {
                    StreamRequest.this.log("stream: openCall(): failed. Stream has been interrupted");
                    return null;
                }
                Call newCall;
                if (!(this.client instanceof OkHttpClient)) {
                    newCall = this.client.newCall(request);
                } else {
                    newCall = OkHttp3Instrumentation.newCall(this.client, request);
                }
                this.call = newCall;
                try {
                    Response execute = this.call.execute();
                    return execute;
                } catch (IOException e) {
                    return null;
                }
            }
        }

        /**
         * Evicts every pooled connection and cancels the current call, so the next attempt opens a
         * new connection.
         */
        public final void closeCall() {
            synchronized (this.lock) {
                if (this.client != null) {
                    this.client.connectionPool().evictAll();
                }
                if (this.call != null) {
                    this.call.cancel();
                    this.call = null;
                }
            }
        }

        public final String getUrl() {
            return this.owner.url;
        }
    }

    /**
     * Starts at Idle, start moves it to Started, and cancel moves it to Cancelled.
     */
    enum StreamState {
        Idle,
        Started,
        Cancelled
    }

    public final void log(String message) {
        if (this.errorHandler != null) {
            this.errorHandler.onError(message);
        }
    }

    /**
     * Request ids are assigned from a static counter starting at 0, so they are distinct across
     * instances.
     */
    public void init(Context context, String url, Converter<T> parser, StreamListener<T> listener) {
        synchronized (counterLock) {
            Integer num = requestCounter;
            requestCounter = Integer.valueOf(requestCounter.intValue() + 1);
            this.requestId = num.intValue();
        }
        this.context = context;
        this.url = url;
        this.parser = parser;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only allowed before start, because the running task reads maxRetries on every pass.
     */
    public void setMaxRetries(int maxRetries) {
        if (this.state != StreamState.Idle) {
            throw new IllegalStateException();
        }
        this.maxRetries = maxRetries;
    }

    public synchronized void start() {
        log("stream: start");
        // A second start throws, as does a start before init has set a parser and listener.
        if (this.state != StreamState.Idle || this.parser == null || this.listener == null) {
            throw new IllegalStateException();
        }
        this.currentDelay = this.initialDelay;
        this.streamTask = new StreamTask(this, this.context);
        this.future = threadPool.submit(this.streamTask);
        this.state = StreamState.Started;
    }

    /**
     * Repeated calls do nothing. The state changes first, so callbacks from the worker stop at
     * once; the future is cancelled with interruption, which ends any backoff sleep.
     */
    public synchronized void cancel() {
        if (this.state != StreamState.Cancelled) {
            this.state = StreamState.Cancelled;
            if (this.future != null) {
                this.future.cancel(true);
                this.future = null;
            }
            log("stream: cancel");
            threadPool.submit(new StreamCancelRunnable(this));
        }
    }

    /**
     * Sent as the Accept header of each request; subclasses can override it.
     */
    public String getAcceptType() {
        return "*/*";
    }

    /**
     * Posted to the main thread, and dropped once the stream is cancelled.
     */
    public final void fail(StreamErrors.ErrorCode error, String message) {
        if (this.state != StreamState.Cancelled) {
            this.handler.post(new TaskRunnable2(this, error, message));
        }
    }

    public final void postFinishCallback() {
        if (this.state != StreamState.Cancelled) {
            this.handler.post(new StreamFinishRunnable(this));
        }
    }

    /**
     * Unlike the other callbacks this is not posted, so listener.onResult runs on the worker
     * thread.
     */
    public final void deliverResult(T result) {
        if (this.state != StreamState.Cancelled) {
            this.listener.onResult(result);
        }
    }

    public final void postRetryCallback() {
        if (this.state != StreamState.Cancelled) {
            this.handler.post(new StreamRetryRunnable(this));
        }
    }

    /**
     * Static accessors give classes outside StreamRequest access to a request's state and
     * listener.
     */
    static StreamState getState(StreamRequest request) {
        return request.state;
    }

    static void setState(StreamRequest request, StreamState state) {
        request.state = state;
    }

    static StreamListener getListener(StreamRequest request) {
        return request.listener;
    }

    /**
     * Synchronized like start and cancel, so clearing the future cannot interleave with them.
     */
    public final synchronized void clearFutureLocked() {
        this.future = null;
    }
}
