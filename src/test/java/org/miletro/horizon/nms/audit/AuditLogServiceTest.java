/*
 * Exercises the audit service and DAO against three entries saved before each test: bob, alice and
 * carol, in that order. The tests cover completing an entry by id, newest-first limits, paging
 * with sort strings, search by example, and export to CSV, XLS, XML and text files in the
 * temporary Downloads folder. The static audit helper is shared with the archive tests.
 */
package org.miletro.horizon.nms.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.miletro.horizon.nms.NmsTestBase;
import org.miletro.horizon.nms.audit.anotation.Export;
import org.miletro.horizon.nms.audit.dao.IAuditLogDao;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.miletro.horizon.nms.audit.service.IAuditLogService;
import org.miletro.horizon.nms.audit.utill.EntityToCSVGenerator;
import org.miletro.horizon.nms.audit.utill.EntityToXmlGenerator;
import org.miletro.horizon.nms.audit.utill.PageGenerator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

class AuditLogServiceTest extends NmsTestBase {

	@Autowired
	private IAuditLogService auditLogService;

	@Autowired
	private IAuditLogDao auditDao;

	private List<AuditLog> saved;

	static AuditLog audit(String user, String operationType) {
		AuditLog audit = new AuditLog();
		audit.setUser(user);
		audit.setOperationType(operationType);
		audit.setClientIP("10.0.0." + user.length());
		audit.setServerIP("server-" + user);
		audit.setLogType("AUDIT");
		audit.setSessionTokenId("token-" + user);
		audit.setDesc("did " + operationType);
		audit.setStartTime(new Date());
		return audit;
	}

	@BeforeEach
	void saveThree() {
		auditDao.deleteAll();
		AuditLog first = auditLogService.saveAudit(audit("bob", "LOGIN"));
		// The returned list must accept add, since bob is put first to give the insertion order
		// bob, alice, carol.
		saved = auditLogService.saveAudit(Arrays.asList(audit("alice", "CONFIG"), audit("carol", "LOGIN")));
		saved.add(0, first);
	}

	@Test
	void recordsOneAndManyWithIds() {
		saved.forEach(a -> assertNotNull(a.getId()));
		assertEquals(3, auditDao.count());
	}

	@Test
	void completesAnEntry() {
		Date end = new Date();
		// Sets five fields by id; the user still being bob shows that the other fields are left in
		// place.
		auditLogService.updateFieldsBasedOnId(saved.get(0).getId(), "done", "raw", end, "Success", 200);
		AuditLog audit = auditDao.findById(saved.get(0).getId()).get();
		assertEquals("done", audit.getDesc());
		assertEquals("raw", audit.getDescRaw());
		assertEquals(end, audit.getEndTime());
		assertEquals("Success", audit.getOperationResult());
		assertEquals(200, audit.getStatusCode());
		assertEquals("bob", audit.getUser());
	}

	@Test
	void newestFirstUpToTheLimit() {
		// Newest first: a limit of 2 gives carol and alice, and a null limit returns all three.
		List<AuditLog> newest = auditLogService.getAuditLogByLimit(2L);
		assertEquals(Arrays.asList("carol", "alice"), users(newest));
		assertEquals(Arrays.asList("carol", "alice", "bob"), users(auditLogService.getAuditLogByLimit(null)));
	}

	@Test
	void pagesWithSorts() {
		// "operationType,desc" sorts operationType descending, then "user" ascending, giving LOGIN
		// bob, LOGIN carol, CONFIG alice, so page 1 of size 2 holds only alice.
		Page<AuditLog> page = auditLogService.getAudit(PageGenerator.createPageable(1, 2, Arrays.asList("operationType,desc", "user")));
		assertEquals(3, page.getTotalElements());
		assertEquals(Arrays.asList("alice"), users(page.getContent()));
		// A negative page and a null size and sort list fall back to page 0, size 10, unsorted.
		Pageable defaults = PageGenerator.createPageable(-1, null, null);
		assertEquals(0, defaults.getPageNumber());
		assertEquals(10, defaults.getPageSize());
		assertEquals(Sort.unsorted(), defaults.getSort());
	}

