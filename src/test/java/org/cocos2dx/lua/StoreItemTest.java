/*
 * Checks StoreItem's two fallbacks: getPID gives the item id until a platform id is set, and
 * getTotalPrice gives unit price times count (1.5 × 4 = 6.0) until a total is set.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoreItemTest {
    @Test
    public void pidFallsBackToItemIdAndTotalIsDerivedWhenUnset() {
        StoreItem item = new StoreItem();
        item.set_id("gold_100");
        assertEquals("gold_100", item.getPID());
        item.set_platformId("com.game.gold100");
        assertEquals("com.game.gold100", item.getPID());

        item.set_unitPrice(1.5);
        item.set_count(4);
        assertEquals(6.0, item.getTotalPrice(), 0);
        item.set_totalPrice(5.0);
        assertEquals(5.0, item.getTotalPrice(), 0);
    }
}
