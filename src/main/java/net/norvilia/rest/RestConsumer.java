/*
 * Wraps a remote REST service in one client object whose public methods each build a URL from a
 * base address plus an endpoint constant, send one request through a shared Spring RestTemplate,
 * and return the decoded response body. The constructor configures that template once, with a
 * response error handler, an added Jackson converter and an authorization interceptor. signIn
 * stores the returned token in that interceptor, so later calls run with it. Every public method
 * is synchronized on the instance, so requests and the token update never overlap.
 */
package net.norvilia.rest;

import java.util.List;

import net.norvilia.exceptions.RestTemplateResponseErrorHandler;
import net.norvilia.itob.model.ItobOrder;
import net.norvilia.itob.model.ItobOrderDetail;
import net.norvilia.model.rest.Category;
import net.norvilia.model.rest.CloseCash;
import net.norvilia.model.rest.CloseCashResponse;
import net.norvilia.model.rest.GenericSuccessResponse;
import net.norvilia.model.rest.LoginDetails;
import net.norvilia.model.rest.LoginResponse;
import net.norvilia.model.rest.PercentageResponse;
import net.norvilia.model.rest.Prices;
import net.norvilia.model.rest.PricesResponse;
import net.norvilia.model.rest.Product;
import net.norvilia.model.rest.Promotion;
import net.norvilia.model.rest.RegisterOpens;
import net.norvilia.model.rest.RegisterOpensResponse;
import net.norvilia.model.rest.SendHeadRequest;
import net.norvilia.model.rest.SendHeadResponse;
import net.norvilia.model.rest.ShiftResponse;
import net.norvilia.model.rest.StoreCapping;
import net.norvilia.model.rest.StorePrices;
import net.norvilia.model.rest.StorePricesResponse;
import net.norvilia.model.rest.TransactionRequest;
import net.norvilia.model.rest.TransactionResponse;
import net.norvilia.model.rest.VoidLines;
import net.norvilia.model.rest.VoidLinesResponse;
import net.norvilia.model.rest.instrastore.InstraStorePrdByTktIdRequest;
import net.norvilia.model.rest.instrastore.InstraStorePrdByTktIdResponse;
import net.norvilia.model.rest.masterstore.MasterCatalogResponse;
import net.norvilia.model.rest.masterstore.MasterStore;
import net.norvilia.model.rest.masterstore.UpdateProductSubProductRequest;
import net.norvilia.model.rest.masterstore.UpdateProductSubProductResponse;
import net.norvilia.model.rest.priceboard.StorePriceBoardRequest;
import net.norvilia.model.rest.priceboard.StorePriceBoardResponse;
import net.norvilia.model.rest.promotions.TsgPromotionHeader;
import net.norvilia.model.rest.promotions.TsgPromotionType;
import net.norvilia.model.rest.stockscan.StockScanProduct;
import net.norvilia.model.rest.stockscan.StockScanProductResponse;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLine;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineGenericResponse;
import net.norvilia.model.rest.storedelivery.StoreDeliveryLineResponse;
import net.norvilia.model.rest.storedelivery.StoreIntrastoreDelivery;
import net.norvilia.model.rest.storedelivery.StoreInventories;

import org.apache.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Single-instance HTTP client; its methods share one RestTemplate and one interceptor, and callers
 * block each other while any request is in flight.
 */
public class RestConsumer {

	/**
	 * Prefix joined directly to each endpoint string, so its trailing slash (or lack of one) must
	 * match how the endpoint constants begin.
	 */
	private String baseUrl;
	/**
	 * Created once in initRestTemplate and reused by every request; its converters and
	 * interceptors are not changed after construction.
	 */
	private RestTemplate restTemplate;
	private static Logger logger = Logger.getLogger(RestConsumer.class);
	/**
	 * Kept as a field so signIn can hand it the token after the template has already been built
	 * with it registered.
	 */
	private AuthorizationInterceptor interceptor;

	/**
	 * Builds the template right away, so a constructed instance is ready to send requests; no
	 * sign-in happens here.
	 */
	public RestConsumer(String baseUrl) {
		this.baseUrl = baseUrl;
		initRestTemplate();
		logger.info("##################Rest Service Initialized#######################");
	}

