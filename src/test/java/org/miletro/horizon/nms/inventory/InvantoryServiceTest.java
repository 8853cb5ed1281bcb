/*
 * Saves two empty inventory entries through the service and checks the generated id and the
 * listing.
 */
package org.miletro.horizon.nms.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;
import org.miletro.horizon.nms.NmsTestBase;
import org.miletro.horizon.nms.inventory.model.NEInventory;
import org.miletro.horizon.nms.inventory.service.IInvantoryService;
import org.springframework.beans.factory.annotation.Autowired;

class InvantoryServiceTest extends NmsTestBase {

	@Autowired
	private IInvantoryService invantoryService;

	@Test
	void savesAndListsNetworkElements() {
		// The returned entry carries the id assigned on save, which the last assertion compares
		// against the listing.
		NEInventory saved = invantoryService.saveInventory(new NEInventory());
		assertNotNull(saved.getId());
		invantoryService.saveInventory(new NEInventory());
		assertEquals(2, invantoryService.getAllInventory().size());
		// Expects exactly these two entries, listed with the first saved first.
		assertEquals(saved.getId(), invantoryService.getAllInventory().get(0).getId());
	}
}
