/*
 * Gson TypeToken subclass that captures the generic type HashMap<String, MarketTopic> so it
 * survives erasure for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class HashMapTypeToken extends TypeToken <HashMap <String, MarketTopic>> {
	
	public final PreferenceStore adapter;
	
	public HashMapTypeToken(PreferenceStore argAdapter) {
		super();
		
		adapter = argAdapter;
	}
	
}
