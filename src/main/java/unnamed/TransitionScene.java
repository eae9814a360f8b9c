/*
 * Stores the current scene of a view in that view's tag. A scene runs its exit action only while
 * it is that current scene.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class TransitionScene {

    public ViewGroup sceneRoot;
    public Runnable exitAction;
    
    public static void setCurrentScene(View view, TransitionScene scene)
    {
        view.setTag(ImageViewTags.transition_current_scene, scene);
    }

    public static TransitionScene getCurrentScene(View view)
    {
        return (TransitionScene) view.getTag(ImageViewTags.transition_current_scene);
    }

    /**
     * sceneRoot must be set first; with a null root, getCurrentScene throws NullPointerException.
     */
    public void enter()
    {
        // Run the exit action only while this is the current scene of its root
        if (getCurrentScene(sceneRoot) == this)
        {
            if (exitAction != null)
            {
                exitAction.run();
            }

        }
    }

}
