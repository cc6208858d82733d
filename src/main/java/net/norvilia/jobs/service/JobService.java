/*
 * Declares job control keyed by JobType: scheduling a job, running one with variable extra
 * arguments to get a list of NorviliaEntity results, and processing those entities under an
 * EntityType. Each operation may throw MerchantpulseException.
 */
package net.norvilia.jobs.service;

import java.util.List;

import net.norvilia.entity.NorviliaEntity;
import net.norvilia.exceptions.InvalidJobTypeException;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.EntityType;
import net.norvilia.jobs.JobType;

public interface JobService {
	
	/**
	 * An unsupported type raises InvalidJobTypeException.
	 */
	void scheduleJob(JobType jobType)throws MerchantpulseException, InvalidJobTypeException;
	List<NorviliaEntity> runJob(JobType jobType, Object... args) throws MerchantpulseException;
	boolean processNorviliaEntity(EntityType entityType, List<NorviliaEntity> norviliaEntities) throws MerchantpulseException;
	
}
