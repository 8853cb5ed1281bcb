/*
 * Contract for listing every NEInventory record and saving a single one.
 */
package org.miletro.horizon.nms.inventory.service;

import java.util.List;

import org.miletro.horizon.nms.inventory.model.NEInventory;

public interface IInvantoryService {

	List<NEInventory> getAllInventory();
	
	NEInventory saveInventory(NEInventory invantory);
}
