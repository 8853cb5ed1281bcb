/*
 * Static helpers for audit text. One joins the user, an optional network-element user, the server
 * IP, the server name and the text with " : ". The other takes an export file name from a class's
 * Export annotation or, failing that, its simple name.
 */
package org.miletro.horizon.nms.audit.utill;

import org.miletro.horizon.nms.audit.anotation.Export;

public class AuditUtill {

	private AuditUtill() {
		throw new IllegalStateException("Utility class");
	}

	public static String descriptionBuilder(String userName, String serverIp, String serverName, String description,
			boolean neDevice, String neUserName) {
		StringBuilder builder = new StringBuilder(512);
		builder.append(userName).append(" : ");
		if (neDevice) {
			builder.append(neUserName).append(" : ");
		}
		builder.append(serverIp).append(" : ");
		builder.append(serverName).append(" : ");
		builder.append(description);
		return builder.toString();
	}

	public static String generateFileName(Class<?> clazz) {
		String fileName;
		if (clazz.isAnnotationPresent(Export.class)) {
			Export export = clazz.getAnnotation(Export.class);
			fileName = export.name();
		} else {
			fileName = clazz.getSimpleName();
		}
		return fileName;
	}

}
