package org.miletro.horizon.nms.audit.utill;

import org.miletro.horizon.nms.audit.anotation.Export;

public class AuditUtill {

	private AuditUtill() {
		throw new IllegalStateException("Utility class");
	}

	public static String descriptionBuilder(String userName, String serverIp, String serverName, String description,
			boolean neDevice, String neUserName) {
		StringBuilder operationResult = new StringBuilder(512);
		operationResult.append(userName).append(" : ");
		if (neDevice) {
			operationResult.append(neUserName).append(" : ");
		}
		operationResult.append(serverIp).append(" : ");
		operationResult.append(serverName).append(" : ");
		operationResult.append(description);
		return operationResult.toString();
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
