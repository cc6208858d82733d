/*
 * Holds the relative REST paths that the service classes pass to the REST client. They are grouped
 * by feature: login and shifts, store catalog and prices, transactions and voids, store deliveries
 * and stock scans, inventory, TSG promotions, and the itob order calls. Paths containing
 * $storeid$, $incrementid$ or $entityid$ are templates in which that token stands for a
 * per-request id; the others are fixed. The class only stores constants and cannot be
 * instantiated.
 */
package net.norvilia.rest;

public class RestEndpoints {
	public static final String LOGIN = "login";
	public static final String GET_SHIFTS = "getShifts";
	
	/**
	 * The $storeid$ token sits inside the path here, before the resource name, while the delivery
	 * and scan paths below put it at the end; both forms are templates, not literal paths.
	 */
	public static final String GET_PROMOTIONS = "stores/$storeid$/promotions";
	public static final String CLOSE_CASH_TEMP = "addTempCloseCash";
	
	
	public static final String GET_CATEGORIES = "stores/$storeid$/categories";
	public static final String GET_PRODUCTS = "stores/$storeid$/products";
	public static final String GET_FULL_PRODUCTS = "stores/$storeid$/fullproducts";
	/**
	 * Each value is used verbatim as a server path, so changing its spelling changes which
	 * endpoint is called.
	 */
	public static final String GET_TSG_PRODUCTS = "stores/$storeid$/getAllTsgProudcts";
	public static final String ADD_TRANSACTION = "addTransaction";
	public static final String SEND_PRICES = "setStoreSubcats";
	public static final String SEND_VOIDS = "sendVoids";
	public static final String SEND_REGISTER_OPEN = "sendRegisterOpens";
	public static final String SET_STORE_PRICES = "setStorePrices";
	public static final String SEND_HEAD = "sendHead";
	public static final String GET_PERCENTAGE = "stores";
	
	// Master Store Catalog
	public static final String SEND_MASTER_CATALOG = "sendMasterCatalog";
	
	// store to store delivery and stock scan
	public static final String GET_STORE_CAPPINGS = "getPurchaseCappings/$storeid$";  
	public static final String GET_STOCK_SCAN_PRODUCTS = "getStockScanProducts/$storeid$";
	public static final String GET_STORE_DELEVIRY_PRODUCTS = "getDeliveryScanProducts/$storeid$";
	public static final String GET_STORE_INTRASTORE_DELEVIRY_PRODUCTS = "getIntrastoreScanProducts/$storeid$";
	
	// Inventory
	public static final String GET_STORE_INVENTORY_PRODUCTS = "getInventoryScanProducts/$storeid$";
	 
	public static final String GET_STOCK_SCAN_PRODUCTS_RESPONSE = "stockScanResponse";  
	public static final String SEND_STORE_DELIVERY_RESPONSE = "storeDeliveryResponse";  
	
	// access price board products using REST
	public static final String GET_STORE_BOARD_PRICES = "getPriceBoardOfStore";
	
	// API to send trigger that barcode is changed for Sub Product.
	public static final String SEND_UPDATE_SUB_PRODUCT = "updateSubProd";
	
	// API for promotion types for TSG
	public static final String SEND_PROMOTION_TYPES = "sendTsgPromotionTypes/$storeid$";

	// API to send Promotion Details to Web backend
	public static final String SEND_TSG_PROMOTIONS = "sendTsgPromotions";
	
	// API to get InstraStore Products By Ticket ID. 
	public static final String GET_INTRASTORE_PRD_BY_TKT_ID = "getInstraStoreProductByTktId";
	
	public static final String GET_ITOB_ORDERS = "itob/getItobOrders";
	
	/**
	 * The two itob paths take different ids; ItobServiceImpl passes an order's increment id to
	 * getItobOrderDetail and its entity id to updateItobOrderStatus.
	 */
	public static final String GET_ITOB_ORDER_DETAIL = "itob/getItobOrderDetail/$incrementid$";
	
	public static final String UPDATE_ITOB_ORDER_STATUS = "itob/updateItobOrderStatus/$entityid$";
	
	public static final String SEND_TSG_INVENTORY = "sendTsgInventory";
	
	/**
	 * Private so the constants holder is never instantiated.
	 */
	private RestEndpoints() {
		
	}
	
}
