/*
 * Checks the audit description format and the XML adapter between ObjectId and text.
 */
package org.miletro.horizon.nms.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;
import org.miletro.horizon.nms.audit.utill.AuditUtill;
import org.miletro.horizon.nms.audit.xmladapter.ObjectIdAdapter;

class AuditUtillTest {

	@Test
	void buildsDescriptionsAndAdaptsObjectIds() throws Exception {
		// Parts are joined with " : "; with the flag false the last argument is dropped, and with
		// true it follows the user.
		assertEquals("admin : 10.0.0.1 : nms1 : login", AuditUtill.descriptionBuilder("admin", "10.0.0.1", "nms1", "login", false, "ne"));
		assertEquals("admin : root : 10.0.0.1 : nms1 : login", AuditUtill.descriptionBuilder("admin", "10.0.0.1", "nms1", "login", true, "root"));
		ObjectId id = new ObjectId();
		ObjectIdAdapter adapter = new ObjectIdAdapter();
		// Marshals to the hex string and back to an equal id.
		assertEquals(id.toHexString(), adapter.marshal(id));
		assertEquals(id, adapter.unmarshal(id.toHexString()));
	}
}
