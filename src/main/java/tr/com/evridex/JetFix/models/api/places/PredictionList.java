package tr.com.evridex.JetFix.models.api.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

/**
 * Place autocomplete response POJO.
 */
public class PredictionList {
    /**
     * Gson fills this from the predictions array and leaves it null if that key is absent.
     */
    @Getter
    @SerializedName(value = "predictions")
    private List<PlacePrediction> predictions;
}
