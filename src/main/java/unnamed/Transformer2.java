/*
 * Declares a transform operation taking a center point and a Transform.
 */
package unnamed;

public class Transformer2 {

	public void transform(
	float centerX, float centerY, Transform transform) {}

}
