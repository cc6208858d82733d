/*
 * Default category id and name, plus the shared REST and store settings.
 */
package net.norvilia.config;

public interface CategoryConfig  extends RestConfigs{

	String getDefaultCategoryId();

	String getDefaultCategoryName();
	
}
