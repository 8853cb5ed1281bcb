/*
 * Starts the application as a deployed WAR would, through ServletInitializer, and checks that the
 * web server binds and that each repository reaches the database.
 */
package org.miletro.horizon.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.miletro.horizon.nms.audit.dao.IAuditConfDao;
import org.miletro.horizon.nms.audit.dao.IAuditLogDao;
import org.miletro.horizon.nms.audit.model.AuditLog;
import org.miletro.horizon.nms.inventory.dao.IInvantoryDao;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

class StartTest extends NmsTestBase {

	@Test
	void warStartsThroughServletInitializerWithTheRepositories() {
		SpringApplicationBuilder builder = new ServletInitializer().configure(new SpringApplicationBuilder());
		// This context is built by hand, so the DynamicPropertySource does not reach it and the
		// URI is passed as an argument; port 0 lets the server pick a free port, which the next
		// line checks.
		try (ConfigurableApplicationContext context = builder.run("--spring.data.mongodb.uri=" + MONGO_URI, "--server.port=0")) {
			assertTrue(((ServletWebServerApplicationContext) context).getWebServer().getPort() > 0);
			context.getBean(IAuditConfDao.class).count();
			context.getBean(IInvantoryDao.class).count();
			IAuditLogDao auditDao = context.getBean(IAuditLogDao.class);
			// The database is shared with other test classes, so it is emptied first and the limit
			// of 5 returns exactly the one saved entry.
			auditDao.deleteAll();
			auditDao.save(new AuditLog());
			assertEquals(1, auditDao.findAuditByLimitOrderbyId(5L).size());
		}
	}
}
