/*
 * Parameter annotation, retained at run time so reflection can read it, that carries a class.
 */
package org.miletro.horizon.nms.audit.utill;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identify a parameter interest points
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DTO {
  Class value();
}
