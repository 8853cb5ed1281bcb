/*
 * Spring Data MongoDB repository for NEInventory documents keyed by ObjectId; all operations come
 * from MongoRepository.
 */
package org.miletro.horizon.nms.inventory.dao;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.inventory.model.NEInventory;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface IInvantoryDao extends MongoRepository<NEInventory, ObjectId>{

}
