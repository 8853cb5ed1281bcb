/*
 * Joins generated AuditLog CRUD with the custom methods, which Spring Data routes to
 * AuditCustomRepositoryImpl.
 */
package org.miletro.horizon.nms.audit.dao;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface IAuditLogDao extends MongoRepository<AuditLog, ObjectId>,AuditCustomRepository  {
}
