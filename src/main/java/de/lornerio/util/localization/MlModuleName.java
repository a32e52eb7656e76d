/*
 * Runtime-retained annotation for types that carries one string value, readable by reflection.
 */
package de.lornerio.util.localization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MlModuleName {
    String value();
}
