/*
 * Drives archiving end to end against a fake FTP server. Before each test, both collections are
 * emptied and a fresh server is started with an /archive directory and one account; it is stopped
 * after each test. Each test stores one AuditConfSetting through the service, saves audit entries
 * and calls archiveAudit. It then inspects the fake file system, the entry count and
 * lastArchivedDate. Together the tests cover the record-count trigger, the day trigger, purging
 * and a refused login.
 */
package org.miletro.horizon.nms.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.miletro.horizon.nms.NmsTestBase;
import org.miletro.horizon.nms.audit.dao.IAuditConfDao;
import org.miletro.horizon.nms.audit.dao.IAuditLogDao;
import org.miletro.horizon.nms.audit.model.AuditConfSetting;
import org.miletro.horizon.nms.audit.service.IAuditLogService;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.springframework.beans.factory.annotation.Autowired;

/** Archives to MockFtpServer's FakeFtpServer on port 21 of 127.0.0.1, the port FTPUpload names. */
class AuditArchiveTest extends NmsTestBase {

	@Autowired
	private IAuditLogService auditLogService;

	@Autowired
	private IAuditLogDao auditDao;

	@Autowired
	private IAuditConfDao auditConfDao;

	private FakeFtpServer ftpServer;

	private UnixFakeFileSystem fileSystem;

	@BeforeEach
	void startFtp() {
		auditDao.deleteAll();
		auditConfDao.deleteAll();
		fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/archive"));
		ftpServer = new FakeFtpServer();
		// archiveAudit connects on this fixed port, so each test starts and stops its own server
		// to free it for the next.
		ftpServer.setServerControlPort(21);
		// The only account; the refused-login test stores a different password so that login
		// fails.
		ftpServer.addUserAccount(new UserAccount("nms", "secret", "/"));
		ftpServer.setFileSystem(fileSystem);
		ftpServer.start();
	}

	@AfterEach
	void stopFtp() {
		ftpServer.stop();
	}

	/**
	 * Every config uses recordBased 2 and daysBased 1 against /archive, and the saved setting is
	 * returned so callers see the stored id.
	 */
	private AuditConfSetting conf(int confType, String fileType, String password, boolean purgedData) {
		AuditConfSetting conf = new AuditConfSetting();
		conf.setConfType(confType);
		conf.setRecordBased(2);
		conf.setDaysBased(1);
		conf.setFileType(fileType);
		conf.setIpAddress("127.0.0.1");
		conf.setUser("nms");
		conf.setPassword(password);
		conf.setFilePath("/archive");
		conf.setPurgedData(purgedData);
		return auditLogService.saveAuditConf(conf);
	}

	/**
	 * Reads an uploaded file back from the fake file system as text in the platform charset.
	 */
	private String uploaded(String name) throws IOException {
		return new String(((FileEntry) fileSystem.getEntry("/archive/" + name)).createInputStream().readAllBytes());
	}

	@Test
	void savingAgainKeepsTheStoredIdAndArchiveDate() {
		// Date(0) marks an archive date set directly through the DAO. Saving a second config with
		// other values must replace the type yet keep both this id and this date, leaving one
		// document.
		AuditConfSetting first = conf(1, "CSV", "secret", false);
		Date archived = new Date(0);
		auditDao.updateArchiveTime(first.getId(), archived);
		AuditConfSetting second = conf(2, "XML", "secret", true);
		assertEquals(first.getId(), second.getId());
		assertEquals(1, auditConfDao.count());
		assertEquals(2, auditLogService.getAuditConfig().getConfType());
		assertEquals(archived, auditLogService.getAuditConfig().getLastArchivedDate());
	}

	@Test
	void dayBasedArchivesWhenNeverArchivedThenWaits() throws Exception {
		// With no entries and no earlier archive, the run still reports SUCCESS but sets no
		// archive date.
		conf(2, "CSV", "secret", true);
		assertEquals("SUCCESS", auditLogService.archiveAudit());
		assertNull(auditLogService.getAuditConfig().getLastArchivedDate());
		// Never archived, so both entries are uploaded at once as audit.csv with a header, then
		// purged because purgedData is true.
		auditLogService.saveAudit(Arrays.asList(AuditLogServiceTest.audit("bob", "LOGIN"), AuditLogServiceTest.audit("alice", "CONFIG")));
		assertEquals("SUCCESS", auditLogService.archiveAudit());
		String csv = uploaded("audit.csv");
		assertTrue(csv.contains("Client IP"));
		assertTrue(csv.contains("bob") && csv.contains("alice"));
		assertEquals(0, auditDao.count());
		Date archived = auditLogService.getAuditConfig().getLastArchivedDate();
		assertNotNull(archived);

		// The file is removed so that a second upload would show. With daysBased 1 and an archive
		// moments ago, the new entry is neither uploaded nor purged, and the date stays put.
		fileSystem.delete("/archive/audit.csv");
		auditLogService.saveAudit(AuditLogServiceTest.audit("carol", "LOGIN"));
		assertEquals("SUCCESS", auditLogService.archiveAudit());
		assertFalse(fileSystem.exists("/archive/audit.csv"));
		assertEquals(1, auditDao.count());
		assertEquals(archived, auditLogService.getAuditConfig().getLastArchivedDate());
	}

	@Test
	void recordBasedArchivesWhenTheCountEqualsRecordBased() throws Exception {
		// With recordBased 2, one entry is below the threshold, so there is no file and no archive
		// date.
		conf(1, "XML", "secret", false);
		auditLogService.saveAudit(AuditLogServiceTest.audit("bob", "LOGIN"));
		assertEquals("SUCCESS", auditLogService.archiveAudit());
		assertFalse(fileSystem.exists("/archive/audit.xml"));
		assertNull(auditLogService.getAuditConfig().getLastArchivedDate());

		// The second entry makes the count 2, so audit.xml is written and dated; both entries
		// remain because purgedData is false.
		auditLogService.saveAudit(AuditLogServiceTest.audit("alice", "CONFIG"));
		assertEquals("SUCCESS", auditLogService.archiveAudit());
		assertTrue(uploaded("audit.xml").contains("<Logged-User-Name>alice</Logged-User-Name>"));
		assertNotNull(auditLogService.getAuditConfig().getLastArchivedDate());
		assertEquals(2, auditDao.count());
	}

	@Test
	void refusedLoginReturnsErrorAndRecordsIt() throws Exception {
		// With the wrong password the login fails. The run returns ERROR, uploads nothing and sets
		// no date, and it logs its own failure as a new newest entry, making the count 2.
		conf(2, "TXT", "wrong", true);
		auditLogService.saveAudit(AuditLogServiceTest.audit("bob", "LOGIN"));
		assertEquals("ERROR", auditLogService.archiveAudit());
		assertFalse(fileSystem.exists("/archive/audit.txt"));
		assertEquals("Error while Archive", auditLogService.getAuditLogByLimit(1L).get(0).getDesc());
		assertEquals(2, auditDao.count());
		assertNull(auditLogService.getAuditConfig().getLastArchivedDate());
	}
}
