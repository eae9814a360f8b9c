/*
 * Turns a hotlist definitions JSON string into Recipe objects. parse calls parseHotlists, which
 * walks the HotlistDefinitions array and builds one Recipe per entry, using parseTags for its tags
 * and parseHotlistEntries for its hotlists. Gson parse failures are rethrown as ParseError
 * carrying the original message and cause. The Gson instance made in the constructor has
 * deserializers for the four filter option types, which map a code string to an option.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class HotlistParser2 implements JsonErrors<List<Recipe>> {

    /**
     * Built once in the constructor with the filter option adapters.
     */
    public final Gson gson;

    @Override
    public List<Recipe> parse(String input) throws JsonErrors.ParseError {
        try {
            return parseHotlists(input);
        } catch (JsonParseException e) {
            throw new JsonErrors.ParseError(e);
        }
    }


    /**
     * Maps a JSON code string to a filter option, using the declared type to choose a starting
     * option.
     */
    private class HotlistDeserializer implements JsonDeserializer<HotlistFilter.FilterOption> {

        @Override
        public HotlistFilter.FilterOption deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

            HotlistFilter.FilterOption option = null;

            // Types are matched by comparing toString forms, and the chosen default is used only
            // to call fromCode.
            String typeName = type.toString();
            if (typeName.equals(HotlistFilter.MarketCap.class.toString())) {
                option = HotlistFilter.MarketCap.ALL;
            } else if (typeName.equals(HotlistFilter.Industry.class.toString())) {
                option = HotlistFilter.Industry.ALL;
            } else if (typeName.equals(HotlistFilter.Turnover.class.toString())) {
                option = HotlistFilter.Turnover.ALL;
            } else if (typeName.equals(HotlistFilter.ResultCount.class.toString())) {
                option = HotlistFilter.ResultCount.Results25;
            }

            // Any other type yields null, with no attempt to read the element.
            if (option != null) {
                option = option.fromCode(element.getAsString());
            }
            return option;
        }
    }


    public HotlistParser2() {

        GsonBuilder gsonBuilder = new GsonBuilder();

        // The same deserializer handles all four option types, because it tells them apart by
        // type.
        gsonBuilder.registerTypeAdapter(HotlistFilter.MarketCap.class, new HotlistParser2.HotlistDeserializer());
        gsonBuilder.registerTypeAdapter(HotlistFilter.Industry.class, new HotlistParser2.HotlistDeserializer());
        gsonBuilder.registerTypeAdapter(HotlistFilter.Turnover.class, new HotlistParser2.HotlistDeserializer());
        gsonBuilder.registerTypeAdapter(HotlistFilter.ResultCount.class, new HotlistParser2.HotlistDeserializer());

        gson = gsonBuilder.create();
    }


    /**
     * Returns an empty list when the response has no HotlistDefinitions array.
     */
    public final List<Recipe> parseHotlists(String input) throws JsonErrors.ParseError {

        ArrayList<Recipe> recipes = new ArrayList<>();
        try {
            JsonObjectWrapper response = new JsonObjectWrapper(input);
            JsonArrayReader hotlists = response.optArray("HotlistDefinitions");

            if (hotlists != null) {

                for (int index = 0; index < hotlists.length(); index++) {

                    JsonObjectWrapper hotlist = hotlists.getObject(index);
                    Recipe.Builder builder = Recipe.newBuilder();

                    // Id, Culture and Name are read optionally, while path and category are always
                    // set to N/A.
                    builder.setId(hotlist.optString("Id"));
                    builder.setCulture(hotlist.optString("Culture"));
                    builder.setName(hotlist.optString("Name"));
                    builder.setTags(parseTags(hotlist));
                    builder.setPath("N/A");
                    builder.setHotLists(parseHotlistEntries(hotlist));
                    builder.setCategory("N/A");

                    Recipe recipe = builder.build();
                    recipes.add(recipe);
                }
            }
        } catch (JsonParseException e) {
            throw new JsonErrors.ParseError(e);
        }

        return recipes;
    }


    /**
     * Builds tags in a fixed order: AssetCategory, then ListType, each only when present, then the
     * entries of the Tags array.
     */
    public final ArrayList<String> parseTags(JsonObjectWrapper hotlist) {

        // Tags is read as required, not optionally.
        JsonArrayReader tagArray = hotlist.getArray("Tags");
        // Capacity is the Tags count; the two optional fields may add up to two more entries.
        ArrayList<String> tags = new ArrayList<>(tagArray.length());

        if (hotlist.has("AssetCategory")) {
            tags.add(hotlist.getString("AssetCategory"));
        }
        if (hotlist.has("ListType")) {
            tags.add(hotlist.getString("ListType"));
        }

        for (int index = 0; index < tagArray.length(); index++) {
            tags.add((String) tagArray.get(index));
        }

        return tags;
    }


    /**
     * Returns an empty list for a null recipe object, and otherwise one HotList per Hotlists
     * entry.
     */
    public final ArrayList<Recipe.HotList> parseHotlistEntries(JsonObjectWrapper recipe) {

        ArrayList<Recipe.HotList> hotlists = new ArrayList<>();

        if (recipe != null) {

            JsonArrayReader hotlistEntries = recipe.getArray("Hotlists");

            for (int index = 0; index < hotlistEntries.length(); index++) {

                JsonObjectWrapper hotlistEntry = hotlistEntries.getObject(index);
                // Each entry needs both Id and ExchangeSet, as they are read as required strings.
                Recipe.HotList hotlist = new Recipe.HotList(
                        hotlistEntry.getString("Id"),
                        hotlistEntry.getString("ExchangeSet")
                );
                hotlists.add(hotlist);
            }
        }

        return hotlists;
    }

}
