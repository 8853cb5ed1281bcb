/*
 * Runtime-visible label for types, fields or methods; AuditLog puts it on its getters to name
 * values such as Client IP.
 */
package org.miletro.horizon.nms.audit.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.FIELD,ElementType.METHOD})
public @interface Export
{
	public abstract String name() default "";
}
