/*
 * Fetches food data from the controller.php endpoint and passes each result to a listener
 * interface. Each constructor stores one provider, so an instance serves only the methods that
 * report to that provider: getCategorii and search report to CatAlimentProvider, getAlimentByCat
 * to ListAlimentProvider, getDescriereAliment and getCompozitieAliment to their own providers, and
 * searchForMeal to MealProviderInterface. Five methods enqueue asynchronous Retrofit calls whose
 * callbacks deliver the parsed body or the failure message, while searchForMeal runs a blocking
 * call inside an AsyncTask. Every request builds a new MenuApiInterface proxy from
 * MenuAPIClient.getClient().
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CatAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.CompozitieAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.DescriereAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.ListAlimentProvider;
import ro.dortevex.romedic.ghid.indexalimentar.interfaces.MealProviderInterface;

public class AlimenteModel {

    /**
     * The constructor used sets exactly one of these five fields; the others stay null for the
     * object's lifetime, since no setter exists.
     */
    private CatAlimentProvider catProvider;
    private ListAlimentProvider listAlimentProvider;
    private DescriereAlimentProvider descriereAlimentProvider;
    private CompozitieAlimentProvider compozitieAlimentProvider;
    private MealProviderInterface mealProvider;

    public AlimenteModel(CatAlimentProvider catProvider){
        this.catProvider = catProvider;
    }

    public AlimenteModel(ListAlimentProvider listAlimentProvider){
        this.listAlimentProvider = listAlimentProvider;
    }

    public AlimenteModel(DescriereAlimentProvider descriereAlimentProvider){
        this.descriereAlimentProvider = descriereAlimentProvider;
    }

    public AlimenteModel(CompozitieAlimentProvider compozitieAlimentProvider){
        this.compozitieAlimentProvider = compozitieAlimentProvider;
    }

    public AlimenteModel(MealProviderInterface mealProvider) {
        this.mealProvider = mealProvider;
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, error statuses included, and in that case
     * body() is null, so loadCategories can receive null. onFailure covers network and conversion
     * errors and forwards only t.getMessage(), which can itself be null.
     */
    public void getCategorii(){

        MenuApiInterface apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        Call<ListCategorii> call = apiService.getCategories(true);

        call.enqueue(new Callback<ListCategorii>() {
            @Override
            public void onResponse(Call<ListCategorii> call, Response<ListCategorii> response) {
                Log.d("Aliment","Cat Response:"+response.body());
                catProvider.loadCategories(response.body());
            }

            @Override
            public void onFailure(Call<ListCategorii> call, Throwable t) {
                catProvider.serverFailure(t.getMessage());
            }
        });
    }

    /**
     * Requests one page of foods in category idCat. The page number is sent unchanged as a form
     * field, so the server decides how pages are numbered.
     */
    public void getAlimentByCat(String idCat, int page){
        MenuApiInterface apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        Call<ListAlimente> call = apiService.getAlimente(true,idCat,page);

        call.enqueue(new Callback<ListAlimente>() {
            @Override
            public void onResponse(Call<ListAlimente> call, Response<ListAlimente> response) {
                Log.d("Aliment","List Alim Response:"+response.body());
                listAlimentProvider.loadListAlimente(response.body());
            }

            @Override
            public void onFailure(Call<ListAlimente> call, Throwable t) {
                listAlimentProvider.serverFailure(t.getMessage());
            }
        });
    }

    /**
     * Description and composition send the same form fields (aliment and a_id), so the two
     * requests match. Each one maps the reply into a different class, which takes only the keys it
     * declares.
     */
    public void getDescriereAliment(String id){
        MenuApiInterface apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        Call<AlimentDescriere> call = apiService.getAlimentDescriere(true,id);
        call.enqueue(new Callback<AlimentDescriere>() {
            @Override
            public void onResponse(Call<AlimentDescriere> call, Response<AlimentDescriere> response) {
                descriereAlimentProvider.loadDescriereAliment(response.body());
            }

            @Override
            public void onFailure(Call<AlimentDescriere> call, Throwable t) {
                descriereAlimentProvider.serverFailure(t.getMessage());
            }
        });
    }

    public void getCompozitieAliment(String id){
        MenuApiInterface apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        Call<AlimentCompozitie> call = apiService.getAlimentCompozitie(true,id);
        call.enqueue(new Callback<AlimentCompozitie>() {
            @Override
            public void onResponse(Call<AlimentCompozitie> call, Response<AlimentCompozitie> response) {
                compozitieAlimentProvider.loadCompozitieAliment(response.body());
            }

            @Override
            public void onFailure(Call<AlimentCompozitie> call, Throwable t) {
                compozitieAlimentProvider.serverFailure(t.getMessage());
            }
        });
    }

    /**
     * Search results go to catProvider.loadSearchResults, so searching needs an instance built
     * with a CatAlimentProvider, the same provider that getCategorii uses.
     */
    public void search(String query, int page){
        MenuApiInterface apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        Call<ListAlimente> call = apiService.searchAlimente(true,query,page);

        call.enqueue(new Callback<ListAlimente>() {
            @Override
            public void onResponse(Call<ListAlimente> call, Response<ListAlimente> response) {
                catProvider.loadSearchResults(response.body());
            }

            @Override
            public void onFailure(Call<ListAlimente> call, Throwable t) {
                catProvider.serverFailure(t.getMessage());
            }
        });
    }

    /**
     * Creates a new task for each call because an AsyncTask can execute only once; the query
     * reaches doInBackground as params[0].
     */
    public void searchForMeal(String query) {
        new SearchAsync(mealProvider).execute(query);
    }

    private class SearchAsync extends AsyncTask<String,Void,ListAlimenteMeal>{

        private MenuApiInterface apiService;
        private MealProviderInterface provider;

        public SearchAsync(MealProviderInterface provider){
            this.provider = provider;
        }

        /**
         * Runs on the UI thread before doInBackground, so apiService is already set when the
         * background step reads it.
         */
        @Override
        protected void onPreExecute() {
            apiService = MenuAPIClient.getClient().create(MenuApiInterface.class);
        }

        /**
         * Runs on the UI thread with whatever doInBackground returned, including null.
         */
        @Override
        protected void onPostExecute(ListAlimenteMeal listAlimenteMeal) {
            provider.searchResults(listAlimenteMeal);
        }

        /**
         * Runs on a worker thread and uses the blocking execute(). An IOException is caught and
         * returned as null, and an HTTP error status also gives a null body, so searchResults must
         * accept null.
         */
        @Override
        protected ListAlimenteMeal doInBackground(String... params) {
            Call<ListAlimenteMeal> call = apiService.searchAlimenteMeal(true,params[0]);
            try {
                return call.execute().body();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
