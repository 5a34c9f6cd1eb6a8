/*
 * Operations for loading one advert or job and tracking it in the pocket and visited lists.
 */
package ro.dortevex.romedic.anunturi.controller;

public interface ContentLoader {
    void onLoadContentJob(String anuntId, int type);
    void onAddToPocket(String anuntId, String title, int type);
    void checkPocket(String id);
    void onAddToVisited(String id, String title, int type);
}
