/*
 * Fetches indicator definitions from the automation API and turns them into an IndicatorSet for a
 * callback. onMessage takes a token, builds a Volley JSON request whose success and error listener
 * are one inner handler, and submits it. The callback must be set before that call. On success
 * each definition is converted along with its inputs and plots, and its name is localized through
 * a resource table keyed by indicator id. Only plot groups that pass usesRightAxis are kept. On
 * failure the Volley error's message goes to the callback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralnobex.MobileTrading.R;
import com.ralnobex.network.TSNetwork;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class IndicatorDefinitionRequest extends BaseRequest2 {
    public static final String TAG14 = LogHelper.makeTag(IndicatorDefinitionRequest.class);

    /**
     * Held through a WeakReference so a pending request does not keep the context alive. Once the
     * context is gone, names fall back to the server's localized text.
     */
    public WeakReference<Context> contextRef;
    public Callback callback;

    public IndicatorDefinitionRequest(Object tag, Context context) {
        super(tag);
        contextRef = new WeakReference<>(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onMessage(String token) {
        // setCallback must have run before the request starts, because the response handler later
        // reads the callback without a null check.
        ThemeAttrs.check(callback != null);

        Uri uri = TSNetwork.getApiV2Builder().appendEncodedPath("automation/definitions/indicators").build();
        DefinitionResponseHandler responseHandler = new DefinitionResponseHandler();
        // The anonymous TypeToken subclass carries the array element type, so Gson can parse the
        // body into IndicatorDefinition objects.
        VolleyJsonRequest<IndicatorDefinition[]> request = new VolleyJsonRequest<IndicatorDefinition[]>(
                uri.toString(),
                new TypeToken<IndicatorDefinition[]>() {}.getType(),
                TSNetwork.buildHeaders(token),
                responseHandler,
                responseHandler
        );
        request.setRetryPolicy(new RetryPolicy2());
        submit(request);
    }

    private class DefinitionResponseHandler implements Response.Listener<IndicatorDefinition[]>, Response.ErrorListener {

        @Override
        public void onResponse(IndicatorDefinition[] response) {
            Callback callback = getCallback(IndicatorDefinitionRequest.this);
            callback.onLoaded(convertDefinitions(IndicatorDefinitionRequest.this, response));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            getCallback(IndicatorDefinitionRequest.this).onError(error.getMessage());
        }
    }

    /**
     * These static accessors let the inner handler reach the outer request's callback and
     * converter.
     */
    public static Callback getCallback(IndicatorDefinitionRequest currch) {
        return currch.callback;
    }

    public static IndicatorSet convertDefinitions(IndicatorDefinitionRequest currch, IndicatorDefinition[] next) {
        return currch.convertDefinitionList(next);
    }

    public final IndicatorSet convertDefinitionList(IndicatorDefinition[] defs) {
        IndicatorSet indicatorSet = new IndicatorSet();
        // A null response yields an empty set instead of failing.
        if (defs != null) {
            for (IndicatorDefinition def : defs) {
                PlotGroupSpec plotGroup = convertDefinition(def);
                // Groups that fail usesRightAxis are dropped and never reach the callback.
                if (plotGroup.usesRightAxis()) {
                    indicatorSet.add(plotGroup);
                }
            }
        }
        return indicatorSet;
    }

    /**
     * Builds one plot group from a definition. The inputs and plots arrays must both be present,
     * since the converters read their length directly.
     */
    public final PlotGroupSpec convertDefinition(IndicatorDefinition def) {
        PlotGroupSpec.Series[] inputs = convertInputs(def.inputs);
        PlotGroupSpec.Annotation[] annotations = convertPlots(def.plots);
        String localizedName = localizeName(def.indicatorId, def.localizedName);
        return new PlotGroupSpec(def.indicatorId, def.name, localizedName,
                def.axisScaleOn, inputs, annotations);
    }

    /**
     * Expects a non-null array in which every default value is non-null. Spaces are stripped from
     * each default, so "1, 2" becomes "1,2".
     */
    public final PlotGroupSpec.Series[] convertInputs(InputDefinition[] src) {
        PlotGroupSpec.Series[] dest;
        dest = new PlotGroupSpec.Series[src.length];
        for (int i = 0; i < src.length; ++i) {
            dest[i] = new PlotGroupSpec.Series(
                    src[i].name,
                    src[i].localizedName,
                    src[i].type,
                    //Clean input string
                    src[i].defaultValue.replace(" ", ""));
        }
        return dest;
    }


    /**
     * Returns the resource string for a known id while the context is still alive. Otherwise it
     * returns the given fallback, which is passed through even if null.
     */
    public final String localizeName(String indicatorId, String fallbackName) {
        Context context = contextRef.get();
        if (context != null && INDICATOR_NAME_IDS.containsKey(indicatorId)) {
            return context.getString(INDICATOR_NAME_IDS.get(indicatorId));
        } else {
            return fallbackName;
        }
    }

    public final PlotGroupSpec.Annotation[] convertPlots(PlotDefinition[] srcPlots) {
        PlotGroupSpec.Annotation[] destAnnos;
        destAnnos = new PlotGroupSpec.Annotation[srcPlots.length];
        for (int i = 0; i < srcPlots.length; ++i) {
            PlotDefinition src = srcPlots[i];
            destAnnos[i] = new PlotGroupSpec.Annotation(src.name, src.localizedName,
                    src.category, src.chartType,
                    parseDecimalPrecision(src.decimalPrecision), src.foregroundColor);
        }
        return destAnnos;
    }

    /**
     * Maps the server's precision text to the value stored on the annotation. Values 0 to 5 become
     * 1 to 6, and 6 becomes 23. Anything else gives -1, including null or non-numeric text,
     * because parseInt throws NumberFormatException and precision stays -1. For example, "2"
     * returns 3 and "abc" returns -1.
     */
    public final int parseDecimalPrecision(String decimalPrecision) {
        int precision = -1;
        try {
            precision = Integer.parseInt(decimalPrecision);
        } catch (NumberFormatException e) {}
        if (precision == 6) {
            return 23;
        } else if (precision >= 0 && precision <= 5) {
            // The pre-increment returns the shifted value, so 5 gives 6.
            return ++precision;
        } else {
            return -1;
        }
    }

    /**
     * Receives either the converted set or the error message taken from the Volley error.
     */
    public interface Callback {
        void onLoaded(IndicatorSet indicatorSet);

        void onError(String errorMessage);
    }

    /**
     * Gson binds the JSON keys named in SerializedName to these fields. The conversion reads the
     * id, names, axis scale, inputs and plots.
     */
    class IndicatorDefinition {
        @SerializedName("Id")
        public String indicatorId;
        @SerializedName("Name")
        public String name;
        @SerializedName("LocalizedName")
        public String localizedName;
        @SerializedName("Description")
        public String description;
        @SerializedName("Engine")
        public String engine;
        @SerializedName("Language")
        public String language;
        @SerializedName("OwnerId")
        public String ownerId;
        @SerializedName("IsShared")
        public boolean shared;
        @SerializedName("AxisScaleOn")
        public String axisScaleOn;
        @SerializedName("Inputs")
        public InputDefinition[] inputs;
        @SerializedName("Plots")
        public PlotDefinition[] plots;
    }

    /**
     * One input entry of a definition. Its default value is cleaned of spaces during conversion.
     */
    private class InputDefinition {
        @SerializedName("Name")
        public String name;
        @SerializedName("LocalizedName")
        public String localizedName;
        @SerializedName("DefaultValue")
        public String defaultValue;
        @SerializedName("Type")
        public String type;
    }

    /**
     * One plot entry of a definition. Its precision text is parsed by parseDecimalPrecision.
     */
    private class PlotDefinition {
        @SerializedName("Name")
        public String name;
        @SerializedName("LocalizedName")
        public String localizedName;
        @SerializedName("Category")
        public String category;
        @SerializedName("ChartType")
        public String chartType;
        @SerializedName("DecimalPrecision")
        public String decimalPrecision;
        @SerializedName("ForegroundColor")
        public String foregroundColor;
    }

    /**
     * Maps indicator ids to string resources used for localized names. Ids missing from this table
     * keep the name supplied by the server.
     */
    public static final HashMap<String, Integer> INDICATOR_NAME_IDS = new HashMap<>();

    static {
        INDICATOR_NAME_IDS.put("0b680f54-843f-4d7f-a93e-da6a320aeab8", R.string.indicator_percent_r);
        INDICATOR_NAME_IDS.put("8c2d07e3-c611-4c9b-b932-01d995527c8b", R.string.indicator_adx);
        INDICATOR_NAME_IDS.put("0901ebfb-8450-47d6-b163-4e61caa6c2a1", R.string.indicator_average_true_range);
        INDICATOR_NAME_IDS.put("50a68be2-83f5-4d56-9ebd-32ec7e515fe7", R.string.indicator_bollinger_bands);
        INDICATOR_NAME_IDS.put("22d5ccb5-07a7-4db5-a4d5-3c61c11d5201", R.string.indicator_cci_average);
        INDICATOR_NAME_IDS.put("79b674f9-8c5f-4abf-9b65-674dcb0f6403", R.string.indicator_com_channel_index);
        INDICATOR_NAME_IDS.put("6c73df0e-3abe-4216-bc7f-0c341511d5bd", R.string.indicator_dmi);
        INDICATOR_NAME_IDS.put("a4f8f5bc-1f7a-4ec8-b28a-34cadb5a6e44", R.string.indicator_floor_trader_pivots);
        INDICATOR_NAME_IDS.put("732c173b-9663-44b8-8ad2-1f68cd83920e", R.string.indicator_keltner_channel);
        INDICATOR_NAME_IDS.put("efe51d5d-b0ac-4f20-bc5d-e3513fdefd37", R.string.indicator_macd);
        INDICATOR_NAME_IDS.put("746561f7-8e65-4c48-94e0-9e8f0b9f3953", R.string.indicator_money_flow);
        INDICATOR_NAME_IDS.put("3b394991-9d22-4603-8818-c76914c3e81c", R.string.indicator_mov_avg_1_line);
        INDICATOR_NAME_IDS.put("2964f5e9-efbe-439e-b12a-e6e20792d1ad", R.string.indicator_mov_avg_2_lines);
        INDICATOR_NAME_IDS.put("b8657554-386f-4863-b76f-ba0fda16493c", R.string.indicator_mov_avg_3_lines);
        INDICATOR_NAME_IDS.put("3b394991-9d22-4603-8818-c76914c3e81d", R.string.indicator_mov_avg_exponential);
        INDICATOR_NAME_IDS.put("ba8a888c-67b1-4c65-a352-c91c265b8302", R.string.indicator_parabolic_sar);
        INDICATOR_NAME_IDS.put("8923460a-5c85-4dea-b19c-3d20c5df8c72", R.string.indicator_rsi);
        INDICATOR_NAME_IDS.put("d266abda-899e-4e5e-b116-2f73f33459e5", R.string.indicator_stochastic_slow);
        INDICATOR_NAME_IDS.put("66b91d27-9cdb-4804-88ed-25f643f90497", R.string.indicator_volume_avg);
        INDICATOR_NAME_IDS.put("15e6da98-08af-4703-a69f-04ab86e84bd4", R.string.indicator_mov_avg_envelopes);
        INDICATOR_NAME_IDS.put("b157430a-d47d-4a0f-90be-829bd96a755c", R.string.indicator_stochastic_fast);
    }
}
