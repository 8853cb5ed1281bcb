/*
 * Serializable holder for an audit configuration: its ObjectId plus three Integer settings, with
 * plain accessors and no checks, so any field may be null.
 */
package org.miletro.horizon.nms.audit.dto;

import java.io.Serializable;

import org.bson.types.ObjectId;

public class AuditConfSettingDTO implements Serializable {

	/**
	 * Fixed, so serialized instances stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private ObjectId id;

	private Integer confType;

	private Integer recordBased;

	private Integer daysBased;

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

}
