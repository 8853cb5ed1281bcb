/*
 * Maps an inventory document in MongoDB whose only field is the ObjectId the store assigns on
 * save.
 */
package org.miletro.horizon.nms.inventory.model;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class NEInventory {

	@Id
	private ObjectId id;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}

}
