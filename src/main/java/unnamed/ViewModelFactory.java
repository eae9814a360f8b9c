/*
 * modelClass is ignored. Because the cast to T is unchecked, a mismatched type fails only where
 * the result is used.
 */
package unnamed;

/**
 * Factory that always creates a {@link LoaderHost.ViewModelImpl}.
 */

public final class ViewModelFactory implements ModelProvider.Factory
{
    @Override
    public <T extends Resettable> T create(Class<T> modelClass)
    {
        return (T)(new LoaderHost.ViewModelImpl());
    }
}
