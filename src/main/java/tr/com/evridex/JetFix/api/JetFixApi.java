/*
 * Declares the JetFix backend endpoints as a Retrofit service whose implementation, base URL, JSON
 * conversion and bearer header come from ApiFactory.createJetFixApi. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue. Lists come back wrapped in
 * DataResponse, single results and plain acknowledgements in ApiResponse, and the photo upload in
 * a raw Gson map. Relative paths resolve against the base URL.
 */
package tr.com.evridex.JetFix.api;

import com.google.gson.internal.LinkedTreeMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import tr.com.evridex.JetFix.models.api.backend.request.AppointmentRequest;
import tr.com.evridex.JetFix.models.api.backend.request.CategoryRequest;
import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyDetailsRequest;
import tr.com.evridex.JetFix.models.api.backend.request.CompanyIdRequest;
import tr.com.evridex.JetFix.models.api.backend.request.FacebookLoginRequest;
import tr.com.evridex.JetFix.models.api.backend.request.LoginRequest;
import tr.com.evridex.JetFix.models.api.backend.request.MessageRequest;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneRequest;
import tr.com.evridex.JetFix.models.api.backend.request.PhoneVerificationRequest;
import tr.com.evridex.JetFix.models.api.backend.request.PrivacySettings;
import tr.com.evridex.JetFix.models.api.backend.request.ProfileRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RateRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RegisterFacebookRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RegisterRequest;
import tr.com.evridex.JetFix.models.api.backend.request.UserProfileRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Category;
import tr.com.evridex.JetFix.model.ChatMessage;
import tr.com.evridex.JetFix.model.CompanyDetail;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.model.FeaturedItem;
import tr.com.evridex.JetFix.model.NotificationSettings;
import tr.com.evridex.JetFix.model.Occupation;
import tr.com.evridex.JetFix.model.Pagination;
import tr.com.evridex.JetFix.model.Question;
import tr.com.evridex.JetFix.model.QuestionDetail;
import tr.com.evridex.JetFix.model.Sector;
import tr.com.evridex.JetFix.model.UserProfile;

public interface JetFixApi {

    @GET("users/me")
    Call<ApiResponse<UserProfile>> getCurrentUser();

    /**
     * Only size is sent and no page, so callers get a single batch sized by that argument.
     */
    @GET("sectors")
    Call<DataResponse<List<Sector>>> getSectors(@Query("size") int size);

    /**
     * For example, getTickets(2, 20) requests tickets?page=2&size=20.
     */
    @GET("tickets")
    Call<DataResponse<List<Conversation>>> getTickets(@Query("page") int page,
                                                      @Query("size") int size);

    @GET("complaints")
    Call<DataResponse<List<Question>>> getComplaints(@Query("page") int page,
                                                     @Query("size") int size,
                                                     @Query("companyId") String companyId);

    /**
     * The part name carries a quoted filename, so the multipart Content-Disposition reads
     * name="image1"; filename="image1.png" and the body is sent as a file part.
     */
    @Multipart
    @POST("users/uploadphoto")
    Call<LinkedTreeMap> uploadPhoto(@Part("image1\"; filename=\"image1.png") RequestBody photo);

    /**
     * Retrofit URL-encodes the companyId value before placing it in the path.
     */
    @GET("users/me/notification-settings/{companyId}")
    Call<ApiResponse<NotificationSettings>> getNotificationSettings(@Path("companyId") String companyId);

    @GET("users/me/favorites")
    Call<DataResponse<List<CompanyDetail>>> searchFavorites(
            @Query("q") String query,
            @Query("page") int pageNumber,
            @Query("size") int size);

    @GET("users/me/favorites")
    Call<DataResponse<List<CompanyDetail>>> searchFavoritesBySectors(
            @Query("q") String query,
            @Query("page") int pageNumber,
            @Query("size") int size,
            @Query("sectors") String... sectors);

    @GET("sectors/featured")
    Call<DataResponse<List<FeaturedItem>>> getFeaturedSectors(@Query("size") int size);

