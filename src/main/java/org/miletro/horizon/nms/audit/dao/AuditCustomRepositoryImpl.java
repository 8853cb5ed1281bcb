/*
 * Implements the custom audit queries directly against MongoTemplate. Updates build a Query on the
 * id plus an Update of selected fields and apply it to the first match. Listings build aggregation
 * pipelines of a sort, optional literal-substring match stages and a limit. doSomething builds a
 * filter Query, counts it, then applies the Pageable and fetches that page. Filters come from the
 * non-empty string fields of a probe AuditLog.
 */
package org.miletro.horizon.nms.audit.dao;

import com.mongodb.client.result.UpdateResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.TypedAggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class AuditCustomRepositoryImpl implements AuditCustomRepository {

	/**
	 * Injected by Spring; every method depends on it, so the class only works as a managed bean.
	 */
	@Autowired
	MongoTemplate template;
	
	@Override
	public boolean update(final ObjectId id, final String desc,final String descRaw, final Date endDate,
			final String operationResult, final Integer statusCode) {
		final Query getQuery = new Query(Criteria.where("id").is(id));
		final Update updateQuery = new Update().set("desc", desc)
												.set("descRaw", descRaw)
												.set("operationResult", operationResult )
												.set("endTime", endDate)
												.set("statusCode", statusCode);
		// Changes at most one document; fields not listed in the Update keep their stored values.
		final UpdateResult result = template.updateFirst(getQuery, updateQuery, AuditLog.class);
		// True means the server acknowledged the write, not that a document matched, so an unknown
		// id still returns true.
		return result.wasAcknowledged();
	}

	@Override
	public List<AuditLog> findAuditByLimitOrderbyId(final Long limit) {
		final List<AggregationOperation> operations = new ArrayList<>();
		// Sorting on id gives newest first, because ObjectIds begin with their creation timestamp.
		operations.add(Aggregation.sort(Sort.Direction.DESC, "id"));
		// The Long is unboxed here, so a null limit throws NullPointerException.
		operations.add(Aggregation.limit(limit));
		final TypedAggregation<AuditLog> typeAggregate = Aggregation.newAggregation(AuditLog.class,operations);
		final AggregationResults<AuditLog> groupResults = template.aggregate(typeAggregate, AuditLog.class);
		final List<AuditLog> logs = new ArrayList<>();
		groupResults.forEach(log -> {
			logs.add(log);} );
		return logs;
	}

	@Override
	public List<AuditLog> findByCriteria(final AuditLog auditLog, final String globalSearch) {
		final List<AggregationOperation> operations = new ArrayList<>();
		operations.add(Aggregation.sort(Sort.Direction.DESC, "id"));
		// StringUtils.isEmpty skips null and empty values, so unset probe fields add no stage,
		// while a lone space still filters.
		if(!StringUtils.isEmpty(auditLog.getClientIP())){
		operations.add(Aggregation.match(Criteria.where("clientIP").regex(Pattern.quote(auditLog.getClientIP()))));}
		if(!StringUtils.isEmpty(auditLog.getServerIP())){
		operations.add(Aggregation.match(Criteria.where("serverIP").regex(Pattern.quote(auditLog.getServerIP()))));}
		if(!StringUtils.isEmpty(auditLog.getLogType())){
		operations.add(Aggregation.match(Criteria.where("logType").regex(Pattern.quote(auditLog.getLogType()))));}
		if(!StringUtils.isEmpty(auditLog.getUser())){
		operations.add(Aggregation.match(Criteria.where("user").regex(Pattern.quote(auditLog.getUser()))));}
		if(!StringUtils.isEmpty(auditLog.getSessionTokenId())){
		operations.add(Aggregation.match(Criteria.where("sessionTokenId").regex(Pattern.quote(auditLog.getSessionTokenId()))));}
		if(!StringUtils.isEmpty(auditLog.getOperationType())){
			operations.add(Aggregation.match(Criteria.where("operationType").regex(Pattern.quote(auditLog.getOperationType()))));}		
		if(!StringUtils.isEmpty(auditLog.getDesc())){
			operations.add(Aggregation.match(Criteria.where("desc").regex(Pattern.quote(auditLog.getDesc()))));}

		// Only the three newest matching logs are returned, whatever the filters.
		operations.add(Aggregation.limit(3));
		final TypedAggregation<AuditLog> typeAggregate = Aggregation.newAggregation(AuditLog.class,operations);
		final AggregationResults<AuditLog> groupResults = template.aggregate(typeAggregate, AuditLog.class);
		final List<AuditLog> logs = new ArrayList<>();
		groupResults.forEach(a -> {
		 logs.add(a);});
		return logs;
	}

	@Override
	public boolean updateArchiveTime(final ObjectId confId,  final Date updateDate) {
		final Query getQuery = new Query(Criteria.where("id").is(confId));
		final Update updateQuery = new Update().set("lastArchivedDate", updateDate);
		// Targets AuditConfSetting documents, so confId must be a configuration id, not an audit
		// log id; the result is the acknowledgement, as in update.
		final UpdateResult result = template.updateFirst(getQuery, updateQuery, AuditConfSetting.class);
		return result.wasAcknowledged();
	}

	@Override
	public Page<AuditLog> doSomething(final AuditLog auditLog, final Pageable pageable) {

		// Each non-empty probe field adds a criterion on a different key and all must match; an
		// all-empty probe matches every log.
		final Query query = new Query();
		if (!StringUtils.isEmpty(auditLog.getClientIP()))
			query.addCriteria(Criteria.where("clientIP").regex(Pattern.quote(auditLog.getClientIP())));
		if (!StringUtils.isEmpty(auditLog.getOperationType()))
			query.addCriteria(Criteria.where("operationType").regex(Pattern.quote(auditLog.getOperationType())));
		if (!StringUtils.isEmpty(auditLog.getLogType()))
			query.addCriteria(Criteria.where("logType").regex(Pattern.quote(auditLog.getLogType())));
		if (!StringUtils.isEmpty(auditLog.getServerIP()))
			query.addCriteria(Criteria.where("serverIP").regex(Pattern.quote(auditLog.getServerIP())));
		if (!StringUtils.isEmpty(auditLog.getUser()))
			query.addCriteria(Criteria.where("user").regex(Pattern.quote(auditLog.getUser())));
		if (!StringUtils.isEmpty(auditLog.getSessionTokenId()))
			query.addCriteria(Criteria.where("sessionTokenId").regex(Pattern.quote(auditLog.getSessionTokenId())));
		if (!StringUtils.isEmpty(auditLog.getDesc()))
			query.addCriteria(Criteria.where("desc").regex(Pattern.quote(auditLog.getDesc())));
		if (auditLog.getStartTime() != null)
			;
		if (auditLog.getEndTime() != null)
			;
		// Counted before the Pageable is applied so the total covers all matches, not one page;
		// for example 45 matches with page size 20 give three pages.
		final long total = this.template.count(query, AuditLog.class);
		query.with(pageable);
		
		// Returns only the requested page, using the Pageable's skip, limit and sort.
		final List<AuditLog> result = this.template.find(query, AuditLog.class);
		
		return new PageImpl<>(result, pageable, total);
	}
}
