/*
 * MongoDB document for one audited operation. It also serves as a search probe, whose non-empty
 * string fields become filters in the custom repository, and as an export row, whose
 * @Export-labelled getters name its columns.
 */
package org.miletro.horizon.nms.audit.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.bson.types.ObjectId;
import org.miletro.horizon.nms.audit.anotation.Export;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * With no explicit collection name, Spring Data stores these in a collection named after the
 * class.
 */
@Document
@Export(name = "audit")
public class AuditLog {
	
	/**
	 * Mapped to the MongoDB _id; the repository sorts on it to list the newest logs first.
	 */
	@Id
	private ObjectId id;
	private String clientIP;
	private String serverIP;
	private String serverName;
	/**
	 * Set together with descRaw by the repository's update; only desc is searched and exported.
	 */
	private String desc;
	private String descRaw;
	private String user;
	private String operationType;
	private String sessionTokenId;
	private Date startTime;
	private Date endTime;
	private String operationResult;
	private String logType;
	private Integer statusCode;
	private String globalSearch;
	private String exportType;
	
	public ObjectId getId() {
		return id;
	}
	
	public void setId(ObjectId id) {
		this.id = id;
	}
	@Export(name = "Client IP")
	public String getClientIP() {
		return clientIP;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	@Export(name = "Server IP")
	public String getServerIP() {
		return serverIP;
	}
	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	@Export(name = "Description")
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDescRaw() {
		return descRaw;
	}

	public void setDescRaw(String descRaw) {
		this.descRaw = descRaw;
	}

	@Export(name = "Logged User Name")
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	@Export(name = "Operation Type")
	public String getOperationType() {
		return operationType;
	}
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	@Export(name = "Session Token Id")
	public String getSessionTokenId() {
		return sessionTokenId;
	}
	public void setSessionTokenId(String sessionTokenId) {
		this.sessionTokenId = sessionTokenId;
	}
	
	/**
	 * Jackson writes these as day-month-year with 24-hour time, in UTC because no timezone is
	 * given.
	 */
	@Export(name = "Start Time")
	@JsonFormat(pattern = "dd-MM-yyyy HH:mm:ss")
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	@Export(name = "End Time")
	@JsonFormat(pattern = "dd-MM-yyyy HH:mm:ss")
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	@Export(name = "Operation Result")
	public String getOperationResult() {
		return operationResult;
	}
	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}
	@Export(name = "Log Type")
	public String getLogType() {
		return logType;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public String getGlobalSearch() {
		return globalSearch;
	}

	public void setGlobalSearch(String globalSearch) {
		this.globalSearch = globalSearch;
	}

	public String getExportType() {
		return exportType;
	}

	public void setExportType(String exportType) {
		this.exportType = exportType;
	}

}
