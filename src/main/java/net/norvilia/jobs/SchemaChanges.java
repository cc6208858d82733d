/*
 * Calls SchemaChangesService.createTransLogTransDateColumn from runJob and fails fast if the
 * constructor was given a null service. Unlike most of the job classes, it does not implement
 * Quartz Job.
 */
package net.norvilia.jobs;

import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.service.SchemaChangesService;

public class SchemaChanges implements RunJob{

	private SchemaChangesService service;
	
	public SchemaChanges(SchemaChangesService service) {
		this.service = service;
	}
	@Override
	public void runJob() {
		System.out.println("Running SchemaChanges Job......");
		
		if(service == null)
			throw new MerchantpulseException("SchemaChanges Service not initialised.");
		//now add the trans date column
		service.createTransLogTransDateColumn();
	}

}
