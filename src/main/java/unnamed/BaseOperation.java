/*
 * Abstract BaseRequest subtype that forwards its attributes and holds a log tag.
 */
package unnamed;

public abstract class BaseOperation extends BaseRequest {
    public static final String TAG = LogHelper.makeTag(BaseOperation.class);

    public BaseOperation(Object attributes) {
        super(attributes);
    }
}
