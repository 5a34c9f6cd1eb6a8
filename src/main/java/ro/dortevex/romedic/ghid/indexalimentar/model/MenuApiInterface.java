/*
 * Retrofit declarations for one form-encoded POST endpoint, controller.php, resolved against the
 * base URL of the client that creates the proxy. Each method sends a boolean flag field whose name
 * selects the action, written by Retrofit as the text true or false, plus the fields that action
 * needs.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MenuApiInterface {

    @FormUrlEncoded
    @POST("controller.php")
    Call<ListCategorii> getCategories(@Field("a_cat") boolean aCat );

    @FormUrlEncoded
    @POST("controller.php")
    Call<ListAlimente> getAlimente(@Field("a_by_cat") boolean aByCat, @Field("idc") String idCategory, @Field("page") int page );

    /**
     * Sends the same fields as getAlimentCompozitie, so the two requests are identical and differ
     * only in how the reply is read.
     */
    @FormUrlEncoded
    @POST("controller.php")
    Call<AlimentDescriere> getAlimentDescriere(@Field("aliment") boolean aliment, @Field("a_id") String idAliment );

    @FormUrlEncoded
    @POST("controller.php")
    Call<AlimentCompozitie> getAlimentCompozitie(@Field("aliment") boolean aliment, @Field("a_id") String idAliment );

    @FormUrlEncoded
    @POST("controller.php")
    Call<ListAlimente> searchAlimente(@Field("s") boolean search, @Field("q") String query, @Field("page") int page );

    @FormUrlEncoded
    @POST("controller.php")
    Call<ListAlimenteMeal> searchAlimenteMeal(@Field("sma") boolean searchForMeal, @Field("q") String query );


}
