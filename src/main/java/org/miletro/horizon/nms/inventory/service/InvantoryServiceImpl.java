/*
 * Spring service that passes both operations straight to the injected IInvantoryDao repository,
 * adding no logic of its own.
 */
package org.miletro.horizon.nms.inventory.service;

import java.util.List;

import org.miletro.horizon.nms.inventory.dao.IInvantoryDao;
import org.miletro.horizon.nms.inventory.model.NEInventory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvantoryServiceImpl implements IInvantoryService{

	@Autowired
	private IInvantoryDao invantoryDao;
	
	@Override
	public List<NEInventory> getAllInventory() {		
		return invantoryDao.findAll();
	}

	@Override
	public NEInventory saveInventory(NEInventory invantory) {		
		 // Returns the instance from save rather than the argument, since the repository may hand
		 // back a different instance.
		 return invantoryDao.save(invantory);
	}
}
