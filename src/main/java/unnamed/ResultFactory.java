/*
 * Abstract source of a Result. EMPTY is one shared instance whose getResult returns
 * Result.defaultResult(), and emptyInstance returns that same object on every call.
 */
package unnamed;

public abstract class ResultFactory
{

    public static final ResultFactory EMPTY = new EmptyImpl();
    
    public ResultFactory()
    {
    }

    public static ResultFactory emptyInstance()
    {
        return EMPTY;
    }

    
    public abstract Result getResult();
    
    private static final class EmptyImpl extends ResultFactory {

        EmptyImpl() { }
        @Override
        public Result getResult() {
            return Result.defaultResult();
        }
    }
}
