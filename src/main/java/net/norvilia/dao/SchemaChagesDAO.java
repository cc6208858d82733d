/*
 * Declares a single schema-change step, createTransLogTimestamp, with no arguments and no result.
 */
package net.norvilia.dao;

public interface SchemaChagesDAO {

	void createTransLogTimestamp();

}
