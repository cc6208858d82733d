/*
 * Base location, credentials and store identity used for REST calls.
 */
package net.norvilia.config;

public interface RestConfigs {
	public String getRestLocation();
	public String getRestUser();
	public String getRestPassword();
	public String getStoreId();
	public String getStoreName();
}
