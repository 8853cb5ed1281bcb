package org.miletro.horizon.nms.audit.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.ws.rs.NameBinding;

@NameBinding
@Retention(RetentionPolicy.RUNTIME)
public @interface Audit {

	/** Description of the Operation to be placed in the Audit Log */
	String description() default "";
}
