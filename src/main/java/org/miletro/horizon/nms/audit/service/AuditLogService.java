/*
 * Stores, updates, pages, exports and archives audit log records through the two data-access
 * fields, and keeps a single archive configuration. Archiving reads that configuration, picks logs
 * either by record count or by elapsed days, renders them with one of the file generators and
 * uploads the file. Only after a successful upload does it record the archive time and, when
 * purging is configured, delete the archived logs. Export fetches a capped batch, filters it in
 * memory and renders it the same way. The configuration is treated as one record: reads take the
 * first stored one, and saves reuse its id.
 */
package org.miletro.horizon.nms.audit.service;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.collections4.CollectionUtils;
import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.dao.IAuditConfDao;
import org.miletro.horizon.nms.audit.dao.IAuditLogDao;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.miletro.horizon.nms.audit.utill.DateUtill;
import org.miletro.horizon.nms.audit.utill.EntityToCSVGenerator;
import org.miletro.horizon.nms.audit.utill.EntityToExcelGenerator;
import org.miletro.horizon.nms.audit.utill.EntityToTextGenrator;
import org.miletro.horizon.nms.audit.utill.EntityToXmlGenerator;
import org.miletro.horizon.nms.audit.utill.FTPUpload;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AuditLogService implements IAuditLogService {

	/**
	 * Limit used by getAuditLogByLimit when the caller passes null or zero; exportAudit always
	 * takes this path.
	 */
	private static final Long MAX_AUDIT_LOG_RANGE = 10000L;

	@Autowired
	IAuditLogDao auditDao;

	@Autowired
	IAuditConfDao auditConfDao;

	@Override
	public AuditLog saveAudit(AuditLog auditLog) {
		return auditDao.save(auditLog);

	}

	@Override
	public String archiveAudit() throws Exception {
		// Taken before any work so that the error record covers the whole attempt.
		Date startDate = new Date();
		AuditConfSetting auditConfig = getAuditConfig();
		if (null != auditConfig) {
			List<AuditLog> logs = getLogForArchive(auditConfig);
			if (CollectionUtils.isNotEmpty(logs)) {
				File file = generateFileFromObject(auditConfig.getFileType(), logs);
				boolean isCopied = copyFileToRemoteDes(file, auditConfig);
				// On a failed upload an error record is saved and the method returns before the
				// archive time is written or logs are purged, so the same logs are picked again on
				// the next run.
				if (!isCopied) {
					saveArchiveErrorLog(startDate);
					return "ERROR";
				}
				// The archive time is written against the configuration's id only after a
				// successful upload.
				auditDao.updateArchiveTime(auditConfig.getId(), new Date());
				// Deletes exactly the list that was exported, not logs stored after the read.
				if (auditConfig.isPurgedData()) {
					deleteLogs(logs);
				}
			}
		}
		return "SUCCESS";

	}

	private boolean copyFileToRemoteDes(File file, AuditConfSetting confSetting) throws IOException {
		return FTPUpload.upload(file, confSetting);
	}

	private void deleteLogs(List<AuditLog> logs) {
		auditDao.deleteAll(logs);
	}

	private Long getAuditCount() {
		return auditDao.count();
	}

	/**
	 * Start time comes from archiveAudit and end time is now, so the record spans the failed
	 * attempt.
	 */
	private AuditLog saveArchiveErrorLog(Date startDate) {
		AuditLog audit = new AuditLog();
		audit.setEndTime(new Date());
		audit.setDesc("Error while Archive");
		audit.setOperationResult("Error");
		audit.setStartTime(startDate);
		return auditDao.save(audit);
	}

	private List<AuditLog> getLogForArchive(AuditConfSetting auditConfig) {
		List<AuditLog> logs = null;
		// Type 1 archives only when the total log count equals recordBased exactly: recordBased
		// 500 with 500 stored logs fetches 500 ordered by id, while 499 or 501 yields null.
		if (auditConfig.getConfType() == 1 && auditConfig.getRecordBased().equals(getAuditCount().intValue())) {
			logs = getAuditLogByLimit(auditConfig.getRecordBased().longValue());
		} else if (auditConfig.getConfType() == 2 && (auditConfig.getLastArchivedDate() == null
				|| (auditConfig.getDaysBased() <= DateUtill.dateDiffInDays(auditConfig.getLastArchivedDate(),
						new Date())))) {
			// Type 2 archives every log when there is no earlier archive or when whole days since
			// it reach daysBased; daysBased 7 with 7 days 5 hours elapsed gives 7, so it archives.
			// Any other type returns null, which archiveAudit treats as nothing to do.
			logs = getAllAudit();
		}
		return logs;
	}

	private List<AuditLog> getAllAudit() {
		return auditDao.findAll();
	}

	@Override
	public void updateFieldsBasedOnId(ObjectId id, String desc, String descRaw, Date endDate, String operationResult,
			Integer statusCode) {
		auditDao.update(id, desc, descRaw, endDate, operationResult, statusCode);
	}

	@Override
	public AuditConfSetting saveAuditConf(AuditConfSetting auditConf) {
		// Reusing the stored id makes the save overwrite the existing configuration rather than
		// add one, and carrying lastArchivedDate over keeps the days-based count from restarting
		// when settings change.
		AuditConfSetting oldConfig = getAuditConfig();
		if (oldConfig != null) {
			auditConf.setId(oldConfig.getId());
			auditConf.setLastArchivedDate(oldConfig.getLastArchivedDate());
		}
		return auditConfDao.save(auditConf);
	}

	@Override
	public AuditConfSetting getAuditConfig() {
		// With several stored configurations only the first one findAll returns is used; null when
		// there are none.
		List<AuditConfSetting> list = auditConfDao.findAll();
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<AuditLog> getAuditLogByLimit(Long maxLimit) {
		// Null or zero becomes 10000; negative values pass through unchanged.
		if (maxLimit == null || maxLimit == 0)
			maxLimit = MAX_AUDIT_LOG_RANGE;
		return auditDao.findAuditByLimitOrderbyId(maxLimit);
	}

	/**
	 * The global search keeps a log if any of six fields contains the string; each non-empty field
	 * of the audit example adds a further filter, so all of them must match. Matching is
	 * case-sensitive substring, and null fields count as empty text.
	 */
	private List<AuditLog> applyFilterOnCollection(List<AuditLog> logs, AuditLog audit, String globalSearchString) {
		Stream<AuditLog> auditStream = logs.stream();
		if (!StringUtils.isEmpty(globalSearchString)) {
			auditStream = auditStream.filter(l -> Objects.toString(l.getOperationType(), "").contains(globalSearchString)
					|| Objects.toString(l.getLogType(), "").contains(globalSearchString) || Objects.toString(l.getServerIP(), "").contains(globalSearchString)
					|| Objects.toString(l.getUser(), "").contains(globalSearchString) || Objects.toString(l.getSessionTokenId(), "").contains(globalSearchString)
					|| Objects.toString(l.getDesc(), "").contains(globalSearchString));
		}
		if (audit != null) {
			if (!StringUtils.isEmpty(audit.getOperationType())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getOperationType(), "").contains(audit.getOperationType()));
			}
			if (!StringUtils.isEmpty(audit.getLogType())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getLogType(), "").contains(audit.getLogType()));
			}
			if (!StringUtils.isEmpty(audit.getServerIP())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getServerIP(), "").contains(audit.getServerIP()));
			}
			if (!StringUtils.isEmpty(audit.getUser())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getUser(), "").contains(audit.getUser()));
			}
			if (!StringUtils.isEmpty(audit.getSessionTokenId())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getSessionTokenId(), "").contains(audit.getSessionTokenId()));
			}
			if (!StringUtils.isEmpty(audit.getDesc())) {
				auditStream = auditStream.filter(l -> Objects.toString(l.getDesc(), "").contains(audit.getDesc()));
			}
			if (audit.getStartTime() != null) {
			}
			if (audit.getEndTime() != null) {

			}
		}

		return auditStream.collect(Collectors.toList());
	}

	@Override
	public File exportAudit(AuditLog auditLog, String globalSearchString, String exportType)
			throws IOException, IllegalAccessException, InvocationTargetException, ParserConfigurationException,
			TransformerException {
		// Filtering runs after the capped fetch, so matches outside that batch are never seen.
		List<AuditLog> logs = getAuditLogByLimit(null);
		List<AuditLog> filteredAuditLog = applyFilterOnCollection(logs, auditLog, globalSearchString);
		return generateFileFromObject(exportType, filteredAuditLog);
	}

	private File generateFileFromObject(String exportType, List<?> filteredAuditLog)
			throws IOException, IllegalAccessException, InvocationTargetException, ParserConfigurationException,
			TransformerException {
		File exportFile = null;
		// The type match ignores case, and a null or unknown type falls back to plain text. An
		// empty list gives a null file from the CSV, Excel and text generators.
		if ("CSV".equalsIgnoreCase(exportType)) {
			exportFile = EntityToCSVGenerator.generateCSV(filteredAuditLog);
		} else if ("XLS".equalsIgnoreCase(exportType)) {
			exportFile = EntityToExcelGenerator.generateExcel(filteredAuditLog);
		} else if ("XML".equalsIgnoreCase(exportType)) {
			exportFile = EntityToXmlGenerator.generateXml(filteredAuditLog);
		} else {
			exportFile = EntityToTextGenrator.generateText(filteredAuditLog);
		}
		return exportFile;
	}

	@Override
	public List<AuditLog> saveAudit(List<AuditLog> logs) {
		return auditDao.saveAll(logs);
	}

	private Page<AuditLog> doSomething(AuditLog auditLog, Pageable pageable) {
		return auditDao.doSomething(auditLog, pageable);
	}

	@Override
	public Page<AuditLog> getAudit(Pageable pageable) {
		return auditDao.findAll(pageable);
	}

}
