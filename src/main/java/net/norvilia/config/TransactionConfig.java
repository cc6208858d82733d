/*
 * Supplies the transaction batch size, plus the shared REST settings.
 */
package net.norvilia.config;

public interface TransactionConfig  extends RestConfigs{

	int getTransBatchSize();
	
}
