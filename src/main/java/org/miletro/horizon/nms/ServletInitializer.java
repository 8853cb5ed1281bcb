/*
 * Lets an external servlet container start the same Spring context by registering NMSApplication
 * as its configuration source instead of running main.
 */
package org.miletro.horizon.nms;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {
	
	@Override
    protected SpringApplicationBuilder configure(final SpringApplicationBuilder application) {
        return application.sources(NMSApplication.class);
    }
}