    /**
     * Uses the same filename-in-part-name form as uploadPhoto, but the target ticket comes from
     * the path.
     */
    @Multipart
    @POST("tickets/{id}/sendphoto")
    Call<ApiResponse> sendTicketPhoto(@Path("id") String ticketId,
                                      @Part("image1\"; filename=\"image1.png") RequestBody photo);

    /**
     * Both ids go into the path, so the company and the complaint must be given together.
     */
    @GET("companies/{companyId}/complaints/{id}/next-previous")
    Call<ApiResponse<Pagination>> getComplaintNextPrevious(
            @Path("companyId") final String companyId,
            @Path("id") final String ticketId);

    /**
     * Page and size are Strings here, unlike most other paged calls, and are sent exactly as
     * given.
     */
    @GET("companies")
    Call<DataResponse<List<CompanyDetail>>> searchCompanies(@Query("q") String query,
                                                            @Query("page") String pageNumber,
                                                            @Query("size") String size);

    /**
     * The boolean is written as true or false in the query, and sectors repeats as in
     * searchFavoritesBySectors.
     */
    @GET("companies")
    Call<DataResponse<List<CompanyDetail>>> searchCompaniesFiltered(@Query("q") String query,
                                                            @Query("page") String pageNumber,
                                                            @Query("size") String size,
                                                            @Query("only_favorites") boolean onlyFavorites,
                                                            @Query("sectors") String... sectors);

    /**
     * The sector is identified through the path rather than a query parameter.
     */
    @GET("sectors/{sectorId}/companies")
    Call<DataResponse<List<CompanyDetail>>> getSectorCompanies(@Path("sectorId") final String sectorId,
                                                               @Query("page") String pageNumber,
                                                               @Query("size") String size);

    /**
     * The body object is serialized to JSON by the shared Gson converter.
     */
    @POST("users/me/favorites")
    Call<ApiResponse> addFavorite(@Body CompanyIdRequest companyId);

    @POST("tickets/{id}/messages")
    Call<ApiResponse> sendMessage(@Path("id") String ticketId, @Body MessageRequest request);

    /**
     * Shares the path root with addFavorite, but here the company id goes in the path and the verb
     * is DELETE.
     */
    @DELETE("users/me/favorites/{id}")
    Call<ApiResponse> removeFavorite(@Path("id") String companyId);

    /**
     * The data type is Object, so any payload is left as whatever Gson produces for untyped JSON.
     */
    @POST("companies/{id}/rate")
    Call<ApiResponse<Object>> rateCompany(@Path("id") String companyId, @Body RateRequest rateRequest);

    /**
     * The body type is fully qualified because the imported NotificationSettings model is the
     * response type of getNotificationSettings, and this is a separate request class.
     */
    @POST("users/me/notification-settings/{companyId}")
    Call<ApiResponse> updateNotificationSettings(
            @Path("companyId") String companyId,
            @Body tr.com.evridex.JetFix.models.api.backend.request.NotificationSettings notificationSettings);

    @GET("occupations")
    Call<ApiResponse<List<Occupation>>> getOccupations();

    /**
     * Paged the same way as getTickets, scoped to one ticket by the path id.
     */
    @GET("tickets/{id}/messages")
    Call<DataResponse<List<ChatMessage>>> getTicketMessages(@Path("id") String ticketId,
                                                            @Query("page") int pageNumber,
                                                            @Query("size") int size);

    /**
     * Sends a ChatContext as the body to the ticket's sendlocation path.
     */
    @POST("tickets/{id}/sendlocation")
    Call<ApiResponse> sendLocation(@Path("id") String ticketId, @Body ChatContext chatContext);

    @POST("tickets/{id}/rate")
    Call<ApiResponse> rateTicket(@Path("id") String ticketId, @Body RateRequest rateRequest);

    /**
     * updateUser and updateUserProfile hit the same PUT users/{id} path, and which fields are sent
     * depends only on the body type passed.
     */
    @PUT("users/{id}")
    Call<ApiResponse> updateUser(@Path("id") String id, @Body PrivacySettings updateUserRequest);

