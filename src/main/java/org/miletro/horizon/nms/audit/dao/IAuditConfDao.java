/*
 * Spring Data supplies standard CRUD and paging for AuditConfSetting documents keyed by ObjectId.
 */
package org.miletro.horizon.nms.audit.dao;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface IAuditConfDao extends MongoRepository<AuditConfSetting, ObjectId> {

}
