/*
 * Package-private check of whether a context is currently inside a maintenance window.
 */
package de.lornerio.ecount.config;

interface I_MaintWindowResolver {

  boolean isInMaintainanceWindow(EcountContext ctx);

}
