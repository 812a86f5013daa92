/*
 * Declares the payment server's POST endpoints for cities and districts, addresses, saved cards
 * and orders. Each method sends the caller's deviceToken as the Authorization header with a
 * request body and returns a Retrofit Call. The Call does nothing until execute() runs it on the
 * calling thread or enqueue() runs it in the background. A Call runs only once, so a retry needs
 * clone(). Unlike the Observable-based services, an HTTP error status comes back as a Response
 * whose isSuccessful() is false, not as an exception.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Payment.request.ConfirmAuthCodeRequest;
import com.sysabex.entities.Payment.response.ConfirmAuthCodeResponse;
import com.sysabex.entities.Payment.request.AddAddressRequest;
import com.sysabex.entities.Payment.request.AddCardRequest;
import com.sysabex.entities.Payment.request.CompleteOrderRequest;
import com.sysabex.entities.Payment.request.Confirm3dSecureRequest;
import com.sysabex.entities.Payment.request.DeleteAddressRequest;
import com.sysabex.entities.Payment.request.DeleteCardRequest;
import com.sysabex.entities.Payment.request.DeleteItemProductRequest;
import com.sysabex.entities.Payment.request.EditAddressRequest;
import com.sysabex.entities.Payment.request.GetAddressListRequest;
import com.sysabex.entities.Payment.request.GetCardsRequest;
import com.sysabex.entities.Payment.request.GetCitiesRequest;
import com.sysabex.entities.Payment.request.GetDistrictsRequest;
import com.sysabex.entities.Payment.request.GetHashDataRequest;
import com.sysabex.entities.Payment.request.QueryOrderRequest;
import com.sysabex.entities.Payment.request.RegisterCardRequest;
import com.sysabex.entities.Payment.request.SetAddressDefaultRequest;
import com.sysabex.entities.Payment.request.SetCreditCardDefaultRequest;
import com.sysabex.entities.Payment.request.UpdateOrderRequest;
import com.sysabex.entities.Payment.response.AddAddressResponse;
import com.sysabex.entities.Payment.response.AddCardResponse;
import com.sysabex.entities.Payment.response.CompleteOrderResponse;
import com.sysabex.entities.Payment.response.Confirm3dSecureResponse;
import com.sysabex.entities.Payment.response.DeleteAddressResponse;
import com.sysabex.entities.Payment.response.DeleteCardResponse;
import com.sysabex.entities.Payment.response.DeleteItemProductResponse;
import com.sysabex.entities.Payment.response.EditAddressResponse;
import com.sysabex.entities.Payment.response.GetAddressListResponse;
import com.sysabex.entities.Payment.response.GetCardsResponse;
import com.sysabex.entities.Payment.response.GetCitiesResponse;
import com.sysabex.entities.Payment.response.GetDistrictsResponse;
import com.sysabex.entities.Payment.response.GetHashDataResponse;
import com.sysabex.entities.Payment.response.QueryOrderResponse;
import com.sysabex.entities.Payment.response.RegisterCardResponse;
import com.sysabex.entities.Payment.response.SetAddressDefaultResponse;
import com.sysabex.entities.Payment.response.SetCreditCardDefaultResponse;
import com.sysabex.entities.Payment.response.UpdateOrderResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaymentService
{
    /**
     * Interface fields are implicitly public static final, so EMPTY is a constant shared by
     * callers rather than request data.
     */
    final String EMPTY = "";

    /**
     * Cities and districts come from two separate endpoints, each with its own request and
     * response types.
     */
    @POST("getCities")
    Call<GetCitiesResponse> GetCities(@Header("Authorization") String deviceToken, @Body GetCitiesRequest request);

    @POST("getDistricts")
    Call<GetDistrictsResponse> GetDistricts(@Header("Authorization") String deviceToken, @Body GetDistrictsRequest request);

    /**
     * Each address operation has its own path: add, list, delete, set default and edit. Making an
     * address the default is a separate call from adding or editing it.
     */
    @POST("addAddress")
    Call<AddAddressResponse> AddAddress(@Header("Authorization") String deviceToken, @Body AddAddressRequest request);

    /**
     * Completing, querying, updating and confirming an order are separate POSTs, each with its own
     * request bean and response type.
     */
    @POST("completeOrder")
    Call<CompleteOrderResponse> CompleteOrder(@Header("Authorization") String deviceToken, @Body CompleteOrderRequest request);
        
    @POST("getAddressList")
    Call<GetAddressListResponse> GetAddressList(@Header("Authorization") String deviceToken, @Body GetAddressListRequest request);

    @POST("deleteAddress")
    Call<DeleteAddressResponse> DeleteAddress(@Header("Authorization") String deviceToken, @Body DeleteAddressRequest request);

    @POST("setAddressDefault")
    Call<SetAddressDefaultResponse> SetAddressDefault(@Header("Authorization") String deviceToken, @Body SetAddressDefaultRequest request);

    @POST("editAddress")
    Call<EditAddressResponse> EditAddress(@Header("Authorization") String deviceToken, @Body EditAddressRequest request);

    /**
     * The method name and the path differ: GetMyCards posts to getCards. Its GetCardsRequest and
     * GetCardsResponse come from the Payment package, not the same-named SendMoney types used by
     * SendMoneyService.
     */
    @POST("getCards")
    Call<GetCardsResponse> GetMyCards(@Header("Authorization") String deviceToken, @Body GetCardsRequest request);

    @POST("deleteItem")
    Call<DeleteItemProductResponse> DeleteItem(@Header("Authorization") String deviceToken, @Body DeleteItemProductRequest request);

    /**
     * RegisterCard and AddCard are two distinct endpoints with different request and response
     * types.
     */
    @POST("registerCard")
    Call<RegisterCardResponse> RegisterCard(@Header("Authorization") String deviceToken, @Body RegisterCardRequest registerCardRequest);


    @POST("addCard")
    Call<AddCardResponse> AddCard(@Header("Authorization") String deviceToken, @Body AddCardRequest request);

    @POST("queryOrder")
    Call<QueryOrderResponse> QueryOrder(@Header("Authorization") String deviceToken, @Body QueryOrderRequest request);

    @POST("updateOrder")
    Call<UpdateOrderResponse> UpdateOrder(@Header("Authorization") String deviceToken, @Body UpdateOrderRequest request);

    /**
     * The path is confirmOrder, although the method and its types are named for 3D Secure, so
     * match server traffic by path rather than by method name.
     */
    @POST("confirmOrder")
    Call<Confirm3dSecureResponse> Confirm3dSecure(@Header("Authorization") String deviceToken, @Body Confirm3dSecureRequest request);

    /**
     * An order's SMS code (the confirm code screen): the server completes the order once the code matches.
     */
    @POST("confirmAuthCode")
    Call<ConfirmAuthCodeResponse> ConfirmAuthCode(@Header("Authorization") String deviceToken, @Body ConfirmAuthCodeRequest request);

    @POST("deleteCard")
    Call<DeleteCardResponse> DeleteCard(@Header("Authorization") String deviceToken, @Body DeleteCardRequest request);

    @POST("getHashData")
    Call<GetHashDataResponse> GetHashData(@Header("Authorization") String deviceToken, @Body GetHashDataRequest request);

    /**
     * The default card is set through this endpoint and the default address through
     * SetAddressDefault; the two are independent calls.
     */
    @POST("setCreditCardDefault")
    Call<SetCreditCardDefaultResponse> SetCreditCardDefault(@Header("Authorization") String deviceToken, @Body SetCreditCardDefaultRequest request);

}
