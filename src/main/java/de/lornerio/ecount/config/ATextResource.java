package de.lornerio.ecount.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation für eine Db-gestützte Textresource.
 * Die Resourcennamen setzen sich zusammen aus der ID die dort order gibt.
 * name ist optional anzugeben. Wenn er leer ist,wird ein Name aus dem Java Symbol
 * generiert.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ATextResource{

  /**
   * Erfragt die ID.
   * @return id
   */
  int id();
  
  /**
   * Erfragt einen optional angebbaren Symbolischen Namen.
   * Kann fremdsprachig sein und wird dominant gegenüber dem Symbolablgeleiteten
   * Namen benutzt.
   * Wenn nicht gesetzt wird der Name aus dem Java Symbol abgeleitet.
   * @return name
   */
  String name() default "";
  
  /**
   * Erfragt ob für die ID eine Namensanpassung stattfindet, wenn sie an den LocId 
   * Namen hinzugefügt werden soll,
   * Manche IDs wollen eindeutig sein.
   * @return true wenn sie hinzugefügt werden soll
   */
  boolean appendId() default false;
  
}
