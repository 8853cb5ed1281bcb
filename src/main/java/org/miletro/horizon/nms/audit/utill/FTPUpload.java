/*
 * Uploads a local file to the FTP server described by AuditConfSetting. It connects on the default
 * FTP port, logs in, switches to passive mode and binary transfer, and changes into the configured
 * directory. It then stores the file under its own name and returns whether the store succeeded.
 * The finally block logs out and disconnects even when a step throws.
 */
package org.miletro.horizon.nms.audit.utill;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;

public class FTPUpload {

	private FTPUpload() {
		throw new IllegalStateException("Copy Through FTP Utility class");
	}

	public static boolean upload(File file, AuditConfSetting confSetting) throws IOException {
		FTPClient ftpClient = new FTPClient();
		boolean status = false;
		try {

			ftpClient.connect(confSetting.getIpAddress(), FTP.DEFAULT_PORT);
			ftpClient.login(confSetting.getUser(), confSetting.getPassword());
			ftpClient.enterLocalPassiveMode();
			// Binary type sends the file's bytes unchanged instead of translating line endings.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

			InputStream inputStream = new FileInputStream(file);

			ftpClient.changeWorkingDirectory(confSetting.getFilePath());
			status = ftpClient.storeFile(file.getName(), inputStream);
			inputStream.close();

		} finally {

			if (ftpClient.isConnected()) {
				ftpClient.logout();
				ftpClient.disconnect();
			}
		}

		return status;
	}
}
