/*
 * Callbacks that deliver a first page of items, further items, or an error message.
 */
package ro.dortevex.romedic.anunturi.controller;

import java.util.List;

import ro.dortevex.romedic.anunturi.model.Item;

public interface LoadListResponse {
    void onListLoaded(List<Item> list);
    void onLoadMore(List<Item> list);
    void onError(String error);
}
