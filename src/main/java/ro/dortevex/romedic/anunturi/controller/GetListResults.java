/*
 * Requests for searching and filtering list results, including paged loading of further results.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface GetListResults {
    void onSearch(String search, int type);
    void onFilter(String tara, String judet, int location);
    void onLoadMoreSearch(String search, int page, int type);
    void onLoadMoreFilter(String tara, String judet, int location, int type);
}