	/**
	 * Called only from the constructor, which runs before the instance can be shared.
	 */
	private synchronized void initRestTemplate() {
		restTemplate = new RestTemplate();
		restTemplate.setErrorHandler(new RestTemplateResponseErrorHandler());
		// Added after the template's default converters; RestTemplate uses the first converter in
		// the list that can handle a type, so this one is used only when none earlier matches.
		MappingJackson2HttpMessageConverter map = new MappingJackson2HttpMessageConverter();
		restTemplate.getMessageConverters().add(map);
		// The same interceptor instance is both registered on the template and held in the field;
		// setting its token later affects requests made through this template from then on.
		interceptor = new AuthorizationInterceptor();
		restTemplate.getInterceptors().add(interceptor);
	}

	/**
	 * Posts the login details as the request body and, when a body comes back, passes its token to
	 * the interceptor before returning it. Requests made before a successful call run with
	 * whatever the interceptor held when it was created.
	 */
	public synchronized LoginResponse signIn(LoginDetails userDetails) {
		String url = baseUrl + RestEndpoints.LOGIN;
         ResponseEntity<LoginResponse> response = restTemplate.postForEntity(url,userDetails,LoginResponse.class);
         logger.info("######Response Received for Login########################"+response.getBody());
         // A null body leaves any earlier token in place rather than clearing it.
         if(response.getBody()!=null)
        	 interceptor.setToken(response.getBody().getToken());
		return response.getBody();
	}
	
	/**
	 * Fetches the shift list with a plain GET; the result is whatever the server returns and may
	 * be null when the response has no body.
	 */
	public synchronized ShiftResponse[] getShifts(){
		String url = baseUrl + RestEndpoints.GET_SHIFTS;
		ResponseEntity<ShiftResponse[]> response = restTemplate.getForEntity(url, ShiftResponse[].class);
		return response.getBody();
	}
	
	public synchronized StoreCapping[] getStoreCappings(String storeId){
		// String.replace swaps every literal "$storeid$" in the endpoint for the id, with no URL
		// encoding; for example a store id of 17 turns ".../$storeid$" into ".../17". A null
		// storeId makes replace throw a NullPointerException before any request is sent.
		String url = baseUrl + RestEndpoints.GET_STORE_CAPPINGS.replace("$storeid$",storeId);
		ResponseEntity<StoreCapping[]> response = restTemplate.getForEntity(url, StoreCapping[].class);
		return response.getBody();
	}
	
