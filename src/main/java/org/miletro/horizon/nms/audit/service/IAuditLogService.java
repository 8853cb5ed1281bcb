package org.miletro.horizon.nms.audit.service;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Audit log storage, configuration, archiving and export.
 */
public interface IAuditLogService {

	/**
	 * Save Audit logs
	 * 
	 * @param auditLog
	 */
	public AuditLog saveAudit(AuditLog auditLog);

	/**
	 * Archive audit logs according to the stored audit configuration
	 */
	public String archiveAudit() throws Exception;

	/**
	 * Update fields of the audit log with the given id
	 * 
	 * @param id
	 * @param desc
	 * @param descRaw
	 * @param endDate
	 * @param operationResult
	 * @param statusCode
	 */
	void updateFieldsBasedOnId(ObjectId id, String desc, String descRaw, Date endDate, String operationResult,
			Integer statusCode);

	/**
	 * Saves the audit configuration, replacing any stored one.
	 */
	public AuditConfSetting saveAuditConf(AuditConfSetting auditConf);

	/**
	 * Returns the stored configuration, or null if none exists.
	 */
	public AuditConfSetting getAuditConfig();

	/**
	 * Null or 0 means the default limit.
	 */
	List<AuditLog> getAuditLogByLimit(Long maxLimit);

	/**
	 * exportType is CSV, XLS or XML, matched case-insensitively. Anything else produces text.
	 */
	public File exportAudit(AuditLog auditLog, String globalSearchString, String exportType)
			throws IOException, IllegalAccessException, InvocationTargetException, ParserConfigurationException,
			TransformerException;

	public List<AuditLog> saveAudit(List<AuditLog> logs);

	public Page<AuditLog> getAudit(Pageable pageable);

}
