package unnamed;

/**
 * The value a pending result delivers; release frees what it holds.
 */
public interface ResultValue {
    void release();
}
