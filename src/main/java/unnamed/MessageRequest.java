/*
 * Base for requests keyed by an id whose subclasses receive string messages through onMessage.
 */
package unnamed;

public abstract class MessageRequest extends BaseRequest
{
	public static final String TAG = LogHelper.makeTag(MessageRequest.class);

	public MessageRequest(Object id)
	{
		super(id);
	}

	public abstract void onMessage(String msg);

}
