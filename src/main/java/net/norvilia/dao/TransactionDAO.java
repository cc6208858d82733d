/*
 * Declares reading transactions, and saving a trans-log from an array of responses together with
 * the transaction list.
 */
package net.norvilia.dao;

import java.util.List;

import net.norvilia.model.rest.Transaction;
import net.norvilia.model.rest.TransactionResponse;

public interface TransactionDAO {

	List<Transaction> getTransactions();

	void saveTransLog(TransactionResponse[] transactionResponses, List<Transaction> transactions);
	
	

}