    @PUT("users/{id}")
    Call<ApiResponse> updateUserProfile(@Path("id") String id, @Body UserProfileRequest userProfileRequest);

    /**
     * The response data is untyped, as in rateCompany.
     */
    @POST("call-requests")
    Call<ApiResponse<Object>> requestCall(@Body AppointmentRequest appointmentRequest);

    /**
     * verifyPhoneNumber and verifyCode both take a PhoneVerificationRequest but post to different
     * account paths.
     */
    @POST("account/verify-phonenumber")
    Call<ApiResponse> verifyPhoneNumber(@Body PhoneVerificationRequest phoneVerificationRequest);

    /**
     * changePhoneNumber and sendCode take the same PhoneRequest body on different paths.
     */
    @POST("account/change-phonenumber")
    Call<ApiResponse> changePhoneNumber(@Body PhoneRequest phoneNumber);

    @POST("complaints")
    Call<ApiResponse> submitComplaint(@Body CompanyDetailsRequest companyDetailsRequest);

    /**
     * The Facebook and Gmail login and register calls each use a distinct request type.
     */
    @POST("account/login-with-facebook")
    Call<ApiResponse> loginWithFacebook(@Body FacebookLoginRequest token);

    @POST("account/register-with-facebook")
    Call<ApiResponse> registerWithFacebook(@Body RegisterFacebookRequest registerFacebookRequest);

    @POST("account/login-with-gmail")
    Call<ApiResponse> loginWithGmail(@Body LoginRequest token);

    @POST("account/register-with-gmail")
    Call<ApiResponse> registerWithGmail(@Body ProfileRequest profileRequest);

    @GET("companies/{id}")
    Call<ApiResponse<CompanyDetail>> getCompany(@Path("id") String id);

    /**
     * Same GET complaints path as getComplaints, but with a search text in place of a company
     * filter.
     */
    @GET("complaints")
    Call<DataResponse<List<Question>>> searchComplaints(@Query("q") String query,
                                                                 @Query("page") int pageNumber,
                                                                 @Query("size") int size);

    @POST("account/verify-code")
    Call<ApiResponse> verifyCode(@Body PhoneVerificationRequest phoneVerificationRequest);

    @POST("account/register")
    Call<ApiResponse> register(@Body RegisterRequest registerRequest);

    @POST("account/send-code")
    Call<ApiResponse> sendCode(@Body PhoneRequest phoneNumber);

    /**
     * Returns the created Conversation inside ApiResponse.
     */
    @POST("tickets")
    Call<ApiResponse<Conversation>> createTicket(@Body CategoryRequest categoryRequest);

    @GET("tickets/{id}")
    Call<ApiResponse<Conversation>> getTicket(@Path("id") String id);

    /**
     * Searches the current user's own complaints with the same q, page and size parameters as
     * searchComplaints.
     */
    @GET("users/me/complaints")
    Call<DataResponse<List<Question>>> getMyComplaints(@Query("q") String query,
                                                                @Query("page") int pageNumber,
                                                                @Query("size") int size);

    @GET("companies/{id}/categories")
    Call<ApiResponse<List<Category>>> getCompanyCategories(@Path("id") String companyId);

    @GET("complaints/{id}")
    Call<ApiResponse<QuestionDetail>> getComplaint(@Path("id") String complaintId);

    /**
     * Each like or dislike is set with POST and removed with DELETE on the same path.
     */
    @POST("complaints/{id}/like")
    Call<ApiResponse> likeComplaint(@Path("id") String complaintId);

    @DELETE("complaints/{id}/like")
    Call<ApiResponse> unlikeComplaint(@Path("id") String complaintId);

    @POST("complaints/{id}/dislike")
    Call<ApiResponse> dislikeComplaint(@Path("id") String complaintId);

    @DELETE("complaints/{id}/dislike")
    Call<ApiResponse> removeDislike(@Path("id") String complaintId);
}
