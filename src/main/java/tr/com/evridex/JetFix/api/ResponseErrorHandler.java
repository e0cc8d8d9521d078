/*
 * Turns a failed Retrofit response's error body into an ApiResponse using the converter ApiFactory
 * last published, and falls back to an ApiResponse carrying a generic message when reading fails
 * with IOException.
 */
package tr.com.evridex.JetFix.api;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import java.io.IOException;

import tr.com.evridex.JetFix.model.ApiResponse;

public class ResponseErrorHandler {

    public static ApiResponse<?> parseResponse(Response<?> response) {
        Converter<ResponseBody, ApiResponse> converter = ApiFactory.errorConverter;
        ApiResponse error;
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            error = new ApiResponse<>();
            error.setMessage("Oops! Something went wrong. Please try again later.");
        }
        return error;
    }
}
