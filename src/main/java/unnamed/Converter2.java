/*
 * Two-step conversion contract covering a PayloadBundle and a ConvertResult.
 */
package unnamed;

public interface Converter2 {

    ConvertedBundle convert(PayloadBundle bundle);

    ConvertResult convertResponse(ConvertResult result);
}
