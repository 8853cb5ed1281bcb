/*
 * Starts the Spring Boot application, scanning components under the nms package and creating
 * MongoDB repositories only from the audit and inventory dao packages.
 */
package org.miletro.horizon.nms;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@SpringBootApplication
@ComponentScan("org.miletro.horizon.nms")
@EnableMongoRepositories({"org.miletro.horizon.nms.audit.dao","org.miletro.horizon.nms.inventory.dao" })
public class NMSApplication {

	public static void main(String[] args) {
		SpringApplication.run(NMSApplication.class, args);
	}
	
}
