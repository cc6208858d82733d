/*
 * Turns a job type into either a recurring Quartz cron schedule or a direct one-off run for a
 * single store, and passes ITOB entities to their service. Construction builds a Spring context
 * from AppConfig, reads the store id and fails if it is blank; that id then prefixes every Quartz
 * job key. scheduleJob and runJob dispatch on JobType to private run methods with a true or false
 * flag. True starts the shared scheduler on first use, skips jobs whose key already exists, and
 * registers a job class with a cron trigger read from configuration, usually with its Spring
 * service bean in the job data map. False fetches the bean and calls the job directly, and the
 * public methods pass InvalidJobTypeException through while wrapping any other exception in a
 * MerchantpulseException that names the job and store.
 */
package net.norvilia.service;

import java.util.List;

import net.norvilia.config.AppConfig;
import net.norvilia.entity.NorviliaEntity;
import net.norvilia.exceptions.InvalidJobTypeException;
import net.norvilia.exceptions.MerchantpulseAuthException;
import net.norvilia.exceptions.MerchantpulseException;
import net.norvilia.jobs.CloseCash;
import net.norvilia.jobs.EntityType;
import net.norvilia.jobs.GetProducts;
import net.norvilia.jobs.GetPromotions;
import net.norvilia.jobs.InstrastoreTicketPrinting;
import net.norvilia.jobs.IntrastoreDeliveryJob;
import net.norvilia.jobs.JobType;
import net.norvilia.jobs.MasterCatalogJob;
import net.norvilia.jobs.PosPropertiesJob;
import net.norvilia.jobs.SchemaChanges;
import net.norvilia.jobs.SendHeadJob;
import net.norvilia.jobs.SendPriceList;
import net.norvilia.jobs.SendRegisterOpen;
import net.norvilia.jobs.SendStoreInventoryJob;
import net.norvilia.jobs.SendTransactions;
import net.norvilia.jobs.SendVoidLines;
import net.norvilia.jobs.SetPercentage;
import net.norvilia.jobs.SetStorePricesJob;
import net.norvilia.jobs.StockScanJob;
import net.norvilia.jobs.StoreCappingJob;
import net.norvilia.jobs.StoreDeliveryJob;
import net.norvilia.jobs.StoreInventoryJob;
import net.norvilia.jobs.StorePriceBoardJob;
import net.norvilia.jobs.TsgPromotionsAndTypesJobs;
import net.norvilia.jobs.service.CloseCashService;
import net.norvilia.jobs.service.IntrastoreTicketPrintService;
import net.norvilia.jobs.service.ItobService;
import net.norvilia.jobs.service.JobService;
import net.norvilia.jobs.service.MasterCatalogService;
import net.norvilia.jobs.service.PercentageService;
import net.norvilia.jobs.service.PosPropertiesService;
import net.norvilia.jobs.service.PricesService;
import net.norvilia.jobs.service.ProductCategoryService;
import net.norvilia.jobs.service.PromotionService;
import net.norvilia.jobs.service.RegisterOpenService;
import net.norvilia.jobs.service.SchemaChangesService;
import net.norvilia.jobs.service.SendHeadService;
import net.norvilia.jobs.service.StockScanProductService;
import net.norvilia.jobs.service.StoreCappingService;
import net.norvilia.jobs.service.StoreDeliveryService;
import net.norvilia.jobs.service.StorePriceBoardService;
import net.norvilia.jobs.service.TransactionService;
import net.norvilia.jobs.service.VoidLinesService;

import org.apache.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Package-private class with a package-private constructor, so instances can only be created from
 * inside net.norvilia.service. Each instance owns its own Spring context, store id and scheduler
 * reference, and every run method draws its beans from that context.
 */
class JobsServiceImpl implements JobService {

