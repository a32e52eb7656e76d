package de.lornerio.ecount.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation für eine Db-gestützte Textresourcen Gruppe.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ATextResources{

  /**
   * Erforscht die Gruppen Id die die Resource Id enthält.
   * @return die Grupp Id.
   */
  int groupId();
  
  /**
   * Erforscht den Fachlichen Namen der Gruppe.
   * @return groupName Groupname wird durch deployer vorgegeben.
   */
  String groupName();

}
