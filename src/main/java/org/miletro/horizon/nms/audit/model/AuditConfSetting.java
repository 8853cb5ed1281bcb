/*
 * Holds the audit archiving settings as a MongoDB document. They cover the trigger (confType with
 * recordBased or daysBased), the export fileType, the FTP target (ipAddress, user, password,
 * filePath), whether archived entries are deleted, and when the last archive happened. The audit
 * service keeps a single such document: saving it twice still leaves one, and each archive run
 * reads it.
 */
package org.miletro.horizon.nms.audit.model;

import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class AuditConfSetting {

	@Id
	private ObjectId id;
	/**
	 * In the archive tests, 1 archives once the stored entry count reaches recordBased. 2 archives
	 * when the store was never archived, then waits out daysBased days after lastArchivedDate.
	 */
	private Integer confType;
	private Integer recordBased;
	private Integer daysBased;
	/**
	 * Stays null until an upload succeeds, and saving the setting again keeps the stored value.
	 */
	private Date lastArchivedDate;
	private String fileType;
	private String ipAddress;
	private String user;
	private String password;
	private String filePath;
	/**
	 * When true, the archived entries are deleted after the upload; when false, they remain in the
	 * store.
	 */
	private boolean purgedData;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

	public Integer getConfType() {
		return confType;
	}

	public void setConfType(Integer confType) {
		this.confType = confType;
	}

	public Integer getRecordBased() {
		return recordBased;
	}

	public void setRecordBased(Integer recordBased) {
		this.recordBased = recordBased;
	}

	public Integer getDaysBased() {
		return daysBased;
	}

	public void setDaysBased(Integer daysBased) {
		this.daysBased = daysBased;
	}

	public Date getLastArchivedDate() {
		return lastArchivedDate;
	}

	public void setLastArchivedDate(Date lastArchivedDate) {
		this.lastArchivedDate = lastArchivedDate;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isPurgedData() {
		return purgedData;
	}

	public void setPurgedData(boolean purgedData) {
		this.purgedData = purgedData;
	}

}
