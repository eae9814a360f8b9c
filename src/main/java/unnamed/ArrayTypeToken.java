/*
 * Gson TypeToken subclass that captures IndicatorDefinition[], so the array type survives erasure
 * during deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class ArrayTypeToken extends TypeToken<IndicatorDefinitionRequest.IndicatorDefinition[]> {
    public final IndicatorDefinitionRequest source;

    public ArrayTypeToken(IndicatorDefinitionRequest source) {
        this.source = source;
    }
}