	@Test
	void searchesByExample() {
		AuditLog example = new AuditLog();
		example.setOperationType("LOGIN");
		assertEquals(Arrays.asList("carol", "bob"), users(auditDao.findByCriteria(example, null)));
		example.setClientIP("10.0.0.5");
		assertEquals(Arrays.asList("carol"), users(auditDao.findByCriteria(example, null)));
		AuditLog byServer = new AuditLog();
		byServer.setServerIP("server-bob");
		assertEquals(Arrays.asList("bob"), users(auditDao.findByCriteria(byServer, null)));

		AuditLog paged = new AuditLog();
		paged.setOperationType("LOGIN");
		// doSomething pages the same search: sorted by user it gives bob and carol, and with size
		// 1 it reports two elements over two pages.
		assertEquals(Arrays.asList("bob", "carol"), users(auditDao.doSomething(paged, PageGenerator.createPageable(0, 5, Arrays.asList("user"))).getContent()));
		Page<AuditLog> first = auditDao.doSomething(paged, PageGenerator.createPageable(0, 1, null));
		assertEquals(2, first.getTotalElements());
		assertEquals(2, first.getTotalPages());
	}

	@Test
	void exportsEachTypeFiltered() throws Exception {
		// An extra entry with only a description, which the LOGIN filter keeps out of the filtered
		// exports.
		AuditLog error = new AuditLog();
		error.setDesc("Error while Archive");
		auditLogService.saveAudit(error);
		AuditLog filter = new AuditLog();
		filter.setOperationType("LOGIN");

		// Written to audit.csv in Downloads as a header plus carol and bob, newest first.
		File csv = auditLogService.exportAudit(filter, null, "csv");
		assertEquals(DOWNLOADS.resolve("audit.csv").toFile(), csv);
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).contains("Logged User Name"));
		assertTrue(lines.get(1).contains("carol") && lines.get(2).contains("bob"));

		// The second argument narrows the rows further: token-bob leaves the header row and one
		// row of 10 cells in the sheet named audit.
		File xls = auditLogService.exportAudit(filter, "token-bob", "XLS");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
			Sheet sheet = workbook.getSheet("audit");
			assertEquals(1, sheet.getLastRowNum());
			assertEquals(10, sheet.getRow(1).getLastCellNum());
		}

		// With no filter, CONFIG alone selects alice's entry as a single audit element.
		File xml = auditLogService.exportAudit(null, "CONFIG", "XML");
		org.w3c.dom.Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(1, document.getElementsByTagName("audit").getLength());
		assertEquals("alice", document.getElementsByTagName("Logged-User-Name").item(0).getTextContent());

		// An unknown type falls back to audit.txt, whose five lines cover all four stored entries.
		File text = auditLogService.exportAudit(null, null, "any");
		assertEquals("audit.txt", text.getName());
		assertEquals(5, Files.readAllLines(text.toPath()).size());
	}

	/**
	 * The class annotation gives no name, so the XML element is named after the class.
	 */
	@Export
	public static class Element {
		@Export(name = "Name")
		public String getName() {
			return "x";
		}
	}

	/**
	 * A description with a comma, quotes and a newline must come out quoted, with its inner quotes
	 * doubled.
	 */
	@Test
	void exportsQuotedCsvValuesAndUnnamedXmlEntities() throws Exception {
		AuditLog odd = audit("dave", "LOGIN");
		odd.setDesc("a, \"b\"\nc");
		String csv = new String(Files.readAllBytes(EntityToCSVGenerator.generateCSV(Arrays.asList(odd)).toPath()));
		assertTrue(csv.contains("\"a, \"\"b\"\"\nc\","));

		File xml = EntityToXmlGenerator.generateXml(Arrays.asList(new Element()));
		org.w3c.dom.Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(1, document.getElementsByTagName("Element").getLength());
	}

	/**
	 * Reduces entries to user names in the order they were returned, so order assertions compare
	 * whole lists.
	 */
	private static List<String> users(List<AuditLog> logs) {
		return logs.stream().map(AuditLog::getUser).collect(Collectors.toList());
	}
}
