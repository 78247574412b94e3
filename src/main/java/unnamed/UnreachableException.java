/*
 * An unchecked exception that carries no message and no cause.
 */
package unnamed;

public final class UnreachableException extends RuntimeException {
}
