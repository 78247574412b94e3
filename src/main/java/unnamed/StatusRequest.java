/*
 * A marker type with no members; StatusMapper.resolveCode takes it as input.
 */
package unnamed;

public interface StatusRequest {
}
