/*
 * Captures the generic type List<Recipe> so Gson can deserialize a list of recipes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecipeListTypeToken extends TypeToken<List<Recipe>> {
}
