/*
 * One operation that turns a StatusRequest into a result of any type.
 */
package unnamed;

public interface StatusMapper {
    Object resolveCode(StatusRequest request);
}
