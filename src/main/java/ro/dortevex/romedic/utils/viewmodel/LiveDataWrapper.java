/*
 * Pairs a payload with an OK, ERROR or EMPTY status, so observers can tell a failed or empty load
 * from real data. Both values are fixed at construction.
 */
package ro.dortevex.romedic.utils.viewmodel;

public class LiveDataWrapper<T> {

    public enum Status {
        OK,
        ERROR,
        EMPTY
    }

    private T dataset;
    private Status status;

    public LiveDataWrapper(T dataset, Status status) {
        this.dataset = dataset;
        this.status = status;
    }

    public T getDataset() {
        return dataset;
    }

    public Status getStatus() {
        return status;
    }
}
