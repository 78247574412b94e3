/*
 * Holds an ordered list of ValueNode items that can also be read as a single scalar when it holds
 * exactly one item; equality and hash follow the list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValueArray extends ValueNode implements Iterable {
   public final ArrayList items = new ArrayList();

   @Override
   public final boolean asBoolean() {
      return this.getSingle().asBoolean();
   }

   @Override
   public final boolean equals(Object other) {
      return other == this || other instanceof ValueArray && ((ValueArray)other).items.equals(this.items);
   }

   @Override
   public final String asString() {
      return this.getSingle().asString();
   }

   @Override
   public final int hashCode() {
      return this.items.hashCode();
   }

   /**
    * With one item it returns that item; with 0 or 2 items it throws IllegalStateException naming
    * the size, so asBoolean and asString fail the same way.
    */
   public final ValueNode getSingle() {
      ArrayList items = this.items;
      int size = items.size();
      if (size == 1) {
         return (ValueNode)items.get(0);
      } else {
         Dispatcher.throwIllegalState(Texts.concat("Array must have size 1, but has size ", size));
         return null;
      }
   }

   @Override
   public final Iterator iterator() {
      return this.items.iterator();
   }
}
