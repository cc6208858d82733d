/*
 * Store name and id only, without the REST settings others add.
 */
package net.norvilia.config;

public interface StoreInformation {
	public String getStoreName();
	public String getStoreId();
}
