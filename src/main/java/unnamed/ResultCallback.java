package unnamed;

/**
 * Hears how a pending result ended.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Exception error);
}
