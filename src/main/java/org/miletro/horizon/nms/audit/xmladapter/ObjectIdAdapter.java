package org.miletro.horizon.nms.audit.xmladapter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.bson.types.ObjectId;

/* JAXB is unable to Map the ObjectId type that is used by Mongo DB */

public class ObjectIdAdapter extends XmlAdapter<String, ObjectId> {

	@Override
	public String marshal(ObjectId obj) throws Exception {
		// Gives the 24-character hex form, which unmarshal reads back.
		return obj.toHexString();
	}

	@Override
	public ObjectId unmarshal(String hexString) throws Exception {
		// A string that is not valid ObjectId hex throws here.
		return new ObjectId(hexString);
	}
}
