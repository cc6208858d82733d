package net.norvilia.config;

/**
 * 
 * An interface to retrieve the master store key from the application properties
 *
 */
public interface MasterStoreConfig extends RestConfigs {
	
   /**
    * Value of master.store.key, or null if it is absent.
    */
   String getMasterStoreKey();
	
}