	/**
	 * Declared before config because field initializers run in textual order: config's initializer
	 * reads a bean from this context and would throw a NullPointerException if the two were
	 * swapped. Each instance builds a fresh context from AppConfig, and every service bean used
	 * below comes from it.
	 */
	private AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class);
	
	/**
	 * Failures in this class are logged at debug or info just before they are rethrown, so those
	 * lines appear only when those levels are enabled for this logger.
	 */
	static final Logger logger = Logger.getLogger(JobService.class);

	/**
	 * Null until the first scheduling request calls startJobsService; after that, every scheduling
	 * method reuses this one instance. It stays null if only runJob or processNorviliaEntity is
	 * ever called.
	 */
	private Scheduler sched;

	/**
	 * Set once in the constructor and used to build every Quartz job key, so repeat scheduling
	 * requests for the same store and job collide on the key and are skipped.
	 */
	private String storeId;
	/**
	 * Supplies the store id, the store name used in log and exception messages, and each job's
	 * cron expression, looked up by property name.
	 */
	private AppConfig config = context.getBean(AppConfig.class);
	
	private static JobService service = null;
	
	/**
	 * By the time this body runs, the field initializers have already built the context and
	 * config. A null, empty or whitespace-only storeid property fails construction with
	 * MerchantpulseException. The value is stored without trimming, so a property of " S1 " yields
	 * job keys such as " S1 -closeCash".
	 */
	JobsServiceImpl() throws MerchantpulseException{
		this.storeId = config.getProperty("storeid");
		if(this.storeId == null || this.storeId.trim().length() == 0){
			throw new MerchantpulseException("Store Id not found in property file. Please contact administrator.");
		}
	}

	/**
	 * Routes a batch of entities by entity type; ITOB_ORDER is the only type handled, and the
	 * returned flag is whatever the ITOB service reports. Any other type raises
	 * InvalidJobTypeException, which the first catch below passes back unchanged.
	 */
	@Override
	public boolean processNorviliaEntity(EntityType type, List<NorviliaEntity> entityList)
			throws MerchantpulseException {
		try{
			boolean processed = false;
			switch(type){
				case ITOB_ORDER:
					processed = processItobEntities(entityList);
					break;
				default:
					throw new InvalidJobTypeException("No valid Entity Type supplied for store: " + this.config.getStoreName());
			}
			return processed;
		}catch(InvalidJobTypeException e){
			// This catch must stay ahead of catch(Exception); otherwise InvalidJobTypeException
			// would be caught by the general handler and wrapped like any other failure.
			throw e;
		}catch(Exception e){
			// Any other exception, including the wrapped exception from processItobEntities, is
			// wrapped again here with the entity type name and the store name.
			throw new MerchantpulseException("Thre was problem in processing enitties " + type.name() + " for store " + this.config.getStoreName(), e);
		}
	}
	
	/**
	 * Registers the recurring form of a job. Each handled case calls its run method with true,
	 * which starts the scheduler if needed and does nothing when this store's job key already
	 * exists, so a second call for the same type adds no second job. Types that have no case here,
	 * such as GET_ITOB_ORDERS, POS_PROPERTIES, CREATE_TRASLOG_TRANSDATE, PRINT_INTRA_STORE_TICKET
	 * and RESET_STORE_INVENTORY, reach the default and raise InvalidJobTypeException.
	 */
	@Override
	public void scheduleJob(JobType job) throws MerchantpulseException, InvalidJobTypeException {
		try{
			switch(job){
				case CLOSE_CASH:
					runCloseCash(true);
					break;
				case GET_PRODUCTS:
					runProductsCat(true);
					break;
				case GET_FULL_PRODUCTS:
					runFullProductsCat(true);
					break;
				case GET_TSG_PRODUCTS:
					runGetTsgProducts(true);
					break;
				case GET_PROMOTIONS:
					runGetPromotions(true);
					break;
				case SEND_PRICE_LIST:
					runSendPrices(true);
					break;
				case SET_STORE_PRICES:
					runSetStorePrices(true);
					break;
				case SEND_TRANSACTIONS:
					runSendTransactions(true);
					break;
				case SEND_VOID_LINES:
					runSendVoidLines(true);
					break;
				case SEND_REGISTER_OPEN:
					runSendRegisterOpen(true);
					break;
				case SEND_HEAD:
					runSendHead(true);
					break;
				case SET_PERCENTAGES:
					runSetPercentages(true);
					break;
				case SEND_MASTER_CATALOG:
					runSendMasterCatalog(true);
					break;
				case ROLE_PERMISSIONS:
					// Can return without scheduling anything when the role-permission enable
					// property is not true, and the caller gets no signal that this happened.
					runSetRolePerms(true);
					break;
				case STORE_BOARD_PRICES:
					runStoreBoardPrices(true);
					break;
				case STORE_CAPPINGS:
					runStoreCappings(true);
					break;
				// these jobs are accepted but not scheduled
				case WRITE_STOCK_SCAN:
				case GET_STORE_INTRASTORE_DELIVERIES:
					break;
				case SEND_TSG_PROMO_AND_TYPES:
					runTsgPromtionAndTypes(true);
					break;
				case GET_STORE_DELIVERIES:
					runStoreDelivery(true);
					break;
				case GET_STORE_INVENTORIES:
					runStoreInventory(true);
					break;
				case SEND_STORE_INVENTORIES:
					sendStoreInventory(true);
					break;
				default:
					throw new InvalidJobTypeException("No valid Job Type supplied for store: " + this.config.getStoreName());
			}
		}catch(InvalidJobTypeException e){
			// Rethrown unwrapped so the caller can tell an unsupported job type apart from a
			// scheduling failure.
			throw e;
		}catch(Exception e){
			// Scheduler exceptions arrive here, and so do runtime exceptions that are not
			// SchedulerException, such as the one cronSchedule raises for a malformed cron
			// expression. Both are wrapped with the job name and store name.
			throw new MerchantpulseException("Thre was problem in scheduling the " + job.name() + " for store " + this.config.getStoreName(), e);
		}
	}

	/**
	 * Runs a job once, directly from the caller's thread, without starting or consulting the
	 * scheduler. Only GET_ITOB_ORDERS produces a value; every other case leaves entity null, so
	 * callers get null for all other jobs. The values varargs are used only by
	 * PRINT_INTRA_STORE_TICKET.
	 */
	@Override
	public List<NorviliaEntity> runJob(JobType job, Object ...values) throws MerchantpulseException {
		try{
			List<NorviliaEntity> entity = null;
			switch(job){
				case CLOSE_CASH:
					runCloseCash(false);
					break;
				case GET_PRODUCTS:
					runProductsCat(false);
					break;
				case GET_FULL_PRODUCTS:
					runFullProductsCat(false);
					break;
				case GET_TSG_PRODUCTS:
					runGetTsgProducts(false);
					break;
				case GET_PROMOTIONS:
					runGetPromotions(false);
					break;
				case SEND_PRICE_LIST:
					runSendPrices(false);
					break;
				case SET_STORE_PRICES:
					runSetStorePrices(false);
					break;
				case SEND_TRANSACTIONS:
					runSendTransactions(false);
					break;
				case SEND_VOID_LINES:
					runSendVoidLines(false);
					break;
				case SEND_REGISTER_OPEN:
					runSendRegisterOpen(false);
					break;
				case SEND_HEAD:
					runSendHead(false);
					break;
				case SET_PERCENTAGES:
					runSetPercentages(false);
					break;
				case SEND_MASTER_CATALOG:
					runSendMasterCatalog(false);
					break;
				case ROLE_PERMISSIONS:
					runSetRolePerms(false);
					break;
				case STORE_BOARD_PRICES:
					runStoreBoardPrices(false);
					break;
				case STORE_CAPPINGS:
					runStoreCappings(false);
					break;
				case WRITE_STOCK_SCAN:
					// Runs the stock scan job directly on StockScanProductService.
					runStockScan(false);
					break;
				case SEND_TSG_PROMO_AND_TYPES:
					runTsgPromtionAndTypes(false);
					break;
				case GET_STORE_DELIVERIES:
					runStoreDelivery(false);
					break;
				case GET_STORE_INTRASTORE_DELIVERIES:
					// Runs the intrastore delivery job directly on StoreDeliveryService.
					runIntrastoreDelivery(false);
					break;
				case GET_STORE_INVENTORIES:
					runStoreInventory(false);
					break;
				case SEND_STORE_INVENTORIES:
					sendStoreInventory(false);
					break;
				case GET_ITOB_ORDERS:
					// The only case that assigns entity; the list is the one returned by
					// ItobService, passed back as is.
					entity = getItobOrders();
					break;
				case POS_PROPERTIES:
					// POS properties run only in this direct form; scheduleJob has no case for
					// this type.
					runPosProperties(false);
					break;
				case CREATE_TRASLOG_TRANSDATE:
					runCreateTransLogTransDate(false);
					break;
				case PRINT_INTRA_STORE_TICKET:
					// The whole varargs array is passed as a single Object, and
					// runIntrastorePrintJob unpacks and validates it.
					runIntrastorePrintJob(false, values);
					break;
				case RESET_STORE_INVENTORY:
					// Calls StoreInventoryJob's reset operation rather than its normal run.
					runResetInventory();
					break;
				default:
					throw new InvalidJobTypeException("No valid Job Type supplied for store: " + this.config.getStoreName());
			}
			return entity;
		}catch(InvalidJobTypeException e){
			// Passed through unwrapped, the same as in the other two public methods.
			throw e;
		}catch(Exception e){
			// The wrapped message names the job and store, and the original exception is kept as
			// the cause.
			throw new MerchantpulseException("Thre was problem in running the " + job.name() + " for store " + this.config.getStoreName(), e);
		}
	}
	
	/**
	 * With doSchedule true, registers CloseCash under key storeId-closeCash with a cron trigger
	 * built from cron.close.cash.schedule. With false, builds CloseCash around the
	 * CloseCashService bean and calls its runJob directly. When scheduled, this job is given no
	 * data-map entries, unlike the other scheduled jobs in this class, which store their service
	 * under jobService.
	 */
	private void runCloseCash(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				// Starts the scheduler on first use; later calls find it started and skip this
				// step.
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				// Checked again after the start attempt: if the scheduler is still absent or not
				// started, scheduling stops with a SchedulerException instead of registering a job
				// that would never fire.
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				// Job keys are scoped to the store and live in Quartz's default group; for
				// example, storeid S1 gives S1-closeCash. This key is the only duplicate check, so
				// a job that is already scheduled keeps its original cron expression even if the
				// property has changed since.
				JobKey key = new JobKey(this.storeId + "-closeCash");
				if(!sched.checkExists(key)){
					// Read only when the job is new. The value uses Quartz cron syntax, which
					// starts with a seconds field; for example, "0 0 22 * * ?" fires daily at
					// 22:00. A malformed value makes cronSchedule throw a runtime exception that
					// bypasses the SchedulerException catch below.
					String cronSchedule = this.config.getProperty("cron.close.cash.schedule");
					
					JobDetail closeCashJobDetail = JobBuilder.newJob(CloseCash.class).withIdentity(key).build();
					// Trigger names are fixed literals, one per job type, and Quartz's scheduleJob
					// throws a SchedulerException if a trigger with the same name already exists
					// in this scheduler.
					Trigger closeCashTrigger = TriggerBuilder.newTrigger().withIdentity("closeCashTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();

					// Stores the job and its trigger together; the first firing is the next time
					// the cron expression matches.
					sched.scheduleJob(closeCashJobDetail , closeCashTrigger);
				}else{
					logger.debug("Close Cash Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				// Logs at debug and rethrows the same exception, which scheduleJob then wraps.
				logger.debug("Error While Scheduling Close Cash Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			// Direct path: the scheduler is neither started nor consulted, and the job's runJob is
			// called from the caller's thread.
			CloseCashService service = context.getBean(CloseCashService.class);
			CloseCash closeCash = new CloseCash(service);
			closeCash.runJob();
		}
	}
	
	/**
	 * Builds a StdSchedulerFactory from its default configuration source, gets the scheduler,
	 * stores it in sched and starts it. It is called only when sched is null or not started. If
	 * start fails, sched still holds the scheduler that was fetched but not started; the failure
	 * is logged with the store id and rethrown.
	 */
	private void startJobsService() throws SchedulerException{
		try{
			SchedulerFactory schedFact = new StdSchedulerFactory();
			sched = schedFact.getScheduler();
			sched.start();
		}catch(SchedulerException ex){
			logger.debug("Scheduler can't be started for Store Id: " + storeId + ". Please check." + ex.getMessage(), ex);
			throw ex;
		}
	}
	
	/**
	 * Schedules GetPromotions under storeId-getpromotions with cron.get.promotions.schedule, or
	 * runs it directly on the PromotionService bean. runTsgPromtionAndTypes uses the same service
	 * type for a different job.
	 */
	private void runGetPromotions(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store id: " + storeId);
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store id: " + storeId);
				}
				// For storeid S1, this key is S1-getpromotions; the suffix is all lowercase,
				// unlike the camel-case suffixes of most other jobs.
				JobKey key = new JobKey(storeId + "-getpromotions");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.get.promotions.schedule");
					
					JobDetail getPromotionsJobDetail = JobBuilder.newJob(GetPromotions.class).withIdentity(key).build();
					PromotionService service = context.getBean(PromotionService.class);
					// Quartz creates job instances itself when a trigger fires, so the service
					// bean is placed in the job data map under jobService instead of being passed
					// to a constructor.
					getPromotionsJobDetail.getJobDataMap().put("jobService", service);
					
					Trigger getPromotionsTrigger = TriggerBuilder.newTrigger().withIdentity("getPromotionsTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Get Promotions job started.");
					sched.scheduleJob(getPromotionsJobDetail , getPromotionsTrigger);
				}else{
					logger.debug("Get Promotions Job alreay scheduled for store id: " + storeId);
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Get Promotions Job for Store Id: " + storeId + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			try{
				PromotionService service = context.getBean(PromotionService.class);
				GetPromotions promotions = new GetPromotions(service);
				promotions.runJob();
				logger.debug("All Promotions Saved Successfully.");
			}catch(MerchantpulseException e){
				// Only MerchantpulseException is logged here, first its message and then its stack
				// trace, before being rethrown unchanged; any other exception passes up without
				// these log lines.
				logger.debug(e.getMessage());
				logger.debug("Error While Calling Get Promtions.", e);
				throw e;
			}
		}
	}
	
	/**
	 * The plain variant of three products jobs that share the GetProducts class and
	 * ProductCategoryService. It uses key storeId-getproductscategories and property
	 * cron.get.products.categories.schedule. The direct path passes false to the GetProducts
	 * constructor and calls runJob.
	 */
	private void runProductsCat(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store id: " + storeId);
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store: " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-getproductscategories");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.get.products.categories.schedule");
					
					JobDetail getProductsJobDetail = JobBuilder.newJob(GetProducts.class).withIdentity(key).build();
					ProductCategoryService service = context.getBean(ProductCategoryService.class);
					getProductsJobDetail.getJobDataMap().put("jobService", service);
					// Each variant writes both flags: plain uses isFull false and isTSG false, TSG
					// uses isTSG true with isFull false, and full uses isFull true with isTSG
					// false. No variant sets both flags to true.
					getProductsJobDetail.getJobDataMap().put("isFull", false);
					getProductsJobDetail.getJobDataMap().put("isTSG", false);
					Trigger getProductsTrigger = TriggerBuilder.newTrigger().withIdentity("getProductsCategoriesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					
					logger.debug("Get Products job started.");
					sched.scheduleJob(getProductsJobDetail , getProductsTrigger);
				}else{
					logger.debug("Get Products Job alreay scheduled for store name: " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Get Products Job for Store: " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			try{
				ProductCategoryService service = context.getBean(ProductCategoryService.class);
				GetProducts products = new GetProducts(false, service);
				products.runJob();
				logger.debug("All Products/Categories Saved Successfully.");
			}catch(MerchantpulseException e){
				logger.debug(e.getMessage());
				logger.debug("Error While Calling Get Products.", e);
				throw e;
			}
		}
	}
	
	/**
	 * The TSG variant of the products job, with key storeId-gettsgproducts and property
	 * cron.get.tsg.products.schedule. Its direct path differs from the other two variants: it uses
	 * the one-argument GetProducts constructor and calls runTsgPrd instead of runJob, so no full
	 * or TSG flag is passed there.
	 */
	private void runGetTsgProducts(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store id: " + storeId);
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store: " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-gettsgproducts");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.get.tsg.products.schedule");
					
					JobDetail getTsgPrdJobDetail = JobBuilder.newJob(GetProducts.class).withIdentity(key).build();
					ProductCategoryService service = context.getBean(ProductCategoryService.class);
					getTsgPrdJobDetail.getJobDataMap().put("jobService", service);
					getTsgPrdJobDetail.getJobDataMap().put("isTSG", true);
					getTsgPrdJobDetail.getJobDataMap().put("isFull", false);
					Trigger getTsgPrdTrigger = TriggerBuilder.newTrigger().withIdentity("getTsgPrdTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					
					logger.debug("Get TSG Products job started.");
					sched.scheduleJob(getTsgPrdJobDetail , getTsgPrdTrigger);
				}else{
					logger.debug("Get TSG Products Job alreay scheduled for store name: " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Get TSG Products Job for Store: " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			try{
				ProductCategoryService service = context.getBean(ProductCategoryService.class);
				GetProducts products = new GetProducts(service);
				products.runTsgPrd();
				logger.debug("TSG Products Saved Successfully.");
			}catch(MerchantpulseException e){
				logger.debug(e.getMessage());
				logger.debug("Error While Calling TSG Products.", e);
				throw e;
			}
		}
	}
	
	/**
	 * The full variant, with key storeId-getfullproductscategories and property
	 * cron.get.full.products.categories.schedule; its direct path passes true to the GetProducts
	 * constructor. Its key and trigger name differ from the plain variant's, so both can be
	 * scheduled for the same store, each with its own cron expression.
	 */
	private void runFullProductsCat(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store id: " + storeId);
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store: " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-getfullproductscategories");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.get.full.products.categories.schedule");
					
					JobDetail getFullProductsJobDetail = JobBuilder.newJob(GetProducts.class).withIdentity(key).build();
					ProductCategoryService service = context.getBean(ProductCategoryService.class);
					getFullProductsJobDetail.getJobDataMap().put("jobService", service);
					getFullProductsJobDetail.getJobDataMap().put("isFull", true);
					getFullProductsJobDetail.getJobDataMap().put("isTSG", false);
					Trigger getFullProductsTrigger = TriggerBuilder.newTrigger().withIdentity("getFullProductsCategoriesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Get Full Products job started.");
					sched.scheduleJob(getFullProductsJobDetail , getFullProductsTrigger);
				}else{
					logger.debug("Get Full Products Job alreay scheduled for store name: " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Get Full Products Job for Store: " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			try{
				ProductCategoryService service = context.getBean(ProductCategoryService.class);
				GetProducts products = new GetProducts(true, service);
				products.runJob();
				logger.debug("All Products/Categories Saved Successfully.");
			}catch(MerchantpulseException e){
				logger.debug(e.getMessage());
				logger.debug("Error While Calling Get Full Products.", e);
				throw e;
			}
		}
	}
	
	/**
	 * Schedules SendTransactions with TransactionService under storeId-sendTransactions and
	 * cron.send.transactions.schedule, or runs it directly. Unlike the promotions and products
	 * methods, the direct path has no catch, so job exceptions go straight to runJob's wrapper
	 * without being logged here.
	 */
	private void runSendTransactions(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendTransactions");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.transactions.schedule");
					
					JobDetail sendTransactionsJobDetail = JobBuilder.newJob(SendTransactions.class).withIdentity(key).build();
					TransactionService service = context.getBean(TransactionService.class);
					sendTransactionsJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendTransactionsTrigger = TriggerBuilder.newTrigger().withIdentity("sendTransactionsTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Transactions job started.");
					sched.scheduleJob(sendTransactionsJobDetail , sendTransactionsTrigger);
				}else{
					logger.debug("Send Transactions Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Transactions Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			TransactionService service = context.getBean(TransactionService.class);
			SendTransactions job = new SendTransactions(service);
			job.runJob();
		}
	}
	
	/**
	 * Uses PricesService, the same bean type as runSetStorePrices. The two jobs differ in job
	 * class, in key (storeId-sendPrices versus storeId-setStorePrices) and in cron property, so
	 * they are scheduled independently.
	 */
	private void runSendPrices(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendPrices");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.prices.schedule");
					
					JobDetail sendPricesJobDetail = JobBuilder.newJob(SendPriceList.class).withIdentity(key).build();
					PricesService service = context.getBean(PricesService.class);
					sendPricesJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendPricesTrigger = TriggerBuilder.newTrigger().withIdentity("sendPricesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Prices job started.");
					sched.scheduleJob(sendPricesJobDetail , sendPricesTrigger);
				}else{
					logger.debug("Send Prices Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Prices Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			PricesService service = context.getBean(PricesService.class);
			SendPriceList job = new SendPriceList(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules SendHeadJob with SendHeadService under storeId-sendHead and
	 * cron.send.head.schedule, following the same start, duplicate-check and register order as
	 * runCloseCash, or runs it directly.
	 */
	private void runSendHead(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendHead");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.head.schedule");
					
					JobDetail sendHeadJobDetail = JobBuilder.newJob(SendHeadJob.class).withIdentity(key).build();
					SendHeadService service = context.getBean(SendHeadService.class);
					sendHeadJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendHeadTrigger = TriggerBuilder.newTrigger().withIdentity("sendHeadTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Head job started.");
					sched.scheduleJob(sendHeadJobDetail , sendHeadTrigger);
				}else{
					logger.debug("Send Head Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Head Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			SendHeadService service = context.getBean(SendHeadService.class);
			SendHeadJob job = new SendHeadJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules SetStorePricesJob under storeId-setStorePrices with cron.set.store.prices.schedule
	 * and trigger setStorePricesTrigger, with the PricesService bean stored in its data map, or
	 * runs it directly.
	 */
	private void runSetStorePrices(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-setStorePrices");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.set.store.prices.schedule");
					
					JobDetail setStorePricesJobDetail = JobBuilder.newJob(SetStorePricesJob.class).withIdentity(key).build();
					PricesService service = context.getBean(PricesService.class);
					setStorePricesJobDetail.getJobDataMap().put("jobService", service);
					Trigger setStorePricesTrigger = TriggerBuilder.newTrigger().withIdentity("setStorePricesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Set Store Prices job started.");
					sched.scheduleJob(setStorePricesJobDetail , setStorePricesTrigger);
				}else{
					logger.debug("Set Store Prices Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Set Store Prices Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			PricesService service = context.getBean(PricesService.class);
			SetStorePricesJob job = new SetStorePricesJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules SendVoidLines with VoidLinesService under storeId-sendVoidLines, or runs it
	 * directly. The cron property is cron.send.voidlines.schedule, with voidlines written as one
	 * word.
	 */
	private void runSendVoidLines(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendVoidLines");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.voidlines.schedule");
					
					JobDetail sendVoidLinesJobDetail = JobBuilder.newJob(SendVoidLines.class).withIdentity(key).build();
					VoidLinesService service = context.getBean(VoidLinesService.class);
					sendVoidLinesJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendVoidLinesTrigger = TriggerBuilder.newTrigger().withIdentity("sendVoidLinesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Void Lines job started.");
					sched.scheduleJob(sendVoidLinesJobDetail , sendVoidLinesTrigger);
				}else{
					logger.debug("Send Void Lines Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Void Lines Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			VoidLinesService service = context.getBean(VoidLinesService.class);
			SendVoidLines job = new SendVoidLines(service);
			job.runJob();
		}
	}
		
	/**
	 * Schedules StockScanJob with StockScanProductService under storeId-writeStockScan and
	 * cron.stock.scan.schedule, or runs it directly on the same service.
	 */
	private void runStockScan(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-writeStockScan");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.stock.scan.schedule");
					
					JobDetail stockScanJobDetail = JobBuilder.newJob(StockScanJob.class).withIdentity(key).build();
					StockScanProductService service = context.getBean(StockScanProductService.class);
					stockScanJobDetail.getJobDataMap().put("jobService", service);
					Trigger stockScanTrigger = TriggerBuilder.newTrigger().withIdentity("writeStockScanTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Stock Scan job started.");
					sched.scheduleJob(stockScanJobDetail , stockScanTrigger);
				}else{
					logger.debug("Stock Scan Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Stock Scan Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StockScanProductService service = context.getBean(StockScanProductService.class);
			StockScanJob job = new StockScanJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules SendRegisterOpen with RegisterOpenService under storeId-sendRegisterOpen and
	 * cron.send.register.open.schedule, or runs it directly.
	 */
	private void runSendRegisterOpen(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendRegisterOpen");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.register.open.schedule");
					
					JobDetail sendRegisterOpenJobDetail = JobBuilder.newJob(SendRegisterOpen.class).withIdentity(key).build();
					RegisterOpenService service = context.getBean(RegisterOpenService.class);
					sendRegisterOpenJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendRegisterOpenTrigger = TriggerBuilder.newTrigger().withIdentity("sendRegisterOpenTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Register Open job started.");
					sched.scheduleJob(sendRegisterOpenJobDetail, sendRegisterOpenTrigger);
				}else{
					logger.debug("Send Register Open Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Register Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			RegisterOpenService service = context.getBean(RegisterOpenService.class);
			SendRegisterOpen job = new SendRegisterOpen(service);
			job.runJob();
		}
	}
	
	/**
	 * Whatever the flag, runs PosPropertiesJob directly with job type posProp. runSetRolePerms
	 * uses the same job class and service with job type roleProps.
	 */
	private void runPosProperties(boolean doSchedule){
		PosPropertiesService service = context.getBean(PosPropertiesService.class);
		PosPropertiesJob job = new PosPropertiesJob(service, "posProp");
		job.runJob();
	}
	
	/**
	 * Schedules the SetPercentage job with PercentageService, or runs it directly. Its key suffix,
	 * property and trigger all use "get" (storeId-getPercentage, cron.get.percentage.schedule,
	 * getPercentageTrigger).
	 */
	private void runSetPercentages(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-getPercentage");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.get.percentage.schedule");
					
					// Because the job class is fixed here, changing the percentage logic means
					// changing SetPercentage; the key and trigger names have no effect on what
					// runs.
					JobDetail getPercentageJobDetail = JobBuilder.newJob(SetPercentage.class).withIdentity(key).build();
					PercentageService service = context.getBean(PercentageService.class);
					getPercentageJobDetail.getJobDataMap().put("jobService", service);
					Trigger getPercentageTrigger = TriggerBuilder.newTrigger().withIdentity("getPercentageTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Get Percentage job started.");
					sched.scheduleJob(getPercentageJobDetail, getPercentageTrigger);
				}else{
					logger.debug("Get Percentage Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Get Percentage Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			PercentageService service = context.getBean(PercentageService.class);
			SetPercentage sp = new SetPercentage(service);
			sp.runJob();
		}
	}
	
	/**
	 * Schedules MasterCatalogJob with MasterCatalogService under storeId-sendMasterCatalog and
	 * cron.send.master.catalog.schedule, or runs it directly.
	 */
	private void runSendMasterCatalog(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-sendMasterCatalog");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.master.catalog.schedule");
					
					JobDetail sendMasterCatalogJobDetail = JobBuilder.newJob(MasterCatalogJob.class).withIdentity(key).build();
					MasterCatalogService service = context.getBean(MasterCatalogService.class);
					sendMasterCatalogJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendMasterCatalogTrigger = TriggerBuilder.newTrigger().withIdentity("sendMasterCatalogTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Master Catalog job started.");
					sched.scheduleJob(sendMasterCatalogJobDetail , sendMasterCatalogTrigger);
				}else{
					logger.debug("Send Master Catalog Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Master Catalog Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			MasterCatalogService service = context.getBean(MasterCatalogService.class);
			MasterCatalogJob job = new MasterCatalogJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Acts only when doSchedule is false; otherwise it does nothing. values is the varargs array
	 * from runJob and must hold exactly one String ticket id. For example,
	 * runJob(PRINT_INTRA_STORE_TICKET, "T1") passes, while no arguments, two arguments, or a
	 * single 42 are rejected. A rejected value raises MerchantpulseAuthException with an
	 * incorrect-format message.
	 */
	private void runIntrastorePrintJob(boolean doSchedule, Object values){
		if(!doSchedule){
			// A null values argument fails this instanceof test too, so it is rejected here.
			if(!(values instanceof Object[])){
				logger.info("Values should be instace of Object Array.");
				throw new MerchantpulseAuthException("Incorrect Ticket Id format passed.");
			}
			Object valuesPassed [] = (Object[])values;
			if(valuesPassed == null || valuesPassed.length != 1 || !(valuesPassed[0] instanceof String)){
				logger.info("Values should be instace of String and Array length must be equal to 1.");
				throw new MerchantpulseAuthException("Incorrect Ticket Id format passed.");
			}
			IntrastoreTicketPrintService service = context.getBean(IntrastoreTicketPrintService.class);
			// The single validated String is passed to the print job as the ticket id.
			InstrastoreTicketPrinting job = new InstrastoreTicketPrinting(service, (String)valuesPassed[0]);
			job.runJob();
		}
	}
	
	/**
	 * Acts only when doSchedule is false: runs the SchemaChanges job on SchemaChangesService.
	 * scheduleJob has no case that reaches it.
	 */
	private void runCreateTransLogTransDate(boolean doSchedule){
		if(!doSchedule){
			SchemaChangesService service = context.getBean(SchemaChangesService.class);
			SchemaChanges job = new SchemaChanges(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules StoreCappingJob with StoreCappingService under storeId-storeCapping and
	 * cron.store.capping.schedule, or runs it directly.
	 */
	private void runStoreCappings(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-storeCapping");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.store.capping.schedule");
					
					JobDetail storeCappingsJobDetail = JobBuilder.newJob(StoreCappingJob.class).withIdentity(key).build();
					StoreCappingService service = context.getBean(StoreCappingService.class);
					storeCappingsJobDetail.getJobDataMap().put("jobService", service);
					Trigger storeCappingsTrigger = TriggerBuilder.newTrigger().withIdentity("storeCappingsTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Store Capping job started.");
					sched.scheduleJob(storeCappingsJobDetail, storeCappingsTrigger);
				}else{
					logger.debug("Store Capping Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Cappings Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StoreCappingService service = context.getBean(StoreCappingService.class);
			StoreCappingJob job = new StoreCappingJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Shares the PromotionService bean type with runGetPromotions but registers
	 * TsgPromotionsAndTypesJobs under storeId-tsgPromtionAndTypes with
	 * cron.promtions.types.schedule. These names are spelled "promtion", so property files must
	 * use that exact spelling.
	 */
	private void runTsgPromtionAndTypes(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-tsgPromtionAndTypes");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.promtions.types.schedule");
					
					JobDetail tsgPromotionTypesJobDetail = JobBuilder.newJob(TsgPromotionsAndTypesJobs.class).withIdentity(key).build();
					PromotionService service = context.getBean(PromotionService.class);
					tsgPromotionTypesJobDetail.getJobDataMap().put("jobService", service);
					Trigger tsgPromtionAndTypesTrigger = TriggerBuilder.newTrigger().withIdentity("tsgPromtionAndTypesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Tsg Promtion and Types job started.");
					sched.scheduleJob(tsgPromotionTypesJobDetail , tsgPromtionAndTypesTrigger);
				}else{
					logger.debug("Tsg Promtion and Types Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Board Prices Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			PromotionService service = context.getBean(PromotionService.class);
			TsgPromotionsAndTypesJobs job = new TsgPromotionsAndTypesJobs(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules StorePriceBoardJob with StorePriceBoardService under storeId-storeBoardPrices and
	 * cron.store.board.prices.schedule, or runs it directly.
	 */
	private void runStoreBoardPrices(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-storeBoardPrices");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.store.board.prices.schedule");
					
					JobDetail storePricesBoardJobDetail = JobBuilder.newJob(StorePriceBoardJob.class).withIdentity(key).build();
					StorePriceBoardService service = context.getBean(StorePriceBoardService.class);
					storePricesBoardJobDetail.getJobDataMap().put("jobService", service);
					Trigger storeBoardPricesTrigger = TriggerBuilder.newTrigger().withIdentity("storeBoardPricesTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Store Board Prices job started.");
					sched.scheduleJob(storePricesBoardJobDetail , storeBoardPricesTrigger);
				}else{
					logger.debug("Store Board Prices Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Board Prices Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StorePriceBoardService service = context.getBean(StorePriceBoardService.class);
			StorePriceBoardJob job = new StorePriceBoardJob(service);
			job.runJob();
		}
	}
	
	/**
	 * The only scheduling method with an on/off switch; it is checked before the scheduler is
	 * touched, so a disabled job never starts the scheduler. The direct path at the bottom does
	 * not read the switch, so runJob(ROLE_PERMISSIONS) runs whatever the property says.
	 */
	private void runSetRolePerms(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				String rolePermsEnabled = this.config.getProperty("cron.set.permissions.role.enable");
				// A null property counts as disabled because equalsIgnoreCase returns false for
				// null. TRUE or True enable the job; yes, 1 or an empty value do not.
				if(!"true".equalsIgnoreCase(rolePermsEnabled)){				
					logger.debug("Role Permission job is not enabled.");
					return;
				}
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-setroleperms");
				if(!sched.checkExists(key)){
					// This job reads its expression from a separate property,
					// cron.set.permissions.role.schedule, not from the enable key.
					String cronSchedule = this.config.getProperty("cron.set.permissions.role.schedule");
					
					// Scheduled as PosPropertiesJob with jobType roleProps in the data map,
					// matching the roleProps argument the direct path passes to the constructor
					// below.
					JobDetail setRolePermsJobDetail = JobBuilder.newJob(PosPropertiesJob.class).withIdentity(key).build();
					PosPropertiesService service = context.getBean(PosPropertiesService.class);
					setRolePermsJobDetail.getJobDataMap().put("jobService", service);
					setRolePermsJobDetail.getJobDataMap().put("jobType", "roleProps");
					Trigger setRolePermsTrigger = TriggerBuilder.newTrigger().withIdentity("setrolepermsTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Set Role Permissions job started.");
					sched.scheduleJob(setRolePermsJobDetail , setRolePermsTrigger);
				}else{
					logger.debug("Set Role Permission Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Set Role Permission Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			PosPropertiesService service = context.getBean(PosPropertiesService.class);
			PosPropertiesJob job = new PosPropertiesJob(service, "roleProps");
			job.runJob();
		}
	}
	
	/**
	 * Returns the ITOB service's list unchanged. A MerchantpulseException is logged at info and
	 * wrapped in a new one with a fixed message, and runJob then wraps it once more.
	 */
	private List<NorviliaEntity> getItobOrders() throws MerchantpulseException{
		try{
			ItobService service = context.getBean(ItobService.class);
			return service.getItobOrders();
		}catch(MerchantpulseException e){
			logger.info(e.getMessage());
			throw new MerchantpulseException("Error while getting itob orders.", e);
		}
	}
	
	/**
	 * Returns the ITOB service's processing result. A MerchantpulseException is logged at info and
	 * rethrown with a message asking the user to contact an administrator, keeping the original
	 * exception as the cause.
	 */
	private boolean processItobEntities(List<NorviliaEntity> entityList){
		try{
			ItobService service = context.getBean(ItobService.class);
			return service.processEntities(entityList);
		}catch(MerchantpulseException e){
			logger.info(e.getMessage());
			throw new MerchantpulseException("Error while processing itob orders. PLease contact administrator.", e);
		}
	}
	
	/**
	 * Schedules StoreDeliveryJob with StoreDeliveryService under storeId-writeStoreDelivery and
	 * cron.store.delivery.schedule, or runs it directly.
	 */
	private void runStoreDelivery(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-writeStoreDelivery");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.store.delivery.schedule");
					
					JobDetail storeDeliveryJobDetail = JobBuilder.newJob(StoreDeliveryJob.class).withIdentity(key).build();
					StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
					storeDeliveryJobDetail.getJobDataMap().put("jobService", service);
					Trigger storeDeliveryTrigger = TriggerBuilder.newTrigger().withIdentity("writeStoreDeliveryTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Store Delivery job started.");
					sched.scheduleJob(storeDeliveryJobDetail , storeDeliveryTrigger);
				}else{
					logger.debug("Store Delivery Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Delivery Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
			StoreDeliveryJob job = new StoreDeliveryJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Uses StoreDeliveryService rather than a separate inventory service, as do the intrastore
	 * delivery, reset and send-inventory methods below. The key is storeId-writeStoreInventory and
	 * the property cron.store.inventory.schedule.
	 */
	private void runStoreInventory(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-writeStoreInventory");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.store.inventory.schedule");
					
					JobDetail storeInventoryJobDetail = JobBuilder.newJob(StoreInventoryJob.class).withIdentity(key).build();
					// The scheduled job and the direct StoreInventoryJob below both get the
					// StoreDeliveryService bean.
					StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
					storeInventoryJobDetail.getJobDataMap().put("jobService", service);
					Trigger storeInventoryTrigger = TriggerBuilder.newTrigger().withIdentity("writeStoreInventoryTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Store Inventory job started.");
					sched.scheduleJob(storeInventoryJobDetail , storeInventoryTrigger);
				}else{
					logger.debug("Store Inventory Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Inventory Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
			StoreInventoryJob job = new StoreInventoryJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Schedules IntrastoreDeliveryJob under storeId-writeIntrastoreDelivery with
	 * cron.store.intrastore.delivery.schedule, or runs it directly on StoreDeliveryService.
	 */
	private void runIntrastoreDelivery(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				JobKey key = new JobKey(storeId + "-writeIntrastoreDelivery");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.store.intrastore.delivery.schedule");
					
					JobDetail storeIntrastoreDeliveryJobDetail = JobBuilder.newJob(IntrastoreDeliveryJob.class).withIdentity(key).build();
					StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
					storeIntrastoreDeliveryJobDetail.getJobDataMap().put("jobService", service);
					Trigger storeIntrastoreDeliveryTrigger = TriggerBuilder.newTrigger().withIdentity("writeStoreIntrastoreDeliveryTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Store Intrastore Delivery job started.");
					sched.scheduleJob(storeIntrastoreDeliveryJobDetail , storeIntrastoreDeliveryTrigger);
				}else{
					logger.debug("Store Intrastore Delivery Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Store Intrastore Delivery Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
			IntrastoreDeliveryJob job = new IntrastoreDeliveryJob(service);
			job.runJob();
		}
	}
	
	/**
	 * Direct only and takes no flag: builds a StoreInventoryJob on StoreDeliveryService and calls
	 * resetInventory instead of runJob.
	 */
	private void runResetInventory(){
		StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
		StoreInventoryJob job = new StoreInventoryJob(service);
		job.resetInventory();
	}
	
	/**
	 * Schedules SendStoreInventoryJob under storeId-sendStoreInventory with
	 * cron.send.store.inventory.schedule and trigger sendStoreInventoryTrigger, or runs it
	 * directly on StoreDeliveryService.
	 */
	private void sendStoreInventory(boolean doSchedule) throws SchedulerException{
		if(doSchedule){
			try{
				if(sched == null || !sched.isStarted()){
					startJobsService();
				}
				if(sched == null || !sched.isStarted()){
					logger.info("Scheduler Not Started. Please first start scheduler for store : " + this.config.getStoreName());
					throw new SchedulerException("Scheduler Hasn't been started. Please start scheduler for store : " + this.config.getStoreName());
				}
				// The key suffix sendStoreInventory differs from writeStoreInventory, so this job
				// and the inventory-reading job can both be scheduled for the same store.
				JobKey key = new JobKey(storeId + "-sendStoreInventory");
				if(!sched.checkExists(key)){
					String cronSchedule = this.config.getProperty("cron.send.store.inventory.schedule");
					
					JobDetail sendStoreInventoryJobDetail = JobBuilder.newJob(SendStoreInventoryJob.class).withIdentity(key).build();
					StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
					sendStoreInventoryJobDetail.getJobDataMap().put("jobService", service);
					Trigger sendStoreInventoryTrigger = TriggerBuilder.newTrigger().withIdentity("sendStoreInventoryTrigger").withSchedule(CronScheduleBuilder.cronSchedule(cronSchedule)).build();
					logger.debug("Send Store Inventory job started.");
					sched.scheduleJob(sendStoreInventoryJobDetail , sendStoreInventoryTrigger);
				}else{
					logger.debug("Send Store Inventory Job alreay scheduled for store : " + this.config.getStoreName());
				}
			}catch(SchedulerException ex){
				logger.debug("Error While Scheduling Send Store Inventory Job for Store : " + this.config.getStoreName() + ". Please check." + ex.getMessage());
				throw ex;
			}
		}else{
			StoreDeliveryService service = context.getBean(StoreDeliveryService.class);
			SendStoreInventoryJob job = new SendStoreInventoryJob(service);
			job.runJob();
		}
	}
}
