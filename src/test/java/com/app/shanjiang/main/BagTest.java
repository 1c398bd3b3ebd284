/*
 * Checks MainApp's bag of OrderItems, looked up by goods id and spec id, and checks that
 * resetOrderList switches between each user's saved bag.
 */
package com.app.shanjiang.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.app.shanjiang.AppTestBase;
import com.app.shanjiang.data.OrderItem;

import org.junit.Test;

/** The bag in MainApp: lookup by goods and spec (where an add merges), counts, removal, and each user's saved bag. */
public class BagTest extends AppTestBase {

	private static OrderItem item(String gsId, int specId, int num) {
		OrderItem oi = new OrderItem();
		oi.gsId = gsId;
		oi.specId = specId;
		oi.num = num;
		// Adds to whichever user's bag resetOrderList last chose. The same object is returned for
		// the identity checks.
		MainApp.getAppInstance().addOrderList(oi, false);
		return oi;
	}

	@Test
	public void bagFindsCountsRemovesAndKeepsEachUsersItems() {
		MainApp app = MainApp.getAppInstance();
		app.resetOrderList("1");
		OrderItem small = item("101", 10100, 1), medium = item("101", 10101, 2);
		// This item is left unselected to check that isSele is saved.
		item("102", 10200, 1).isSele = false;
		assertSame(medium, app.getOrderItemByIdAndSpId("101", 10101));
		assertNull(app.getOrderItemByIdAndSpId("101", 10102));
		// countnumById sums num over every spec of a goods id: 1 + 2 = 3, and after the small one
		// is removed, 2.
		assertEquals(3, app.countnumById("101"));

		app.removeOrderItem(small);
		assertEquals(2, app.countnumById("101"));
		// User 2 starts empty, and switching back to user 1 restores both remaining items in
		// order.
		app.resetOrderList("2");
		assertEquals(0, app.getOrderList().size());
		app.resetOrderList("1");
		assertEquals(2, app.getOrderList().size());
		OrderItem a = app.getOrderList().get(0), b = app.getOrderList().get(1);
		assertEquals("101 10101 2 true, 102 10200 1 false", a.gsId + " " + a.specId + " " + a.num + " " + a.isSele + ", "
				+ b.gsId + " " + b.specId + " " + b.num + " " + b.isSele);
	}
}
