/*
 * Wraps a map that subclasses create on demand, and bases equality, hash code and string form on
 * that map, so two holders with equal maps compare equal.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMapHolder {
   public transient Set keySetView;
   public transient Collection valuesView;
   public transient Map mapView;

   public AbstractMapHolder() {
   }

   public AbstractMapHolder(int i) {
   }

   /**
    * Builds the map on the first call through createMap and caches it in mapView, so later calls
    * reuse that same map.
    */
   public Map getMap() {
      Map map = this.mapView;
      if (map == null) {
         map = this.createMap();
         this.mapView = map;
      }

      return map;
   }

   public abstract Set createKeySet();

   public abstract Map createMap();

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof AbstractMapHolder) {
         return this.getMap().equals(((AbstractMapHolder)other).getMap());
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.getMap().hashCode();
   }

   @Override
   public final String toString() {
      return this.getMap().toString();
   }
}
