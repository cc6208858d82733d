/*
 * Enumerates entity types; ITOB_ORDER is its only constant.
 */
package net.norvilia.jobs;

public enum EntityType {
	ITOB_ORDER
}
