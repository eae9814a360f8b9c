/* The transform that Transformer2.transform applies about a centre. */
package unnamed;

public class Transform {
}