	/**
	 * Same store-id substitution as getStoreCappings, returning the scanned product array from the
	 * response body.
	 */
	public synchronized StockScanProduct[] getStockScanProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_STOCK_SCAN_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<StockScanProduct[]> response = restTemplate.getForEntity(url, StockScanProduct[].class);
		logger.info("######Response Received for Stock Scan Products########################"+response.getBody());
		return response.getBody();
	}
	
	
	/**
	 * Returns delivery lines for the given store; the array is passed through as decoded, so a
	 * missing body yields null rather than an empty array.
	 */
	public synchronized StoreDeliveryLine[] getDeliveryScanProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_STORE_DELEVIRY_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<StoreDeliveryLine[]> response = restTemplate.getForEntity(url, StoreDeliveryLine[].class);
		logger.info("######Response Received for Store Delivery Products########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Same GET pattern as the other store lookups, decoding the body as intrastore delivery
	 * records.
	 */
	public synchronized StoreIntrastoreDelivery[] getIntrastoreDeliveryProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_STORE_INTRASTORE_DELEVIRY_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<StoreIntrastoreDelivery[]> response = restTemplate.getForEntity(url, StoreIntrastoreDelivery[].class);
		logger.info("######Response Received for Store Delivery Products########################"+response.getBody());
		return response.getBody();
	}
	
	
	/**
	 * Decodes the body as delivery lines, the same element type used by getDeliveryScanProducts.
	 */
	public synchronized StoreDeliveryLine[] getInventoryScanProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_STORE_INVENTORY_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<StoreDeliveryLine[]> response = restTemplate.getForEntity(url, StoreDeliveryLine[].class);
		logger.info("######Response Received for Store Delivery Products########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the whole list as the JSON body, with the store id carried only in the URL through the
	 * "$storeid$" substitution.
	 */
	public synchronized GenericSuccessResponse sendPromotionTypes(List<TsgPromotionType> promotionTypes,String storeId){
		String url = baseUrl + RestEndpoints.SEND_PROMOTION_TYPES.replace("$storeid$",storeId);
		ResponseEntity<GenericSuccessResponse> response = restTemplate.postForEntity(url,promotionTypes,GenericSuccessResponse.class);
		logger.info("######Response Received for Send Promtion Types########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * No placeholder substitution: the endpoint is used as is and the store context, if any,
	 * travels inside the posted headers.
	 */
	public synchronized GenericSuccessResponse sendTsgPromtions(List<TsgPromotionHeader> promotions){
		String url = baseUrl + RestEndpoints.SEND_TSG_PROMOTIONS;
		ResponseEntity<GenericSuccessResponse> response = restTemplate.postForEntity(url,promotions,GenericSuccessResponse.class);
		logger.info("######Response Received for Send TSG Promtions########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the scan result back as the body and returns the server's generic success reply.
	 */
	public synchronized GenericSuccessResponse sendStockScanResponse(StockScanProductResponse res){
		String url = baseUrl + RestEndpoints.GET_STOCK_SCAN_PRODUCTS_RESPONSE;
		ResponseEntity<GenericSuccessResponse> response = restTemplate.postForEntity(url,res,GenericSuccessResponse.class);
		logger.info("######Response Received for stockScanResponse########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * The reply type differs from the other send methods, so callers read a delivery-specific
	 * response rather than a GenericSuccessResponse.
	 */
	public synchronized StoreDeliveryLineGenericResponse sendStoreDeliveryResponse(StoreDeliveryLineResponse res){
		String url = baseUrl + RestEndpoints.SEND_STORE_DELIVERY_RESPONSE;
		ResponseEntity<StoreDeliveryLineGenericResponse> response = restTemplate.postForEntity(url,res,StoreDeliveryLineGenericResponse.class);
		logger.info("######Response Received for Store Delivery########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Unlike most lookups here, this one returns the body without logging it.
	 */
	public synchronized Promotion[] getPromotions(String storeId){
		String url = baseUrl + RestEndpoints.GET_PROMOTIONS.replace("$storeid$",storeId);
		ResponseEntity<Promotion[]> response = restTemplate.getForEntity(url, Promotion[].class);
		return response.getBody();
	}
	
	public synchronized Category[] getCategories(String storeId){
		String url = baseUrl + RestEndpoints.GET_CATEGORIES.replace("$storeid$",storeId);
		ResponseEntity<Category[]> response = restTemplate.getForEntity(url, Category[].class);
		logger.info("######Response Received for Get Categories########################"+response.getBody());
		return response.getBody();
	}
	
	public synchronized Product[] getProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<Product[]> response = restTemplate.getForEntity(url, Product[].class);
		logger.info("######Response Received for Get Products########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Same URL pattern and element type as getProducts, differing only in the endpoint constant.
	 */
	public synchronized Product[] getFullProducts(String storeId){
		String url = baseUrl + RestEndpoints.GET_FULL_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<Product[]> response = restTemplate.getForEntity(url, Product[].class);
		logger.info("######Response Received for Get Full Products########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Sends the close-cash figures as form fields rather than as a JSON document, and decodes the
	 * reply as JSON into CloseCashResponse.
	 */
	public synchronized CloseCashResponse closeCashTemp(CloseCash closeCash){
		String url = baseUrl + RestEndpoints.CLOSE_CASH_TEMP;
		HttpHeaders headers = new HttpHeaders();
		// The explicit form content type is what makes the template write the map as a form body
		// rather than as JSON.
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		// LinkedMultiValueMap keeps insertion order, so fields are written in the order they are
		// added below.
		MultiValueMap<String,Object> map = new LinkedMultiValueMap<>();
		map.add("amount", closeCash.getAmount());
		map.add("customerCount",closeCash.getCustomerCount());
		// The form key is "storeId" while the value comes from getStoreid; the server reads the
		// key, so only the key's spelling matters on the wire.
		map.add("storeId",closeCash.getStoreid());
		map.add("date", closeCash.getDate());
		map.add("wsamount",closeCash.getWsamount());
		map.add("osamount",closeCash.getOsamount());
		map.add("ssamount",closeCash.getSsamount());
		map.add("eftposAmount",closeCash.getEftposAmount());
		// The getter's value is sent under the key "registerOpens", not under the getter's own
		// name.
		map.add("registerOpens",closeCash.getTillOpened());
		map.add("voids", closeCash.getVoids());
		// Wraps the map and headers together so the content type travels with this one request
		// rather than being set on the shared template.
		HttpEntity<MultiValueMap<String,Object>> request = new HttpEntity<>(map,headers);
		ResponseEntity<CloseCashResponse> response = restTemplate.postForEntity(url, request, CloseCashResponse.class);
		logger.info("######Response Received for Close Cash Temp########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the transaction batch and expects an array back, one entry per result the server
	 * chooses to report.
	 */
	public synchronized TransactionResponse[] sendTransactions(TransactionRequest tr){
		String url = baseUrl + RestEndpoints.ADD_TRANSACTION;
		ResponseEntity<TransactionResponse[]> response = restTemplate.postForEntity(url, tr, TransactionResponse[].class);
		logger.info("######Response Received for Add Transactions########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Uses POST to carry the lookup criteria in the body even though it reads data.
	 */
	public synchronized InstraStorePrdByTktIdResponse[] getIntrastorePrdByTicketId(InstraStorePrdByTktIdRequest req){
		String url = baseUrl + RestEndpoints.GET_INTRASTORE_PRD_BY_TKT_ID;
		ResponseEntity<InstraStorePrdByTktIdResponse[]> response = restTemplate.postForEntity(url, req, InstraStorePrdByTktIdResponse[].class);
		logger.info("######Response Received for GetIntrastorePrdByTicketId########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Same POST-for-query pattern as getIntrastorePrdByTicketId, returning an array of board
	 * prices.
	 */
	public synchronized StorePriceBoardResponse[] getStoreBoardPrices(StorePriceBoardRequest spbr){
		String url = baseUrl + RestEndpoints.GET_STORE_BOARD_PRICES;
		ResponseEntity<StorePriceBoardResponse[]> response = restTemplate.postForEntity(url, spbr, StorePriceBoardResponse[].class);
		logger.info("######Response Received for getStoreBoardPrices########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the price payload and returns the single decoded reply.
	 */
	public synchronized PricesResponse sendPrices(Prices p){
		String url = baseUrl + RestEndpoints.SEND_PRICES;
		ResponseEntity<PricesResponse> response = restTemplate.postForEntity(url, p, PricesResponse.class);
		logger.info("######Response Received for Send Prices########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Same pattern as sendPrices with a store-scoped payload and reply type.
	 */
	public synchronized StorePricesResponse setStorePrices(StorePrices p){
		String url = baseUrl + RestEndpoints.SET_STORE_PRICES;
		ResponseEntity<StorePricesResponse> response = restTemplate.postForEntity(url, p, StorePricesResponse.class);
		logger.info("######Response Received for Set Store Prices########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the header request and returns the server's single reply object.
	 */
	public synchronized SendHeadResponse sendHead(SendHeadRequest req){
		String url = baseUrl + RestEndpoints.SEND_HEAD;
		ResponseEntity<SendHeadResponse> response = restTemplate.postForEntity(url, req, SendHeadResponse.class);
		logger.info("######Response Received for Send Head########################"+response.getBody());
		return response.getBody();
	}

	/**
	 * Posts the void lines as one body and returns an array of per-line replies as decoded.
	 */
	public synchronized VoidLinesResponse[] sendVoids(VoidLines lines){
		String url = baseUrl + RestEndpoints.SEND_VOIDS;
		ResponseEntity<VoidLinesResponse[]> response = restTemplate.postForEntity(url, lines, VoidLinesResponse[].class);
		logger.info("######Response Received for Send Void Lines########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the register-open records and returns the array of replies unchanged.
	 */
	public synchronized RegisterOpensResponse[] sendRegisterOpen(RegisterOpens registerOpens){
		String url = baseUrl + RestEndpoints.SEND_REGISTER_OPEN;
		ResponseEntity<RegisterOpensResponse[]> response = restTemplate.postForEntity(url, registerOpens, RegisterOpensResponse[].class);
		logger.info("######Response Received for Send Void Lines########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Takes no arguments, so the endpoint is requested exactly as defined, with no placeholder
	 * substitution.
	 */
	public synchronized PercentageResponse[] getPercentages(){
		String url = baseUrl + RestEndpoints.GET_PERCENTAGE;
		ResponseEntity<PercentageResponse[]> response = restTemplate.getForEntity(url, PercentageResponse[].class);
		logger.info("######Response Received for Get Percentages ########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the inventory payload and returns the generic success reply.
	 */
	public synchronized GenericSuccessResponse sendInventory(StoreInventories inventories){
		String url = baseUrl + RestEndpoints.SEND_TSG_INVENTORY;
		ResponseEntity<GenericSuccessResponse> response = restTemplate.postForEntity(url, inventories, GenericSuccessResponse.class);
		logger.info("######Response Received for Send Inventory Status########################"+response.getBody());
		return response.getBody();
	}
	/**
	 * Posts the master store payload and returns the catalog reply.
	 */
	public synchronized MasterCatalogResponse sendMasterCatalog(MasterStore store){
		String url = baseUrl + RestEndpoints.SEND_MASTER_CATALOG;
		ResponseEntity<MasterCatalogResponse> response = restTemplate.postForEntity(url, store, MasterCatalogResponse.class);
		logger.info("######Response Received for Master Catalog########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Posts the sub-product update request and returns the matching reply type.
	 */
	public synchronized UpdateProductSubProductResponse sentUpdateProductSubProduct(UpdateProductSubProductRequest subProducts){
		String url = baseUrl + RestEndpoints.SEND_UPDATE_SUB_PRODUCT;
		ResponseEntity<UpdateProductSubProductResponse> response = restTemplate.postForEntity(url, subProducts, UpdateProductSubProductResponse.class);
		logger.info("######Response Received for Master Catalog########################"+response.getBody());
		return response.getBody();
	}
	/**
	 * Fetches the order list with no filter in the URL; filtering, if any, is left to the server.
	 */
	public synchronized ItobOrder[] getItobOrders(){
		String url = baseUrl + RestEndpoints.GET_ITOB_ORDERS;
		ResponseEntity<ItobOrder[]> response = restTemplate.getForEntity(url, ItobOrder[].class);
		logger.info("######Response Received for Get All ITOB ORDERS########################"+response.getBody());
		return response.getBody();
	}
	
	public synchronized ItobOrderDetail[] getItobOrderDetail(String incrementId){
		// Substitutes "$incrementid$", not "$storeid$"; an endpoint lacking that placeholder would
		// be requested unchanged.
		String url = baseUrl + RestEndpoints.GET_ITOB_ORDER_DETAIL.replace("$incrementid$",incrementId);
		ResponseEntity<ItobOrderDetail[]> response = restTemplate.getForEntity(url, ItobOrderDetail[].class);
		logger.info("######Response Received for Itob Order Detail########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * The status update is sent as a GET request.
	 */
	public synchronized GenericSuccessResponse updateItobOrderStatus(String entityId){
		// The entity id goes into the path through "$entityid$", so the whole update is carried by
		// the URL and no body is sent.
		String url = baseUrl + RestEndpoints.UPDATE_ITOB_ORDER_STATUS.replace("$entityid$",entityId);
		ResponseEntity<GenericSuccessResponse> response = restTemplate.getForEntity(url, GenericSuccessResponse.class);
		logger.info("######Response Received for Itob Update Order Status########################"+response.getBody());
		return response.getBody();
	}
	
	/**
	 * Fetches the product list for a store from a separate endpoint, returning the same Product
	 * type as getProducts.
	 */
	public synchronized Product[] getTsgProducts(String storeId){
		// GET_TSG_PRODUCTS spells its segment "getAllTsgProudcts" as the server route expects, so it
		// must be kept exactly as written.
		String url = baseUrl + RestEndpoints.GET_TSG_PRODUCTS.replace("$storeid$",storeId);
		ResponseEntity<Product[]> response = restTemplate.getForEntity(url, Product[].class);
		logger.info("######Response Received for Get TSG Products########################"+response.getBody());
		return response.getBody();
	}
	
	
}
