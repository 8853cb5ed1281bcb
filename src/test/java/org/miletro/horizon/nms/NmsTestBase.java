/*
 * Gives each Spring Boot test one shared in-memory MongoDB and a temporary home directory, both
 * set up once when the class loads.
 */
package org.miletro.horizon.nms;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import de.bwaldvogel.mongo.InMemoryMongoServer;

/** The program as NMSApplication joins it, against mongo-java-server in-process on a free port; exports go to a temporary home's Downloads. */
@SpringBootTest(classes = NMSApplication.class)
public abstract class NmsTestBase {

	/**
	 * Started when the class loads, so every subclass and context in the JVM uses the same
	 * database, and tests empty the collections they count on.
	 */
	protected static final String MONGO_URI = new InMemoryMongoServer().bindAndGetConnectionString() + "/nms";

	protected static final Path DOWNLOADS = createDownloads();

	private static Path createDownloads() {
		try {
			Path home = Files.createTempDirectory("nms-home");
			// Set before any context starts, so exports resolve their Downloads folder under this
			// temporary home.
			System.setProperty("user.home", home.toString());
			return Files.createDirectory(home.resolve("Downloads"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Points the test context at the in-memory server in place of any configured URI.
	 */
	@DynamicPropertySource
	static void mongo(DynamicPropertyRegistry registry) {
		registry.add("spring.data.mongodb.uri", () -> MONGO_URI);
	}
}
