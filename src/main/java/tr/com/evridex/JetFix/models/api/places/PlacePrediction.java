/*
 * Autocomplete prediction parsed by Gson, keeping the place id and the formatted main text.
 */
package tr.com.evridex.JetFix.models.api.places;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Place autocomplete prediction POJO.
 */
public class PlacePrediction {
    @Getter
    @SerializedName(value = "place_id")
    private String placeId;
    @SerializedName(value = "structured_formatting")
    private StructuredFormatting formatting;

    /**
     * Shows the main text, so a list adapter that calls toString displays it; throws
     * NullPointerException if structured_formatting was absent from the JSON.
     */
    @Override
    public String toString() {
        return formatting.mainText;
    }
    private class StructuredFormatting {
        @SerializedName(value = "main_text")
        private String mainText;
    }
}
