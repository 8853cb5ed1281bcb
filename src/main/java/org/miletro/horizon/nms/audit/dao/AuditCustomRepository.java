/*
 * Declares hand-written MongoDB operations on audit data: partial field updates, an archive-time
 * update on a configuration, newest-first listings, filtered searches and a paged filtered query.
 */
package org.miletro.horizon.nms.audit.dao;

import java.util.Date;
import java.util.List;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface AuditCustomRepository {

	public boolean update(final ObjectId id,final String desc,final String descRaw, final Date endDate, final String operationResult, final Integer statusCode);

	public List<AuditLog> findAuditByLimitOrderbyId(Long limit);

	public List<AuditLog> findByCriteria(final AuditLog auditLog, final String globalSearch);
	
	public boolean updateArchiveTime(final ObjectId confId, final Date updateDate) ;
	
	/**
	 * Returns one page of matching logs together with the total count of all matches.
	 */
	public Page<AuditLog> doSomething(final AuditLog auditLog,final Pageable pageable);
}
